/*
 * Shows asset details for the connected RFID reader and the active scanner in text fields. On each
 * resume, fetchDeviceInfo first fills the fields from the connected reader's capabilities.
 * fetchAssertInfo then starts MyAsyncTask, which sends an attribute-get command for the scanner ID
 * passed in the launching intent. It parses the returned XML off the UI thread and posts each
 * value back to the same fields, overwriting what the reader supplied. The activity registers for
 * reader and scanner events and finishes itself when the reader disappears or the scanner
 * disconnects.
 */
package com.zebra.demo.scanner.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zebra.demo.ActiveDeviceActivity;
import com.zebra.demo.R;
import com.zebra.demo.application.Application;
import com.zebra.demo.rfidreader.common.CustomToast;
import com.zebra.demo.rfidreader.home.RFIDBaseActivity;
import com.zebra.demo.rfidreader.notifications.NotificationUtil;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.scanner.helpers.CustomProgressDialog;
import com.zebra.demo.scanner.helpers.ScannerAppEngine;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;
import com.zebra.scannercontrol.DCSSDKDefs;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class AssertActivity extends BaseActivity
		implements NavigationView.OnNavigationItemSelectedListener,
		ScannerAppEngine.IScannerAppEngineDevConnectionsDelegate, Readers.RFIDReaderEventHandler {

	Menu menu;
	/**
	 * Retitled when the scanner connects or disconnects; each use checks for null first.
	 */
	MenuItem pairNewScannerMenu;
	private NavigationView navigationView;
	int scannerID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assertinfo);
		Configuration config = getResources().getConfiguration();

		// Landscape checks the smallest width and portrait checks the current width; either one
		// below Application.minScreenWidth locks the screen to portrait.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (config.smallestScreenWidthDp < Application.minScreenWidth) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

		} else {
			//portrait
			if (config.screenWidthDp < Application.minScreenWidth)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The second call replaces the first, so the title and up button below apply to the sub
		// action bar view, while the drawer toggle is still bound to the first toolbar.
		setSupportActionBar((Toolbar) findViewById(R.id.sub_actionbar));
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle("Asset Information");
		}

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
		);
		drawer.setDrawerListener(toggle);
		toggle.syncState();
		// Together with the disabled indicator below, this stops the drawer from opening by swipe
		// or by icon.
		drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//to lock the drawer
		toggle.setDrawerIndicatorEnabled(false);
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);

		// Registers for reader appear and disappear events; RFIDReaderDisappeared relies on this
		// registration.
		RFIDController.readers.attach(this);
		RFIDBaseActivity.getInstance().setReaderstatuscallback(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops scanner connection callbacks while the screen is not in front; onResume adds the
		// delegate again.
		removeDevConnectiosDelegate(this);
		RFIDController.readers.deattach(this);
	}

	@Override
	protected void onDestroy() {
		// Detaches again because onDestroy can follow without a matching resume, and releases the
		// shared reader status callback set in onCreate.
		RFIDController.readers.deattach(this);
		RFIDBaseActivity.getInstance().resetReaderstatuscallback();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		addDevConnectionsDelegate(this);
		// Runs on every resume, so the fields reflect the reader and scanner connected at that moment.
		fetchDeviceInfo();
		fetchAssertInfo();
	}

	/**
	 * Reads the model, serial number and manufacture date from the connected reader's
	 * capabilities. If no reader is connected, those fields keep their layout text. If any
	 * capability call throws, the trace is printed and the fields not yet set stay as they were.
	 * The SDK and app version labels are set in every case.
	 */
	private void fetchDeviceInfo() {
		if(RFIDController.mConnectedReader != null){
			try {

				String model= RFIDController.mConnectedReader.ReaderCapabilities.getModelName();
				TextView model1 = (TextView)this.findViewById(R.id.txtModel);
				model1.setText(model);

				String fw= RFIDController.mConnectedReader.ReaderCapabilities.getFirwareVersion();
				TextView fw1 = (TextView)this.findViewById(R.id.txtFW);
				fw1.setText(fw);
				// The firmware field is replaced by a version string from Application.versionInfo,
				// chosen by host name prefix. The checks run in order and a later match wins, so a
				// host name starting with MC33 shows the RFID_DEVICE entry, then " : NGE-" and the
				// NGE entry.
				String version = (Application.versionInfo.get("CRIMAN_DEVICE"));
				version = (RFIDController.mConnectedReader.getHostName().startsWith("RFD8500")) ? Application.versionInfo.get("GENX_DEVICE") : version;
				version = (RFIDController.mConnectedReader.getHostName().startsWith("MC33")) ? Application.versionInfo.get("RFID_DEVICE") : version;

				String nge = (Application.versionInfo.get("NGE"));
				fw1.setText(version + " : NGE-" + nge);
				String sn= RFIDController.mConnectedReader.ReaderCapabilities.getSerialNumber();
				TextView sn1 = (TextView)this.findViewById(R.id.txtSerial);
				sn1.setText(sn);
				String dom= RFIDController.mConnectedReader.ReaderCapabilities.getManufacturingDate();
				TextView dom1 = (TextView)this.findViewById(R.id.txtDOM);
				dom1.setText(dom);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		TextView sdkVer = (TextView)this.findViewById(R.id.sdkVersion);
		sdkVer.setText("2.0.1.44");
		TextView appVer = (TextView)this.findViewById(R.id.appVersion);
		appVer.setText("1.0.1.58");
	}
	private void fetchAssertInfo() {
		// -1 marks a missing extra, which shows a toast and sends no command.
		int activeScannerId = getIntent().getIntExtra("active_scanner_id", -1);
		if (activeScannerId != -1) {
			String inXML ="";
			// Builds the command arguments as the scanner ID plus a comma-separated attribute list
			// inside attrib_list; the parse in MyAsyncTask matches replies against these same IDs.
			inXML = "<inArgs><scannerID>"+activeScannerId+" </scannerID><cmdArgs><arg-xml><attrib_list>";

			// model number, serial number, firmware version, charge status, date of manufacture
			inXML += "533";
			inXML += ",";
			inXML += "534";
			inXML += ",";
			inXML += "20012";
			inXML += ",";
			inXML += "616";
			inXML += ",";
			inXML += "535";

			inXML += "</attrib_list></arg-xml></cmdArgs></inArgs>";
			DCSSDKDefs.DCSSDK_COMMAND_OPCODE cmdOpcode = DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET;
			// The task runs after fetchDeviceInfo has filled the fields, so any scanner values
			// that come back replace the reader values for model, serial, firmware and date.
			AssertActivity.MyAsyncTask task = new AssertActivity.MyAsyncTask(activeScannerId, cmdOpcode);
			task.execute(inXML);
		} else {
			Toast.makeText(this, "Invalid Scanner ID", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {

		int id = item.getItemId();

		final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		drawer.setSelected(true);
		return true;
	}

	@Override
	public boolean scannerHasAppeared(int scannerId) {
		return false;
	}

	@Override
	public boolean scannerHasDisappeared(int scannerId) {
		return false;
	}

	@Override
	public boolean scannerHasConnected(int scannerId) {
		if (pairNewScannerMenu != null)
			pairNewScannerMenu.setTitle(R.string.menu_item_device_disconnect);
		return false;
	}

	@Override
	public boolean scannerHasDisconnected(int scannerId) {
		// Clears the shared barcode data and closes the screen, since the asset data no longer
		// belongs to a connected scanner; this is the only scanner callback here that returns
		// true.
		Application.barcodeData.clear();

		if (pairNewScannerMenu != null)
			pairNewScannerMenu.setTitle(R.string.menu_item_device_pair);
		finish();
		return true;
	}

	/**
	 * Runs one scanner command off the UI thread behind a non-cancelable progress dialog, and
	 * parses the reply when the opcode is an attribute get.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Boolean> {

		int scannerId;
		DCSSDKDefs.DCSSDK_COMMAND_OPCODE opcode;
		private CustomProgressDialog progressDialog;

		public MyAsyncTask(int scannerId, DCSSDKDefs.DCSSDK_COMMAND_OPCODE opCode) {
			this.scannerId = scannerId;
			this.opcode = opCode;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new CustomProgressDialog(AssertActivity.this, "Execute Command...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... params) {
			StringBuilder outXML = new StringBuilder();
			// executeCommand is inherited; the parse below reads the reply from outXML only when
			// it returns true.
			boolean result = executeCommand(opcode, params[0], outXML, scannerId);

			if (opcode == DCSSDKDefs.DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET) {
				if (result) {
					try {
						// handle response here
						Log.i(TAG, outXML.toString());
						// Holds the last attribute ID seen; -1 matches no branch, so a value that
						// comes before any id element is ignored.
						int id = -1;
						XmlPullParser xpp = Xml.newPullParser();
						xpp.setInput(new StringReader(outXML.toString()));
						int eventType = xpp.getEventType();
						String text = null;
						// Each value is taken to follow its id. For example, an attribute with id
						// 533 and value X sets the model field to X.
						while (eventType != XmlPullParser.END_DOCUMENT) {
							String name = xpp.getName();
							switch (eventType) {
								case XmlPullParser.TEXT:
									// Keeps the most recent text node, so at each end tag text
									// holds the content of that element.
									text = xpp.getText();
									break;
								case XmlPullParser.END_TAG:

									Log.i(TAG, "Name of the end tag: " + name);
									if (text != null) {
										if (name.equals("id")) {
											id = Integer.parseInt(text.trim());
											Log.i(TAG, "ID tag found: ID: " + id);
										}
										else if (name.equals("value")) {
											final String  val = text.trim();
											Log.i(TAG, "Value tag found: Value: "+val);
											if (533 == id) {
												// doInBackground runs on a worker thread, so every
												// view update is posted to the UI thread; val is
												// final so the Runnable can capture it.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														TextView edt_deviceModel = (TextView)findViewById(R.id.txtModel);
														edt_deviceModel.setText(val);
													}
												});
											}else if (534 == id) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														TextView txtSerial = (TextView)findViewById(R.id.txtSerial);
														txtSerial.setText(val);
													}
												});
											}else if (20012 == id) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														TextView txtFW = (TextView)findViewById(R.id.txtFW);
														txtFW.setText(val);
													}
												});
											}else if (535 == id) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														TextView txtDom = (TextView)findViewById(R.id.txtDOM);
														txtDom.setText(val);
													}
												});
											}else if (616 == id) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
													}
												});
											}
										}
									}
								default:
							}
							eventType = xpp.next();
						}
					} catch (Exception e) {
						// A parse error is logged and ends the loop; fields already posted keep
						// their new values.
						Log.e(TAG, e.toString());
					}
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// The dialog is dismissed whether the command succeeded or not.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		}
	}

	/*****************************
	 * Function to display message in toast
	 ************************************/
	public void sendNotification(String identifier, String message) {
		// While ActiveDeviceActivity is visible, the battery critical and low identifiers show a
		// custom toast and others a plain toast. Otherwise the message goes out as a system
		// notification.
		if (ActiveDeviceActivity.isActivityVisible()) {
			if (identifier.equalsIgnoreCase("com.rfidreader.battery.critical") || identifier.equalsIgnoreCase("com.rfidreader.battery.low")) {
				new CustomToast(this, R.layout.toast_layout, message).show();
			} else
				Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		} else {
			//send notification
			NotificationUtil.displayNotificationforSettingsDeialActivity(this, identifier, message);
		}
	}
	@Override
	public void RFIDReaderAppeared(ReaderDevice readerDevice) {
	}

	@Override
	public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
		if (RFIDController.NOTIFY_READER_AVAILABLE)
			sendNotification("com.rfidreader.available", readerDevice.getName() + " is unavailable.");
		// Stores the lost reader in the shared controller field before finishing, so other screens
		// can see which reader left.
		RFIDController.mReaderDisappeared = readerDevice;
		finish();
	}
}
