/*
 * Bridges the SDK to a separate RFID manager Android service through an AIDL binding. Connect and
 * GetAvailableReaders first call bindtoService, which blocks in doWait until a ServiceConnection
 * callback sets readyObject and calls doNotify. Once bound, connectService registers this object
 * as the remote data listener, and onData forwards each string to the handler given to setgeneric.
 * Reader loss, from status callbacks or a dropped service, goes through ReaderLost, which tells
 * API3ProtocolWrapper and IReaders. A broadcast receiver turns L1/R1 hardware button key events
 * into trigger notification strings for the same handler.
 */
package com.zebra.rfid.api3;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;

import java.util.ArrayList;

class API3Service extends IRFIDDeviceDataCallBack.Stub implements IService {
	
	/** The Constant TAG. */
	private static final String TAG = "RFIDAPI3";
	
	// ------------------- Binding to RFID Manager Service Portion Start
			// ---------------------------------//
	 IRFIDDeviceInterface mIRemoteService;
	/** The m connected reader name. */
	String m_ConnectedReaderName;

	/** The ready object. */
	private Boolean	readyObject	= null;

	/** The monitor obj. */
	private Monitor	monitorObj	= new Monitor();
	
	/**
	 * Serves only as the lock that doWait and doNotify synchronize on.
	 */
	private class Monitor{
		
	}
	/**
	 * Set from the remote Connect result. The button receiver forwards triggers only while it is
	 * true.
	 */
	private boolean m_bConnected = false;
	/**
	 * Tracks whether bindService succeeded, so unbindService only releases a binding that exists.
	 */
	private boolean m_bBound = false;
		
		/**
		 * Static and not assigned in this class. The constructor and bindtoService dereference it,
		 * so it must be set before either runs.
		 */
		protected static Context m_scontext;
		private IReaders mReaders = IReaders.getInstance();

	/** The generic. */
	private SerialDataHandler generic = null;
		
		/**
		 * Field initializers, including the broadcast receiver, run before this body, so the
		 * receiver registered here is non-null.
		 */
		public API3Service() {
			registerReceiver();
		}

		// Receives the data coming from the port.
		protected interface SerialDataHandler {
			void dataReceivedFromPort(String messge);
		}

		/**
		 * Firmware update is not supported by this service.
		 * 
		 * @return always <code>false</code>
		 */
		public boolean doFirmwareUpdate(String url, boolean purge) {
			return false;
		}

		/**
		 * Service configuration is not supported: reads return null and writes return false.
		 */
		public String getServiceConfig(String attrID) {
			return null;
		}

		public boolean setServiceConfig(String requestID, String attr) {
			return false;
		}

		/**
		 * Runs from onServiceConnected and registers this stub so the remote service pushes reader
		 * data to onData.
		 */
		private void connectService() {
			if (mIRemoteService != null) {
				try {
					mIRemoteService.addDataListener(this);
				} catch (RemoteException e) {
					mIRemoteService = null;
				}
			}
		}

		/**
		 * The bytes are decoded with the platform default charset, because the remote Write takes
		 * a String.
		 */
		public void write(byte[] b) {
			if (mIRemoteService != null) {
				String s = new String(b);
				try {
					mIRemoteService.Write(s);
				} catch (RemoteException e) {
					mIRemoteService = null;
				}
			}

		}

		/**
		 * setgeneric must have supplied a handler before the first data arrives, since generic is
		 * used without a null check.
		 */
		@Override
		public void onData(String receivedData) throws RemoteException {
			// Pass received data on to the API3 SDK
			generic.dataReceivedFromPort(receivedData);
		}

		/**
		 * Type 0 tears the reader down through ReaderLost. Type 1 records the name and reports the
		 * reader to IReaders as available. Other types are ignored.
		 */
		@Override
		public void onStatusChanged(int type, String readerName) throws RemoteException {
			if (type == 0 ) {  // disconnected
				ReaderLost(readerName);
				m_bConnected=false;
			} else if (type == 1){ // Available for connection
				m_ConnectedReaderName = readerName;
				mReaders.readerAvailable(readerName);
			}
		}

		/**
		 * Catches any Throwable from the remote call. ReaderLost runs here only on that failure
		 * path, while both connection flags are cleared either way.
		 */
		public void Disconnect() {
			if (mIRemoteService != null) {
				try {
					mIRemoteService.Disconnect();
				} catch (Throwable e) {
					mIRemoteService = null;
					m_bConnected = false;
					readyObject = false;
					if(m_ConnectedReaderName != null){
						ReaderLost(m_ConnectedReaderName);
					}
				}
			}
			m_bConnected = false;
			readyObject = false;
		}

