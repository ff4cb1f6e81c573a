/*
 * Discovers RFID readers over Bluetooth pairings, serial and USB service transports and "NGE"
 * serial links, and tells registered handlers when readers appear or disappear. The static
 * transport selector m_senum_transport decides which loaders GetAvailableRFIDReaderList runs and
 * which Bluetooth events are forwarded. The static context must be set by the two-argument
 * constructor before serial, NGE or USB loading, or those loaders throw InvalidUsageException.
 * That constructor registers two broadcast receivers and hands this object to the IReaders
 * singleton as its status interface; those status callbacks each start a thread that runs a
 * synchronized attach or detach method. Dispose clears the shared handler list, tears down
 * API3TransportWrapper, unregisters the receivers and nulls the context.
 */
package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zebra.rfid.RfidServiceMgr;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

public class Readers extends IReaders implements IReaderStatus {
    /**
     * Searched for inside the part of a USB reader entry that follows the devicestr separator; the
     * serial number is cut off at its first occurrence.
     */
    private static final String SERIALNO_SIFFIX = "XXXXXXXXXXXXXXXXXX:E";
    /**
     * Device string
     */
    private static final String devicestr = "::EA";

    /**
     * Static, so every instance shares it: the two-argument constructor sets it, Dispose nulls it,
     * and the serial, NGE and USB loaders check it while holding syncObject.
     */
    protected static Context m_scontext;
    public static final IRFIDLogger LOGGER= IRFIDLogger.getLogger("API3");
    /**
     * Static and copy-on-write, so attach and deattach can run while a notification loop walks its
     * own snapshot, and handlers get events from whichever instance's receivers fire.
     */
    private static CopyOnWriteArrayList<RFIDReaderEventHandler> rfidReaderEventHandlers = new CopyOnWriteArrayList<RFIDReaderEventHandler>();

    /**
     * Read by every loader and Bluetooth event method; ALL enables every path, and setTransport
     * changes it for all instances at once.
     */
    protected static ENUM_TRANSPORT m_senum_transport;

    private boolean disposed = false;

    /**
     * Disposal and the serial, NGE and USB lookups all hold this lock, so Dispose cannot call
     * Disconnect or DeInit on the transport wrapper in the middle of a reader query.
     */
    protected static final  Object syncObject = new Object();

    private String TAG = "RFIDAPI3";
    /**
     * Set to true by the result receiver when an enable or disable scanner reply arrives, whether
     * that reply reports success or failure.
     */
    protected static boolean mScannerStatusReceived;
    protected static String mScannerStatus;

    private ReultIntentReceiver receiver;

    /**
     * To hold a reference of Readers singleton class object
     */
    public static Readers mReaders = null;

    /**
     * Leaves the context null and registers no receivers, so only the Bluetooth paired-device
     * lookup can produce readers; the transport is defaulted to BLUETOOTH only if no earlier
     * instance has set it.
     */
    public Readers() {
        if (m_senum_transport == null)
            m_senum_transport = ENUM_TRANSPORT.BLUETOOTH;
    }

