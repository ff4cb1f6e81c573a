/*
 * Keeps a registry of scanners reachable over classic Bluetooth, Bluetooth LE, USB SNAPI and USB
 * CDC, and implements the public IDcsSdkApi on top of it. Transport managers and system broadcasts
 * (USB attach and detach, bond changes, device found, adapter state, ACL disconnect) feed scanners
 * into devicesList, and each scanner gets a numeric ID; a removed scanner moves to
 * backupDevicesList so that one reappearing under the same name gets its old ID back. Session
 * calls look a scanner up by ID, searching nested auxiliary scanners too, then run a per-transport
 * connect or disconnect sequence. A background ConnectionListener thread can keep retrying a lost
 * classic Bluetooth session. operationalModesMask gates which transports are used,
 * notificationEventsMask gates which events reach the delegate, and two ReentrantLocks, taken
 * device list first and backup list second, guard the shared sets.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_PROTOCOL;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Construction registers a broadcast receiver on the given Context at once, so every instance must
 * be closed with dcssdkClose, which unregisters it; several static fields (enableSTC, scannerID,
 * auxScanner, TAG, sessionPairedDevicesOnly) are shared by all instances, and each new instance
 * resets some of them.
 */
public class SDKHandler implements IDcsSdkApi{

    /**
     * Classic Bluetooth manager. It stays null until dcssdkSetOperationalMode(BT_NORMAL) or an
     * adapter STATE_ON broadcast creates it, which is why most uses are guarded by a null check.
     */
    private BluetoothManager connMgr;
    /**
     * USB manager for both SNAPI and CDC scanners. It is the only transport manager that
     * setSDKHandler creates up front, so it exists as soon as the constructor returns.
     */
    private USBManager connMgrUSB;
    /**
     * Bluetooth LE manager. It is created lazily by dcssdkSetOperationalMode(BT_LE) or on adapter
     * STATE_ON and is null before that.
     */
    private BluetoothLEManager connMgrBTLE;

    private IDcsSdkApiDelegate sdkDelegate;
    /**
     * Top-level scanners the SDK currently knows about, whether active or not. Auxiliary scanners
     * hang off their parent's auxiliaryScanners map and are never put in this set, so lookups by
     * ID must walk those maps as well.
     */
    private Set<Scanner> devicesList = new HashSet<Scanner>();
    /**
     * Guards devicesList in the paths that add or remove Bluetooth and USB entries. It is taken
     * with a 10 second tryLock, and on timeout the caller just logs and gives up. It is reentrant,
     * so a thread already holding it can nest calls that take it again.
     */
    Lock lockDeviceList = new ReentrantLock();
    /**
     * Scanners removed from devicesList, kept only so that assignNextScannerID can hand a
     * returning scanner its earlier ID. A backup entry is removed when its ID is reused.
     */
    private Set<Scanner> backupDevicesList = new HashSet<Scanner>();
    /**
     * Guards backupDevicesList. Where both locks are needed, lockDeviceList is taken first and
     * this one second.
     */
    Lock lockBackupDeviceList = new ReentrantLock();
    private Context context = null;
    /**
     * Static, so the flag is shared by every instance. setSDKHandler forces it back to true on
     * each construction.
     */
    static boolean enableSTC = true;
    /**
     * A Bluetooth address read from system settings that ends with this pattern is not adopted, so
     * btMacAddress stays null in that case.
     */
    private final String macAddressFormat = "00:00:00:00:00";
    private final String bluetoothAddressString = "bluetooth_address";
    /**
     * Auto-detection switch, false until dcssdkEnableAvailableScannersDetection changes it. When
     * false, switching on an operational mode does not run a discovery pass.
     */
    private boolean availableScannerDetection;
    private boolean deviceIsPaired = false;
    /**
     * True while connectToAvailableScanner is in progress. handleBondStateChange reads it to
     * decide whether a new bond should wake the pairing wait or add a new scanner.
     */
    private boolean isConnectingToScanner = false;
    /**
     * Unbonded Bluetooth devices seen through ACTION_FOUND. pairBTDevice later searches this set
     * by address to get the BluetoothDevice it needs to pair.
     */
    private Set<BluetoothDevice> btDevicesForPairing = new HashSet<BluetoothDevice>();
    /**
     * Host Bluetooth address used in pairing barcodes for the non-LE protocols. It is set from
     * system settings, from dcssdkSetBTAddress or to an empty string by dcssdkClearBTAddress, and
     * a null or empty value makes the address-less barcode call return null.
     */
    private String btMacAddress;
    /**
     * Reused as the output set for the classic Bluetooth manager's paired-scanner query. Each
     * discovery pass first stops the RSM event thread of every old entry and then clears the set.
     */
    private Set<BluetoothScanner> pairedDevices;
    /**
     * Result slot for the recursive findAuxDeviceByID search. getDeviceByScannerID clears it
     * before each search and reads it afterwards. Being static, it is shared across instances.
     */
    private static Scanner auxScanner;
    private static final int SCANNER_BOND_STATE_CHANGE = 1;
    private static final int SCANNER_FOUND = 2;
    private static final int SCANNER_DISCONNECTED = 0;
    private static final int USB_ATTACHED = 3;
    private static final int USB_DETTACHED = 4;
    private static final int PAIRING_REQUEST = 5;
    private static final int BT_ADAPTER_STATE_CHANGE = 6;
    /**
     * Zero means no ID was assigned. Real IDs start at DCSSDK_SCANNER_ID_MIN, so zero never
     * collides with one the counter hands out.
     */
    static final short DCSSDK_SCANNER_ID_INVALID = 0;
    /**
     * First value of the static ID counter. setSDKHandler resets the counter to it, so IDs restart
     * at 1 each time a handler is constructed.
     */
    private static final int DCSSDK_SCANNER_ID_MIN = 1;
    /**
     * Checked by ConnectionListener after each failed retry. It is set true when a classic
     * Bluetooth session is established and false just before a new listener thread starts, so a
     * successful connection stops any retrying listener.
     */
    private boolean bStopConnectionListner;
    /**
     * Cleared only while connectToAvailableScanner is inside connMgr.connect. A ConnectionListener
     * that finishes its start-up sleep during that window skips its retry loop entirely.
     */
    private boolean bStartCOnnectionListner;
    private static String TAG;
    private StopDiscovery stopDiscoveryTask;
    /**
     * Monitor shared with StopDiscovery. A notify on it ends the 10 second discovery window early.
     */
    private final Object stopDiscoverySyncToken;
    /**
     * Monitor on which connectToAvailableScanner waits for pairing to finish.
     * handleBondStateChange notifies it when the bond completes.
     */
    private final Object pairWait;
    /**
     * Static counter for new IDs. Each time no backup entry matches, assignNextScannerID returns
     * its value and then increments it, so fresh IDs run 1, 2, 3 and so on.
     */
    static int scannerID;
    /**
     * Bit set of enabled transports. dcssdkSetOperationalMode ORs in one mode's value per call,
     * and only DCSSDK_OPMODE_DISABLED clears it to zero.
     */
    private int operationalModesMask;
    /**
     * Bit set of events the delegate wants. It is copied into every scanner when the scanner is
     * registered and again whenever a subscribe or unsubscribe call changes it.
     */
    private int notificationEventsMask;
    /**
     * Handle to the most recent ConnectionListener thread. Before starting another, callers check
     * isAlive so that at most one listener they started is running at a time.
     */
    Thread thConnectionListner;
    private static final String BT_SCANNER_SERVICE_STOP = "symbol.intent.BTScannerService.stop";
    /**
     * dcssdkClose broadcasts this action.
     */
    private static final String BT_SCANNER_SERVICE_START = "symbol.intent.BTScannerService.start";
    /**
     * Number of characters a colon-free address has. generateUniqueId keeps exactly this many
     * characters from the end of a random UUID.
     */
    public static final int BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT = 12;
    /**
     * Matches every pair of characters that is not at the very end. Combined with
     * REPLACEMENT_DELIMITER, this inserts a colon after each pair except the last, so
     * "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
     */
    public static final String MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION = "..(?!$)";
    public static final String REPLACEMENT_DELIMITER = "$0:";
    /**
     * Last generated LE pairing address. It is pushed to the LE manager both when generated and
     * when BT_LE mode starts, and it is still null if no LE barcode has been requested yet.
     */
    private String uniqueId;
    /**
     * Milliseconds the USB attach handler sleeps before querying the USB manager.
     */
    public static final int sleepDuration = 1000;
    /**
     * Static and initially true. While true, the receiver ignores bond-state and device-found
     * broadcasts. dcssdkStartScanForAvailableDevices sets it false, and nothing in this class sets
     * it back.
     */
    private static boolean sessionPairedDevicesOnly = true;
    /**
     * Holds the IDC settings that dcssdkSetIDCConfig updates and dcssdkGetIDCConfig returns by
     * reference.
     */
    private IDCConfig idcConfigObject; //Description: This has the stored config be used on demand basis by any scanner

    /**
     * Builds a handler with STC left at the value setSDKHandler forces, which is true.
     */
    public SDKHandler(Context context)
    {
        // The context must be stored first, because setSDKHandler uses it to build the USB manager
        // and to register the broadcast receiver.
        this.context = context;
        setSDKHandler();
        stopDiscoverySyncToken = new Object();
        pairWait = new Object();
        ContentResolver res = context.getContentResolver();
        // Reads the device's own Bluetooth address from global settings. The value may be absent,
        // in which case btMacAddress stays null.
        String btAddress = Settings.Global.getString(res, bluetoothAddressString);
        if (btAddress != null)
        {
            // An address ending in the macAddressFormat pattern is skipped, so btMacAddress stays
            // null and address-less pairing barcodes for non-LE protocols return null until
            // dcssdkSetBTAddress is called.
            if (!btAddress.endsWith(macAddressFormat))
            {
                btMacAddress = btAddress;
            }
        }
        // A fresh IDCConfig is created here, so dcssdkGetIDCConfig never returns null.
        idcConfigObject = new IDCConfig();
        pairedDevices = new HashSet<BluetoothScanner>();

    }


    /**
     * Same set-up as the one-argument constructor, followed by an explicit STC setting.
     */
    public SDKHandler(Context context, boolean enableSTC)
    {
        this.context = context;
        setSDKHandler();
        stopDiscoverySyncToken = new Object();
        pairWait = new Object();
        ContentResolver res = context.getContentResolver();
        String btAddress = Settings.Global.getString(res, bluetoothAddressString);
        if (btAddress != null)
        {
            if (!btAddress.endsWith(macAddressFormat))
            {
                btMacAddress = btAddress;
            }
        }
        idcConfigObject = new IDCConfig();
        pairedDevices = new HashSet<BluetoothScanner>();
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Set dcssdkSetSTCEnabledState");
        // setSDKHandler has just forced the static flag to true, so this comparison only changes
        // it when false is passed.
        if(SDKHandler.enableSTC != enableSTC)
        {
            SDKHandler.enableSTC = enableSTC;

        }

    }

    /**
     * Shared start-up for both constructors. It creates the USB manager, registers the broadcast
     * receiver, sets the static log tag, arms both ConnectionListener flags, forces STC on and
     * restarts ID numbering at 1. Because the fields it resets are static, constructing a second
     * handler affects the first.
     */
    private void setSDKHandler()
    {
        connMgrUSB = new USBManager(context);
        initializePnP();
        TAG = getClass().getSimpleName();
        bStopConnectionListner = true;
        bStartCOnnectionListner = true;
        enableSTC = true;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Initialized");
        scannerID = DCSSDK_SCANNER_ID_MIN;
    }