		/**
		 * Notifies the protocol wrapper first, pauses 100 ms, then clears the stored name and
		 * removes the reader from IReaders. An interrupt only shortens the pause.
		 */
		private void ReaderLost(String readerName){
			sendNotification("disconnected", readerName);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {				
			}
			m_ConnectedReaderName = null;
			mReaders.readerDisappeared(readerName);
		}

		public void SetLedBlinkEnable(boolean enable) {
			if (mIRemoteService != null) {
				try {
					mIRemoteService.SetLedBlinkEnable(enable);
				} catch (RemoteException e) {
					mIRemoteService = null;
				}
			}
		}

		public void ledblink() {
			if (mIRemoteService != null) {
				try {
					mIRemoteService.ledBlink();
				} catch (RemoteException e) {
					mIRemoteService = null;
				}
			}
		}

		/**
		 * The options argument is ignored, and null goes to the remote Connect. The result is
		 * false if binding throws, the remote reference is still null after the wait, or the
		 * remote call fails.
		 */
		public boolean Connect(String options) {
			m_bConnected = false;
			try {
				if (bindtoService() && mIRemoteService != null) {
					m_bConnected = mIRemoteService.Connect(null);
				}

			} catch (RemoteException e) {
				m_bConnected = false;
			}
			return m_bConnected;
		}

		// Connection Listener for remote Service
		/**
		 * The m connection.
		 */
		private ServiceConnection	mConnection	= new ServiceConnection() {

		 // A failure in registerProcessDeath is ignored. Setting readyObject to true and calling
		 // doNotify releases the thread blocked in doWait.
		 @Override
		 public void	onServiceConnected(ComponentName classname, IBinder obj) {
		 mIRemoteService	= IRFIDDeviceInterface.Stub.asInterface(obj);
				try {
					mIRemoteService.registerProcessDeath(new Binder());
				} catch (RemoteException e1) {
				}
				connectService();
				readyObject = true;
				doNotify();
		 } 

		 // Setting readyObject to false also ends doWait, since doWait loops only while the value
		 // is null.
		 @Override
		 public void	onServiceDisconnected(ComponentName classname) {
		 mIRemoteService = null;
		 readyObject = false;
		 doNotify();
				if (m_ConnectedReaderName != null) {
					ReaderLost(m_ConnectedReaderName);
				}
		 }
		 };

		/**
		 * Binds only when no remote reference exists. readyObject is reset to null first so doWait
		 * blocks until a callback arrives. True is returned whenever no exception occurs, even
		 * when bindService refused, so callers also check mIRemoteService. The final
		 * registerReceiver re-registers the button receiver after DeInit.
		 */
		private boolean bindtoService() {
			if (mIRemoteService == null) {
				try {
					Intent intent = new Intent(IRFIDDeviceInterface.class.getName());
					intent.setClassName("com.zebra.rfid.rfidmanager", "com.zebra.rfid.rfidmanager.RFIDService");
					readyObject = null;
					if (m_scontext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
						m_bBound = true;
						doWait();
					}
					else {
						m_scontext.unbindService(mConnection);
					}
				} catch (Exception e) {
					return false;
				}
			}
			registerReceiver();
			return true;
		}

		/**
		 * The remote side is disconnected and unbound before the local binding is released. Remote
		 * failures are ignored, so local cleanup always proceeds.
		 */
		private void unbindService() {
			if (mIRemoteService != null) {
				try {
					mIRemoteService.Disconnect();
					mIRemoteService.Unbind();
				} catch (RemoteException e) {
					
				}
				mIRemoteService = null;
			}
			if (m_bBound) {
				m_scontext.unbindService(mConnection);
				m_bBound = false;
			}
		}

		/**
		 * Each wait(3000) timeout just rechecks the condition, so only a ServiceConnection
		 * callback or an interrupt ends the loop. Callers should be off the main thread, where
		 * those callbacks arrive, or the wait cannot end.
		 */
		private void doWait() {
			synchronized (monitorObj) {
				while( readyObject == null ) {
					try {
						monitorObj.wait(3000);
					}
					catch (InterruptedException e) {
						 break;
					 }
				}
			}	
		}		
			// ------------------- Binding RFID Manager service Portion End
			// ---------------------------------//	