    /**
     * Does nothing without a context. On TIRAMISU and later, the overload taking RECEIVER_EXPORTED
     * is used, because that flag only exists from that version; older versions use the
     * two-argument form.
     */
    private  void initBroadCastReceiver () {
        if (m_scontext != null) {
            receiver = new ReultIntentReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.symbol.datawedge.api.RESULT_ACTION");
            filter.addCategory("android.intent.category.DEFAULT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                m_scontext.registerReceiver(receiver, filter,Context.RECEIVER_EXPORTED);
            else
                m_scontext.registerReceiver(receiver, filter);
            // Bonding and ACL-connect actions both end in bluetoothDevicePaired, so a reader is
            // announced when it is paired and again when it connects.
            IntentFilter BluetoothFilter = new IntentFilter();
            BluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            BluetoothFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            BluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                m_scontext.registerReceiver(BTIntentReceiver, BluetoothFilter,Context.RECEIVER_EXPORTED);
            else
                m_scontext.registerReceiver(BTIntentReceiver, BluetoothFilter);
        }
    }

    /**
     * The order matters: the statics are stored first, then the receivers are registered with the
     * new context, and only then does the instance register as the reader-status interface, so
     * USB, NGE and serial callbacks arrive here.
     */
    public Readers(Context context, ENUM_TRANSPORT enum_transport) {
        m_scontext = context;
        m_senum_transport = enum_transport;
        mReaders = this;
        initBroadCastReceiver();
        IReaders.getInstance(m_scontext).setreaderinterface(this);
    }

    /**
     * Handles replies to the scanner input plugin command, matched by the command identifiers
     * RFIDAPI3_ENABLE_SCANNER and RFIDAPI3_DISABLE_SCANNER; any other command or identifier is
     * ignored.
     */
    class ReultIntentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("COMMAND");
            String commandIdentifier = intent.getStringExtra("COMMAND_IDENTIFIER");
            String result = intent.getStringExtra("RESULT");
            try {
                if (command != null) {
                    if (command.equals("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN")) {
                        // Returning early here keeps the equals calls below from running on a null
                        // identifier or result.
                        if (commandIdentifier == null || result == null) return;
                        if (commandIdentifier.equals("RFIDAPI3_ENABLE_SCANNER")) {
                            String ResultInfo = "";
                            Bundle bundle = new Bundle();
                            if (intent.hasExtra("RESULT_INFO")) {
                                // If RESULT_INFO is present but is not a Bundle, getBundleExtra
                                // yields null, and the NullPointerException from keySet goes to
                                // the catch below, which logs and drops the reply.
                                bundle = intent.getBundleExtra("RESULT_INFO");
                                for (String key : bundle.keySet()) {
                                    // Each entry adds one line of the form "key: value", and only
                                    // the failure log uses the text; a value that is not a String
                                    // is appended as null.
                                    ResultInfo += key +": " +bundle.getString(key) + "\n";
                                }
                            }
                            if (result.equals("SUCCESS")) {
                                LOGGER.log(Level.INFO, "Scanner Enabled...");
                            } else {
                                LOGGER.log(Level.INFO, "Failed to Enable scanner ..." + ResultInfo);
                            }
                            // Set on failure too, so this flag only signals that a reply arrived,
                            // not that the scanner state changed.
                            mScannerStatusReceived = true;
                        } else if (commandIdentifier.equals("RFIDAPI3_DISABLE_SCANNER")) {
                            String ResultInfo = "";
                            Bundle bundle = new Bundle();

                            if (intent.hasExtra("RESULT_INFO")) {
                                bundle = intent.getBundleExtra("RESULT_INFO");
                                for (String key : bundle.keySet()) {
                                    ResultInfo += key + ": " + bundle.getString(key) + "\n";
                                }
                            }
                            if (result.equals("SUCCESS")) {
                                LOGGER.log(Level.INFO, "Scanner Disabled...");
                            } else {
                                LOGGER.log(Level.INFO, "Failed to Disable scanner ..." + ResultInfo);
                            }
                            mScannerStatusReceived = true;
                        }
                    }
                }
            } catch (NullPointerException nE) {
                Log.e(TAG,"  DW API result not expected ");
            }
        }
    }

    /**
     * addIfAbsent means a handler registered twice still receives each event once.
     */
    public static void attach(RFIDReaderEventHandler ev) {
        rfidReaderEventHandlers.addIfAbsent(ev);
    }

    public static void deattach(RFIDReaderEventHandler ev) {
        rfidReaderEventHandlers.remove(ev);
    }

    /**
     * Runs on the main thread, because it is registered without a Handler, so Bluetooth-driven
     * appear and disappear events reach handlers on that thread.
     */
    private final BroadcastReceiver BTIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Any ACL connection is forwarded; bluetoothDevicePaired then drops devices whose
                // names do not match a reader prefix.
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    bluetoothDevicePaired(device);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // A missing extra gives -1, which, like BOND_BONDING, matches neither branch,
                    // so the event is ignored.
                    int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    if (device != null) {
                        if (state == BluetoothDevice.BOND_BONDED) {
                            bluetoothDevicePaired(device);
                        } else if (state == BluetoothDevice.BOND_NONE) {
                            bluetoothDeviceUnPaired(device);
                        }
                    }
                    break;
                // These two actions send a reader name to the same serial attach and detach
                // methods that readerAvailable and readerDisappeared use, but here they run on the
                // receiver's thread instead of a new one.
                case "available":
                    String readerName = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    DeviceAttached(readerName);
                    break;
                case "disappeared":
                    readerName = intent.getStringExtra(Constants.EXTRA_DEVICE);
                    DeviceDeattached(readerName);
                    break;
            }
        }
    };

    /**
     * Handlers are cleared first, so no events reach callers during teardown; because the list is
     * static, this removes the handlers of every instance. Disconnect runs before DeInit.
     */
    public void Dispose() {
        synchronized (syncObject) {
            LOGGER.log(Level.INFO, "Dispose "+syncObject);
            rfidReaderEventHandlers.clear();
            API3TransportWrapper.Disconnect();
            API3TransportWrapper.DeInit();
            try {
                if(m_scontext!=null) {
                    m_scontext.unregisterReceiver(receiver);
                    m_scontext.unregisterReceiver(BTIntentReceiver);
                }
            }catch (IllegalArgumentException e) {
                LOGGER.log(Level.INFO, "Invalid context : IllegalArgumentException");

            }
            // With the context gone, later serial, NGE and USB lookups throw
            // InvalidUsageException, which GetAvailableRFIDReaderList logs and skips.
            m_scontext = null;

        }
    }


    /**
     * Returns a list of available RFID readers: paired Bluetooth, serial, NGE and USB readers
     * @return
     * @throws InvalidUsageException
     */
    public ArrayList<ReaderDevice> GetAvailableRFIDReaderList() throws InvalidUsageException {

        // Each loader checks the transport itself, so calling all of them is harmless. Only
        // InvalidUsageException from the serial, NGE and USB loaders is caught, so one missing
        // transport does not hide the others; RuntimeExceptions from any loader propagate. The
        // result order is Bluetooth, then serial with NGE, then USB. For example, transport ALL
        // with one bonded RFD40 and one service serial reader yields two entries, the RFD40 first.
        ArrayList<ReaderDevice> readerDevices = new ArrayList<ReaderDevice>();
        ArrayList<ReaderDevice> paired = new ArrayList<ReaderDevice>();
        ArrayList<ReaderDevice> serialDevices = new ArrayList<ReaderDevice>();
        ArrayList<ReaderDevice> usbDevices = new ArrayList<ReaderDevice>();

        loadPairedDevices(paired);
        try {
            loadSerialDevices(serialDevices);
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, " Serial devices not found");
        }
        try {
            // NGE readers go into the same list as serial readers, so they appear between the
            // Bluetooth and USB entries.
            loadNGEDevices(serialDevices);
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, " NGGE devices not found");
        }
        try {
            if (usbDevices.isEmpty())
                loadUsbDevices(usbDevices);
        } catch (InvalidUsageException e) {
            LOGGER.log(Level.INFO, " USB devices not found");
        }

        readerDevices.addAll(paired);
        readerDevices.addAll(serialDevices);
        readerDevices.addAll(usbDevices);
        return readerDevices;
    }

    /**
     * A fresh ReaderDevice is built for each handler, so handlers never share one object; nothing
     * is sent unless the transport is BLUETOOTH or ALL and the name matches a reader prefix.
     */
    private void bluetoothDevicePaired(BluetoothDevice device) {
        if ((m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL)) {
            if (isRFIDReader(device)) {
                for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
                    LOGGER.log(Level.INFO, "RFIDReaderAppeared " + device.getName());

                    ReaderDevice d = new ReaderDevice(device.getName(), device.getAddress(),
                            new RFIDReader(device.getName(), 0, 0, "ASCII", "BLUETOOTH"));
                    d.getRFIDReader().setHostName(device.getName());
                    d.setTransport("BLUETOOTH");
                    ev.RFIDReaderAppeared(d);
                }
            }
        }
    }

    /**
     * The disappear event carries a null RFIDReader, so handlers can identify the reader only by
     * its name and address.
     */
    private void bluetoothDeviceUnPaired(BluetoothDevice device) {
        if ((m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL)) {
            if (isRFIDReader(device)) {
                for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
                    LOGGER.log(Level.INFO, "RFIDReaderDisappeared " + device.getName());
                    ev.RFIDReaderDisappeared(new ReaderDevice(device.getName(), device.getAddress(), null));
                }
            }
        }
    }

    /**
     * ALL and SERVICE_USB take the same path; any other transport leaves the list unchanged.
     */
    private void loadUsbDevices(ArrayList<ReaderDevice> pairedDevices) throws InvalidUsageException {
        if (m_senum_transport == ENUM_TRANSPORT.ALL) {
            loadNGEUsbDevices(pairedDevices);
        } else if (m_senum_transport == ENUM_TRANSPORT.SERVICE_USB) {
            loadNGEUsbDevices(pairedDevices);
        }

    }

    /**
     * Only the first entry from GetAvailableReader is used, and "NODEVICE" there means nothing is
     * attached. The name is the text before the devicestr separator, and the serial is the text
     * after it, cut at SERIALNO_SIFFIX. For example, the entry "R1::EAS1" gives the name "R1" and
     * the serial "S1", while "R1" with no separator gives the name "R1" and sets no serial.
     */
    private void loadNGEUsbDevices(ArrayList<ReaderDevice> pairedDevices) throws InvalidUsageException {
        synchronized (syncObject) {
            if (null == m_scontext) {
                throw new InvalidUsageException("RFID service context is null", "Application context is null");
            }

            ReaderDevice readerDevice = new ReaderDevice("NGRFDXX", "USB_PORT", new RFIDReader("NGRFDXX", 0, 0, "ASCII", "SERVICE_USB"));

            ArrayList<String> readers = API3TransportWrapper.GetAvailableReader();
            String dName;
            if (readers == null || readers.size() == 0) {
                try {
                    // Releases the placeholder reader that was built before it was known whether
                    // any reader exists; a failure is only logged.
                    readerDevice.getRFIDReader().Dispose();
                } catch (Exception e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            } else {

                dName = readers.get(0);
                if (!dName.equals("NODEVICE")) {
                    String[] strArray = dName.split(devicestr);
                    readerDevice.setName(strArray[0]);
                    readerDevice.getRFIDReader().setHostName(strArray[0]);
                    if (strArray.length > 1) {
                        dName = strArray[1];
                        int n = dName.indexOf(SERIALNO_SIFFIX);
                        if (n >= 0) {
                            dName = strArray[1].substring(0, n);
                        }
                        readerDevice.setSerialNumber(dName);
                    }
                    readerDevice.setTransport("SERVICE_USB");
                    pairedDevices.add(readerDevice);
                }
            }
        }

    }

    /**
     * @param pairedDevices list the detected NGE serial readers are added to
     */
    private void loadNGEDevices(ArrayList<ReaderDevice> pairedDevices) throws InvalidUsageException {
        // Runs only for RE_SERIAL or ALL. The placeholder built first is reused for index 0, and
        // later indices get their own ReaderDevice named after their entry; null entries are
        // skipped.
        if (m_senum_transport == ENUM_TRANSPORT.RE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
            LOGGER.log(Level.INFO, "loadNGESerialDevices");
            synchronized (syncObject) {
                if (null == m_scontext) {
                    throw new InvalidUsageException("RFID service context is null", "Application context is null");
                }

                ReaderDevice readerDevice = new ReaderDevice("RE40", "COM_PORT", new RFIDReader("rfid", 921600, "RE_SERIAL"));
                ArrayList<String> readers = API3TransportWrapper.GetAvailableReader();
                if (readers == null || readers.size() <= 0) {
                    try {
                        // An empty list disposes the placeholder. An OperationFailureException is
                        // rethrown unchecked, and the caller's InvalidUsageException catch does
                        // not stop it.
                        readerDevice.getRFIDReader().Dispose(true);
                    } catch (OperationFailureException e) {
                        throw new RuntimeException(e);
                    }
                } else {
                    for (int i = 0; i < readers.size(); i++) {
                        if (readers.get(i) == null)
                            continue;
                        if (i > 0)
                            readerDevice = new ReaderDevice("RE40", "COM_PORT", new RFIDReader(readers.get(i), 921600, "RE_SERIAL"));
                        LOGGER.log(Level.INFO, "Reader detected: " + readers.get(i));
                        readerDevice.setName(readers.get(i));
                        // On these device models the exposed name is "RFID" followed by the model,
                        // so on an ET60 the reader is listed as "RFIDET60"; NgeDeviceDeattached
                        // and NgeDeviceattached apply the same rename.
                        if (Build.MODEL.equals("TC53E") || Build.MODEL.equals("EM45") || Build.MODEL.equals("ET65") || Build.MODEL.equals("ET60")) {
                            readerDevice.setName("RFID" + Build.MODEL);
                            readerDevice.getRFIDReader().setHostName("RFID" + Build.MODEL);
                        }
                        readerDevice.setTransport("RE_SERIAL");
                        pairedDevices.add(readerDevice);

                        // The device is already in the list, but it is the same object, so a
                        // serial number set here is still visible to the caller.
                        if(readerDevice.getRFIDReader().ReaderCapabilities!=null) {
                            readerDevice.setSerialNumber(readerDevice.getRFIDReader().ReaderCapabilities.m_sSerialNumber);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only for SERVICE_SERIAL or ALL. It looks for the RFID manager service through
     * RfidServiceMgr on SDK levels above 28, and through getSystemService("rfid") on older ones.
     * If neither finds it, the package manager lookup of the service component decides: a
     * NameNotFoundException becomes an InvalidUsageException with ERROR_PACKAGE_NOT_FOUND.
     */
    private void loadSerialDevices(ArrayList<ReaderDevice> pairedDevices) throws InvalidUsageException {
        if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
            synchronized (syncObject) {
                ComponentName componentName = new ComponentName("com.zebra.rfid.rfidmanager", "com.zebra.rfid.rfidmanager.RFIDService");
                if (null == m_scontext) {
                    if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
                        throw new InvalidUsageException("RFID service context is null", "Application context is null");
                    }
                } else {
                    try {
                        Object manager = null;
                        if(android.os.Build.VERSION.SDK_INT > 28 ){//Android 10
                            try {
                                manager = RfidServiceMgr.getInstance();
                            }catch (IllegalStateException e){
                                LOGGER.log(Level.INFO, "rfid service null");
                            }
                        }
                        else{
                            manager = m_scontext.getSystemService("rfid");
                        }
                        if(manager==null) {
                            // The returned info is discarded; this call matters only because it
                            // throws when the service component is not installed.
                            m_scontext.getPackageManager().getServiceInfo(componentName, PackageManager.MATCH_DEFAULT_ONLY);
                        }

                        ReaderDevice readerDevice = new ReaderDevice("Trapper", "COM_PORT", new RFIDReader("Trapper", 0, 0, "ASCII", "SERVICE_SERIAL"));

                        ArrayList<String> readers = API3TransportWrapper.GetAvailableReader();

                        if (readers == null || readers.size() == 0) {
                                try {
                                    readerDevice.getRFIDReader().Dispose(true);
                                } catch (OperationFailureException e) {
                                    throw new RuntimeException(e);
                                }
                        } else {
                            // Only the first available reader is reported; its whole entry becomes
                            // both the name and the host name, with no separator parsing.
                            String dName = readers.get(0);
                            readerDevice.setName(dName);
                            readerDevice.getRFIDReader().setHostName(dName);
                            readerDevice.setTransport("SERVICE_SERIAL");

                            if(readerDevice.getRFIDReader().ReaderCapabilities!=null) {
                                readerDevice.setSerialNumber(readerDevice.getRFIDReader().ReaderCapabilities.m_sSerialNumber);
                            }
                            pairedDevices.add(readerDevice);

                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        if (m_senum_transport == ENUM_TRANSPORT.SERVICE_SERIAL || m_senum_transport == ENUM_TRANSPORT.ALL) {
                            throw new InvalidUsageException("RFID service is not installed or available", "ERROR_PACKAGE_NOT_FOUND");
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only for BLUETOOTH or ALL, and only while the adapter is enabled. Every bonded device
     * gets a wrapper, and wrappers for non-readers are disposed at once. A reader's serial number
     * is its Bluetooth address.
     */
    private void loadPairedDevices(ArrayList<ReaderDevice> pairedDevices) {
        if ((m_senum_transport == ENUM_TRANSPORT.BLUETOOTH || m_senum_transport == ENUM_TRANSPORT.ALL)) {
            if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
                for (BluetoothDevice device : devices) {
                    ReaderDevice readerDevice = new ReaderDevice(device.getName(), device.getAddress(), new RFIDReader(device.getName(), 0, 0, "ASCII", "BLUETOOTH"));
                    if (isRFIDReader(device)) {
                        LOGGER.log(Level.INFO, "loadPairedDevices " + device.getName());
                        readerDevice.getRFIDReader().setHostName(device.getName());
                        readerDevice.setTransport("BLUETOOTH");
                        readerDevice.setSerialNumber(device.getAddress());
                        pairedDevices.add(readerDevice);
                    }
                    else{
                        try {
                            readerDevice.getRFIDReader().Dispose(true);
                        } catch (OperationFailureException | InvalidUsageException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Check if the device is rfid reader
     *
     * @param device       Device to be validated
     * @return true if the device name starts with a known RFID reader prefix
     */
    private boolean isRFIDReader(BluetoothDevice device) {
        // The match is by case-sensitive name prefix only, so "RFD8500i" matches but "rfd40" does
        // not; a device with no name is never a reader.
        if (device.getName() != null) {
            if (device.getName().startsWith("RFD8500") || device.getName().startsWith("RFD40") || device.getName().startsWith("RFD90")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Automatic re-connection for BT connections; currently does nothing
     *
     * @param enable To enable or disable
     */
    private void EnableAutomaticReconnection(boolean enable) {
    }

    /**
     * Because the field is static, this changes discovery and event filtering for every instance,
     * including the Bluetooth events that follow.
     */
    public void setTransport(ENUM_TRANSPORT enumTransport) {
        m_senum_transport = enumTransport;
    }

    /**
     * Synchronized on this instance, not on syncObject, so attach and detach events are serialized
     * with each other but not with discovery.
     */
    private synchronized void DeviceDeattached(String devicename) {
        for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "DeviceDeattached :RFIDReaderDisappeared " + devicename);
            ev.RFIDReaderDisappeared(new ReaderDevice(devicename, "COM_PORT", null));
        }
    }

    /**
     * Each handler gets its own ReaderDevice on the SERVICE_SERIAL transport, with the name used
     * as both the device name and the host name.
     */
    private synchronized void DeviceAttached(String devicename) {
        for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "DeviceAttached:RFIDReaderAppeared " + devicename);

            ReaderDevice d = new ReaderDevice(devicename, "COM_PORT", new RFIDReader(devicename, 0, 0, "ASCII", "SERVICE_SERIAL"));
            d.getRFIDReader().setHostName(devicename);
            d.setTransport("SERVICE_SERIAL");
            ev.RFIDReaderAppeared(d);
        }
    }

    /**
     * The model-based rename matches the name that loadNGEDevices and NgeDeviceattached give, so
     * handlers can pair the disappear event with the earlier appear.
     */
    private synchronized void NgeDeviceDeattached(String devicename) {
        for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "NGEDeviceDeattached: RFIDReaderDisappeared " + devicename);
            ReaderDevice d = new ReaderDevice(devicename, "COM_PORT", null);
            if ((Build.MODEL.equals("TC53E")) || (Build.MODEL.equals("EM45")) || (Build.MODEL.equals("ET65")) || (Build.MODEL.equals("ET60"))) {
                d.setName("RFID" + Build.MODEL);
            }
            ev.RFIDReaderDisappeared(d);
        }
    }

    private synchronized void NgeDeviceattached(String devicename) {
        // only a "NODEVICE" notification triggers a lookup of the available reader
        if (!"NODEVICE".equals(devicename))
            return;

        // One ReaderDevice is shared by all handlers. If no reader is listed, it keeps the name
        // "RE40" and is still announced.
        ReaderDevice ngeDevice = new ReaderDevice("RE40", "COM_PORT", new RFIDReader("rfid", 921600, "RE_SERIAL"));
        ArrayList<String> readers = API3TransportWrapper.GetAvailableReader();
        if (readers.size() > 0) {
            ngeDevice.setName(readers.get(0));
            if (Build.MODEL.equals("TC53E") || Build.MODEL.equals("EM45") || Build.MODEL.equals("ET65") || Build.MODEL.equals("ET60")) {
                ngeDevice.setName("RFID" + Build.MODEL);
                ngeDevice.getRFIDReader().setHostName("RFID" + Build.MODEL);
            }
        }
        ngeDevice.setTransport("RE_SERIAL");

        for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "NgeDeviceattached: RFIDReaderAppeared " + devicename);
            ev.RFIDReaderAppeared(ngeDevice);
        }

    }

    /**
     * The transport wrapper is de-initialized before handlers are notified. The name and serial
     * number are split at devicestr the same way as on attach.
     */
    private synchronized void UsbDeviceDeattached(String devicename) {
        API3TransportWrapper.DeInit();
        for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
            LOGGER.log(Level.INFO, "UsbDeviceDeattached: RFIDReaderDisappeared " + devicename);

            ReaderDevice d = new ReaderDevice(devicename, "USB_PORT", null);
            String[] strArray = devicename.split(devicestr);
            d.setName(strArray[0]);
            if (strArray.length > 1) {
                d.setSerialNumber(strArray[1]);
            }
            ev.RFIDReaderDisappeared(d);
        }
    }

    /**
     * Like the NGE path, it reacts only to the "NODEVICE" notification and then asks the wrapper
     * for the reader. When the list is empty, no event is sent.
     */
    private synchronized void UsbDeviceattached(String devicename) {
        LOGGER.log(Level.INFO, "DeviceAttached to " + devicename);

        if (!"NODEVICE".equals(devicename))
            return;

        ReaderDevice usbDevice = new ReaderDevice(devicename, "USB_PORT", new RFIDReader(devicename, 0, 0, "ASCII", "SERVICE_USB"));
        ArrayList<String> readers = API3TransportWrapper.GetAvailableReader();
        if (!readers.isEmpty()) {

            // The incoming name is replaced with the real entry, so the log below and the parsed
            // name reflect the detected reader.
            devicename = readers.get(0);
            usbDevice.setName(devicename);
            String[] strArray = devicename.split(devicestr);
            usbDevice.setName(strArray[0]);
            usbDevice.getRFIDReader().setHostName(strArray[0]);
            if (strArray.length > 1) {
                String dName = strArray[1];
                int n = dName.indexOf(SERIALNO_SIFFIX);
                if (n >= 0) {
                    dName = strArray[1].substring(0, n);
                }
                usbDevice.setSerialNumber(dName);
            }
            usbDevice.setTransport("SERVICE_USB");
            for (RFIDReaderEventHandler ev : rfidReaderEventHandlers) {
                LOGGER.log(Level.INFO, "UsbDeviceattached: RFIDReaderAppeared " + devicename);
                ev.RFIDReaderAppeared(usbDevice);
            }
        }
    }

    /**
     * Each status callback starts its own thread, so handlers never block the caller. The
     * synchronized worker methods run one at a time, but an attach and a detach that arrive close
     * together may be delivered in either order.
     */
    @Override
    public void USBDeviceAttached(String readerName) {
        Thread appeared = new Thread(new Runnable() {
            @Override
            public void run() {
                UsbDeviceattached(readerName);
            }
        });
        appeared.start();
    }

    @Override
    public void USBDeviceDeAttached(String readerName) {
        Thread disappeared = new Thread(new Runnable() {
            @Override
            public void run() {
                UsbDeviceDeattached(readerName);
            }
        });
        disappeared.start();
    }

    @Override
    public void NGEDeviceDeAttached(String readerName) {
        Thread disappeared = new Thread(new Runnable() {
            @Override
            public void run() {
                NgeDeviceDeattached(readerName);
            }
        });
        disappeared.start();
    }

    @Override
    public void NGEDeviceAttached(String readerName) {
        Thread appeared = new Thread(new Runnable() {
            @Override
            public void run() {
                NgeDeviceattached(readerName);
            }
        });
        appeared.start();
    }

    /**
     * Service serial readers use the same DeviceAttached path as the "available" broadcast.
     */
    @Override
    public void readerAvailable(String readerName) {
        Thread appeared = new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceAttached(readerName);
            }
        });
        appeared.start();
    }

    @Override
    public void readerDisappeared(String readerName) {
        Thread disappeared = new Thread(new Runnable() {
            @Override
            public void run() {
                DeviceDeattached(readerName);
            }
        });
        disappeared.start();
    }

    /**
     * Callbacks arrive on the main thread for Bluetooth broadcasts and on short-lived worker
     * threads for transport status callbacks, so implementations must not assume either thread.
     */
    public interface RFIDReaderEventHandler {
        void RFIDReaderAppeared(ReaderDevice r);

        void RFIDReaderDisappeared(ReaderDevice r);
    }
}
