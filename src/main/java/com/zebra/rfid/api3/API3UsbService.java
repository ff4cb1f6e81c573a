/*
 * Connects a USB RFID reader to the reader layer. It registers receivers for trigger-button and
 * USB attach/detach broadcasts and asks for USB permission when a matching device appears. It also
 * reports attach, detach, availability and loss to the shared IReaders instance. Link work goes to
 * the RfidUsbMgr instance held in mIRemoteService, which gets this object as a data listener so
 * onData and onStatusChanged come back here. Incoming text and trigger events go to the handler
 * set by setgeneric. m_bConnected and m_ConnectedReaderName are shared by Connect, Disconnect, the
 * status callbacks and detach handling.
 */
package com.zebra.rfid.api3;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

class API3UsbService implements IService {
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
	
	private static final String TAG = "RFIDUsbService";
	/**
	 * Single instance handed out by getInstance, created on the first call.
	 */
	private static API3UsbService mAPI3UsbService = null;
	
    RfidUsbMgr mIRemoteService;
	/**
	 * Taken from IReaders when the class loads. Every receiver registration and the USB manager
	 * lookup depend on it being non-null.
	 */
	protected static Context m_scontext = IReaders.getContext();
	/**
	 * Three states: doWait keeps waiting while it is null, and Disconnect sets it to false.
	 */
	private Boolean readyObject=null;


	private Monitor monitorObj = new Monitor();
	private boolean m_bConnected = false;
	private static final String INTENT_ACTION_GRANT_USB = "com.zebra.rfid.USB_PERMISSION";
	/**
	 * Together with productId, compared against each attached or detached device; only a device
	 * matching both values is treated as the reader.
	 */
	private int vendorId = 1504;
	private int productId = 5889;
	private IReaders mReaders;
	private static final String ACTION_BUTTON_R1 = "com.symbol.button.R1";
	private static final String ACTION_BUTTON_L1 = "com.symbol.button.L1";
	String m_ConnectedReaderName;
	private SerialDataHandler generic;

	public static API3UsbService getInstance() {
		if (mAPI3UsbService == null)
			mAPI3UsbService = new API3UsbService();

		return mAPI3UsbService;
	}

	/**
	 * Static, so the trigger and USB receivers are registered once per process, even though the
	 * constructor and bindtoService both call usbregisterReceiver.
	 */
	private static boolean m_bReceiverRegistered = false;

	/**
	 * Registers receivers at once, so m_scontext must already be set when the first instance is
	 * built.
	 */
	public API3UsbService() {
		mReaders = IReaders.getInstance();
		usbregisterReceiver();
	}

	/**
	 * This overload takes API3Service.SerialDataHandler and does nothing with it; only the
	 * overload taking this class's own handler type stores it in generic.
	 */
	@Override
	public void setgeneric(API3Service.SerialDataHandler dataHandler) {

	}

