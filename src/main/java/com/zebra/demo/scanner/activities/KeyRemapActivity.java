/*
 * Lets the user choose which trigger of the connected reader starts RFID and which starts a host
 * scan. The choice is applied with setKeylayoutType and, only if that succeeds, saved under
 * KEYLAYOUT in the AppSettingStatus preferences. That stored position is used to mark the checked
 * row when the screen opens and after a failed change. Reader events are attached while the screen
 * is resumed, and the screen closes when the reader disappears.
 */
package com.zebra.demo.scanner.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;
import com.zebra.demo.ActiveDeviceActivity;
import com.zebra.demo.R;
import com.zebra.demo.rfidreader.home.RFIDBaseActivity;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

public class KeyRemapActivity extends AppCompatActivity implements Readers.RFIDReaderEventHandler {
	ListView listView;
	/**
	 * Row positions map to layout types in the click switch: position 0 is UPPER_TRIGGER_FOR_RFID
	 * and position 1 is UPPER_TRIGGER_FOR_SCAN.
	 */
	String[] items = new String[]{"Upper(RFID)Lower(Host Scan)", "Upper(Host Scan)Lower(RFID)"};
	protected static final String TAG_CONTENT_FRAGMENT = "ContentFragment";
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_key_remap);

		getSupportActionBar().setTitle(R.string.KeyMapping);

		listView = (ListView) findViewById(R.id.keymaplist);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, items);
		listView.setAdapter(adapter);

		// Registers as the shared reader status callback; onDestroy resets it.
		RFIDBaseActivity.getInstance().setReaderstatuscallback(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // argument position gives the index of item which is clicked
            public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                String selectedFromList = arg0.getItemAtPosition(position).toString();
				try {
					// Without a connected reader the click changes nothing and nothing is saved.
					if( RFIDController.mConnectedReader == null)
						return;
                	switch (position){
					case 0:
						RFIDController.mConnectedReader.Config.setKeylayoutType(ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_RFID);
						Toast.makeText(arg0.getContext(), "Trigger Selected: " + selectedFromList, Toast.LENGTH_SHORT).show();
						break;
					case 1:
						RFIDController.mConnectedReader.Config.setKeylayoutType(ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_SCAN);
						Toast.makeText(arg0.getContext(), "Trigger Selected: " + selectedFromList, Toast.LENGTH_SHORT).show();
						break;
					case 2:
						RFIDController.mConnectedReader.Config.setKeylayoutType(ENUM_KEYLAYOUT_TYPE.LOWER_TRIGGER_FOR_SLED_SCAN);
						Toast.makeText(arg0.getContext(), "Trigger Selected: " + selectedFromList, Toast.LENGTH_SHORT).show();
						break;
					case 3:
						RFIDController.mConnectedReader.Config.setKeylayoutType(ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_SLED_SCAN);
						Toast.makeText(arg0.getContext(), "TriggerTrigger Selected: " + selectedFromList, Toast.LENGTH_SHORT).show();
						break;
				}
				// Runs only after setKeylayoutType returned without throwing, so the stored
				// position always matches a layout the reader accepted.
				setItem(position);
					KeyRemapActivity.this.listView.setItemChecked(position, true);
				} catch (InvalidUsageException e) {
					e.printStackTrace();
					// Re-checks the last saved row so the list does not show a layout the reader
					// rejected.
					restoreCheckedItem();
					Toast.makeText(arg0.getContext(), "Trigger change failed", Toast.LENGTH_SHORT).show();
				} catch (OperationFailureException e) {
					e.printStackTrace();
					restoreCheckedItem();
					Toast.makeText(arg0.getContext(), "Trigger change failed", Toast.LENGTH_SHORT).show();
				}
			}
		});

		SharedPreferences mpref = getSharedPreferences("AppSettingStatus", Context.MODE_PRIVATE);
		int pos = mpref.getInt("KEYLAYOUT", -1);
		// With nothing saved yet, the first row is checked; for example, a stored 1 checks the
		// second row.
		if (pos == -1)
			listView.setItemChecked(0, true);
		else
			listView.setItemChecked(pos, true);
	}

	private void restoreCheckedItem() {
		// Uses the same preferences, key and default of 0 as onCreate.
		int pos = getSharedPreferences("AppSettingStatus", Context.MODE_PRIVATE).getInt("KEYLAYOUT", -1);
		listView.setItemChecked(pos == -1 ? 0 : pos, true);
	}

	private void setItem(int position) {
		SharedPreferences mpref = getSharedPreferences("AppSettingStatus", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mpref.edit();
		editor.putInt("KEYLAYOUT", position);
		// commit writes synchronously, so the position is saved before the click handler
		// continues.
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RFIDController.readers.attach(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Attached again in onResume, so reader events resume with the screen.
		RFIDController.readers.deattach(this);
	}

	@Override
	protected void onDestroy() {
		RFIDBaseActivity.getInstance().resetReaderstatuscallback();
		super.onDestroy();

	}

	ActiveDeviceActivity mActivity;

	@Override
	public void RFIDReaderAppeared(ReaderDevice readerDevice) {

	}

	@Override
	public void RFIDReaderDisappeared(ReaderDevice readerDevice) {
		// Without a reader there is nothing to remap, so the screen closes.
		finish();
	}


}