		private void doNotify() {
			// notify wakes one waiter. Because monitorObj is private, that waiter is a thread in
			// doWait.
			synchronized (monitorObj) {
			     monitorObj.notify();
			}	
		}
		/**
		 * <code>GetAvailableReaders</code> method asks the RFID manager service for the
		 * available reader. <br>
		 * @return A <code>List<String></code> which contains array of readers
		 */
		public ArrayList<String> GetAvailableReaders() {
			// Holds at most one name, because the remote service reports a single reader. An empty
			// list means binding threw, the service returned null, or the call failed. The name is
			// also stored so a later loss can be reported through ReaderLost.
			ArrayList<String> readersList = new ArrayList<String>();
			if (bindtoService()) {	
				if (mIRemoteService != null) {
					try {
						String readername = mIRemoteService.GetAvailableReader();
						if (readername != null ) {
							readersList.add(readername);
							m_ConnectedReaderName = readername;
						}
					} catch (RemoteException e) {
						mIRemoteService = null;
					}
				}
			}
			return readersList;
		}

		public void setgeneric(SerialDataHandler generic) {
			this.generic = generic;
		}

		/**
		 * This overload, taking the USB transport's handler type, stores nothing.
		 */
		public void setgeneric(API3UsbService.SerialDataHandler generic) {
		}
		
		/**
		 * Unbinds the service and unregisters the button receiver.
		 */
		public void DeInit() {
			// The receiver flag is reset after unregistering, so a later bindtoService registers
			// the receiver again.
			unbindService();
			if(m_bReceiverRegistered){
				try {
					m_scontext.unregisterReceiver(API3ServiceBroadcastReceiver);
				} catch (Exception e) {					
				}	
				m_bReceiverRegistered = false;
			}
		}
	   /**
	    * Broadcast actions for the L1 and R1 hardware buttons.
	    */
	   private static final String ACTION_BUTTON_L1 = "com.symbol.button.L1";
	     private static final String ACTION_BUTTON_R1 = "com.symbol.button.R1";

	     private boolean m_bReceiverRegistered = false;
	     /**
	      * The flag makes repeated calls from the constructor and bindtoService register only
	      * once. On TIRAMISU and later the receiver is registered with RECEIVER_EXPORTED so
	      * broadcasts from other apps reach it.
	      */
	     private void registerReceiver(){
	    	 if(m_bReceiverRegistered == false){	    		 
				 IntentFilter filter = new IntentFilter();
				 filter.addAction(ACTION_BUTTON_R1);
				 filter.addAction(ACTION_BUTTON_L1);
				 filter.addCategory(Intent.CATEGORY_DEFAULT);
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
					m_scontext.registerReceiver(API3ServiceBroadcastReceiver,filter);
				else {
					m_scontext.registerReceiver(API3ServiceBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
				}
				 m_bReceiverRegistered = true;
	    	 }
	     }
	     /**
	      * Forwards L1/R1 presses only while a handler is set and Connect has succeeded. The key
	      * event is read on an AsyncTask background thread, and intents without EXTRA_KEY_EVENT
	      * are dropped. ACTION_DOWN becomes TriggerValue:0, and any other action, such as
	      * ACTION_UP, becomes TriggerValue:1.
	      */
	     public BroadcastReceiver API3ServiceBroadcastReceiver = new BroadcastReceiver() {
	         public void onReceive(Context context, Intent intent) {
	             String action = intent.getAction();
	                 switch (action) {
	                     case ACTION_BUTTON_L1:
	                     case ACTION_BUTTON_R1:
                         if (generic != null && m_bConnected) {
                             AsyncTask<Void, Void, Boolean> detect_trigger = new AsyncTask<Void, Void, Boolean>() {
                                 @Override
                                 protected Boolean doInBackground(Void... voids) {
                                     KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                                     if (event == null) {
                                         return null;
                                     }
                                     final String data;
                                     if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                         data = "Notification:TriggerEvent,TriggerValue:0";
                                     } else {
                                         data = "Notification:TriggerEvent,TriggerValue:1";
                                     }
                                     generic.dataReceivedFromPort(data);
                                     return null;
                                 }
                             };
                             detect_trigger.execute();
                         }
	                         break;
	                 }
	             }

	     };
	 	/**
	 	 * SendNotification passes a transport notification on to the protocol wrapper.
	 	 * 
	 	 * @param notificationType
	 	 *            is <code>String</code> instance that will tell event<br>
	 	 * @param readerName
	 	 *            is <code>String</code> instance with the name of the reader.
	 	 */

	 	private void sendNotification(String notificationType, String readerName) {
	 		// Called by ReaderLost with "disconnected" so the protocol layer learns of the loss.
	 		API3ProtocolWrapper.NotificationsFromTransport(notificationType, readerName);
	 	}

	/**
	 * Power control is not supported by this transport: reads return 0 and writes are ignored.
	 */
	@Override
	public int getRfidPowerEnable() {
		return 0;
	}

	@Override
	public void setRfidPowerEnable(int value) {

	}
}
