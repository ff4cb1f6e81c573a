/*
 * Finds nearby BLE scanners from their advertisement bytes, opens a GATT link to the one whose
 * advertised address matches btAddress or that is flagged for auto-connect, and runs a
 * credit-based serial channel over the link's characteristics. Scan results pass through
 * isBlePeripheralMadeByZebra and processScanRecord, which post messages to LEEventHandler. The
 * handler connects GATT, discovers services, and then uses a background thread to enable
 * notifications in writeDescriptors and send the connection request. Fragments that arrive on the
 * input characteristic are joined into length-prefixed packets in tmpBuffer and handed to
 * connectedScanner, while localCredits counts down and requestCredits refills it through an
 * AsyncTask. connectingDevice, autoConnectingScanner, sdkHandler, localCredits and the reassembly
 * counters are static, so every instance shares them. setNotifier must run before scan results
 * arrive, because sdkHandler is dereferenced directly.
 */
package com.zebra.scannercontrol;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class BluetoothLEManager 
{
	private static final String TAG = "BluetoothLEManager";
	/**
	 * Reassembly state for incoming packets. packetLength comes from the two-byte header of the
	 * first fragment, currentLength counts the bytes gathered so far (header included), and
	 * firstPacket tells whether the next fragment starts a new packet. All three are reset after
	 * each delivered packet, and on disconnect.
	 */
	private static int packetLength = 0;
	private static int currentLength = 0;
	private static boolean firstPacket = true;
	/**
	 * Upper bound in milliseconds on each wait in writeDescriptors for onDescriptorWrite to
	 * signal, so a descriptor write with no callback stalls for 30 s instead of forever.
	 */
	private static final long STATUS_WAITING_TIMEOUT = 30000;
    /**
     * Monitor shared by writeDescriptors, which waits on it after each descriptor write, and
     * onDescriptorWrite, which notifies it.
     */
    private static final Object WAIT_OBJECT_DESCRIPTOR_WRITE = new Object();
    byte[] readBuffer = new byte[257];
	/**
	 * These are compared with UUID strings that are lower-cased first, in
	 * enumerateServicesAndCharacteristics, so they only match when written in lower case.
	 */
	private static final String LE_SERIAL_SERVICE 				    = "";
	private static final String UUID_CONNECTION_REQUEST 			= "";
	private static final String UUID_CONNECTION_RESPONSE 			= "";
	private static final String UUID_CREDIT_OUTPUT 				    = "";
	private static final String UUID_CREDIT_INPUT 				    = "";
	private static final String UUID_INFO_OUTPUT 					= "";
	private static final String UUID_INFO_INPUT 					= "";
	/**
	 * Either byte order of the manufacturer ID is accepted; isBlePeripheralMadeByZebra searches
	 * for each as a substring of the converted manufacturer-specific field.
	 */
	private static final String ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_1 = "";
	private static final String ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_2 = "";
	/**
	 * AD type key looked up in the map built by extractAdvertisementDataPacket; the keys are
	 * masked to 0–255, so this int matches directly.
	 */
	private static final int ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE = 0xFF;
    private final int LE_SERIAL_SDU_LENGTH_LEN = 2;
    private final int LE_SERIAL_SDU_LENGTH_MAX = 329;
	/**
	 * Two length bytes plus the largest SDU: 2 + 329 = 331.
	 */
	private final int LE_SERIAL_CLIENT_MTU = LE_SERIAL_SDU_LENGTH_LEN + LE_SERIAL_SDU_LENGTH_MAX;
	/**
	 * Default size of tmpBuffer; a larger buffer is allocated only when a packet header announces
	 * more than this many bytes.
	 */
	private final int LE_SERIAL_CLIENT_MPS = 20;
	/**
	 * Credit accounting: sendConnectionRequest sets localCredits to 60 and each input indication
	 * takes one. At 30 or fewer, requestCredits asks for 60 minus the current count, so 30 credits
	 * are requested when the threshold is first reached.
	 */
	final static int LE_SERIAL_CLIENT_INITIAL_CREDITS = 60;
	final static int LE_SERIAL_CLIENT_CREDIT_THRESHOLD = 30;


	private static final int PERMISSIONS_ACCESS_COARSE_LOCATION = 10;

	private final BluetoothAdapter mAdapter;
	private android.bluetooth.BluetoothManager mBluetoothManager;
    private BluetoothLeScanner mScanner;
	private Context context;
	/**
	 * Reassembly buffer for the packet currently arriving; it is replaced, not cleared, after each
	 * delivery, so the array handed to connectedScanner is never overwritten here.
	 */
	private byte[] tmpBuffer = new byte[LE_SERIAL_CLIENT_MPS];
	/**
	 * Target address without colons and in upper case, as stored by setBtAddress;
	 * processScanRecord compares the advertised address against it.
	 */
	private String btAddress;
	/**
	 * Device for which a GATT_DEV_FOUND message has been posted but no connect or disconnect has
	 * arrived yet. Repeated scan results for the same address are then skipped, and LEEventHandler
	 * clears it on both outcomes.
	 */
	private static BluetoothDevice connectingDevice = null;
    private static BluetoothLEScanner autoConnectingScanner = null;
    private static SDKHandler sdkHandler = null;

	/**
	 * Message codes for LEEventHandler. The handler's switch uses the literals 0–3 and 6 for some
	 * of them, so those values must stay as they are.
	 */
	private static final int GATT_DEV_FOUND         = 0;
	private static final int GATT_CONNECTED         = 1;
	private static final int GATT_DISCONNECTED      = 2;
	private static final int GATT_SERVICES_DISCOVERED= 3;
	private static final int GATT_CHARACTERISTICS_CHANGED = 4;
	private static final int GATT_CHARACTERISTICS_WRITE	= 5;
	private static final int GATT_DESCRIPTOR_WRITE	= 6;

	/**
	 * Intent extra keys; the intents carry data only from callbacks to LEEventHandler and are
	 * never broadcast.
	 */
	private static final String EXTRA_DEVICE = "connected_or_disconnected_device";
	private static final String EXTRA_CHARACTERISTICS = "characteristics_uuid";
	private static final String EXTRA_DESCRIPTOR = "descriptor_uuid";
	private static final String EXTRA_CHARACTERISTICS_DATA = "characteristics_data";

    /**
     * Link from the latest connectGATT call; it is replaced on each connect and closed when
     * GATT_DISCONNECTED is handled.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * Characteristics and descriptors of the serial service, filled in by
     * enumerateServicesAndCharacteristics; a field stays null if the device lacks that UUID.
     */
    private BluetoothGattCharacteristic btGCConnectionRequest;
	private BluetoothGattCharacteristic btGCConnectionResponse;
	private BluetoothGattDescriptor btGDConnectionResponse;
	private BluetoothGattCharacteristic btGCCreditInput;
	private BluetoothGattCharacteristic btGCCreditOutput;
	private BluetoothGattDescriptor btGDCreditInput;
	private BluetoothGattCharacteristic btGCInfoInput;
	private BluetoothGattCharacteristic btGCInfoOutput;
	private BluetoothGattDescriptor btGDInfoInput;

	/**
	 * Scanner object for the live link, obtained from sdkHandler on GATT_CONNECTED and set back to
	 * null on GATT_DISCONNECTED; the receive path and the credit task use it directly.
	 */
	BluetoothLEScanner connectedScanner;
    private LEEventHandler leEventHandler;

	private ScanCallback leScanCallbackAndroidLOrAbove;
    private BluetoothAdapter.LeScanCallback leScanCallbackBelowAndroidL;
	private AsyncTaskCreditSender asyncTaskCreditSender;
	/**
	 * Credits left for the peer to send indications; static, so it is shared by all instances.
	 */
	static int localCredits = 0;

    /**
     * Normalizes the address so it matches advertised text with its colons stripped; for example
     * "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". A null argument keeps the previous value.
     */
    public void setBtAddress(String newAddr) {
		if(newAddr != null) {
			btAddress = newAddr.replace(":","");
			btAddress = btAddress.toUpperCase();
		}
	}
	/**
	 * Blocks the calling thread until the adapter is on, polling once a second, but only when
	 * enable() accepted the request. If the thread is interrupted, the interrupt flag is restored
	 * and the constructor returns before context, mBluetoothManager and mScanner are assigned, so
	 * they stay null.
	 */
	BluetoothLEManager(Context context)
	{
		final BluetoothAdapter manager = BluetoothAdapter.getDefaultAdapter();
		mAdapter = manager;
		if ( manager.isEnabled() == false )
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothLEManager: Bluetooth not enabled. Enable and wait until it enabled.");
            boolean enabling = manager.enable ();
			while ( enabling && manager.isEnabled () == false )
			{
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "BluetoothLEManager: Bluetooth not enabled. Wait until enable");
                try
				{
					Thread.sleep (1000);
				}
				catch (InterruptedException ex)
				{
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                "BluetoothLEManager: Bluetooth Enabled. Continue.");
		this.context = context;

		// Checks if Bluetooth LE is supported on the device.
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothLEManager: Support BLUETOOTH_LE");
        }
		else
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "BluetoothLEManager: NOT Support BLUETOOTH_LE");
        }

		mBluetoothManager = (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);

		// BLE device scanner used to get advertised data
        mScanner = mAdapter.getBluetoothLeScanner();

	}
	
	/**
	 * Scanning begins only when fine location permission is granted; otherwise the method just
	 * logs, and leEventHandler and the scan callback stay null. The Handler is built with its
	 * no-argument constructor, so it binds to the caller's Looper, and start must be called on a
	 * thread that has one.
	 */
	public void start()
	{
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "start: Cannot continue. ACCESS_COARSE_LOCATION Permission required. ");
        }
		else
			{
               leEventHandler = new LEEventHandler(this);

		           // A result with no scan record is treated as an empty byte array. Only records
		           // that pass the manufacturer check reach processScanRecord.
		           leScanCallbackAndroidLOrAbove = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        super.onScanResult(callbackType, result);
                        ScanRecord sr =  result.getScanRecord();
                        byte []scanRecord = new byte[0];
                        if (sr != null)
                            scanRecord = sr.getBytes();
                        if ( isBlePeripheralMadeByZebra (scanRecord) ) {
                            processScanRecord(scanRecord, result.getDevice());
                        }
                    }
                } ;

               startLEScan ();
			}
		}

	/**
	 * Splits the advertisement into AD structures keyed by type, and accepts the record when the
	 * manufacturer-specific entry (type 0xFF) contains either manufacturer ID string. It returns
	 * false when that entry is missing.
	 */
	final boolean isBlePeripheralMadeByZebra (byte []advertiseData)
	{
		boolean res = false;
		HashMap<Integer, String> advertiseDataMap = extractAdvertisementDataPacket(advertiseData);

		if (advertiseDataMap.containsKey (ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE)) {
			String strVal = advertiseDataMap.get(ADVERTISE_PKT_MANUFACTURER_SPECIFIC_AD_TYPE);
			if ((strVal.contains (ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_1)) ||
					(strVal.contains (ADVERTISE_PKT_MANUFACT_ID_ZEBRA_DEVICE_BYTE_ORDER_2)))
			{
				res = true;
			}
		}

		return res;
	}

	/**
	 * Builds the text by appending one String.format result per byte in array order; this text is
	 * what the manufacturer-ID substring search looks at.
	 */
	private String convertByteArrayToString(byte []inputData)
	{
		String res = "";
		for(byte element : inputData)
		{
			res+= String.format("",(byte)element);
		}
		return res;
	}
    /**
     * Walks the length/type/data structures of an advertisement. For example, bytes [02 01 06 03
     * FF AA BB] give type 0x01 with data [06] from indices 2..3, then type 0xFF with data [AA BB]
     * from indices 5..7. A zero length or zero type stops the walk, and a later structure of the
     * same type overwrites an earlier one in the map.
     */
    private HashMap<Integer, String> extractAdvertisementDataPacket(byte[] scanRecord) {

		HashMap<Integer, String> advertiseDataPacket = new HashMap<>();
		int dataPacketStartIndex = 0;
		while (dataPacketStartIndex < scanRecord.length) {
			// 1st Byte: Length
			int length = scanRecord[dataPacketStartIndex++] & 0xFF;
			if (length == 0)
				break;
			// 2nd Byte: Advertise Type
			byte advertiseType = scanRecord[dataPacketStartIndex++];
			if (advertiseType == 0)
				break;
			// Following (length - 1) bytes: Advertise Data
			int advertiseDataOffset = dataPacketStartIndex;
			// Exclusive end index: the length byte counts the type byte too, so the data covers
			// length − 1 bytes after the type.
			int advertiseDataLength = length + dataPacketStartIndex - 1;
			byte[] advertiseData = Arrays.copyOfRange(scanRecord, advertiseDataOffset, advertiseDataLength);
			// The type is masked so 0xFF becomes key 255, matching the manufacturer-specific
			// constant.
			advertiseDataPacket.put((advertiseType & 0xFF), convertByteArrayToString(advertiseData));
			//Set data packet start index as length + previous index
			dataPacketStartIndex = advertiseDataLength;
		}
		return advertiseDataPacket;
	}

    public void stop()
	{
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                "stop: BLE Scan stopping ");
        stopLEScan ();
	}

	/**
	 * Stops any running scan first so the same callback is never registered twice; because
	 * stopLEScan sleeps, this call blocks for about a second. Exceptions are logged and swallowed.
	 */
	private void startLEScan ()
	{

	    try {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "startLEScan: LOLLIPOP or above scanning starts. ");

                stopLEScan ();      // make sure the scanner is already stopped
                mScanner.startScan (leScanCallbackAndroidLOrAbove);
        } catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "startLEScan: Exception " +  e.getMessage ());
        }
	}
	/**
	 * Exceptions from the scanner, including one raised when it or the callback is null, are only
	 * logged. The one-second sleep runs only when stopScan returns normally.
	 */
	private void stopLEScan ()
	{
        try
        {

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "stopLEScan: LOLLIPOP or above Scan stopping ");
            mScanner.stopScan (leScanCallbackAndroidLOrAbove);
            Sleep(1000);
        } catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "stopLEScan: Exception " +  e.toString ());
        }
    }
	/**
	 * Sends each matching advertisement down one of three paths. If the advertised address equals
	 * btAddress, a connect is posted to LEEventHandler. If the record is flagged for auto-connect
	 * and comes from autoConnectingScanner's device, the same thing happens. Any other record is
	 * reported once to sdkHandler as available for manual connection. In both connect paths
	 * nothing is posted when the device is already GATT-connected or is already connectingDevice.
	 * Posting moves connectGATT from the scan callback onto the handler's thread.
	 */
	final void processScanRecord(byte[] scanRecord, BluetoothDevice device) {

		if ( isZebraDeviceRecord (scanRecord)) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "ScanCallback: onScanResult it is a Zebra device " + DebugConfig.GetLogHexString(scanRecord));

            String btAddressAdv = getBTAddressFromAdvertisedData (scanRecord);
            // Colons are removed so the text has the same form as btAddress.
            String btAddressAdv2 = btAddressAdv.replace(":", "");
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "ScanCallback: onScanResult My MAC = " + btAddress + " advertised MAC= " + btAddressAdv2);

            if (btAddressAdv2.equalsIgnoreCase(btAddress)) {
                // getConnectedDevices is queried again for the log line, and its first entry is
                // logged, which need not be this device.
                if (mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).contains(device)) {
                    BluetoothDevice dev = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).get(0);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                            "ScanCallback: onScanResult  Device already connected " + dev.getName());
                } else {
                    // The null branch and the different-address branch do the same thing: post
                    // GATT_DEV_FOUND and make this device connectingDevice. Only a second sighting
                    // of the same address is skipped.
                    if (connectingDevice == null) {
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra(EXTRA_DEVICE, device);

                        Message msg = leEventHandler.obtainMessage(GATT_DEV_FOUND, broadcastIntent);
                        leEventHandler.sendMessage(msg);
                        BluetoothLEManager.connectingDevice = device;
                    } else if (connectingDevice.getAddress().equals(device.getAddress())) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "ScanCallback: onScanResult  Device; Address = " + device.getAddress() + " is in connecting state.");
                    } else {
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra(EXTRA_DEVICE, device);
                        Message msg = leEventHandler.obtainMessage(GATT_DEV_FOUND, broadcastIntent);
                        leEventHandler.sendMessage(msg);
                        BluetoothLEManager.connectingDevice = device;
                    }
                }
            }
            else {
                // Auto-connect needs three things: the flag byte in the record, a registered
                // autoConnectingScanner, and a hardware address equal to this device's, ignoring
                // case.
                if (isAutoConnect(scanRecord) && autoConnectingScanner != null
                        && autoConnectingScanner.hwDevice.getAddress().equalsIgnoreCase(device.getAddress())) {
                        if (mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).contains(device)) {
                            BluetoothDevice dev = mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT).get(0);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                    "ScanCallback: onScanResult  Device already connected " + dev.getName());
                        } else {
                            if (connectingDevice == null) {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.putExtra(EXTRA_DEVICE, device);

                                Message msg = leEventHandler.obtainMessage(GATT_DEV_FOUND, broadcastIntent);
                                leEventHandler.sendMessage(msg);
                                BluetoothLEManager.connectingDevice = device;
                            } else if (connectingDevice.getAddress().equals(device.getAddress())) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                        "ScanCallback: onScanResult  Device; Address = " + device.getAddress() + " is in connecting state.");
                            } else {
                                Intent broadcastIntent = new Intent();
                                broadcastIntent.putExtra(EXTRA_DEVICE, device);
                                Message msg = leEventHandler.obtainMessage(GATT_DEV_FOUND, broadcastIntent);
                                leEventHandler.sendMessage(msg);
                                BluetoothLEManager.connectingDevice = device;
                            }

                        }
                }
                else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                            "ScanCallback: onScanResult MAC address NOT found. Making it available for manual connection");
                    // Devices already known to sdkHandler are not reported again, so repeated
                    // advertisements do not add duplicates.
                    if (!sdkHandler.isAlreadyAvailable(device)) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "ScanCallback: onScanResult Device is not available. Making it available.");
                        sdkHandler.bluetoothLEDeviceAppeared(device);
                    } else {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "ScanCallback: onScanResult Device is already available");
                    }
                }
            }
        }
    }

	/**
	 * Needs at least 16 bytes, then checks fixed byte pairs at one of two layouts, one shifted
	 * three bytes from the other. The header pair sits at offsets 3–4 or 0–1, and a second pair at
	 * 9–10 or 6–7. The two tests are separate, so either header position may combine with either
	 * second-pair position.
	 */
	private boolean isZebraDeviceRecord(byte[] scanRecord) {
        if (scanRecord.length >= 16) {
            if ((((scanRecord[3] & 0xFF) == 0x3) && ((scanRecord[4] & 0xFF) == 0x19)) ||
                    (((scanRecord[0] & 0xFF) == 0x3) && ((scanRecord[1] & 0xFF) == 0x19))) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "ScanCallback: onScanResult found a matching record");


                if ((((scanRecord[9] & 0xFF) == 0xF1) && ((scanRecord[10] & 0xFF) == 0x01)) ||
                        (((scanRecord[6] & 0xFF) == 0xF1) && ((scanRecord[7] & 0xFF) == 0x01))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The layout is chosen by the header pair, offsets 3–4 first and then 0–1; the flag is then
     * the byte at offset 17 or 14. When the header matches neither layout, or the record is too
     * short, the result is false.
     */
    private boolean isAutoConnect(byte[] scanRecord) {
        if ((((scanRecord[3] & 0xFF) == 0x3) && ((scanRecord[4] & 0xFF) == 0x19))) {
            if (scanRecord.length > 17) {

                if ((((scanRecord[17] & 0xFF) == 0x80))) {
                    return true;
                }
            }
        }
        else if ((((scanRecord[0] & 0xFF) == 0x3) && ((scanRecord[1] & 0xFF) == 0x19))) {
            if (scanRecord.length > 14) {

                if ((((scanRecord[14] & 0xFF) == 0x20))) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Reads the six address bytes in reverse, indices 16 down to 11 or 13 down to 8 depending on
     * which header pair matches. It appends a formatted piece and a colon for each, drops the
     * final colon, and upper-cases the text. When neither header matches or the record is too
     * short, nothing is appended.
     */
    private String getBTAddressFromAdvertisedData(byte[] scanRecord) {
		StringBuilder sbAddress= new StringBuilder();
		if((((scanRecord[3] & 0xFF)==0x3)&& ((scanRecord[4] & 0xFF)==0x19))) {
			if (scanRecord.length > 16) {
				for (int index = 16; index > 10; index--) {
					sbAddress.append(String.format("", (byte) scanRecord[index]));
					sbAddress.append(":");

				}
				if (sbAddress.length() > 1) {
					sbAddress.deleteCharAt(sbAddress.length() - 1);
				}
			}

		}
		else if ((((scanRecord[0] & 0xFF)==0x3)&& ((scanRecord[1] & 0xFF)==0x19))) {
			if (scanRecord.length > 13) {
				for (int index = 13; index > 7; index--) {
					sbAddress.append(String.format("", (byte)scanRecord[index]));
					sbAddress.append(":");
				}
				if(sbAddress.length() > 1) {
					sbAddress.deleteCharAt(sbAddress.length() - 1);
				}
			}
		}
		return sbAddress.toString().toUpperCase();

    }
	
	/**
	 * Opens a direct (non-auto) LE-transport connection whose events arrive in mGattCallback, and
	 * replaces mBluetoothGatt without closing the earlier link. It returns false only for a null
	 * device; true means the request was made, not that the device is connected.
	 */
	public boolean connectGATT(BluetoothDevice device) 
	{
		if (device == null) {
                return false;
        }

		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"connectGATT: connecting to " + device.getName());
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"connectGATT: Marshmallow or above. Use TRANSPORT_LE");
		mBluetoothGatt = device.connectGatt(context, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);

		return true;
	}


	/**
	 * Looks up the four-argument connectGatt by reflection and calls it with transport value 2,
	 * the platform's LE transport. If the lookup fails, the call throws, or it returns null, it
	 * falls back to the three-argument connectGatt.
	 */
	private BluetoothGatt connectGattUsingReflection(BluetoothDevice device, Context context, boolean autoConnect, BluetoothGattCallback callback)
	{
		Method connectGattMethod = null;
		BluetoothGatt gatt = null;

		try
		{
			connectGattMethod = device.getClass().getMethod("connectGatt", new Class[]{Context.class, boolean.class, BluetoothGattCallback.class, int.class});
		} catch (NoSuchMethodException e) {
			e.printStackTrace ();
		}

		if(connectGattMethod != null)
		{
			try
			{
				int TRANSPORT_LE=2;
				gatt = (BluetoothGatt) connectGattMethod.invoke(device, context, autoConnect, callback, TRANSPORT_LE);
			} catch (IllegalAccessException e) {
				e.printStackTrace ();
			} catch (NullPointerException e) {
				e.printStackTrace ();
			} catch (InvocationTargetException e) {
				e.printStackTrace ();
			} catch (IllegalArgumentException e) {
				e.printStackTrace ();
			}
		}

		if (gatt == null) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"connectGattUsingReflection: Reflection method didn't work. Use the generic one.");
			gatt = device.connectGatt(context, autoConnect, callback);
		}
		return gatt;
	}

	// Various callback methods defined by the BLE API.
	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback()
	{
		// Platform callbacks do no link handling themselves, apart from the inline reassembly and
		// credit logic and the monitor notify; other work is posted to leEventHandler so it runs
		// in order on the handler's thread. States other than connected and disconnected are
		// ignored, and status is only logged.
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onConnectionStateChange status = " + status + " newState = " + newState);
			if (newState == BluetoothProfile.STATE_CONNECTED)
			{
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"BluetoothGattCallback: onConnectionStateChange STATE_CONNECTED");

                Intent broadcastIntent = new Intent();
                broadcastIntent.putExtra(EXTRA_DEVICE, gatt.getDevice ());

                Message msg = leEventHandler.obtainMessage(GATT_CONNECTED, broadcastIntent);
                leEventHandler.sendMessage(msg);
            }
			else if (newState == BluetoothProfile.STATE_DISCONNECTED)
			{
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"BluetoothGattCallback: onConnectionStateChange STATE_DISCONNECTED");

                // On disconnect the bond is removed and the reassembly counters are cleared, so a
                // half-built packet is dropped and the next fragment is read as a new header. The
                // GATT object is closed later, by the handler.
                disconnectGATT();
                unpairScanner(gatt.getDevice());
                firstPacket = true;
                currentLength = 0;

				Intent broadcastIntent = new Intent();
				broadcastIntent.putExtra(EXTRA_DEVICE, gatt.getDevice ());
				Message msg = leEventHandler.obtainMessage(GATT_DISCONNECTED, broadcastIntent);
				leEventHandler.sendMessage(msg);

            }
		}

		// Posts an empty intent, because the handler reads the discovered services from
		// mBluetoothGatt; status is not checked.
		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onServicesDiscovered");

			Intent broadcastIntent = new Intent();
			Message msg = leEventHandler.obtainMessage(GATT_SERVICES_DISCOVERED, broadcastIntent);
			leEventHandler.sendMessage(msg);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onCharacteristicRead");
		}

		// Handles each indication directly on the callback thread. Only the characteristic
		// matching the UUID comparison below is reassembled and charged against credits; other
		// UUIDs are only logged.
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onCharacteristicChanged: " + "UUID = " + characteristic.getUuid()
							+ " Data = " + DebugConfig.GetLogHexString(characteristic.getValue()));
			String UUID = characteristic.getUuid().toString();
			byte[] data = characteristic.getValue();
			// regular SPP indication
			if("".equalsIgnoreCase(UUID)) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"GATT_CHARACTERISTICS_CHANGED UUID_INFO_INPUT received");

				// A null value, or a first fragment shorter than the two-byte header, is dropped.
				// It still uses up a credit below.
				if (data == null || (firstPacket && data.length < LE_SERIAL_SDU_LENGTH_LEN)) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
							"UUID_INFO_INPUT: packet too short, ignored");
				}
				else {
					if(firstPacket) {
						packetLength = 0;

						// First two bytes carry the packet length, low byte first
						packetLength |= (char)(data[0] & 0xFF);
						packetLength |= ((char) (data[1] & 0xFF)) << 8;

						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"UUID_INFO_INPUT: First packet. Length=" + packetLength);

						firstPacket = false;

						// Example: a header of 300 with 20-byte fragments allocates 300 bytes. The
						// first fragment, header included, fills 0..19, and fourteen more
						// fragments bring currentLength to 300, which delivers the packet. A
						// header of 20 or less reuses the current buffer.
						if (packetLength > LE_SERIAL_CLIENT_MPS) {
							tmpBuffer = new byte[packetLength];
						}
						// Grows the buffer when a first fragment is longer than the space
						// allocated for it.
						tmpBuffer = ensureCapacity(tmpBuffer, data.length);
						System.arraycopy(data, 0, tmpBuffer, 0, data.length);
						currentLength += data.length;
					}
					else
					{
						// A fragment that runs past the announced length is still kept; the buffer
						// grows by copying, and the delivered count includes the extra bytes.
						tmpBuffer = ensureCapacity(tmpBuffer, currentLength + data.length);
						System.arraycopy(data, 0, tmpBuffer, currentLength, data.length);
						currentLength += data.length;

					}
					// Delivery includes the two header bytes and uses currentLength, not
					// packetLength. A header of 0 or 1 completes on the first fragment.
					if(currentLength >= packetLength) {	
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "tmpBuffer ", DebugConfig.GetLogHexString(tmpBuffer));

						connectedScanner.readDataFromScanner(tmpBuffer, currentLength);
						tmpBuffer = new byte[LE_SERIAL_CLIENT_MPS];
						currentLength = 0;
						packetLength = 0;
						firstPacket = true;
					}
				}

				// Every accepted or dropped indication on this characteristic costs one credit.
				localCredits--;
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"BluetoothGattCallback: onCharacteristicChanged: localCredits = " + localCredits);
				// No credits are requested while a firmware update is in progress, so localCredits
				// can fall below the threshold during an update.
				if((!connectedScanner.isFirmwareUpdateInProgress()) && (localCredits <= LE_SERIAL_CLIENT_CREDIT_THRESHOLD)) {
					requestCredits();
				}
			}


		}

		// A write on the characteristic matching the comparison is reported to the handler with
		// its UUID and value, two seconds later, as GATT_CHARACTERISTICS_WRITE. Other writes count
		// down connectedScanner's signalCharacteristicWrite, releasing the sender waiting on it.
		// The status is not checked.
		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onCharacteristicWrite");
			if("".equalsIgnoreCase(characteristic.getUuid().toString())) {
				Intent broadcastIntent = new Intent();
				broadcastIntent.putExtra(EXTRA_CHARACTERISTICS, characteristic.getUuid().toString());
				broadcastIntent.putExtra(EXTRA_CHARACTERISTICS_DATA, characteristic.getValue());
				Message msg = leEventHandler.obtainMessage(GATT_CHARACTERISTICS_WRITE, broadcastIntent);
				// Notify after a 2 second delay
				leEventHandler.sendMessageDelayed(msg, 2*1000);
			}
			else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"BluetoothGattCallback: onCharacteristicWrite  characteristic = " + characteristic.getUuid() 
							+ " data = " + DebugConfig.GetLogHexString(characteristic.getValue()));
				if(connectedScanner != null)
					connectedScanner.signalCharacteristicWrite.countDown();
			}
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onDescriptorRead");
		}

		// Wakes the single waiter in writeDescriptors whatever the descriptor or status, so a
		// failed write still lets the sequence move on.
		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onDescriptorWrite. UUID = " + descriptor.getUuid().toString() +" status = " + status);


			synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE)
			{
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"BluetoothGattCallback: onDescriptorWrite. notify WAIT_OBJECT_DESCRIPTOR_WRITE");

                WAIT_OBJECT_DESCRIPTOR_WRITE.notify ();
			}

		}

		@Override
		public void onMtuChanged(BluetoothGatt gatt, int mtu, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onMtuChanged");
		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"BluetoothGattCallback: onReadRemoteRssi");
		}


	};

	
	/**
	 * Returns the same array when it is already big enough; otherwise returns a zero-extended
	 * copy. For example, 20 bytes with 35 required gives a new 35-byte array with the old 20 bytes
	 * at the front.
	 */
	private static byte[] ensureCapacity(byte[] buffer, int required) {
		if (required <= buffer.length) {
			return buffer;
		}
		return Arrays.copyOf(buffer, required);
	}

	/**
	 * Only asks the link to disconnect. close() runs when GATT_DISCONNECTED is handled, after the
	 * STATE_DISCONNECTED callback.
	 */
	private void disconnectGATT()
	{
        if(mBluetoothGatt!=null) {
             mBluetoothGatt.disconnect ();
        }
    }


	/**
	 * Runs connection events in order on the Looper thread of start's caller. Being a static
	 * nested class, it reaches the manager only through the stored reference.
	 */
	static class LEEventHandler extends Handler
	{
		private final BluetoothLEManager bluetoothLEManager;

		LEEventHandler(BluetoothLEManager bluetoothLEManager)
		{
			this.bluetoothLEManager = bluetoothLEManager;
		}
		@Override
		public void handleMessage(Message msg)
		{
			// Every sender puts an Intent in obj, so the cast holds for all codes.
			Intent intent = (Intent) msg.obj;
			int what = msg.what;

			switch(what)
			{

				// GATT_DEV_FOUND: starts the connect; the device is carried in the intent from
				// processScanRecord.
				case 0:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_DEV_FOUND received");

					BluetoothDevice device = intent.getParcelableExtra(EXTRA_DEVICE);
					if (device != null)
					{
						bluetoothLEManager.connectGATT(device);
					}

						break;

						// GATT_CONNECTED: clearing connectingDevice lets later advertisements
						// trigger a connect again. Discovery starts only when no connectedScanner
						// exists yet, so a repeated connected event is ignored until a disconnect
						// clears it.
						case 1:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_CONNECTED received");
					connectingDevice = null;
					device = intent.getParcelableExtra(EXTRA_DEVICE);
					if (bluetoothLEManager.connectedScanner == null && bluetoothLEManager.mBluetoothGatt!=null)
					{
						bluetoothLEManager.connectedScanner = sdkHandler.bluetoothLEDeviceAppeared(device);
						bluetoothLEManager.mBluetoothGatt.discoverServices();
					}

					break;

						// GATT_DISCONNECTED: tells sdkHandler, closes the link and clears
						// connectedScanner so the next GATT_CONNECTED begins a fresh session;
						// mBluetoothGatt keeps pointing at the closed object until the next
						// connectGATT.
						case 2:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_DISCONNECTED received");
					connectingDevice = null;
					sdkHandler.btleDeviceDisconnected();
					if(bluetoothLEManager.mBluetoothGatt !=null) {
						bluetoothLEManager.mBluetoothGatt.close ();
					}
					bluetoothLEManager.connectedScanner = null;
					break;

						// GATT_SERVICES_DISCOVERED: enumeration runs here, with a one-second pause
						// per descriptor. The descriptor writes and the connection request run on
						// a new thread, because writeDescriptors can wait up to 30 s per
						// descriptor and would otherwise hold this handler's thread.
						case 3:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_SERVICES_DISCOVERED received");
					bluetoothLEManager.enumerateServicesAndCharacteristics();

					Thread thread = new Thread()
					{
						@Override
						public void run() 
						{
							bluetoothLEManager.writeDescriptors();
							if(bluetoothLEManager.btGCConnectionRequest != null) {
								bluetoothLEManager.sendConnectionRequest();
							}
						}
					};

					thread.start();
					break;

						// Hands the output characteristic, the GATT link and the credit
						// characteristic to connectedScanner, then has sdkHandler mark it
						// connected; this branch uses connectedScanner without a null check.
						case GATT_CHARACTERISTICS_CHANGED:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_CHARACTERISTICS_CHANGED received");

					String UUID = intent.getStringExtra(EXTRA_CHARACTERISTICS);
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"GATT_CHARACTERISTICS_CHANGED: UUID = " + UUID);
					if("".equalsIgnoreCase(UUID)) {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"GATT_CHARACTERISTICS_CHANGED UUID_CONNECTION_RESPONSE received");
						// set gatt
						bluetoothLEManager.connectedScanner.setOutCharacteristic(bluetoothLEManager.btGCInfoOutput);
						bluetoothLEManager.connectedScanner.setBTGatt(bluetoothLEManager.mBluetoothGatt);
						bluetoothLEManager.connectedScanner.setOutCharacteristicCredit(bluetoothLEManager.btGCCreditOutput);
						sdkHandler.makeConnected(bluetoothLEManager.connectedScanner);
					}
					break;

						// Reached two seconds after the matching write completes; the scanner is
						// wired up only if the link was not torn down in the meantime.
						case GATT_CHARACTERISTICS_WRITE:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_CHARACTERISTICS_WRITE received");
					UUID = intent.getStringExtra(EXTRA_CHARACTERISTICS);
					if("".equalsIgnoreCase(UUID)) {
						if(bluetoothLEManager.connectedScanner!=null) {
							bluetoothLEManager.connectedScanner.setOutCharacteristic(bluetoothLEManager.btGCInfoOutput);
							bluetoothLEManager.connectedScanner.setBTGatt(bluetoothLEManager.mBluetoothGatt);
							bluetoothLEManager.connectedScanner.setOutCharacteristicCredit(bluetoothLEManager.btGCCreditOutput);
							sdkHandler.makeConnected(bluetoothLEManager.connectedScanner);
						}
					}
					break;

						case 6:
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"LEEventHandler GATT_DESCRIPTOR_WRITE received");
					break;
			}

		}
	}


	/**
	 * Keeps at most one credit task running: a new one starts when none exists or the previous one
	 * is pending or finished. Calls made while one is running are dropped.
	 */
	private void requestCredits() {
		if(asyncTaskCreditSender == null) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"requestCredits: asyncTaskCreditSender is null. Create a new one.");
			asyncTaskCreditSender = new AsyncTaskCreditSender(this);	
			asyncTaskCreditSender.execute(this);
		}
		else {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"requestCredits: asyncTaskCreditSender is not null status = " + asyncTaskCreditSender.getStatus());
			if(asyncTaskCreditSender.getStatus() != AsyncTask.Status.RUNNING) {
				asyncTaskCreditSender = new AsyncTaskCreditSender(this);				
				asyncTaskCreditSender.execute(this);
			}
		}
	}


	/**
	 * Reads localCredits when it runs, not when it was requested. If localCredits is 28 by then,
	 * it requests 60 − 28 = 32. It returns whatever sendConnectionCredits reports and uses the
	 * manager passed to its constructor.
	 */
	private class AsyncTaskCreditSender extends AsyncTask<BluetoothLEManager, Boolean, Boolean> 
	{
		BluetoothLEManager bluetoothLEManager;

		AsyncTaskCreditSender(BluetoothLEManager bluetoothLEManager) {
			this.bluetoothLEManager = bluetoothLEManager;
		}
		@Override
		protected Boolean doInBackground(BluetoothLEManager... params)
		{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"AsyncTaskCreditSender: doInBackground requesting credit");
			int creditToGain = LE_SERIAL_CLIENT_INITIAL_CREDITS - localCredits;
			return bluetoothLEManager.connectedScanner.sendConnectionCredits(creditToGain);
		}
	}



	/**
	 * Calls the hidden removeBond method by reflection; any failure, including a missing method,
	 * is only logged. It runs on every disconnect, so the bond never outlasts a link.
	 */
	private void unpairScanner(BluetoothDevice dev)
	{
		if(dev != null) {
			try {
				Method m = dev.getClass().getMethod("removeBond", (Class[]) null);
				m.invoke(dev, (Object[]) null);
			} catch (Exception e) {
				Log.e(TAG, "**************************************** unpairDevice Exception occurred");
			}
		}
	}

	/**
	 * Looks for the serial service and each known characteristic by lower-cased UUID, stores each
	 * one, and enables local notifications for it. For the three characteristics that have
	 * descriptors, it writes the enable-notification value to every descriptor, pausing one second
	 * after each write. The platform's writeDescriptor returns false while another GATT operation
	 * is pending, so the pauses keep the writes apart. When a characteristic has several
	 * descriptors, the field ends up holding the last one.
	 */
	private void enumerateServicesAndCharacteristics() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"enumerateServicesAndCharacteristics: Started");
		List<BluetoothGattService>gattServices = mBluetoothGatt.getServices();
		for (BluetoothGattService gattService : gattServices) 
		{
			String serviceName = gattService.getUuid().toString().toLowerCase();
			if(serviceName.equals(LE_SERIAL_SERVICE))
			{
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"enumerateServicesAndCharacteristics: LE_SERIAL_SERVICE found. Enumerating Characteristics");
				List<BluetoothGattCharacteristic>gattCharacteristics = gattService.getCharacteristics();
				for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) 
				{
					String charName = gattCharacteristic.getUuid().toString().toLowerCase();
					if(charName.equals(UUID_CONNECTION_REQUEST))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_CONNECTION_REQUEST found.");
						btGCConnectionRequest = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
					}

					if(charName.equals(UUID_CONNECTION_RESPONSE))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_CONNECTION_RESPONSE found.");
						btGCConnectionResponse = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
						List<BluetoothGattDescriptor>gattDescriptors = btGCConnectionResponse.getDescriptors();
						for (BluetoothGattDescriptor gattDescriptor : gattDescriptors) {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics: btGDConnectionResponse initiated.");
							btGDConnectionResponse = gattDescriptor;
							btGDConnectionResponse.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							boolean res = mBluetoothGatt.writeDescriptor (btGDConnectionResponse);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics writeDescriptors:" + DebugConfig.GetLogHexString(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
											+ " UUID = " + btGDConnectionResponse.getUuid() + " returns " + res);
							Sleep(1000);
						}
					}
					if(charName.equals(UUID_CREDIT_OUTPUT))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_CREDIT_OUTPUT found.");
						btGCCreditOutput = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
					}
					if(charName.equals(UUID_CREDIT_INPUT))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_CREDIT_INPUT found.");
						btGCCreditInput = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
						List<BluetoothGattDescriptor>gattDescriptors = btGCCreditInput.getDescriptors();
						for (BluetoothGattDescriptor gattDescriptor : gattDescriptors) {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics: btGDCreditInput initiated.");
							btGDCreditInput = gattDescriptor;
							btGDCreditInput.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							boolean res = mBluetoothGatt.writeDescriptor (btGDCreditInput);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics writeDescriptors:" + DebugConfig.GetLogHexString(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
											+ " UUID = " + btGDCreditInput.getUuid() + " returns " + res);
							Sleep(1000);
						}
					}
					if(charName.equals(UUID_INFO_OUTPUT))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_INFO_OUTPUT found.");
						btGCInfoOutput = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
					}
					if(charName.equals(UUID_INFO_INPUT))
					{
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
								"enumerateServicesAndCharacteristics: UUID_INFO_INPUT found.");
						btGCInfoInput = gattCharacteristic;
						mBluetoothGatt.setCharacteristicNotification(gattCharacteristic, true);
						List<BluetoothGattDescriptor>gattDescriptors = btGCInfoInput.getDescriptors();
						for (BluetoothGattDescriptor gattDescriptor : gattDescriptors) {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics: btGDInfoInput initiated.");
							btGDInfoInput = gattDescriptor;
							btGDInfoInput.setValue (BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
							boolean res = mBluetoothGatt.writeDescriptor (btGDInfoInput);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
									"enumerateServicesAndCharacteristics writeDescriptors:" + DebugConfig.GetLogHexString(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
											+ " UUID = " + btGDInfoInput.getUuid() + " returns " + res);
							Sleep(1000);
						}
					}
				}
			}
		}
	}

	/**
	 * Interruption ends the pause early; the stack trace is printed and the interrupt status is
	 * not restored.
	 */
	private void Sleep(int sleep) {

		try {
			Thread.sleep(sleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enables indications on the three descriptors in a fixed order: connection response, credit
	 * input, info input. After each write it waits for onDescriptorWrite or the 30 s timeout. A
	 * missing descriptor is logged and skipped. The {1, 0} chars encode to the bytes 01 00, the
	 * same value as ENABLE_NOTIFICATION_VALUE.
	 */
	private synchronized void writeDescriptors()
	{
		char descriptorData[] = {1,0};
		try {
			// ISO-8859-1 maps chars 0–255 to the same byte values, and every Java runtime must
			// support it, so the catch below is not reached.
			byte[] byteArray = String.valueOf(descriptorData, 0, descriptorData.length).getBytes("ISO-8859-1" );
			if(btGDConnectionResponse != null)
			{
				boolean val = btGDConnectionResponse.setValue (byteArray);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"btGDConnectionResponse.setValue returns:" + val);
				// The lock is held from the write until wait() releases it, so the callback's
				// notify cannot run before this thread is waiting.
				synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
					boolean res = mBluetoothGatt.writeDescriptor (btGDConnectionResponse);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"writeDescriptors:" + DebugConfig.GetLogHexString(byteArray) + " UUID = " + btGDConnectionResponse.getUuid() + " returns " + res);

					try {
						WAIT_OBJECT_DESCRIPTOR_WRITE.wait (STATUS_WAITING_TIMEOUT);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}
			}
			else
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
						"writeDescriptors btGDConnectionResponse is null");
			if(btGDCreditInput != null)
			{
				btGDCreditInput.setValue (byteArray);
				synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
					boolean res = mBluetoothGatt.writeDescriptor (btGDCreditInput);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"writeDescriptors:" + DebugConfig.GetLogHexString(byteArray) + " UUID = " + btGDCreditInput.getUuid() + " returns " + res);

					try {
						WAIT_OBJECT_DESCRIPTOR_WRITE.wait (STATUS_WAITING_TIMEOUT);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}
			}
			else
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
						"writeDescriptors btGDCreditInput is null");

			if(btGDInfoInput != null)
			{
				btGDInfoInput.setValue (byteArray);
				synchronized (WAIT_OBJECT_DESCRIPTOR_WRITE) {
					boolean res = mBluetoothGatt.writeDescriptor (btGDInfoInput);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"writeDescriptors:" + DebugConfig.GetLogHexString(byteArray) + " UUID = " + btGDInfoInput.getUuid() + " returns " + res);

					try {
						WAIT_OBJECT_DESCRIPTOR_WRITE.wait (STATUS_WAITING_TIMEOUT);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}
			}
			else
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,
						"writeDescriptors btGDInfoInput is null");
			// One more second of settling before sendConnectionRequest runs on the same thread.
			Sleep(1000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Encodes descriptorData as ISO-8859-1 and writes it to the request characteristic. Completion
	 * comes back through onCharacteristicWrite, which leads to the delayed
	 * GATT_CHARACTERISTICS_WRITE handling. Synchronized on this instance, the same lock as
	 * writeDescriptors.
	 */
	private synchronized void sendConnectionRequest() 
	{
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
				"sendConnectionRequest: Started.");
		if(btGCConnectionRequest != null)
		{
			char descriptorData[] = {};
			try
			{
				btGCConnectionRequest.setValue(String.valueOf(descriptorData, 0, 6).getBytes("ISO-8859-1"));
				boolean res = mBluetoothGatt.writeCharacteristic(btGCConnectionRequest);
				// Credits are reset to the initial 60 whether or not writeCharacteristic accepted
				// the request.
				localCredits = LE_SERIAL_CLIENT_INITIAL_CREDITS;
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"sendConnectionRequest: writeCharacteristic Data = " + DebugConfig.GetLogHexString(String.valueOf(descriptorData, 0, 6).getBytes("ISO-8859-1")) + " UUID = " + btGCConnectionRequest.getUuid () + " returns " + res + ".");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace ();
			}
		}
	}

	/**
	 * Disconnects the current GATT link. Bond removal, close() and clearing connectedScanner
	 * follow from the STATE_DISCONNECTED callback.
	 */
	public void disconnect(BluetoothLEScanner scanner)
	{
		disconnectGATT();
	}
	/**
	 * Static, so it is shared by all instances; processScanRecord connects to an auto-connect
	 * advertiser only when that device's address equals this scanner's hwDevice address.
	 */
	public void setAutoConnectingScanner(BluetoothLEScanner scanner) {
	    autoConnectingScanner = scanner;
    }

    /**
     * Static and shared; must be set before scanning starts, because processScanRecord and
     * LEEventHandler call it without checking.
     */
    public void setNotifier(SDKHandler sdkhandler) {
        sdkHandler = sdkhandler;
    }
}