	/**
	 * broadcast receiver to handle various broadcast 
	 */
	public BroadcastReceiver API3ServiceBroadcastReceiver= new BroadcastReceiver()
	{
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			switch (action) {
			case (ACTION_BUTTON_L1):
			case (ACTION_BUTTON_R1):
				LOGGER.log(Level.INFO, "API3UsbService: broadcast: TRIGGERS"+action );
				// trigger was presssed/released
				if(generic!=null  && m_bConnected){
					// The handler call runs on a background AsyncTask instead of in the receiver
					// callback.
					new AsyncTask<Void, Void, Boolean>() {
						@Override
						protected Boolean doInBackground(Void... voids) {
							String notification;
							// A key-down event maps to TriggerValue 0 and any other action to 1.
							// For example, pressing R1 sends
							// "Notification:TriggerEvent,TriggerValue:0" and releasing it sends
							// TriggerValue 1.
							int action = ((KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getAction();
							if (action == KeyEvent.ACTION_DOWN) {
								notification = "Notification:TriggerEvent,TriggerValue:0";
							} else {
								notification = "Notification:TriggerEvent,TriggerValue:1";
							}
							generic.dataReceivedFromPort(notification);
							return null;
						}
					}.execute();
				}
				break;
			default:
				LOGGER.log(Level.INFO, "API3UsbService:default broadcast: "+action );
				break;
			}
		}
	};


	BroadcastReceiver mUsbAttachReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
				LOGGER.log(Level.INFO, "API3UsbService: USB Device attach detected" );
				if (m_scontext != null) {
					UsbManager usbManager = (UsbManager) m_scontext.getSystemService(Context.USB_SERVICE);
					HashMap<String, UsbDevice> usbDeviceList = usbManager.getDeviceList();
					Iterator<UsbDevice> deviceIterator = usbDeviceList.values().iterator();
					UsbDevice usbDevice;
					while (deviceIterator.hasNext()) {
						usbDevice = deviceIterator.next();
						if (usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) {
							// Without permission, a receiver for the grant broadcast is registered
							// and the system permission request is made. With permission, the
							// reader is reported attached straight away.
							if(!usbManager.hasPermission(usbDevice)) {
								Intent broadcastIntent = new Intent(INTENT_ACTION_GRANT_USB);
								// Limits the grant broadcast to this app's own package.
								broadcastIntent.setPackage(m_scontext.getPackageName());
								PendingIntent pendingIntent;
								// From API 31 a mutability flag is required; FLAG_MUTABLE lets the
								// system add the device and grant extras to the intent.
								if(android.os.Build.VERSION.SDK_INT>=31) {
									pendingIntent = PendingIntent.getBroadcast(m_scontext, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
								} else {
									pendingIntent = PendingIntent.getBroadcast(m_scontext, 0, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
								}
								IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_GRANT_USB);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
									m_scontext.registerReceiver(usbReceiver, intentFilter, Context.RECEIVER_EXPORTED);
								}
								else {
									m_scontext.registerReceiver(usbReceiver, intentFilter);
								}
								usbManager.requestPermission(usbDevice, pendingIntent);
							}
							else {
								mReaders.USBDeviceAttached(RfidUsbMgr.ReaderName);
							}
							// only the first matching reader is handled
							return;
						}
					}
				}
			} else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
				LOGGER.log(Level.INFO, "API3UsbService: USB Device dettach" );
			}
		}
	};
	/**
	 * Registered for each permission request and unregisters itself after each broadcast it
	 * receives.
	 */
	private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (INTENT_ACTION_GRANT_USB.equals(action)) {
				synchronized (this) {
					UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
					// A missing extra defaults to false and is treated as a denial.
					boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
					if (granted)
					{
						if (device != null)
						{
							if (m_scontext!=null)
							{
								mReaders.USBDeviceAttached(RfidUsbMgr.ReaderName);
							}
						}
					}
					else
					{
						LOGGER.log(Level.INFO, "USB permission denied for device " + device);
					}
				}
			}
			m_scontext.unregisterReceiver(usbReceiver);
		}
	};

	/**
	 * Acts only on devices with matching ids. mUsbAttachReceiver also checks for detach, but it
	 * only logs it.
	 */
	BroadcastReceiver mUsbDetachReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) 
			{
				LOGGER.log(Level.INFO, "USB Device dettach" );
				UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if(usbDevice!= null) 
				{
					if (usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) 
					{
						UsbReaderDettached(RfidUsbMgr.ReaderName);
					}
				}

			}
		}
	};
	/**
	 * Waits 100 ms, then closes the USB link, reports a connected reader lost and clears the name,
	 * the connected flag and the manager, and resets ReaderName to "NODEVICE". Listeners are told
	 * last. An interrupt is logged and teardown continues.
	 */
	private void UsbReaderDettached(String readerName) 
	{
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			LOGGER.log(Level.INFO, e.getMessage());	
		}
		LOGGER.log(Level.INFO, "API3UsbService: UsbReaderDettached: "+ readerName);
		// Each of these calls uses the "longRange" instance, the same key that bindtoService and
		// connectService use.
		RfidUsbMgr.getInstance("longRange").UsbDisconnect();
		RfidUsbMgr.getInstance("longRange").NotifyDisconnection();
		m_ConnectedReaderName=null;
		m_bConnected = false;
		mIRemoteService= null;
		RfidUsbMgr.getInstance("longRange").ReaderName="NODEVICE";
		mReaders.USBDeviceDeAttached(readerName);
	
	}

	public void registerUSBEventReceiver()
	{
		LOGGER.log(Level.INFO, "registerUSBEventReceiver registered ");
		IntentFilter attachFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		// From API 33 (TIRAMISU) an export flag must be passed; RECEIVER_EXPORTED lets the
		// system's USB broadcasts reach the receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			m_scontext.registerReceiver(mUsbAttachReceiver, attachFilter, Context.RECEIVER_EXPORTED);
		}
		else {
			m_scontext.registerReceiver(mUsbAttachReceiver, attachFilter);
		}

		IntentFilter detachFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			m_scontext.registerReceiver(mUsbDetachReceiver, detachFilter, Context.RECEIVER_EXPORTED);
		}
		else {
			m_scontext.registerReceiver(mUsbDetachReceiver, detachFilter);
		}

	}
	private void connectService()
	{
		LOGGER.log(Level.INFO, "API3UsbService connectservice");
		// Without a bound manager it takes the instance without a context. m_bConnected is set
		// true only if UsbSerialConnect succeeds and is never cleared here, so a true from Connect
		// stays.
		if (mIRemoteService== null)
		{
			mIRemoteService= RfidUsbMgr.getInstance("longRange");
		}

		mIRemoteService.addDataListener(this);

		if ((mIRemoteService != null) && (mIRemoteService.UsbSerialConnect(m_scontext))) {
			if (mIRemoteService != null)
			{
				mIRemoteService.addDataListener(this);
				m_bConnected= true;
			}
		}
	}

	@Override
	public void setgeneric(SerialDataHandler dataHandler) {
		this.generic = dataHandler;
	}

	@Override
	public void write(byte[] data) {
		LOGGER.log(Level.INFO, "API3UsbService write");
		if (mIRemoteService != null) {
			// Bytes are decoded with the platform default charset, because the manager's write
			// takes a String.
			String str = new String(data);
			mIRemoteService.write(str);
		}
	}

	public void onData(String value) throws RemoteException
	{
		// generic must be set before the manager delivers data.
		generic.dataReceivedFromPort(value);	
	}

	public void onStatusChanged(int status, String readerName) throws RemoteException 
	{
		LOGGER.log(Level.INFO, "API3UsbService: onStatusChanged:"+status+" Reader: "+readerName);
		// Status 0 means the reader is lost: it is reported, then the flag is cleared. Status 1
		// records the name and reports the reader available. Any other value is only logged.
		if (status == 0) 
		{
			ReaderLost(readerName);
			m_bConnected= false;
		}
		else if (status == 1)
		{
			m_ConnectedReaderName = readerName;
			mReaders.readerAvailable(readerName);
		}
	}


	@Override
	public void Disconnect() {
		LOGGER.log(Level.INFO, "API3UsbService: Disconnect");
		// If the manager throws, its reference is dropped and a connected reader is reported lost.
		// Both paths then clear the name, the flag and readyObject.
		if (mIRemoteService != null) {
			try {
				mIRemoteService.Disconnect();
			}catch (Throwable E)
			{
				LOGGER.log(Level.WARNING, "Disconnect error trying to disconnect on a unbound service ");
				mIRemoteService = null;
				m_bConnected = false;
				readyObject=false;
				if (m_ConnectedReaderName != null) {
					ReaderLost(m_ConnectedReaderName);
				}
			}
		}
		readyObject=false;
		m_ConnectedReaderName = null;
		m_bConnected = false;
	}  
	private void ReaderLost(String readerName)
	{
		// The "disconnected" notification goes out first, then after a 100 ms pause IReaders is
		// told the reader disappeared.
		sendNotification("disconnected",readerName);
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			LOGGER.log(Level.INFO, e.getMessage());	
		}
		LOGGER.log(Level.INFO, "API3UsbService: ReaderLost: "+ readerName);
		m_ConnectedReaderName=null;
		mReaders.readerDisappeared(readerName);
	}

	@Override
	public void SetLedBlinkEnable(boolean blink) {
		if (mIRemoteService != null) {
			mIRemoteService.SetLedBlinkEnable(blink);
		}
	}
	@Override
	public void ledblink() {
		if (mIRemoteService != null) {
			mIRemoteService.ledBlink();
		}

	}

	@Override
	public boolean Connect(String readerName) {
		m_bConnected = false;
		// bindtoService always returns true, so the manager's Connect always runs. connectService
		// then opens the serial link and can set the flag true even when Connect returned false.
		if (bindtoService())
		{
			try {
				m_bConnected = mIRemoteService.Connect(readerName);
				if (m_bConnected)
					m_ConnectedReaderName = readerName;
			} catch (RemoteException e) {
				LOGGER.log(Level.INFO, e.getMessage());	
			}
		}
		connectService();
		return m_bConnected;
	}

	private boolean bindtoService() {
		LOGGER.log(Level.INFO, "API3UsbService bindtoService "+ mIRemoteService);
		// On first use it creates the manager with the context, registers as listener and fetches
		// reader information. The usbregisterReceiver call does nothing after the first
		// registration.
		if (mIRemoteService == null )
		{
			mIRemoteService = RfidUsbMgr.getInstance(m_scontext, "longRange");
			mIRemoteService.addDataListener(this);
			mIRemoteService.fetchReaderInformation();
		}
		usbregisterReceiver();
		return true;
	}
	
	
	private void unbindService() {
		LOGGER.log(Level.INFO, "API3UsbService unbindService");
		// The serial link is closed before unbinding. The reference is cleared so the next
		// bindtoService calls getInstance again.
		if(mIRemoteService != null ) {
			mIRemoteService.UsbSerialDisconnect();
			mIRemoteService.Unbind();
			mIRemoteService= null;
		}
	}

	private void doWait() 
	{
		synchronized(monitorObj) 
		{
			// Waits in 3-second slices until readyObject becomes non-null and returns early on
			// interrupt. doNotify only wakes one waiter, which then re-checks readyObject.
			while(readyObject==null) 
			{
				try 
				{
					monitorObj.wait(3000);//waits in steps of 3secs
				} 
				catch (InterruptedException e) 
				{
					LOGGER.log(Level.INFO, e.getMessage());	
					return;
				}
			}
		}
	}

	private void doNotify() 
	{
		synchronized(monitorObj) 
		{
			monitorObj.notify();
		}
	}
	private class Monitor 
	{

	}

	/**
	 * Receives both serial data and the trigger notifications built here, as text.
	 */
	protected interface SerialDataHandler
	{
		void dataReceivedFromPort(String data);
	}

	@Override
	public ArrayList<String> GetAvailableReaders() {

		ArrayList<String> m_availableRFIDReaderList=new ArrayList<String>();
		// Returns at most one name and an empty list when the manager reports none. As a side
		// effect it opens the serial link and records the name as m_ConnectedReaderName.
		if (bindtoService()) 
		{
			if ( this.mIRemoteService != null)
			{
				connectService();
				String deviceName = null;
				if (mIRemoteService != null )
				{
					deviceName = mIRemoteService.GetAvailableReader();
					mIRemoteService.addDataListener(this);
					if (deviceName != null)
					{
						m_availableRFIDReaderList.add(deviceName);
						m_ConnectedReaderName = deviceName;
					}
				}
			}
		}
		return m_availableRFIDReaderList;
	}

	@Override
	public void DeInit() 
	{
		LOGGER.log(Level.INFO, "API3Service DeInit");
		unbindService();
	}


	private void usbregisterReceiver()
	{
		if(!m_bReceiverRegistered)
		{
			// One filter covers both trigger actions, with the default category.
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_BUTTON_R1);
			filter.addAction(ACTION_BUTTON_L1);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
			}
			else {
				m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter);
			}
			registerUSBEventReceiver();
			m_bReceiverRegistered = true;
		}
	}

	private void sendNotification(String notification, String readerName) 
	{
		API3ProtocolWrapper.NotificationsFromTransport(notification,readerName);
	}

	/**
	 * Configuration, power and firmware calls do nothing over USB and return false, null or 0.
	 */
	@Override
	public boolean setServiceConfig(String reason, String reasonName) {
		return false;
	}

	@Override
	public String getServiceConfig(String reason) {
		return null;
	}

	@Override
	public void setRfidPowerEnable(int state) {

	}

	@Override
	public int getRfidPowerEnable() {
		return 0;
	}

	public void switchmode() {
		// Requires a bound manager; with mIRemoteService null this throws NullPointerException.
		mIRemoteService.switchMode();
	}

	public boolean isConnected() {
		return m_bConnected;
	}

	@Override
	public boolean doFirmwareUpdate(String reason, boolean reasonName) {
		return false;
	}
}