    /**
     * Subscribes mPnPReceiver to Bluetooth ACL, bond, discovery and adapter-state broadcasts and
     * to USB attach and detach broadcasts. onReceive dispatches each action to a handler.
     */
    private void initializePnP()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // From API level 33 Android requires an explicit export flag for receivers registered at
        // runtime. RECEIVER_EXPORTED lets system broadcasts reach this receiver on those releases.
        if (Build.VERSION.SDK_INT >= 33) { // Android TIRAMISU
            context.registerReceiver(mPnPReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mPnPReceiver, intentFilter);
        }
    }

    /**
     * Forwards an appearance or disappearance to the delegate only when the matching bit is set in
     * notificationEventsMask. A disappearance reports just the scanner ID.
     */
    private void raiseScannerAppearanceDisappearanceNotification(DCSScannerInfo scannerInfo, boolean appeared)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"raiseScannerAppearanceDisappearanceNotification() called");

        // Without a delegate the event is dropped, not queued, so scanners registered before
        // dcssdkSetDelegate produce no appearance callbacks.
        if (sdkDelegate == null)
        {
            return;
        }

        if (appeared)
        {
            // A bit test on the mask: if the mask is 0b0101 and the appearance bit is 0b0001, the
            // AND gives 0b0001, which equals the bit, so the event is sent.
            if((notificationEventsMask & DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value) == DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_APPEARANCE event sent for " +scannerInfo.getScannerName());
                sdkDelegate.dcssdkEventScannerAppeared(scannerInfo);
            }
        }

        else
        {
            if((notificationEventsMask & DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value) == DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"raiseScannerAppearanceDisappearanceNotification(): DCSSDK_EVENT_SCANNER_DISAPPEARANCE event sent for " + scannerInfo.getScannerName());
                sdkDelegate.dcssdkEventScannerDisappeared(scannerInfo.getScannerID());
            }
        }

    }

    /**
     * Registers a USB scanner given directly as a UsbDevice, building a USBScanner for product ID
     * 0x1900 or a USBCDCScanner for 0x1701. Other product IDs are ignored. It does not take
     * lockDeviceList.
     */
    void usbDeviceAppeared(UsbDevice mDevice, UsbManager mUsbManager)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"usbDeviceAppeared new discovered USB scanner " + mDevice.getDeviceName());
        if(!isAlreadyAvailable(mDevice))
        {
            // Product ID 0x1900 selects the SNAPI path. The kernel device name serves as both the
            // display name and the internal name that later lookups match on.
            if(mDevice.getProductId() == 0x1900) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared Add new discovered USB scanner " + mDevice.getDeviceName());
                USBScanner usbScanner = new USBScanner(context);
                usbScanner.setDelegate(sdkDelegate);
                usbScanner.setScannerName(mDevice.getDeviceName());
                usbScanner.setInternalName(mDevice.getDeviceName());
                usbScanner.setProductID(mDevice.getProductId());
                usbScanner.setVendorID(mDevice.getVendorId());
                usbScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI);
                usbScanner.setmHWDevice(mDevice);
                usbScanner.setmUSBManager(mUsbManager);
                // The ID is assigned only after initialize succeeds. A device that fails to
                // initialize is never added, and so it does not use up a counter value.
                if (usbScanner.initialize(this)) {
                    // Going through assignNextScannerID lets a scanner that was unplugged and
                    // plugged back in reuse its old ID from the backup list.
                    usbScanner.setScannerID(assignNextScannerID(usbScanner));
                    usbScanner.setNotificationEventsMask(notificationEventsMask);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared Scanner ID " + usbScanner.getScannerID() + " assigned for " + mDevice.getDeviceName());
                    devicesList.add(usbScanner);
                    usbScanner.scannerAppeared();
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared() " + usbScanner.getScannerName() + " has added in to the scannerList");
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared() " + usbScanner.getScannerName() + " Unable to initialize. Ignore that. ");
                }
            }
            else if(mDevice.getProductId() == 0x1701) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared Add new discovered USB scanner " + mDevice.getDeviceName());
                USBCDCScanner usbCDCScanner = new USBCDCScanner(context);
                usbCDCScanner.setDelegate(sdkDelegate);
                usbCDCScanner.setScannerName(mDevice.getProductName());
                usbCDCScanner.setInternalName(mDevice.getDeviceName());
                usbCDCScanner.setProductID(mDevice.getProductId());
                usbCDCScanner.setVendorID(mDevice.getVendorId());
                usbCDCScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC);
                usbCDCScanner.setmHWDevice(mDevice);
                usbCDCScanner.setmUSBManager(mUsbManager);
                if (usbCDCScanner.initialize(this)) {
                    usbCDCScanner.setScannerID(assignNextScannerID(usbCDCScanner));
                    usbCDCScanner.setNotificationEventsMask(notificationEventsMask);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared Scanner ID " + usbCDCScanner.getScannerID() + " assigned for " + mDevice.getDeviceName());
                    devicesList.add(usbCDCScanner);
                    usbCDCScanner.scannerAppeared();
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared() " + usbCDCScanner.getScannerName() + " has added in to the scannerList");
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "usbDeviceAppeared() " + usbCDCScanner.getScannerName() + " Unable to initialize. Ignore that. ");
                }
            }
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"usbDeviceAppeared " + mDevice.getDeviceName() + " is already available");
        }

    }

    /**
     * Reports whether a USB scanner with the same kernel device name and the same transport type
     * is already registered. For product IDs other than 0x1900 and 0x1701 the result is always
     * false.
     */
    boolean isAlreadyAvailable(UsbDevice mDevice)
    {
        if(mDevice.getProductId() == 0x1900) // SNAPI interface
        {
            Iterator<Scanner> deviceListIterator = devicesList.iterator();
            while(deviceListIterator.hasNext())
            {
                Scanner scanner = deviceListIterator.next();
                if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                    USBScanner usbScanner = (USBScanner) scanner;
                    if(usbScanner.getInternalName().equals(mDevice.getDeviceName()))
                    {
                        return true;
                    }
                }
            }
        }
            //USB CDC
        else if(mDevice.getProductId() == 0x1701)
        {
            Iterator<Scanner> deviceListIterator = devicesList.iterator();
            while(deviceListIterator.hasNext())
            {
                Scanner scanner = deviceListIterator.next();
                if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
                    USBCDCScanner usbcdcScanner = (USBCDCScanner) scanner;
                    if(usbcdcScanner.getInternalName().equals(mDevice.getDeviceName()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called when the LE link drops. It hands the LE manager's connected scanner, if there is one,
     * to removeBTScanner with reconnection handling enabled.
     */
    void btleDeviceDisconnected()
    {
        if(connMgrBTLE.connectedScanner != null) {
            removeBTScanner(connMgrBTLE.connectedScanner, true);
        }
    }

    /**
     * Adds a scanner to the backup list for later ID reuse. If the lock cannot be had within 10
     * seconds, the scanner is simply not backed up and will get a fresh ID when it returns.
     */
    void addToBackupList(Scanner scanner)
    {
        try {
            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                backupDevicesList.add(scanner);
                lockBackupDeviceList.unlock();
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the LE manager if one exists. It does nothing before BT_LE mode or an adapter
     * STATE_ON has created the manager.
     */
    void stopBluetoothListners() {
        if (connMgrBTLE != null) {
            connMgrBTLE.stop();
        }
    }

    void startBluetoothListners() {
        if (connMgrBTLE != null) {
            connMgrBTLE.start();
        }
    }

    /**
     * Registers a Bluetooth scanner under lockDeviceList: it skips a name already present, assigns
     * an ID, copies in the delegate and event mask, adds the scanner, and optionally fires the
     * appearance event. If the lock times out after 10 seconds, nothing is added.
     */
    private void addAvailableScannerWithNotification(BluetoothScanner scanner, boolean appeared)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"addAvailableScannerWithNotification() Started");
        try {
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                // Duplicates are judged by scanner name alone, so two different devices that share
                // a name are registered only once.
                if (!isAlreadyAvailable(scanner)) {
                    // assignNextScannerID takes lockBackupDeviceList while lockDeviceList is held
                    // here, which is the lock order this class uses everywhere both are needed.
                    int id = assignNextScannerID(scanner);
                    if (id != DCSSDK_SCANNER_ID_INVALID) {
                        scanner.setScannerID(id);
                        scanner.setDelegate(sdkDelegate);
                        scanner.setNotificationEventsMask(notificationEventsMask);
                        // Only logs the current registry for diagnostics and changes nothing.
                        Iterator<Scanner> deviceListIterator = devicesList.iterator();
                        while (deviceListIterator.hasNext()) {
                            Scanner deviceInList = deviceListIterator.next();
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                        }
                        devicesList.add(scanner);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
                        // Discovery passes run with appeared false, so scanners found by a list
                        // query are added silently, while broadcast-driven additions pass true.
                        if (appeared) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
                            raiseScannerAppearanceDisappearanceNotification(scanner, true);
                        }
                    } else {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
                    }
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() Device already available. Ignore this.");
                }
                lockDeviceList.unlock();
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"addAvailableScannerWithNotification() Unable to access devicesList");
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Name-based duplicate check against every registered scanner, whatever its transport. The
     * caller is expected to hold lockDeviceList.
     */
    private boolean isAlreadyAvailable(BluetoothScanner btScanner)
    {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner scanner = deviceListIterator.next();
            if(scanner.getScannerName().equals(btScanner.getScannerName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a SNAPI scanner found by discovery or an attach broadcast, then its auxiliary
     * scanners. There is no lock and no duplicate check here; callers filter by internal name
     * first.
     */
    private void addAvailableUSBScannerWithNotification(USBScanner scanner, boolean appeared)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"addAvailableUSBScannerWithNotification() called");
        {
            // The overload is chosen by static type, so this goes to the USBScanner version, which
            // only reuses backup IDs from SNAPI entries with the same name.
            int id = assignNextScannerID(scanner);
            if (id != DCSSDK_SCANNER_ID_INVALID) {
                scanner.setScannerID(id);
                scanner.setDelegate(sdkDelegate);
                scanner.setNotificationEventsMask(notificationEventsMask);
                devicesList.add(scanner);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
                if (appeared) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
                    raiseScannerAppearanceDisappearanceNotification(scanner, true);
                }
                // Auxiliary scanners are numbered only after their parent, so a parent always gets
                // a lower fresh ID than its children when none come from the backup list.
                addAvailableUSBAuxScannersWithNotification(scanner, appeared);
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
            }
        }
    }

    /**
     * CDC counterpart of the SNAPI registration, differing only in the types used to pick the
     * ID-assignment overload and the auxiliary walk.
     */
    private void addAvailableUSBScannerWithNotification(USBCDCScanner scanner, boolean appeared)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"addAvailableUSBScannerWithNotification() called");
        {
            int id = assignNextScannerID(scanner);
            if (id != DCSSDK_SCANNER_ID_INVALID) {
                scanner.setScannerID(id);
                scanner.setDelegate(sdkDelegate);
                scanner.setNotificationEventsMask(notificationEventsMask);
                devicesList.add(scanner);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() New device added into the list. Name = " + scanner.getScannerName() + " ID = " + scanner.getScannerID());
                if (appeared) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification() call raiseScannerAppearanceDisappearanceNotification");
                    raiseScannerAppearanceDisappearanceNotification(scanner, true);
                }
                addAvailableUSBAuxScannersWithNotification(scanner, appeared);
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableScannerWithNotification: Failed to assign a scanner ID");
            }
        }
    }

    /**
     * Walks a SNAPI scanner's auxiliary tree depth first. Each child gets an ID, the delegate, the
     * event mask and a derived serial number, and an appearance event if requested. Children stay
     * only in their parent's map, never in devicesList.
     */
    private void addAvailableUSBAuxScannersWithNotification(USBScanner scanner, boolean appeared)
    {
        if(scanner.auxiliaryScanners != null) {
            for (Scanner auxScanner : scanner.auxiliaryScanners.values()) {
                if (auxScanner != null) {
                    // The cast assumes every child of a SNAPI scanner is itself a USBScanner; a
                    // child of another type would throw ClassCastException here.
                    int id = assignNextScannerID((USBScanner)auxScanner);
                    if (id != DCSSDK_SCANNER_ID_INVALID) {
                        auxScanner.setScannerID(id);
                        auxScanner.setDelegate(sdkDelegate);
                        auxScanner.setNotificationEventsMask(notificationEventsMask);
                        // The child's serial number is the parent's serial, a dash, and the last
                        // character of the child's tunnel address: a parent "S100" with tunnel
                        // address "0.1.2" gives "S100-2". An empty tunnel address would make
                        // charAt throw.
                        auxScanner.setScannerHWSerialNumber(scanner.getScannerHWSerialNumber() + "-" + ((USBScanner)auxScanner).getTunnelAddress().charAt(((USBScanner)auxScanner).getTunnelAddress().length()-1));
                        if (appeared) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
                            raiseScannerAppearanceDisappearanceNotification(auxScanner, true);
                        }
                    }
                    // The recursion runs even when no ID was assigned, so grandchildren are still
                    // visited.
                    addAvailableUSBAuxScannersWithNotification((USBScanner) auxScanner, appeared);
                }
            }
        }
    }

    /**
     * CDC version of the auxiliary walk, with the same ID, serial-number and notification rules
     * and USBCDCScanner casts.
     */
    private void addAvailableUSBAuxScannersWithNotification(USBCDCScanner scanner, boolean appeared)
    {
        if(scanner.auxiliaryScanners != null) {
            for (Scanner auxScanner : scanner.auxiliaryScanners.values()) {
                if (auxScanner != null) {
                    int id = assignNextScannerID((USBCDCScanner)auxScanner);
                    if (id != DCSSDK_SCANNER_ID_INVALID) {
                        auxScanner.setScannerID(id);
                        auxScanner.setDelegate(sdkDelegate);
                        auxScanner.setNotificationEventsMask(notificationEventsMask);
                        auxScanner.setScannerHWSerialNumber(scanner.getScannerHWSerialNumber() + "-" + ((USBCDCScanner)auxScanner).getTunnelAddress().charAt(((USBCDCScanner)auxScanner).getTunnelAddress().length()-1));
                        if (appeared) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "addAvailableUSBAuxScannersWithNotification() call raiseScannerAppearanceDisappearanceNotification");
                            raiseScannerAppearanceDisappearanceNotification(auxScanner, true);
                        }
                    }
                    addAvailableUSBAuxScannersWithNotification((USBCDCScanner) auxScanner, appeared);
                }
            }
        }
    }

    /**
     * Empties a discovery output set before reuse. Each entry's RSM event thread is stopped first
     * so the dropped objects leave no running thread behind; null or empty input returns at once.
     */
    private void removePreviousScannersFromList(Set<BluetoothScanner> devList)
    {
        if((devList == null) || devList.isEmpty())
        {
            return;
        }
        for(BluetoothScanner bluetoothScanner : devList) {
            bluetoothScanner.stopRSMEventThread();
        }
        // Clearing the caller's set in place is what lets
        // discoverAvailableScannersWithNotification reuse the pairedDevices field for every pass.
        devList.clear();
    }


    /**
     * One discovery pass over the enabled transports. Each manager fills a set, then every entry
     * not already registered is added. appearance decides whether appearance events fire: polling
     * list queries pass false and mode or adapter changes pass true.
     */
    private void discoverAvailableScannersWithNotification(boolean appearance)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"discoverAvailableScannersWithNotification() Started");
        // The old pairedDevices contents are discarded before the classic Bluetooth manager
        // refills the same set.
        removePreviousScannersFromList(pairedDevices);
        Set<USBScanner> usbDevices = new HashSet<USBScanner>();
        Set<USBCDCScanner> usbCDCDevices = new HashSet<USBCDCScanner>();

        // Each transport is queried only if its bit is set, so with only SNAPI enabled the
        // Bluetooth set stays empty and connMgr, which may still be null, is never touched.
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_BT_NORMAL");
            connMgr.setNotifier(this);
            connMgr.getAvailableScannersList(pairedDevices);
        }
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_SNAPI");
            connMgrUSB.setNotifier(this);
            connMgrUSB.getAvailableScannersList(usbDevices);
        }

        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_USB_CDC");
            connMgrUSB.setNotifier(this);
            connMgrUSB.getAvailableCdcScannersList(usbCDCDevices);
        }

        // Bluetooth candidates are skipped when any registered scanner has the same name.
        // addAvailableScannerWithNotification repeats that check under the lock.
        Iterator<BluetoothScanner> pairedDevicesIterator = pairedDevices.iterator();
        nextPairedDevice:
        while(pairedDevicesIterator.hasNext())
        {
            BluetoothScanner device = pairedDevicesIterator.next();
            Iterator<Scanner> iterator = devicesList.iterator();
            while(iterator.hasNext())
            {
                Scanner knownScanner = iterator.next();
                if(device.getScannerName().equals(knownScanner.getScannerName()))
                {
                    // The labelled continue abandons the inner scan and moves to the next
                    // candidate as soon as a name matches.
                    continue nextPairedDevice;
                }
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Add newly discovered Bluetooth scanner " + device.getScannerName());
            addAvailableScannerWithNotification(device, appearance);
        }

        // USB candidates are compared by internal name against registered scanners of the same
        // transport only, so a SNAPI and a CDC scanner with the same device name do not block each
        // other.
        Iterator<USBScanner> usbDevicesDevicesIterator = usbDevices.iterator();
        nextUsbDevice:
        while(usbDevicesDevicesIterator.hasNext())
        {
            USBScanner device = usbDevicesDevicesIterator.next();
            Iterator<Scanner> iterator = devicesList.iterator();
            while(iterator.hasNext())
            {
                Scanner knownScanner = iterator.next();
                if(knownScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                    if (device.getInternalName().equals(((USBScanner) knownScanner).getInternalName())) {
                        continue nextUsbDevice;
                    }
                }
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Add new discovered USB scanner " + device.getScannerName());
            addAvailableUSBScannerWithNotification(device, appearance);
        }

        Iterator<USBCDCScanner> usbCDCScannerIterator = usbCDCDevices.iterator();
        nextCDCDevice:
        while(usbCDCScannerIterator.hasNext())
        {
            USBCDCScanner device = usbCDCScannerIterator.next();
            Iterator<Scanner> iterator = devicesList.iterator();
            while(iterator.hasNext())
            {
                Scanner knownScanner = iterator.next();
                if(knownScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
                    if (device.getInternalName().equals(((USBCDCScanner) knownScanner).getInternalName())) {
                        continue nextCDCDevice;
                    }
                }
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Add new discovered USB CDC scanner " + device.getScannerName());
            addAvailableUSBScannerWithNotification(device, appearance);
        }
    }


    /**
     * Ends the session of one scanner, choosing the teardown by transport. Missing and inactive
     * scanners get distinct result codes, and an unknown transport returns DCSSDK_RESULT_FAILURE
     * without changing the scanner.
     */
    private DCSSDK_RESULT disconnectScanner(int scannerID)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner() started");
        // The lookup also searches auxiliary scanners, but only the connection types handled below
        // can be disconnected.
        Scanner lookedUpscanneInfo = getDeviceByScannerID(scannerID);
        if(lookedUpscanneInfo == null)
        {
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        }
        // Disconnecting a scanner that has no session is reported as a separate result, not
        // treated as success.
        if(lookedUpscanneInfo.isActive() == false)
        {
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
        }

        if(lookedUpscanneInfo.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner() scanner is a Bluetooth Scanner");
            BluetoothScanner btScanner = (BluetoothScanner) lookedUpscanneInfo;
            connMgr.disconnect(btScanner);
            lookedUpscanneInfo.setActive(false);
            lookedUpscanneInfo.communicationSessionTerminated();
            // A connection direction of 1 also raises the disappearance event, so such a scanner
            // is reported as gone rather than merely idle.
            if(btScanner.getConnectionDirection() == 1)
            {
                lookedUpscanneInfo.scannerDisAppeared();
            }
        }
        else if(lookedUpscanneInfo.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner() scanner is a SNAPI Scanner");

            lookedUpscanneInfo.setActive(false);
            lookedUpscanneInfo.communicationSessionTerminated();
        }
        else if(lookedUpscanneInfo.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner() scanner is a BTLE Scanner");
            BluetoothLEScanner btScanner = (BluetoothLEScanner) lookedUpscanneInfo;
            // Clearing auto-reestablishment first means that when the LE link drop reaches
            // removeBTScanner, it gives the LE manager a null auto-connect target and so does not
            // reconnect this scanner.
            btScanner.setAutoCommunicationSessionReestablishment(false);
            connMgrBTLE.disconnect(btScanner);
            lookedUpscanneInfo.setActive(false);
            lookedUpscanneInfo.communicationSessionTerminated();
            if(btScanner.getConnectionDirection() == 1)
            {
                lookedUpscanneInfo.scannerDisAppeared();
            }
        }
        else if (lookedUpscanneInfo.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC){
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner() scanner is a USB CDC Scanner");
            USBCDCScanner usbcdcScanner = (USBCDCScanner) lookedUpscanneInfo;

            // For CDC the USB link itself is closed. SNAPI only changes the flags and raises the
            // session-terminated event.
            usbcdcScanner.disconnect();
            lookedUpscanneInfo.setActive(false);
            lookedUpscanneInfo.communicationSessionTerminated();
        } else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"disconnectScanner Error occurred");
            return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Opens a session with the scanner whose ID is given, choosing the steps by transport. It is
     * synchronized on this handler, so only one connect runs at a time, though the wait calls
     * inside release the monitor while they sleep. The result is success, not available, already
     * active or failure.
     */
    private synchronized DCSSDK_RESULT connectToAvailableScanner(int scannerID)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() scannerID = " + scannerID);
        setConnectingToScanner(true);
        // If a timed discovery window is running, notifying the token wakes StopDiscovery at once,
        // which stops discovery so it does not compete with the connection.
        if((null != connMgr) && (stopDiscoveryTask != null) && (connMgr.isDiscovering())) {
            synchronized (stopDiscoverySyncToken){
                stopDiscoverySyncToken.notify();
            }
        }

        Scanner lookedUpDevice = getDeviceByScannerID(scannerID);
        if(lookedUpDevice == null)
        {
            setConnectingToScanner(false);
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        }

        // Pairing is attempted only when classic Bluetooth mode is enabled and the scanner is a
        // classic Bluetooth one that is not yet paired.
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
            if(lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
            {
                if(connMgr.isDevicePaired(lookedUpDevice) == false)
                {
                    // pairBTDevice is called while pairWait is held, so the bond-complete notify
                    // in handleBondStateChange cannot run until wait releases the monitor and is
                    // therefore not missed.
                    synchronized (pairWait)
                    {
                        pairBTDevice(lookedUpDevice);
                        try {
                            // Waits at most 25 seconds for the bond. A timeout is not treated as a
                            // failure: the connect attempt below still runs either way.
                            pairWait.wait(25000);
                            setConnectingToScanner(false);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }

        // This check comes after pairing so that a scanner that became active meanwhile is
        // reported as already active, not connected twice.
        if(lookedUpDevice.isActive())
        {
            setConnectingToScanner(false);
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_ALREADY_ACTIVE;
        }
        if(lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() scanner is a Bluetooth Scanner");
            BluetoothScanner btScanner = (BluetoothScanner) lookedUpDevice;
            // Clearing the flag for the duration of connect makes any ConnectionListener that
            // wakes during it skip its retry loop, so two connects do not race.
            bStartCOnnectionListner = false;
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() Before connecting Disable auto session reestablishment of other scanners");
            // Turning auto-reestablishment off for every other scanner keeps at most one scanner
            // set to reconnect on its own.
            disableOthersAutoSessionReestablishment(scannerID);
            boolean connected = connMgr.connect(btScanner);
            bStartCOnnectionListner = true;
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() connMgr.connect returns " + connected);
            // Up to four retries after the first attempt, each preceded by a 250 ms wait on this
            // handler's monitor, so at most five connect calls and about one second of waiting.
            int retry = 0;
            while(connected == false)
            {
                if(retry < 4)
                {
                    long waitTime = 250;
                    try {
                        // this.wait requires the monitor, which the synchronized method holds. It
                        // releases the monitor while waiting, and an interrupt ends retrying
                        // early.
                        this.wait(waitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                    connected = connMgr.connect(btScanner);
                    retry++;
                    continue;
                }
                else
                {
                    break;
                }
            }
            // On success the listener stop flag is set, so a ConnectionListener that is looping
            // ends after its next sleep instead of reconnecting again.
            if(connected)
            {
                bStopConnectionListner = true;
                btScanner.getPacketSize();
                btScanner.setBTSupervisionTimeout();
                btScanner.updateAssetInfo();
                // For a model string that is known and does not start with "PL3300", SSI-plus
                // support is decided by whether sendHostInit returns 1. A null model or one with
                // that prefix is always marked unsupported.
                if ((btScanner.getScannerModel()!= null) && (! btScanner.getScannerModel().startsWith("PL3300"))){
                    btScanner.setSsiPlusSupport(false);
                    if ( 1 == btScanner.sendHostInit() ) {
                        btScanner.setSsiPlusSupport(true);
                    }
                    else{
                        btScanner.setSsiPlusSupport(false);
                    }

                }
                else{
                    btScanner.setSsiPlusSupport(false);
                }

                btScanner.setActive(true);
                btScanner.setReady(true);
                setConnectingToScanner(false);
                // Waits up to 2000 ms in 250 ms steps, leaving early once the scanner reports
                // ready; setReady(true) just above usually ends it after the first check.
                sleepFunctionalityWithWait(lookedUpDevice,2000,250);
                btScanner.communicationSessionEstablished();
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner Error occurred");
                setConnectingToScanner(false);
                return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            }
        }
        else if(lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() scanner is a SNAPI Scanner. Name = " + lookedUpDevice.getScannerName());
            lookedUpDevice.setActive(true);
            lookedUpDevice.setReady(true);
            sleepFunctionalityWithWait(lookedUpDevice,2000,250);
            lookedUpDevice.communicationSessionEstablished();
            setConnectingToScanner(false);
        }

        else if(lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() scanner is a Bluetooth LE Scanner");
            BluetoothLEScanner btleScanner = (BluetoothLEScanner)lookedUpDevice;
            // The LE path only starts the GATT connection and returns success. Marking the scanner
            // active is left to makeConnected(BluetoothLEScanner) once the link is up.
            if(!connMgrBTLE.connectGATT(btleScanner.hwDevice))
            {
                setConnectingToScanner(false);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner Error occurred");
                return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            }
        } else if(lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner() scanner is a USB CDC Scanner");
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"CDC ScannerName:"+lookedUpDevice.getScannerName()+ " SerialNumber: "+((USBCDCScanner) lookedUpDevice).getmHWDevice().getSerialNumber());
            USBCDCScanner usbcdcScanner = (USBCDCScanner) lookedUpDevice;

            // CDC runs its own set-up sequence after the link opens: packet size, asset info,
            // auxiliary scanner enumeration, event set-up, then the host-init check that decides
            // SSI-plus support.
            if(usbcdcScanner.connect()) {
                usbcdcScanner.getPacketSize();
                usbcdcScanner.updateAssetInfo();
                // Auxiliary scanners are enumerated only after the CDC link is open, so a CDC
                // scanner's children are discovered at connect time.
                usbcdcScanner.enumerateAuxScanners(usbcdcScanner);
                usbcdcScanner.setupScannerForEvents();
                usbcdcScanner.setReady(true);
                if (1 == usbcdcScanner.sendHostInit()) {
                    usbcdcScanner.setSsiPlusSupport(true);
                }
                else{
                    usbcdcScanner.setSsiPlusSupport(false);
                }
            } else {
                setConnectingToScanner(false);
                return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            }
            usbcdcScanner.setActive(true);
            usbcdcScanner.setReady(true);

            usbcdcScanner.communicationSessionEstablished();

        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"connectToAvailableScanner Error occurred");
            setConnectingToScanner(false);
            return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Polls the scanner's ready flag, waiting on this handler's monitor between checks. The caller
     * must hold that monitor, which the synchronized connectToAvailableScanner does.
     */
    private void sleepFunctionalityWithWait(Scanner lookedUpDevice,int  totalbWaitPeriodinMSecs,int  exitWaitPeriodinMSecs){ //Sleep for a period of time in case scanner doesnt get engaged/initialize in fixed time.
        try {
            // Integer division gives the number of polls: 2000 / 250 = 8, so at most 8 waits of
            // 250 ms each; an exit period larger than the total gives zero polls.
            int maxWaitCounts = totalbWaitPeriodinMSecs/exitWaitPeriodinMSecs;
            int waitCounter = 0;
            while (!lookedUpDevice.isReady() && (waitCounter < maxWaitCounts)) {
                waitCounter++;
                // Each wait can also end early on a notify to this handler, and the loop condition
                // is then checked again.
                this.wait(exitWaitPeriodinMSecs);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    /**
     * Finds a scanner by ID in devicesList, descending into each entry's auxiliary tree when the
     * entry itself does not match. It returns null when nothing matches.
     */
    private Scanner getDeviceByScannerID(int scannerID)
    {
        Iterator<Scanner> iterator = devicesList.iterator();
        while(iterator.hasNext())
        {
            Scanner scanner = iterator.next();
            if ((scanner != null) && (scanner.getScannerID() == scannerID)) {
                return scanner;
            } else {
                if ((scanner != null) &&(scanner.auxiliaryScanners != null)) {
                    // The static result slot is cleared before each subtree search so that a match
                    // left over from an earlier lookup is never returned.
                    auxScanner = null;
                    // The boolean result is ignored. A match is detected through the static
                    // auxScanner field instead, which the recursion sets at any depth.
                    findAuxDeviceByID(scanner, scannerID);
                    if (auxScanner != null)
                        return auxScanner;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search of a scanner's auxiliary tree. A match at any depth is stored in the
     * static auxScanner; the return value is true only for a match among the direct children.
     */
    private boolean findAuxDeviceByID(Scanner scanner, int scannerID) {
        if(scanner.auxiliaryScanners != null) {
            for (Scanner auxScanner : scanner.auxiliaryScanners.values()) {
                if (auxScanner != null) {
                    if (auxScanner.getScannerID() == scannerID){
                        SDKHandler.auxScanner = auxScanner;
                        return true;
                    }
                    // The nested call's result is not checked, so the loop goes on through the
                    // remaining children even after a deeper match has been stored.
                    findAuxDeviceByID(auxScanner, scannerID);
                }
            }
        }
        return false;
    }


    /**
     * Gives an LE scanner an ID, reusing the ID of a backup entry with exactly the same name and
     * otherwise taking the next counter value. This overload compares names without trimming and
     * does not take lockBackupDeviceList.
     */
    int assignNextScannerID(BluetoothLEScanner btleScanner)
    {
        int scannerID = DCSSDK_SCANNER_ID_INVALID;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() called for BTLE scanner named " + btleScanner.getScannerName());
        //First Search backup list
        int size = backupDevicesList.size();
        // Copying to an array first lets the matching entry be removed from the set without
        // breaking the loop's iteration.
        Scanner devicesListCopy[] = new Scanner[size];
        backupDevicesList.toArray(devicesListCopy);
        for(int i = 0; i < size; i++)
        {
            Scanner scanner = devicesListCopy[i];
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() ID backup name = " + scanner.getScannerName() + " scanner name = " + btleScanner.getScannerName());
            // Any backup entry matches on name, whatever its transport.
            if(scanner.getScannerName().equals(btleScanner.getScannerName()))
            {
                scannerID = scanner.getScannerID();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() ID " + scannerID + " Assigned from the backup list");
                //Even if the scanner is connected for some reason later break the loop. What is important is ability to assign a bakup ID to the device connected now.
                backupDevicesList.remove(scanner);
                break;
            }
        }

        // Example: "A" got ID 1 and "B" got ID 2, then "A" was removed into the backup list. When
        // "A" returns it gets 1 back and the counter stays at 3, while a new "C" gets 3.
        if(scannerID == DCSSDK_SCANNER_ID_INVALID)
        {
            //Not found in the backup list. Create a new one.
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() device not found in the backup list. Creating a new ID.");
            scannerID = SDKHandler.scannerID;
            SDKHandler.scannerID++;
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() returning " + scannerID);
        return scannerID;
    }

    /**
     * Classic Bluetooth version: same reuse rule under lockBackupDeviceList, with both names
     * trimmed before comparing. If the lock times out, the backup list is not searched and a fresh
     * ID is taken.
     */
    int assignNextScannerID(BluetoothScanner btScanner)
    {
        int scannerID = DCSSDK_SCANNER_ID_INVALID;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() called for BT scanner named " + btScanner.getScannerName());

        try {
            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                //First Search backup list
                int size = backupDevicesList.size();
                Scanner devicesListCopy[] = new Scanner[size];
                backupDevicesList.toArray(devicesListCopy);
                for (int i = 0; i < size; i++) {
                    Scanner scanner = devicesListCopy[i];
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + scanner.getScannerName() + " scanner name = " + btScanner.getScannerName());
                    // Trimming makes "Scanner1 " and "Scanner1" count as the same scanner, which
                    // the LE overload does not do.
                    if (scanner.getScannerName().trim().equals(btScanner.getScannerName().trim())) {
                        scannerID = scanner.getScannerID();
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID " + scannerID + " Assigned from the backup list");
                        //Even if the scanner is connected for some reason later break the loop. What is important is ability to assign a bakup ID to the device connected now.
                        backupDevicesList.remove(scanner);
                        break;
                    }
                }
                lockBackupDeviceList.unlock();
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }

        if(scannerID == DCSSDK_SCANNER_ID_INVALID)
        {
            //Not found in the backup list. Create a new one.
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() device not found in the backup list. Creating a new ID.");
            scannerID = SDKHandler.scannerID;
            SDKHandler.scannerID++;
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() returning " + scannerID);
        return scannerID;
    }

    /**
     * SNAPI version: only backup entries with the SNAPI connection type are candidates, matched by
     * scanner name under lockBackupDeviceList.
     */
    int assignNextScannerID(USBScanner usbScanner)
    {
        int scannerID = DCSSDK_SCANNER_ID_INVALID;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() called for USB scanner named " + usbScanner.getInternalName());
        try {
            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                //First Search backup list
                int size = backupDevicesList.size();
                Scanner devicesListCopy[] = new Scanner[size];
                backupDevicesList.toArray(devicesListCopy);
                for (int i = 0; i < size; i++) {
                    Scanner scanner = devicesListCopy[i];
                    // The loop does not stop at the first match, so every matching SNAPI backup
                    // entry is removed and the ID of the last one visited is used.
                    if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + ((USBScanner) scanner).getScannerName() + " scanner name = " + usbScanner.getScannerName());
                        if (((USBScanner) scanner).getScannerName().equals(usbScanner.getScannerName())) {
                            scannerID = scanner.getScannerID();
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID " + scannerID + " Assigned from the backup list");
                            backupDevicesList.remove(scanner);
                        }
                    }
                }
                lockBackupDeviceList.unlock();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if(scannerID == DCSSDK_SCANNER_ID_INVALID)
        {
            //Not found in the backup list. Create a new one.
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() device not found in the backup list. Creating a new ID.");
            scannerID = SDKHandler.scannerID;
            SDKHandler.scannerID++;
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() returning " + scannerID);
        return scannerID;
    }

    /**
     * CDC version: same rules as the SNAPI overload, restricted to CDC backup entries.
     */
    int assignNextScannerID(USBCDCScanner usbcdcScanner)
    {
        int scannerID = DCSSDK_SCANNER_ID_INVALID;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() called for USB scanner named " + usbcdcScanner.getInternalName());
        try {
            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                //First Search backup list
                int size = backupDevicesList.size();
                Scanner devicesListCopy[] = new Scanner[size];
                backupDevicesList.toArray(devicesListCopy);
                for (int i = 0; i < size; i++) {
                    Scanner scanner = devicesListCopy[i];
                    if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID backup name = " + ((USBCDCScanner) scanner).getScannerName() + " scanner name = " + usbcdcScanner.getScannerName());
                        if (((USBCDCScanner) scanner).getScannerName().equals(usbcdcScanner.getScannerName())) {
                            scannerID = scanner.getScannerID();
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "assignNextScannerID() ID " + scannerID + " Assigned from the backup list");
                            backupDevicesList.remove(scanner);
                        }
                    }
                }
                lockBackupDeviceList.unlock();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        if(scannerID == DCSSDK_SCANNER_ID_INVALID)
        {
            //Not found in the backup list. Create a new one.
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() device not found in the backup list. Creating a new ID.");
            scannerID = SDKHandler.scannerID;
            SDKHandler.scannerID++;
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"assignNextScannerID() returning " + scannerID);
        return scannerID;
    }

    /**
     * Stores the delegate and pushes it into every registered top-level scanner. Scanners added
     * later pick it up as they are registered.
     */
    @Override
    public DCSSDK_RESULT dcssdkSetDelegate(
            IDcsSdkApiDelegate iDcsSdkApiDelegate) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetDelegate() called...");
        sdkDelegate = iDcsSdkApiDelegate;
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            // Auxiliary scanners are not reached by this loop; they hold whatever delegate they
            // were given when registered.
            deviceListIterator.next().setDelegate(sdkDelegate);
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }


    /**
     * Stops both Bluetooth managers if they exist, broadcasts the START action, and unregisters
     * the broadcast receiver.
     */
    @Override
    public DCSSDK_RESULT dcssdkClose() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkClose() called");
        if(connMgr!=null)
            connMgr.stop();
        if (connMgrBTLE != null)
            connMgrBTLE.stop();

        // The broadcast goes out through the application context to any receiver listening for
        // that action string.
        Intent intent = new Intent(BT_SCANNER_SERVICE_START);
        context.sendBroadcast(intent);
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException. The
            // exception is swallowed, so calling close twice still returns success.
            context.unregisterReceiver(mPnPReceiver);
        }
        catch (Exception e){};

        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Reads the version from the app_version string resource, not from code.
     */
    @Override
    public String dcssdkGetVersion() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetVersion() called");
        return context.getResources().getString(R.string.app_version);
    }

    /**
     * Builds the payload of a pairing barcode from protocol, options and a host address, then
     * renders it. The payload is a control character 3, then "P" and an option code for every
     * protocol except LEGACY_B, then a protocol code, then the address with its colons removed.
     */
    @Override
    public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol,
                                               DCSSDK_BT_SCANNER_CONFIG options, String btMACAddress) {

        //Barcode prefix
        String header = "" + (char)3;

        // LEGACY_B ignores options entirely: no "P" and no option letters are added.
        if(protocol == DCSSDK_BT_PROTOCOL.LEGACY_B)
        {
            //No Options. Ignore whatever given
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetPairingBarcode() Legacy protocol. Default options will ignore");
        }
        else
        {
            // Only SET_FACTORY_DEFAULTS and RESTORE_FACTORY_DEFAULTS add letters; any other option
            // adds nothing after "P".
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetPairingBarcode() STC protocol. Add P and Default option " + options);
            //STC Protocol
            header += "P";
            //append pairing options.
            switch (options) {
                case SET_FACTORY_DEFAULTS:
                    header += "DF";
                    break;
                case RESTORE_FACTORY_DEFAULTS:
                    header += "DR";
                    break;
                default:
                    break;
            }
        }

        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetPairingBarcode() Selected protocol is  " + protocol);

        // Each protocol contributes a fixed code; a protocol missing from this switch contributes
        // nothing, leaving the prefix directly followed by the address.
        switch (protocol)
        {
            case SSI_BT_LE:
                header += "H17A";
                break;
            case SSI_BT_SSI_SLAVE:
                header += "H0DA";
                break;
            case SPP_BT_MASTER:
                header += "H0EA";
                break;
            case SPP_BT_SLAVE:
                header += "H0FA";
                break;
            case HID_BT:
                header += "H11A";
                break;
            case HID_BT_LE:
                header += "H14A";
                break;
            case CRD_BT:
                header += "H0CA";
                break;
            case CRD_BT_LE:
                header += "H15A";
                break;
            case SSI_BT_CRADLE_HOST:
                header += "H16A";
                break;
            case SSI_BT_MFI:
                header += "H13A";
                break;
            case LEGACY_B:
                header += "B";
                break;

            default:
                break;
        }

        //Remove colons
        header += btMACAddress.replace(":","");

        // Example: SSI_BT_LE with SET_FACTORY_DEFAULTS and address "AA:BB:CC:DD:EE:FF" gives char
        // 3 followed by "PDFH17AAABBCCDDEEFF". A null address throws NullPointerException before
        // this point.
        GenerateBarcode128B bc128B = new GenerateBarcode128B(header);
        return new BarCodeView(context, bc128B);
    }



    /**
     * Address-less pairing barcode. LE protocols get a freshly generated random address each call;
     * all others use btMacAddress and get null when it is unset or empty.
     */
    @Override
    public BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol,
                                               DCSSDK_BT_SCANNER_CONFIG options) {
        // Every SSI_BT_LE request replaces uniqueId and tells the LE manager, so a barcode printed
        // earlier no longer matches the address the manager expects.
        if (DCSSDK_BT_PROTOCOL.SSI_BT_LE == protocol) {
            uniqueId = generateUniqueId();
            if((null != uniqueId) &&(!uniqueId.equals(""))) {
                if (null != connMgrBTLE)
                    connMgrBTLE.setBtAddress(uniqueId);
                return dcssdkGetPairingBarcode(protocol, options, uniqueId);
            }else{
                return null;
            }
        } else {
            // An empty btMacAddress, for example after dcssdkClearBTAddress, is treated like a
            // missing one.
            if ((btMacAddress != null) && (!btMacAddress.equals(""))){
                return dcssdkGetPairingBarcode(protocol, options, btMacAddress);
            } else {
                return null;
            }
        }
    }

    /**
     * Makes an address-shaped random identifier from the last 12 characters of a random UUID.
     * Those 12 characters are its final hex group, so the result is always six colon-separated
     * uppercase hex pairs.
     */
    private String generateUniqueId() {
        String id = null;
        //Takes the last 12 characters of a random UUID and formats them like a MAC address.
        String uuid = UUID.randomUUID().toString();
        if((null != uuid) && (uuid.length() >= BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT)){
            id = uuid.substring(uuid.length()-BLUETOOTH_MAC_ADDRESS_CHARACTER_COUNT);
        }
        if(null != id) {
            // Uppercasing comes first, so "a1b2c3d4e5f6" becomes "A1:B2:C3:D4:E5:F6" after the
            // colons are inserted.
            id = id.toUpperCase().replaceAll(MAC_ADDRESS_FORMATTING_REGULAR_EXPRESSION, REPLACEMENT_DELIMITER);
        }
        return id;
    }


    /**
     * Sets the host Bluetooth address used by non-LE pairing barcodes and by the LE manager.
     * Surrounding whitespace is tolerated, but anything else that is not a valid address returns
     * DCSSDK_RESULT_INVALID_PARAMS and changes nothing.
     */
    @Override
    public DCSSDK_RESULT dcssdkSetBTAddress(String macAddress) {
        String macAddressTrimmed = macAddress.trim();
        // BluetoothAdapter.checkBluetoothAddress accepts only uppercase hex, so the value is
        // uppercased just for the check; "aa:bb:cc:dd:ee:ff" passes.
        if(BluetoothAdapter.checkBluetoothAddress(macAddressTrimmed.toUpperCase()))
        {
            // The trimmed string is stored in its original case, not uppercased.
            btMacAddress = macAddressTrimmed;
            if(null != connMgrBTLE)
                connMgrBTLE.setBtAddress(macAddressTrimmed);
        }
        else
        {
            return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Setting an empty string rather than null still makes the address-less barcode call for
     * non-LE protocols return null.
     */
    @Override
    public DCSSDK_RESULT dcssdkClearBTAddress() {
        btMacAddress = "";
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Renders a fixed payload, control character 3 followed by a constant command string, through
     * the same barcode generator as the pairing barcodes.
     */
    @Override
    public BarCodeView dcssdkGetUSBSNAPIWithImagingBarcode() {
        String barcodeData = "" + (char)3 + "SXUAH20009";
        GenerateBarcode128B bc128B = new GenerateBarcode128B(barcodeData);
        return new BarCodeView(context, bc128B);
    }

    /**
     * Asks every registered top-level scanner to refresh itself and always reports success.
     */
    @Override
    public DCSSDK_RESULT dcssdkStartScanForTopologyChanges() {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner scanner = deviceListIterator.next();
            scanner.refresh();
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Enables one transport per call by ORing its bit into operationalModesMask; DISABLED instead
     * clears all bits and stops both Bluetooth managers. Enabling a transport may run a discovery
     * pass with appearance events, depending on availableScannerDetection.
     */
    @Override
    public DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDK_MODE opMode) {
        // DISABLED is checked before the null check, so a null mode still reaches the null check
        // below and gets DCSSDK_RESULT_INVALID_PARAMS.
        if(opMode == DCSSDK_MODE.DCSSDK_OPMODE_DISABLED)
        {
            operationalModesMask = 0;
            if(connMgr != null)
                connMgr.stop();
            if(connMgrBTLE != null)
                connMgrBTLE.stop();
            return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
        }
        if(opMode == null)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() received operational mode is NULL. Returning DCSSDK_RESULT_INVALID_PARAMS");
            return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
        // Modes accumulate: enabling BT_NORMAL and then SNAPI leaves both bits set, and only
        // DISABLED removes them.
        operationalModesMask |= opMode.value;
        if(opMode ==  DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_NORMAL ");
            if(connMgr == null)
            {
                connMgr = new BluetoothManager(context);
            }

            // The manager is started and configured only when its state is 0, so enabling
            // BT_NORMAL again on a running manager does not restart it.
            if(connMgr.getState() == 0) {
                connMgr.start();
                connMgr.configureDeviceDetection(availableScannerDetection);
                connMgr.setEnabled(true);
            }
            // With auto-detection on, already-paired and attached scanners are reported at once
            // through appearance events.
            if(availableScannerDetection)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Perform discovering according to [Auto Detection] option");
                discoverAvailableScannersWithNotification(true);
                Iterator<Scanner> deviceListIterator = devicesList.iterator();
                while(deviceListIterator.hasNext())
                {
                    if(deviceListIterator.next().isActive())
                    {
                        break;
                    }
                }
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() availableScannerDetection is false ");
            }
        }
        else if(opMode ==  DCSSDK_MODE.DCSSDK_OPMODE_SNAPI)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_SNAPI ");
            // SNAPI and CDC share the USB manager created in the constructor; here it only gets
            // this handler as its notifier.
            if(connMgrUSB!=null)
                connMgrUSB.setNotifier(this);
            if(availableScannerDetection)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() availableScannerDetection is true ");
                discoverAvailableScannersWithNotification(true);
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() availableScannerDetection is false ");
            }
        }
        else if(opMode ==  DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_USB_CDC ");
            if(connMgrUSB!=null)
                connMgrUSB.setNotifier(this);
            if(availableScannerDetection)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() availableScannerDetection is true ");
                discoverAvailableScannersWithNotification(true);
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() availableScannerDetection is false ");
            }
        }
        else if(opMode ==  DCSSDK_MODE.DCSSDK_OPMODE_BT_LE)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() Received operational mode is DCSSDK_OPMODE_BT_LE ");
            // Devices without the Bluetooth LE system feature get DCSSDK_RESULT_FAILURE, and no LE
            // manager is created.
            if (!isBTLESupported())
                return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            if(connMgrBTLE == null)
            {
                connMgrBTLE = new BluetoothLEManager(context);
            }
            connMgrBTLE.setNotifier(this);
            // uniqueId is null unless an LE pairing barcode was requested earlier, so the manager
            // may be started without an address.
            connMgrBTLE.setBtAddress(uniqueId);
            connMgrBTLE.start();
        }
        else{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetOperationalMode() received operational mode is not DCSSDK_OPMODE_SNAPI or DCSSDK_OPMODE_BT_NORMAL ");
            return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }

        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Asks the package manager whether the device declares Bluetooth LE support.
     */
    private boolean isBTLESupported()
    {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
    /**
     * Adds event bits to the mask without removing any, then copies the result into every
     * registered top-level scanner.
     */
    @Override
    public DCSSDK_RESULT dcssdkSubsribeForEvents(int notificationsMask) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSubsribeForEvents() called");
        // OR keeps earlier subscriptions: a mask of 0b0001 subscribed with 0b0100 becomes 0b0101.
        notificationEventsMask |= notificationsMask;
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            deviceInfo.setNotificationEventsMask(notificationEventsMask);
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    @Override
    public DCSSDK_RESULT dcssdkUnsubsribeForEvents(int notificationsMask) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkUnsubsribeForEvents() called");
        // AND with the complement removes only the named bits: 0b0101 unsubscribed with 0b0100
        // becomes 0b0001.
        notificationEventsMask &= (~notificationsMask);
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            deviceInfo.setNotificationEventsMask(notificationEventsMask);
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Fills the caller's list with every registered scanner that has no session, after a silent
     * discovery pass. Entries are appended, so the caller should pass an empty list; a null list
     * returns DCSSDK_RESULT_INVALID_PARAMS before any discovery.
     */
    @Override
    public DCSSDK_RESULT dcssdkGetAvailableScannersList(
            List<DCSScannerInfo> availableScannersList) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList() called");
        if(availableScannersList == null)
        {
            return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
        // Discovery runs with notifications off, so a polling caller does not also receive
        // appearance events for the scanners it is given.
        discoverAvailableScannersWithNotification(false);
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            // Only scanners without a session are listed; dcssdkGetActiveScannersList returns the
            // rest.
            if(deviceInfo.isActive() == false)
            {
                // Passes the same object as source and target: copyScanner only replaces its
                // auxiliary map with a new map holding the same entries. The scanner itself is
                // added by reference, not copied.
                copyScanner(deviceInfo, deviceInfo);
                availableScannersList.add(deviceInfo);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " added into the availableScannersList");
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " is not active");
            }
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Same as the list-filling overload, but builds and returns a new list, so there is no
     * invalid-parameter case.
     */
    @Override
    public List<DCSScannerInfo> dcssdkGetAvailableScannersList() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList() called");
        List<DCSScannerInfo> availableScannersList = new ArrayList<DCSScannerInfo>();
        discoverAvailableScannersWithNotification(false);
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            if(deviceInfo.isActive() == false)
            {
                copyScanner(deviceInfo, deviceInfo);
                availableScannersList.add(deviceInfo);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " added into the availableScannersList");
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetAvailableScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " is not active");
            }
        }
        return availableScannersList;
    }

    /**
     * Replaces the auxiliaryScanners map of scannerInfo with a new HashMap holding the same
     * entries taken from deviceInfo, then does the same for every auxiliary scanner in turn. The
     * scanner objects are shared; only the map containers are new.
     */
    void copyScanner(DCSScannerInfo scannerInfo, Scanner deviceInfo){
        if(deviceInfo.auxiliaryScanners != null) {
            // When both arguments are the same object, the map is rebuilt from itself before the
            // loop reads it, so the loop walks the new map's values.
            scannerInfo.auxiliaryScanners = new HashMap<>(deviceInfo.auxiliaryScanners);
            for (Scanner auxScanner1 : deviceInfo.auxiliaryScanners.values()) {
                copyScanner(auxScanner1, auxScanner1);
            }
        }
    }

    /**
     * Starts a timed classic Bluetooth discovery for unpaired scanners and lets bond-state and
     * device-found broadcasts be handled from now on. Any discovery already running is stopped
     * first.
     */
    @Override
    public DCSSDK_RESULT dcssdkStartScanForAvailableDevices() {
        // Once false, found and bond-state broadcasts are processed for the rest of the process,
        // because the flag is static and never set back.
        sessionPairedDevicesOnly = false;
        {
            // A running discovery window is ended by waking its StopDiscovery thread; without such
            // a thread, discovery is stopped directly.
            if ((connMgr != null) && connMgr.isDiscovering()) {
                if (stopDiscoveryTask != null) {
                    synchronized (stopDiscoverySyncToken) {
                        stopDiscoverySyncToken.notify();
                    }
                } else {
                    connMgr.stopDeviceDiscovery();
                }
            }

            if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
                if (stopDiscoveryTask != null) {
                    stopDiscoveryTask = null;
                }
                // A new StopDiscovery is created for every scan; the old reference is dropped, and
                // an old thread still waiting will stop discovery when its own 10 seconds run out.
                stopDiscoveryTask = new StopDiscovery(stopDiscoverySyncToken);
                connMgr.startDeviceDiscovery();
                // The stopper starts after discovery begins and stops it after at most 10 seconds
                // unless a notify on the token wakes it first.
                stopDiscoveryTask.start();
            }
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }



    /**
     * Stops classic Bluetooth discovery. It fails only when the classic manager has never been
     * created.
     */
    @Override
    public DCSSDK_RESULT dcssdkStopScanningDevices() {
        if(connMgr!=null) {
            connMgr.stopDeviceDiscovery();
            return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
        }
        else
            return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
    }

    /**
     * Appends every registered top-level scanner that has a session to the caller's list. Unlike
     * the available-scanner query, it runs no discovery first.
     */
    @Override
    public DCSSDK_RESULT dcssdkGetActiveScannersList(
            List<DCSScannerInfo> activeScannersList) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList() called");
        if(activeScannersList == null)
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG,"dcssdkGetActiveScannersList() returning. activeScannersList is null.");
            return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            if(deviceInfo.isActive())
            {
                activeScannersList.add(deviceInfo);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " added into the activeScannersList");
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " is NOT active");
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Returns a new list of the registered top-level scanners with a session.
     */
    @Override
    public List<DCSScannerInfo> dcssdkGetActiveScannersList() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList() called");
        List<DCSScannerInfo> activeScannersList = new ArrayList<DCSScannerInfo>();
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner deviceInfo = deviceListIterator.next();
            if(deviceInfo.isActive())
            {
                activeScannersList.add(deviceInfo);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " added into the activeScannersList");
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList: Device ID = " + deviceInfo.getScannerID() + ". Name= " + deviceInfo.getScannerName() + " is NOT active");
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkGetActiveScannersList() returning DCSSDK_RESULT_SUCCESS");
        return activeScannersList;
    }

    /**
     * Stops classic discovery, if running, so it does not interfere with the connection, then
     * delegates to connectToAvailableScanner, which may block for pairing and retries.
     */
    @Override
    public DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerID) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkEstablishCommunicationSession() called");
        if(connMgr != null)
        {
            //stop discovery if it is in progress
            if(connMgr.isDiscovering())
            {
                connMgr.stopDeviceDiscovery();
            }
        }

        return connectToAvailableScanner(scannerID);
    }

    /**
     * Delegates to disconnectScanner, whose result codes distinguish a missing scanner from one
     * with no session.
     */
    @Override
    public DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerID) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkTerminateCommunicationSession() called");
        return disconnectScanner(scannerID);
    }

    /**
     * Changes the auto-detection setting. Only an actual change triggers a discovery pass, which
     * fires appearance events even when detection is being switched off.
     */
    @Override
    public DCSSDK_RESULT dcssdkEnableAvailableScannersDetection(
            boolean enableAutoDetection) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkEnableAvailableScannersDetection() called");

        // Repeating the current value returns success without discovering.
        if(availableScannerDetection != enableAutoDetection)
        {
            availableScannerDetection = enableAutoDetection;
            //Discover again
            discoverAvailableScannersWithNotification(true);
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkEnableAvailableScannersDetection() No change in availableScannerDetection");
        }

        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Toggles the static STC flag and starts or stops the classic manager's discovery to match. An
     * unchanged value does nothing.
     */
    @Override
    public DCSSDK_RESULT dcssdkEnableBluetoothScannersDiscovery(
            boolean enabled) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkEnableBluetoothScannersDiscovery() called");

        if(enableSTC != enabled)
        {
            enableSTC = enabled;
            if(enabled)
                connMgr.manualStart();
            else
                connMgr.stopBluetoothDiscovery();
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }
    /**
     * Sets the static STC flag and restarts the classic manager when the value changes. Both log
     * branches write the same message.
     */
    @Override
    public DCSSDK_RESULT dcssdkSetSTCEnabledState(boolean enableSTC)
    {
        if (enableSTC == true){
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetSTCEnabledState() called");
        }
        else{
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkSetSTCEnabledState() called");
        }
        // Restarting lets a running manager pick up the new STC value; with no manager yet, only
        // the flag changes.
        if(SDKHandler.enableSTC != enableSTC)
        {
            SDKHandler.enableSTC = enableSTC;
            if(connMgr != null)
                connMgr.start();
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Turns automatic session re-establishment on or off for one scanner. Only LE scanners and
     * classic Bluetooth scanners whose connection direction is 0 qualify; any other scanner, or an
     * unknown ID, gives DCSSDK_RESULT_FAILURE.
     */
    @Override
    public DCSSDK_RESULT dcssdkEnableAutomaticSessionReestablishment(
            boolean enabled, int scannerID) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"dcssdkEnableAutomaticSessionReestablishment() called");
        Scanner lookedUpDevice = getDeviceByScannerID(scannerID);
        if (null != lookedUpDevice) {
            // The cast is evaluated only after the connection type has been confirmed as
            // BT_NORMAL, because the && short-circuits.
            if ((lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL && ((BluetoothScanner) lookedUpDevice).getConnectionDirection() == 0) ||
                    lookedUpDevice.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE) {
                lookedUpDevice.setAutoCommunicationSessionReestablishment(enabled);
                //One device is on another should be OFF
                if (enabled) {
                    // Enabling one scanner disables all others, keeping at most one scanner set to
                    // reconnect on its own; disabling leaves the others untouched.
                    disableOthersAutoSessionReestablishment(scannerID);
                }
            } else {
                return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
            }
        } else {
            return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        }
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Clears the auto-reestablishment flag of every registered top-level scanner except the given
     * ID. Auxiliary scanners are not visited.
     */
    private void disableOthersAutoSessionReestablishment(int scannerID)
    {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext()) {
            Scanner scanner = deviceListIterator.next();
            if ((null != scanner) && (scanner.getScannerID() != scannerID)) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "disableOthersAutoSessionReestablishment() set auto reconnection of " + scanner.getScannerName() + " to false");
                scanner.setAutoCommunicationSessionReestablishment(false);
            }
        }
    }
    /**
     * Runs an XML command on the scanner with the given ID, including auxiliary scanners. Lookup
     * happens first, so an unknown ID is reported as not available even when the other arguments
     * are null.
     */
    public DCSSDK_RESULT	dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String
            inXML, StringBuilder outXML, int scannerID){
        Scanner lookedUpDevice = getDeviceByScannerID(scannerID);
        if(lookedUpDevice == null) {
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        }
        else {
            // The scanner writes its reply into outXML; the last two flags differ from the SSI
            // variant below only in the final argument.
            if(opCode != null && inXML != null && outXML != null)
                return lookedUpDevice.executeCommand(opCode, inXML, outXML, true, false);
            else
                return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
    }

    /**
     * Reads the scanner ID out of the input XML via ParamHelper and then runs the command like the
     * four-argument overload.
     */
    public DCSSDK_RESULT	dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String
            inXML, StringBuilder outXML){
        return dcssdkExecuteCommandOpCodeInXMLForScanner(opCode, inXML, outXML, ParamHelper.getScannerIDFromXML(inXML)) ;
    }

    /**
     * Convenience form that returns only the reply text; the result code is dropped, so the
     * returned string is whatever the command wrote, possibly empty.
     */
    public String	dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String inXML){
        StringBuilder outXML = new StringBuilder();
        dcssdkExecuteCommandOpCodeInXMLForScanner(opCode, inXML, outXML, ParamHelper.getScannerIDFromXML(inXML)) ;
        return outXML.toString();
    }

    /**
     * Same flow as the XML command method, but passes true as the final flag to executeCommand.
     */
    public DCSSDK_RESULT	dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String
            inXML, StringBuilder outXML, int scannerID) {
        Scanner lookedUpDevice = getDeviceByScannerID(scannerID);
        if (lookedUpDevice == null) {
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_AVAILABLE;
        } else {
            if (opCode != null && inXML != null && outXML != null)
                return lookedUpDevice.executeCommand(opCode, inXML, outXML, true, true);
            else
                return DCSSDK_RESULT.DCSSDK_RESULT_INVALID_PARAMS;
        }
    }

    /*************************PnP initiated handlers Start  *********************************************/

    private final BroadcastReceiver mPnPReceiver = new BroadcastReceiver()
    {
        // Dispatches each registered broadcast action to its handler. ACTION_ACL_CONNECTED is
        // registered but has no branch here, so it is ignored.
        @Override
        public void onReceive(Context context, Intent incomingIntent) {
            String action = incomingIntent.getAction();

            // An intent without an action cannot be matched, so it is dropped before any string
            // comparison.
            if (action == null)
                return;

            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED))
            {
                // Bond and found broadcasts are ignored until dcssdkStartScanForAvailableDevices
                // has run once, so scanners bonded outside an SDK scan are not added through this
                // path.
                if(!sessionPairedDevicesOnly)
                    handleBondStateChange(incomingIntent);
            }else if (action.equals(BluetoothDevice.ACTION_FOUND))
            {
                if(!sessionPairedDevicesOnly)
                    handleScannerFound(incomingIntent);
            }else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED))
            {
                // ACL disconnects, USB events and adapter changes are always handled; each handler
                // checks the operational mode itself.
                handleScannerDisconnected(incomingIntent);
            }else if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED))
            {
                handleUSBDeviceAttach(incomingIntent);
            }else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED))
            {
                handleUSBDeviceDetach(incomingIntent);
            }else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))
            {
                handleBTAdapterStateChange(incomingIntent);
            }
        }
    };

    /**
     * On USB detach, removes the matching scanner when SNAPI or CDC mode is enabled. Both branches
     * do the same thing, and findAndRemoveUSB picks the transport from the registered scanner.
     */
    private void handleUSBDeviceDetach(Intent incomingIntent)
    {
        // SNAPI is tested first, so with both bits set the first branch handles every detach,
        // including CDC devices.
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
            UsbDevice mDevice = incomingIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (mDevice != null) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_DETACHED received for " + mDevice.getDeviceName());
                findAndRemoveUSB(mDevice, true);
            }
        }
        else if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) {
            UsbDevice mDevice = incomingIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (mDevice != null) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_DETACHED received for " + mDevice.getDeviceName());
                findAndRemoveUSB(mDevice, true);
            }
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Received an un-interested event");
        }
    }

    /**
     * On USB attach, waits a second, asks the USB manager for the current scanners of the attached
     * device's kind, and registers each one not yet known, with appearance events.
     */
    private void handleUSBDeviceAttach(Intent incomingIntent)
    {
        // Both SNAPI and CDC attach are handled, but only when at least one of those modes is
        // enabled.
        if (((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) || ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value) == DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC.value)) {
            UsbDevice mDevice = incomingIntent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (mDevice != null) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ACTION_USB_DEVICE_ATTACHED received for " + mDevice.getDeviceName() + " vendorID is " + mDevice.getVendorId() + " productID is " + mDevice.getProductId());

                // A SNAPI device must match both the vendor ID and product ID 0x1900, and SNAPI
                // mode must be enabled.
                if (mDevice.getVendorId() == 0x05E0 && mDevice.getProductId() == 0x1900 && (operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mPnPReceiver Matching device found");
                    Set<USBScanner> usbDevices = new HashSet<USBScanner>();
                    try {
                        // This sleep runs inside onReceive, so it blocks the receiver's thread,
                        // normally the app's main thread, for the whole second.
                        Thread.sleep(sleepDuration); //Give the attached scanner time to become accessible
                    }catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    // The manager returns every SNAPI scanner it can see, not just the new one;
                    // already-registered ones are filtered out below by internal name.
                    connMgrUSB.getAvailableScannersList(usbDevices);
                    Iterator<USBScanner> usbDevicesDevicesIterator = usbDevices.iterator();
                    nextUsbDevice:
                    while (usbDevicesDevicesIterator.hasNext()) {
                        USBScanner device = usbDevicesDevicesIterator.next();
                        Iterator<Scanner> iterator = devicesList.iterator();
                        while (iterator.hasNext()) {
                            Scanner knownScanner = iterator.next();
                            if (knownScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                                if (device.getInternalName().equals(((USBScanner) knownScanner).getInternalName())) {
                                    continue nextUsbDevice;
                                }
                            }
                        }

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Add new discovered USB scanner " + device.getScannerName());
                        addAvailableUSBScannerWithNotification(device, true);
                    }
                }
                else if (mDevice.getVendorId() == 0x05E0 && mDevice.getProductId() == 0x1701) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "USB CDC device");
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mPnPReceiver Matching device found");
                    Set<USBCDCScanner> usbCDCDevices = new HashSet<USBCDCScanner>();
                    try {
                        Thread.sleep(sleepDuration); //Give the attached scanner time to become accessible
                    }catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    connMgrUSB.getAvailableCdcScannersList(usbCDCDevices);
                    Iterator<USBCDCScanner> usbCDCDevicesDevicesIterator = usbCDCDevices.iterator();
                    nextCDCDevice:
                    while (usbCDCDevicesDevicesIterator.hasNext()) {
                        USBCDCScanner device = usbCDCDevicesDevicesIterator.next();
                        Iterator<Scanner> iterator = devicesList.iterator();
                        while (iterator.hasNext()) {
                            Scanner knownScanner = iterator.next();
                            if (knownScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC) {
                                if (device.getInternalName().equals(((USBCDCScanner) knownScanner).getInternalName())) {
                                    continue nextCDCDevice;
                                }
                            }
                        }

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Add new discovered USB scanner " + device.getScannerName());
                        addAvailableUSBScannerWithNotification(device, true);
                    }
                }
            }
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Received an un-interested event");
        }
    }
    /**
     * On ACL disconnect in classic Bluetooth mode, ends or removes the matching scanner through
     * makeInactive with appearance handling on.
     */
    private void handleScannerDisconnected(Intent incomingIntent)
    {
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
            BluetoothDevice mDevice = incomingIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ACTION_ACL_DISCONNECTED received for " + mDevice.getName());

            makeInactive(mDevice, true);
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Received an un-interested event");
        }
    }


    /**
     * Handles a Bluetooth device found during discovery. If its major class is one of the accepted
     * values and its address is not already a registered scanner's serial number, it is remembered
     * for pairing and registered with an appearance event.
     */
    private void handleScannerFound(Intent incomingIntent) {
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
            BluetoothDevice mDevice = incomingIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            BluetoothClass myClass = incomingIntent.getParcelableExtra(BluetoothDevice.EXTRA_CLASS);
            if (null != myClass) {
                // Devices whose major class is not in the accepted set, including phones and
                // computers, are logged and ignored.
                if ((myClass.getMajorDeviceClass() == BluetoothClass.Device.Major.MISC) ||
                        (myClass.getMajorDeviceClass() == BluetoothClass.Device.Major.UNCATEGORIZED) || (myClass.getMajorDeviceClass() == 0x1f00) || (myClass.getMajorDeviceClass() == 0x0500) || (myClass.getMajorDeviceClass() == 0x0600) || (myClass.getMajorDeviceClass() == 0x0700)) {
                    boolean deviceOnDevicesList = false;
                    // The Bluetooth address is compared with each scanner's hardware serial
                    // number, which initAsBTDevice fills from the same address, so a device
                    // already registered is not added twice.
                    String deviceHwSerialNumber = mDevice.getAddress();
                    for (Scanner scanner : devicesList) {
                        String scannerHwSerialNumber = scanner.getScannerHWSerialNumber();
                        if ((deviceHwSerialNumber != null) && (scannerHwSerialNumber != null) && (scanner.getScannerHWSerialNumber().equals(deviceHwSerialNumber)))
                            deviceOnDevicesList = true;
                    }
                    // Only unregistered devices go into btDevicesForPairing; pairBTDevice finds a
                    // device there later by address.
                    if (!deviceOnDevicesList) {
                        //Add only the one which are not bonded.
                        btDevicesForPairing.add(mDevice);
                        BluetoothScanner btScanner = new BluetoothScanner(context);
                        Log.d("JDOE", "Added new Scanner!");
                        String scannerInternalName = mDevice.getName();
                        // The internal name is the part of the device name before the first space,
                        // so "Alpha 123" gives "Alpha"; a name without a space is used whole.
                        if ((null != mDevice.getName()) && (mDevice.getName().indexOf(" ") != -1))
                            scannerInternalName = mDevice.getName().substring(0, mDevice.getName().indexOf(" "));
                        addAvailableScannerWithNotification(getBluetoothScanner(mDevice, btScanner, scannerInternalName), true);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "SCANNER_FOUND Address = " + mDevice.getAddress() + ". Name = " + mDevice.getName() + " added into the scannersList");
                    }
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "SCANNER_FOUND Name = " + mDevice.getName() + " class = " + myClass.getMajorDeviceClass() + ". Ignore it.");
                }
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "SCANNER_FOUND Class is null. Ignore it.");
            }
        }
    }

    /**
     * Follows Bluetooth adapter power changes in classic Bluetooth mode. Turning on rebuilds and
     * restarts both Bluetooth managers and rediscovers; turning off removes every classic scanner
     * and stops both managers.
     */
    private void handleBTAdapterStateChange(Intent incomingIntent) {
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) {
            int adapterState = incomingIntent.getIntExtra(BluetoothAdapter.EXTRA_STATE, Integer.MIN_VALUE);
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received ");
            switch (adapterState) {
                case BluetoothAdapter.STATE_OFF: {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_OFF");
                    break;
                }
                // Both managers are created here if missing, so the LE manager also starts even
                // when BT_LE mode was never enabled.
                case BluetoothAdapter.STATE_ON: {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_ON ");

                    if (connMgr == null) {
                        connMgr = new BluetoothManager(context);
                    }
                    connMgr.start();
                    if (connMgrBTLE == null) {
                        connMgrBTLE = new BluetoothLEManager(context);
                    }
                    connMgrBTLE.setNotifier(this);
                    connMgrBTLE.start();
                    discoverAvailableScannersWithNotification(true);

                    break;
                }
                // Scanners are removed on STATE_TURNING_OFF rather than STATE_OFF, so the managers
                // stop while the adapter is still shutting down.
                case BluetoothAdapter.STATE_TURNING_OFF: {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_OFF ");
                    // Removed scanners go to the backup list, so when the adapter comes back on
                    // they get their old IDs again.
                    makeAllBluetoothDevicesNotAvailble();
                    if (connMgr != null) {
                        connMgr.stop();
                    }
                    if (connMgrBTLE != null) {
                        connMgrBTLE.stop();
                    }
                    break;
                }
                case BluetoothAdapter.STATE_TURNING_ON: {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "BluetoothAdapter ACTION_STATE_CHANGED received: STATE_TURNING_ON ");
                    break;
                }
                default: {
                    break;
                }
            }
        }
        else
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"Received an un-interested event (BT_ADAPTER_STATE_CHANGE)");
        }
    }

    /**
     * Acts on two bond transitions: BONDING to BONDED either wakes a waiting connect or registers
     * the newly bonded device; BONDED to NONE removes the device. Any other transition is ignored.
     */
    private void handleBondStateChange (Intent incomingIntent)
    {
        int bondState = incomingIntent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        int bondPrevState = incomingIntent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR);
        // Both states default to BluetoothDevice.ERROR when absent, so an intent missing either
        // extra matches neither branch.
        if((bondState == BluetoothDevice.BOND_BONDED) && (bondPrevState == BluetoothDevice.BOND_BONDING))
        {
            // A connect waiting in connectToAvailableScanner gets the notify; the bonded device is
            // then not registered here, since the connect already has its scanner.
            if(isConnectingToScanner() == true) {
                synchronized (pairWait) {
                    deviceIsPaired = true;
                    pairWait.notify();
                }
            }
            else
            {
                // The check returns early only when BT_NORMAL is off and SNAPI is on; with
                // BT_NORMAL on, or with neither bit set, processing continues.
                if((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value)
                {
                }
                else
                {
                    //SNAPI only: ignore the bonded device
                    if((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value)
                    {
                        return;
                    }
                }
                // The address is read before the name check but only used when the device has a
                // name, so unnamed devices are skipped entirely.
                BluetoothDevice mDevice = incomingIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String deviceHwSerialNumber = mDevice.getAddress();

                if(mDevice.getName() != null) {
                    boolean deviceOnDevicesList = false;
                    //Add only the one which are not bonded.
                    int size = devicesList.size();
                    // Iterating over an array snapshot means scanners added or removed by other
                    // threads during the loop do not disturb it.
                    Scanner devicesListCopy[] = new Scanner[size];
                    devicesList.toArray(devicesListCopy);
                    for (int i = 0; i < size; i++) {
                    Scanner scanner = devicesListCopy[i];
                        String scannerSerialNumber = scanner.getScannerHWSerialNumber();
                        if ((deviceHwSerialNumber != null) && (scannerSerialNumber != null) && (scanner.getScannerHWSerialNumber().equals(deviceHwSerialNumber)))
                            deviceOnDevicesList = true;
                    }
                    // The bonded device is added only when no registered scanner already has its
                    // address as serial number; the internal name is cut at the first space as in
                    // the found handler.
                    if (!deviceOnDevicesList) {
                        BluetoothScanner btScanner = new BluetoothScanner(context);
                        String scannerInternalName= mDevice.getName();
                        if((null != mDevice.getName()) && (mDevice.getName().indexOf(" ") != -1))
                            scannerInternalName =  mDevice.getName().substring(0, mDevice.getName().indexOf(" "));
                        addAvailableScannerWithNotification(getBluetoothScanner(mDevice, btScanner, scannerInternalName), true);


                    }
                }
            }
        }
        else if((bondState == BluetoothDevice.BOND_NONE) && (bondPrevState == BluetoothDevice.BOND_BONDED))
        {
            // On unbonding, the scanner with the device's name is removed and its ID kept in the
            // backup list.
            BluetoothDevice mDevice = incomingIntent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            findAndRemoveBT(mDevice, true);
        }
    }

    /***********************PNP Initiated Ends*********************************************/

    void makeConnected(BluetoothScanner btScanner)
    {
        // Called once a classic Bluetooth link is up outside connectToAvailableScanner. It runs
        // the same session set-up, setting the stop flag so any retrying ConnectionListener ends,
        // but waits a fixed 2 seconds instead of polling the ready flag.
        bStopConnectionListner = true;
        btScanner.getPacketSize();
        btScanner.setBTSupervisionTimeout();
        btScanner.updateAssetInfo();
        // SSI-plus support is decided by sendHostInit returning 1 only for a known model that does
        // not start with "PL3300"; otherwise it is set false.
        if ((btScanner.getScannerModel()!= null) && (! btScanner.getScannerModel().startsWith("PL3300"))){
            if ( 1 == btScanner.sendHostInit() ) {
                btScanner.setSsiPlusSupport(true);
            }
            else{
                btScanner.setSsiPlusSupport(false);
            }

        }
        else{
            btScanner.setSsiPlusSupport(false);
        }
        btScanner.setActive(true);
        btScanner.setReady(true);
        // Thread.sleep is used because this method is not synchronized, so this.wait cannot be
        // called here.
        try {
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        btScanner.communicationSessionEstablished();
    }

    /**
     * Finishes an LE session once the link is up. It tries host-init first, then requires
     * getPacketSize to succeed before running the rest of set-up and marking the scanner active
     * and ready.
     */
    void makeConnected(BluetoothLEScanner btScanner)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"makeConnected BluetoothLEScanner  "+btScanner.getScannerName());
        bStopConnectionListner = true;

        // Here host-init runs before the packet-size query, the reverse of the classic Bluetooth
        // order.
        if ( 1 == btScanner.sendHostInit() ) {
            btScanner.setSsiPlusSupport(true);
        }
        else{
            btScanner.setSsiPlusSupport(false);
        }
        // If the packet size cannot be read, the scanner is left inactive and no
        // session-established event fires.
        if(btScanner.getPacketSize()) {
            btScanner.setBTSupervisionTimeout();
            btScanner.updateAssetInfo();
            btScanner.setActive(true);
            btScanner.setReady(true);
            btScanner.communicationSessionEstablished();
        }

    }

    /**
     * Sleeps the calling thread for the given milliseconds, logging and continuing if interrupted.
     */
    private void Sleep(int duration)
    {
        try{
            Thread.sleep(duration);
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers a classic Bluetooth scanner reported by the manager, replacing any entry with the
     * same name. It returns the new scanner, or null if lockDeviceList cannot be had within 10
     * seconds.
     */
    BluetoothScanner bluetoothDeviceAppeared(BluetoothDevice mDevice) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Appeared BT scanner " + mDevice.getName());

        try {
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                // An older entry with this name is removed and its disappearance event fired
                // before the replacement is built; it is not put in the backup list.
                if (isAlreadyAvailable(mDevice)) {
                    findAndRemoveFromList(mDevice);
                }
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Add new discovered BT scanner " + mDevice.getName());

                BluetoothScanner newScanner = new BluetoothScanner(context);
                // The name must be set before assignNextScannerID, because that method matches
                // backup entries by name.
                newScanner.setScannerName(mDevice.getName());

                //keep same scanner ID if same scanner disconnect and get reconnected.
                int scannerId = assignNextScannerID(newScanner);
                // Without an ID the scanner is neither registered nor announced, but it is still
                // returned.
                if (scannerId != DCSSDK_SCANNER_ID_INVALID) {
                    newScanner.setScannerID(scannerId);
                    newScanner.setDelegate(sdkDelegate);
                    String scannerInternalName = "";
                    // The internal name is empty when the device name has no space, unlike the
                    // found and bond handlers, which then use the whole name.
                    if (mDevice.getName().indexOf(" ") != -1)
                        scannerInternalName = mDevice.getName().substring(0, mDevice.getName().indexOf(" "));
                    // initAsBTDevice returns the scanner to use from here on, so its result
                    // replaces newScanner.
                    newScanner = newScanner.initAsBTDevice(mDevice.getAddress(), mDevice.getName(), scannerInternalName, this);
                    newScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
                    newScanner.setNotificationEventsMask(notificationEventsMask);
                    Iterator<Scanner> deviceListIterator = devicesList.iterator();
                    Scanner scannerToBeRemoved = null;
                    // A second name scan after initialisation catches an entry with the final
                    // name, so devicesList ends with just one scanner of that name.
                    while (deviceListIterator.hasNext()) {
                        Scanner deviceInList = deviceListIterator.next();
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothDeviceAppeared Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                        if (deviceInList.getScannerName().equals(newScanner.getScannerName())) {
                            scannerToBeRemoved = deviceInList;
                        }
                    }
                    if (null != scannerToBeRemoved) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothDeviceAppeared scannerToBeRemoved : ID = " + scannerToBeRemoved.getScannerID() + " Name " + scannerToBeRemoved.getScannerName() + " isActive " + scannerToBeRemoved.isActive());
                        devicesList.remove(scannerToBeRemoved);
                    }
                    devicesList.add(newScanner);
                    newScanner.scannerAppeared();
                }
                lockDeviceList.unlock();
                // The lock is released before returning on every path that acquired it.
                return newScanner;
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, " Unable to access device list");
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * LE counterpart of bluetoothDeviceAppeared. It differs in building a BluetoothLEScanner from
     * the device, using the LE ID-assignment overload, and having no second name scan before
     * adding.
     */
    BluetoothLEScanner bluetoothLEDeviceAppeared (BluetoothDevice mDevice) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothLEDeviceAppeared Appeared BT scanner " + mDevice.getName());
        try {
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                if (isAlreadyAvailable(mDevice)) {
                    findAndRemoveFromList(mDevice);
                }
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bluetoothLEDeviceAppeared Add new discovered BT scanner " + mDevice.getName());

                BluetoothLEScanner newScanner = new BluetoothLEScanner(context, mDevice);
                newScanner.setScannerName(mDevice.getName());

                //keep same scanner ID if same scanner disconnect and get reconnected.
                int scannerId = assignNextScannerID(newScanner);
                if (scannerId != DCSSDK_SCANNER_ID_INVALID) {
                    newScanner.setScannerID(scannerId);
                    newScanner.setDelegate(sdkDelegate);
                    String scannerInternalName = "";
                    // As in the classic version, a name without a space leaves the internal name
                    // empty.
                    if (mDevice.getName().indexOf(" ") != -1)
                        scannerInternalName = mDevice.getName().substring(0, mDevice.getName().indexOf(" "));
                    newScanner = newScanner.initAsBTDevice(mDevice.getAddress(), mDevice.getName(), scannerInternalName, this);
                    newScanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
                    newScanner.setNotificationEventsMask(notificationEventsMask);
                    devicesList.add(newScanner);
                    newScanner.scannerAppeared();
                }
                lockDeviceList.unlock();
                return newScanner;
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, " Unable to access device list");
            }
        }
        catch(InterruptedException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes the first registered scanner whose name equals the device name, firing its
     * disappearance event. It does not touch the backup list. The caller must hold lockDeviceList.
     */
    private void findAndRemoveFromList(BluetoothDevice mDevice)
    {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while (deviceListIterator.hasNext()) {
            Scanner otherBTScanner = deviceListIterator.next();
            if (otherBTScanner.getScannerName().equals(mDevice.getName())) {
                otherBTScanner.scannerDisAppeared();
                // Removing through the set while an iterator is open would break that iterator, so
                // it is replaced for logging and the outer loop ends immediately.
                devicesList.remove(otherBTScanner);
                deviceListIterator = devicesList.iterator();
                while (deviceListIterator.hasNext()) {
                    Scanner deviceInList = deviceListIterator.next();
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveFromList Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                }
                break;
            }
        }
    }

    /**
     * Handles a lost classic Bluetooth link for the scanner with the device's name. A scanner with
     * connection direction 1 is removed outright; otherwise, when appearance is true, its session
     * is ended and a ConnectionListener is started if auto-reestablishment is on. Only the first
     * name match is handled.
     */
    void makeInactive(BluetoothDevice mDevice, boolean appearance)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"makeInactive started for " + mDevice.getName());
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner BTScanner = deviceListIterator.next();
            if(BTScanner.getScannerName().equals(mDevice.getName()))
            {
                // Scanners without a session skip the removal and connected-scanner bookkeeping.
                if (true == BTScanner.isActive()) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive scanner is active");
                    if (BTScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
                        BluetoothScanner bluetoothScanner = (BluetoothScanner) BTScanner;
                        int pairedStateFlag = bluetoothScanner.getConnectionDirection();
                        // removeBTScanner also clears the active flag, so for these scanners the
                        // reconnection block below is skipped.
                        if (1 == pairedStateFlag) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive scanner ConnectionDirection is 1. So unpair it.");
                            removeBTScanner(bluetoothScanner, true);
                        }
                        // The manager's connected-scanner reference is cleared when it names this
                        // device, so the manager no longer treats it as connected.
                        if ((connMgr.connectedScanner != null) && connMgr.connectedScanner.getScannerName().equals(mDevice.getName())) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive scanner matches with the connectedScanner. So make it null.");
                            connMgr.connectedScanner = null;
                        }
                    }
                }
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"makeInactive found the device and remove it");
                // With appearance false, the scanner keeps its active flag and no listener starts.
                if (appearance) {
                    if (true == BTScanner.isActive()) {
                        BTScanner.setActive(false);
                        BTScanner.communicationSessionTerminated();
                        if(BTScanner.isAutoCommunicationSessionReestablishment())
                        {
                            if(BTScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive device has automatic communication session establishment on");
                                // A listener is started only if none is alive, so losing a second
                                // scanner while one listener runs does not start another.
                                if(thConnectionListner != null)
                                {
                                    if(!thConnectionListner.isAlive())
                                    {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive thConnectionListner is not live. Creating ConnectionListener thread");
                                        bStopConnectionListner = false;
                                        thConnectionListner = new Thread(new ConnectionListener(BTScanner.getScannerID()));
                                        thConnectionListner.start();
									}
                                    else
                                    {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive ConnectionListener is already alive. Skipping..");
                                    }
                                }
                                else
                                {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "makeInactive thConnectionListner is null. Creating ConnectionListener thread");
                                    bStopConnectionListner = false;
                                    thConnectionListner = new Thread(new ConnectionListener(BTScanner.getScannerID()));
                                    thConnectionListner.start();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Name-based check whether any registered scanner matches the device. It is synchronized on
     * this handler, which also blocks while a connect holds the monitor and is not waiting.
     */
    synchronized boolean isAlreadyAvailable(BluetoothDevice mDevice)
    {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner BTScanner = deviceListIterator.next();
            if(BTScanner.getScannerName().equals(mDevice.getName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first registered scanner whose name matches the device, cast to
     * BluetoothScanner, or null if none matches.
     */
    private BluetoothScanner getBluetoothScanner(BluetoothDevice mDevice)
    {
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner BTScanner = deviceListIterator.next();
            if(BTScanner.getScannerName().equals(mDevice.getName()))
            {
                return (BluetoothScanner)BTScanner;
            }
        }
        return null;
    }

    /**
     * Removes an LE scanner by name, moving it to the backup list so it keeps its ID. When
     * createSearchReconnectThread is true, it also ends the session, fires the disappearance event
     * and sets or clears the LE manager's auto-connect target from the scanner's
     * auto-reestablishment flag. No lock is taken.
     */
    private void removeBTScanner(BluetoothLEScanner btScanner, boolean createSearchReconnectThread)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"removeBTScanner started for " + btScanner.getScannerName());
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while(deviceListIterator.hasNext())
        {
            Scanner BTScanner = deviceListIterator.next();
            if(BTScanner.getScannerName().equals(btScanner.getScannerName()))
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"removeBTScanner found the device and remove it");
                // With the flag false, the scanner is moved to the backup list silently, with no
                // events and no change to the auto-connect target.
                if (createSearchReconnectThread) {
                    if (BTScanner.isActive()) {
                        BTScanner.setActive(false);
                        BTScanner.communicationSessionTerminated();
                    }
                    BTScanner.scannerDisAppeared();
                    // The LE manager, not a ConnectionListener thread, handles reconnection for LE
                    // scanners, so only its target is set here.
                    if (BTScanner.isAutoCommunicationSessionReestablishment()) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner device has automatic communication session establishment on");
                        connMgrBTLE.setAutoConnectingScanner(btScanner);
                    }else{
                        connMgrBTLE.setAutoConnectingScanner(null);
                    }
                }
                // The backup add happens before the removal; the set is then iterated afresh for
                // logging, and the loop ends so the stale iterator is not used again.
                backupDevicesList.add(BTScanner);
                devicesList.remove(BTScanner);
                deviceListIterator = devicesList.iterator();
                while(deviceListIterator.hasNext())
                {
                    Scanner deviceInList = deviceListIterator.next();
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                }
                break;
            }
        }
    }

    /**
     * Classic Bluetooth version of the removal, run under lockDeviceList and taking
     * lockBackupDeviceList inside it. With the flag set, it ends the session, fires the
     * disappearance event and starts a ConnectionListener for an auto-reestablishing classic
     * scanner.
     */
    private void removeBTScanner(BluetoothScanner btScanner, boolean createSearchReconnectThread)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"removeBTScanner started for " + btScanner.getScannerName());
        try {
            // If the device-list lock times out after 10 seconds, nothing is removed and no event
            // fires.
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                Iterator<Scanner> deviceListIterator = devicesList.iterator();
                while (deviceListIterator.hasNext()) {
                    Scanner BTScanner = deviceListIterator.next();
                    if (BTScanner.getScannerName().equals(btScanner.getScannerName())) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner found the device and remove it");
                        if (createSearchReconnectThread) {
                            if (BTScanner.isActive()) {
                                BTScanner.setActive(false);
                                BTScanner.communicationSessionTerminated();
                            }
                            BTScanner.scannerDisAppeared();
                            // Only BT_NORMAL scanners get a listener thread; an LE scanner passed
                            // in through this overload would not.
                            if (BTScanner.isAutoCommunicationSessionReestablishment()) {
                                if (BTScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner device has automatic communication session establishment on");
                                    if (thConnectionListner != null) {
                                        if (!thConnectionListner.isAlive()) {
                                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner thConnectionListner is not live. Creating ConnectionListener thread");
                                            bStopConnectionListner = false;
                                            thConnectionListner = new Thread(new ConnectionListener(BTScanner.getScannerID()));
                                            thConnectionListner.start();
                                        } else {
                                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner ConnectionListener is already alive. Skipping..");
                                        }
                                    } else {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner thConnectionListner is null. Creating ConnectionListener thread");
                                        bStopConnectionListner = false;
                                        thConnectionListner = new Thread(new ConnectionListener(BTScanner.getScannerID()));
                                        thConnectionListner.start();
                                    }
                                }
                            }
                        }
                        // Should the backup lock time out, the scanner is still removed but not
                        // backed up, so it will get a fresh ID if it returns.
                        if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                            backupDevicesList.add(BTScanner);
                            lockBackupDeviceList.unlock();
                        }
                        devicesList.remove(BTScanner);
                        deviceListIterator = devicesList.iterator();
                        while (deviceListIterator.hasNext()) {
                            Scanner deviceInList = deviceListIterator.next();
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "removeBTScanner Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                        }
                        break;
                    }
                }
                lockDeviceList.unlock();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes the scanner named like the device, for unbonding. With bDevice true it ends the
     * session, fires the disappearance event and may start a ConnectionListener, as
     * removeBTScanner does. The scanner is then backed up for ID reuse.
     */
    private void findAndRemoveBT(BluetoothDevice mDevice, boolean bDevice)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"findAndRemoveBT started for " + mDevice.getName());
        try {
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                Iterator<Scanner> deviceListIterator = devicesList.iterator();
                while (deviceListIterator.hasNext()) {
                    Scanner scanner = deviceListIterator.next();
                    // Matching is by name only, so a USB scanner that happens to share the
                    // Bluetooth device's name would be removed too.
                    if (scanner.getScannerName().equals(mDevice.getName())) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT found the device and remove it");
                        if (bDevice) {
                            if (scanner.isActive()) {
                                scanner.setActive(false);
                                scanner.communicationSessionTerminated();
                            }
                            scanner.scannerDisAppeared();
                            if (scanner.isAutoCommunicationSessionReestablishment()) {
                                if (scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL) {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT device has automatic communication session establishment on");
                                    if (thConnectionListner != null) {
                                        if (!thConnectionListner.isAlive()) {
                                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT thConnectionListner is not live. Creating ConnectionListener thread");
                                            bStopConnectionListner = false;
                                            thConnectionListner = new Thread(new ConnectionListener(scanner.getScannerID()));
                                            thConnectionListner.start();
                                        } else {
                                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT ConnectionListener is already alive. Skipping..");
                                        }
                                    } else {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT thConnectionListner is null. Creating ConnectionListener thread");
                                        bStopConnectionListner = false;
                                        thConnectionListner = new Thread(new ConnectionListener(scanner.getScannerID()));
                                        thConnectionListner.start();
                                    }
                                }
                            }
                        }
                        devicesList.remove(scanner);
                        deviceListIterator = devicesList.iterator();
                        while (deviceListIterator.hasNext()) {
                            Scanner deviceInList = deviceListIterator.next();
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveBT Available Scanners: ID = " + deviceInList.getScannerID() + " Name " + deviceInList.getScannerName() + " isActive" + deviceInList.isActive());
                        }
                        // Here the removal from devicesList happens before the backup add, the
                        // reverse of removeBTScanner; both happen while lockDeviceList is held.
                        if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                            backupDevicesList.add(scanner);
                            lockBackupDeviceList.unlock();
                        }
                        break;
                    }
                }
                lockDeviceList.unlock();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes the SNAPI or CDC scanner whose internal name equals the detached device's name,
     * ending and cleaning up its session if active, firing the disappearance event when bDevice is
     * true, and backing it up for ID reuse.
     */
    private void findAndRemoveUSB(UsbDevice mDevice, boolean bDevice)
    {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"findAndRemoveUSB started for " + mDevice.getDeviceName());
        try {
            if (lockDeviceList.tryLock(10, TimeUnit.SECONDS)) {

                Iterator<Scanner> deviceListIterator = devicesList.iterator();
                while (deviceListIterator.hasNext()) {
                    Scanner scanner = deviceListIterator.next();
                    // The connection type is checked before casting, so a Bluetooth entry is never
                    // cast to a USB scanner type.
                    if(scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                        if (((USBScanner)scanner).getInternalName().equals(mDevice.getDeviceName())) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveUSB found the device and remove it");
                            if (bDevice) {
                                if (scanner.isActive()) {
                                    scanner.setActive(false);
                                    scanner.communicationSessionTerminated();
                                    scanner.cleanUp();
                                }
                                scanner.scannerDisAppeared();
                            }
                            // The removal is followed at once by break, so the iterator is never
                            // advanced after the set changes.
                            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                                backupDevicesList.add(scanner);
                                lockBackupDeviceList.unlock();
                            }
                            devicesList.remove(scanner);
                            break;
                        }
                    }
                    else if(scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC)
                    {
                        if (((USBCDCScanner)scanner).getInternalName().equals(mDevice.getDeviceName())) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "findAndRemoveUSB found the device and remove it");
                            // For CDC the USB link is closed before the session-terminated event
                            // fires, unlike SNAPI, which only ends and cleans up the session.
                            if (bDevice) {
                                if (scanner.isActive()) {
                                    scanner.setActive(false);
                                    ((USBCDCScanner) scanner).disconnect();
                                    scanner.communicationSessionTerminated();
                                    scanner.cleanUp();
                                }
                                scanner.scannerDisAppeared();
                            }
                            if (lockBackupDeviceList.tryLock(10, TimeUnit.SECONDS)) {
                                backupDevicesList.add(scanner);
                                lockBackupDeviceList.unlock();
                            }
                            devicesList.remove(scanner);
                            break;
                        }

                    }
                }
                lockDeviceList.unlock();
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts pairing for a scanner by finding the BluetoothDevice whose address equals the
     * scanner's hardware serial number among devices seen in discovery.
     */
    void pairBTDevice(Scanner scanner)
    {
        Iterator<BluetoothDevice> deviceListIterator = btDevicesForPairing.iterator();
        BluetoothDevice pairedDevice = null;
        while(deviceListIterator.hasNext())
        {
            BluetoothDevice device = deviceListIterator.next();
            // Only devices collected by handleScannerFound are searched, so a scanner that was
            // never seen in discovery finds no match.
            if(device.getAddress().equals(scanner.getScannerHWSerialNumber()))
            {
                pairedDevice = device;
                break;
            }
        }

        // When no address matches, null is what gets passed to pairDevice.
        connMgr.pairDevice(pairedDevice);
    }

    /**
     * Registers every scanner the classic manager reports as paired, with appearance events, when
     * BT_NORMAL mode is enabled. addAvailableScannerWithNotification skips names already present.
     */
    private void addAlreadyPairedDevicesToDeviceList()
    {
        if((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value) == DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL.value)
        {
            Set<BluetoothScanner> pairedDevices = new HashSet<BluetoothScanner>();
            connMgr.getAvailableScannersList(pairedDevices);
            Iterator<BluetoothScanner> iterator = pairedDevices.iterator();
            while(iterator.hasNext())
            {
                BluetoothScanner scanner = iterator.next();
                addAvailableScannerWithNotification(scanner, true);
            }
        }

    }

    /**
     * Registers every attached SNAPI scanner not yet known by internal name, with appearance
     * events, when SNAPI mode is enabled. CDC scanners are not included.
     */
    private void addAttachedUSBDevicesToDeviceList()
    {
        if ((operationalModesMask & DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) == DCSSDK_MODE.DCSSDK_OPMODE_SNAPI.value) {
            Set<USBScanner> usbDevices = new HashSet<USBScanner>();
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "discoverAvailableScannersWithNotification() Operational mode is DCSSDK_OPMODE_SNAPI");
            connMgrUSB.setNotifier(this);
            connMgrUSB.getAvailableScannersList(usbDevices);

            Iterator<USBScanner> usbDevicesDevicesIterator = usbDevices.iterator();
            nextUsbDevice:
            while (usbDevicesDevicesIterator.hasNext()) {
                USBScanner device = usbDevicesDevicesIterator.next();
                Iterator<Scanner> iterator = devicesList.iterator();
                while (iterator.hasNext()) {
                    Scanner knownScanner = iterator.next();
                    if (knownScanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI) {
                        if (device.getInternalName().equals(((USBScanner) knownScanner).getInternalName())) {
                            continue nextUsbDevice;
                        }
                    }
                }
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Add new discovered USB scanner " + device.getScannerName());
                addAvailableUSBScannerWithNotification(device, true);
            }
        }
    }


    /**
     * Copies only the send-IDC-data-as-binary-event flag from the given config into the stored
     * one; the argument object itself is not kept, and a null argument throws.
     */
    @Override
    //Set desired IDC Config parameters
    public DCSSDK_RESULT dcssdkSetIDCConfig(IDCConfig idcConfig) {
        idcConfigObject.setSendIDCDataAsBinaryEventEnabledFlag(idcConfig.getSendIDCDataAsBinaryEventEnabledFlag());
        return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }

    /**
     * Returns the stored config object itself, so changes the caller makes to it affect the SDK's
     * copy directly.
     */
    @Override
    //Retrieves IDC config details (updated partially or completely through dcssdkSetIDCConfig(*))
    public IDCConfig dcssdkGetIDCConfig(){
        return idcConfigObject;
    }

    /**
     * Read by the bond handler to tell a pairing started by a connect apart from one started
     * elsewhere.
     */
    private boolean isConnectingToScanner()
    {
        return isConnectingToScanner;
    }

    private void setConnectingToScanner(boolean isConnectingToScanner)
    {
        this.isConnectingToScanner = isConnectingToScanner;
    }


    /**
     * Initialises a BluetoothScanner from the device's address and name, using the name "Unknown"
     * when the device reports none; the internal name is passed through unchanged.
     */
    private BluetoothScanner getBluetoothScanner(BluetoothDevice mDevice, BluetoothScanner btScanner, String scannerInternalName) {

        if(mDevice.getName() != null) {
            return btScanner.initAsBTDevice(mDevice.getAddress(), mDevice.getName(), scannerInternalName, this);
        }
        else {
            return btScanner.initAsBTDevice(mDevice.getAddress(), "Unknown", scannerInternalName, this);
        }
    }

    /**
     * Removes every registered classic Bluetooth scanner, with events and reconnection handling,
     * keeping their IDs in the backup list. LE and USB scanners stay.
     */
    private void makeAllBluetoothDevicesNotAvailble()
    {
        ArrayList<BluetoothScanner> scannerList = new ArrayList<BluetoothScanner>();
        Iterator<Scanner> deviceListIterator = devicesList.iterator();
        while (deviceListIterator.hasNext()) {
            Scanner otherBTScanner = deviceListIterator.next();
            if(otherBTScanner.getConnectionType() ==  DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL)
            {
                scannerList.add((BluetoothScanner) otherBTScanner);
            }
        }
        // Matches are collected first and removed in a second loop, because removeBTScanner
        // changes devicesList and would break an iterator open over it.
        Iterator<BluetoothScanner> btScannerIterator = scannerList.iterator();
        while (btScannerIterator.hasNext()) {
            BluetoothScanner otherBTScanner = btScannerIterator.next();
            removeBTScanner(otherBTScanner, true);
        }
    }

    /**
     * Thread that ends a classic discovery run after 10 seconds, or sooner when another thread
     * notifies the shared token.
     */
    class StopDiscovery extends Thread
    {
        final Object stopDiscoverySyncToken;
        StopDiscovery(Object stopDiscoverySyncToken)
        {
            this.stopDiscoverySyncToken = stopDiscoverySyncToken;
        }
        @Override
        public void run() {
            // The token's monitor is held while waiting, and wait releases it, so connect and scan
            // calls can take it to notify this thread.
            synchronized (stopDiscoverySyncToken) {
                try
                {
                    // Waking by notify, by the 10 second timeout or by interrupt all lead to the
                    // same stop below.
                    stopDiscoverySyncToken.wait(10000);			}
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // The stop happens while still holding the token's monitor, so a notify sent at
                // this moment blocks until the stop completes.
                connMgr.stopDeviceDiscovery();
            }
        }
    }

    /**
     * Background task that keeps trying to re-open a classic Bluetooth session for one scanner ID
     * until it succeeds or is told to stop.
     */
    private class ConnectionListener implements Runnable
    {
        int scannerID;
        public ConnectionListener(int scannerID) {
            this.scannerID = scannerID;
        }
        @Override
        public void run() {
            // The 6 second delay gives the link time to settle before the first attempt; an
            // interrupt only shortens it.
            try {		//Wait for Scanner to be disconnected and Reconnect
                Thread.sleep(6000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // If a foreground connect is inside connMgr.connect when the delay ends, this listener
            // does nothing and exits.
            if(bStartCOnnectionListner) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread started");
                // Each attempt goes through the synchronized connectToAvailableScanner, so it
                // waits for any connect already running; an attempt that finds the scanner already
                // active stops the loop only when the stop flag is set.
                while (DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS != connectToAvailableScanner(scannerID)) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Connection is not successful. Retry in 5 seconds.");
                    try {
                        //Connection was not successful. So retry after sometime
                        Thread.sleep(5000);
                        // The stop flag is checked only after each 5 second pause, so a successful
                        // connection elsewhere ends this loop within about 5 seconds.
                        if (bStopConnectionListner)
                        {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ConnectionListener ID = " + Thread.currentThread().getId() + "thread: Stop required.");
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Connection successful. Exiting");
            }
            else
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,"ConnectionListener ID = " + Thread.currentThread().getId() + " thread: Not started.");
            }
        }
    }


}
