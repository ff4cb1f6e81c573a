/*
 * Manages the USB link between this service and an RFID reader through one shared instance handed
 * out by getInstance. UsbSerialConnect scans attached devices by vendor id, product id,
 * product-name prefix and the range string, then opens either a serial port with a background
 * SerialInputOutputManager thread or a HID interface. Serial bytes come back through onNewData,
 * are split into newline-terminated commands and queued on RFIDCommMgr; outgoing text goes through
 * write or send. The static readerConnect string and the flags connected, connectionInProgress and
 * probeReaderInProgress gate Connect, write, NotifyConnection and probeReader. Attach and detach
 * events go to the API3UsbService set by addDataListener, so that listener has to be registered
 * before NotifyConnection or NotifyDisconnection runs.
 */
package com.zebra.rfid.api3;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.SpannableStringBuilder;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.logging.Level;

class RfidUsbMgr implements SerialInputOutputManager.Listener {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    public static final int PORT_ZETI = 0;
    public static final int PORT_SSI = 1;
    /**
     * Stays "NODEVICE" until a device scan picks a reader. After that it holds the product name
     * followed directly by the serial number, with no separator.
     */
    public static String ReaderName = "NODEVICE";
    public static String ReaderSerialNumber = null;
    public static String installedVersion;
    public static String supportedRegions;
    private static final String TAG = "RFIDSERVICE-RFIDUsbMgr";
    private static final String INTENT_ACTION_GRANT_USB = "com.zebra.dcs.rfid.GRANT_USB";
    private static final String ASCII_CONNECTION_NOT_PRESENT = "ASCII Connection not present";
    /**
     * The two-argument getInstance replaces this context on first creation. The one-argument
     * overload keeps this default.
     */
    private static Context mContext = IReaders.getContext();
    /**
     * Selects the device branch in UsbSerialConnect. "longRange" accepts only the primary product
     * id, and "shortRange" accepts only the alternate id 0x1702. Any other value makes a
     * vendor-matched device end the scan with false.
     */
    private static String range = "longRange";

    public boolean UIdebugEnablelogs = true;
    public boolean testMode = false;


    /**
     * Zero is treated as reader powered off. Connect refuses and NotifyConnection returns early
     * while it is zero.
     */
    public int powerState = 1;
    public boolean resetInProgress = false;
    public int rxTimeout = 2000;
    public boolean mInventorySessionState = false;
    /**
     * Holds only the two Constants strings, so the reference comparisons with == in
     * NotifyConnection and NotifyDisconnection match, because equal string literals are interned.
     */
    private static String readerConnect = "OFF";
    private static String mStringBuffer = null;
    private static RfidUsbMgr mRfidUsbMgr = null;
    private API3UsbService mApi3UsbService = null;
    private RfidUsbCoreService mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(this);
    private String currentResponse = null;
    /**
     * Volatile because NotifyConnection's background task clears it while binder threads read it
     * in write, Connect and probeReader.
     */
    private volatile boolean connectionInProgress = false;
    private boolean emmSessionInProgress = false;
    private boolean probeReaderInProgress = false;
    private ENUM_SERVICE_BATTERY batteryStatus = ENUM_SERVICE_BATTERY.BATTERY_OK;
    private PowerManager.WakeLock wakeLock;
    private Thread usbioThread = null;

    /**
     * Collects partial serial reads until the newline delimiter set in onNewData completes a
     * command.
     */
    ProtocolBuffer buffer = new ProtocolBuffer("text");

    private UsbDeviceConnection connection;
    private Context context;
    private UsbDevice device;
    private UsbManager manager;

    public static final int REQUEST_GET_REPORT = 0x01;
    public static final int REQUEST_SET_REPORT = 0x09;
    public static final int REPORT_TYPE_INPUT = 0x100;
    public static final int REPORT_TYPE_OUTPUT = 0x200;
    public static final int REPORT_TYPE_FEATURE = 0x300;

    //time for reading data
    private static final int READ_WAIT_MILLIS = 20;
    private int WRITE_WAIT_MILLIS = 50;
    private int deviceId = 1005;
    private int vendorId = 1504;
    private int productId = 5889;
    /**
     * Index into the driver's port list. UsbSerialConnect fails with "not enough ports" when the
     * index is not below the port count, so setPortNum must run before connecting.
     */
    private int portNum = PORT_ZETI;
    private int baudRate = 921600;
    /**
     * Goes from Unknown to Requested the first time a device cannot be opened without permission.
     * No shown code moves it on, so the permission dialog is requested at most once per instance.
     */
    private UsbPermission usbPermission = UsbPermission.Unknown;
    /**
     * Set to false for good once a device whose product name starts with the alternate prefix is
     * opened. After that, no I/O thread is started on later connects.
     */
    private boolean withIoManager = true;
    private SerialInputOutputManager usbIoManager = null;
    private UsbSerialPort usbSerialPort;
    /**
     * Set true only after a serial port opened successfully. The HID path returns success without
     * setting it.
     */
    private boolean connected = false;

    boolean rts = false;
    boolean cts = false;
    boolean dtr = false;
    boolean dsr = false;
    boolean cd = false;
    boolean ri = false;


    /**
     * Filled by HidDevice and never cleared in the shown code, so a later HidDevice call skips the
     * interface scan and reuses the first interface it found.
     */
    private UsbInterface ifHid = null;
    private UsbEndpoint epIn = null;

    private enum UsbPermission {Unknown, Requested, Granted, Denied}

    private enum ENUM_SERVICE_BATTERY {

        BATTERY_OK,
        BATTERY_LOW,
        BATTERY_CRITICAL,
        BATTERY_SHUTDOWN;

        /**
         * Ordinal order gives BATTERY_OK=0, BATTERY_LOW=1, BATTERY_CRITICAL=2 and
         * BATTERY_SHUTDOWN=3.
         */
        public int getValue() {
            return this.ordinal();
        }
    }

    public void switchMode() {

        // Only the first three bytes are set; the remaining 1021 stay zero. The array is passed to
        // a device-to-host request, so the device's reply overwrites it.
        byte []modecmd = new byte[1024];
        modecmd[0] = 8;
        modecmd[1] = 4;
        modecmd[2] = 0;

        getFeatureReport(1, modecmd, 1024);
    }

    /**
     * MESSAGE_DEVICE_CONNECTED and MESSAGE_DEVICE_DISCONNECTED are the only values assigned to
     * readerConnect.
     */
    public class Constants {

        public static final String MESSAGE_BATTERY_LOW = "Battery level low";

        public static final String MESSAGE_BATTERY_CRITICAL = "Battery level critical";

        public static final String MESSAGE_PA_TEMPERATURE_HIGH = "PA Temperature High";

        public static final String MESSAGE_PA_TEMPERATURE_CRITICAL = "PA Temperature critical";

        public static final String MESSAGE_AMBIENT_TEMPERATURE_HIGH = "Ambient Temperature High";

        public static final String MESSAGE_AMBIENT_TEMPERATURE_CRITICAL = "Ambient Temperature critical";

        public static final String MESSAGE_DEVICE_CONNECTED = "READY";
        public static final String MESSAGE_DEVICE_DISCONNECTED = "OFF";


    }

    /**
     * Returns the single instance of RfidUsbMgr, creating it on first use
     *
     * @return instance of RfidUsbMgr
     */
    public static RfidUsbMgr getInstance(Context context, String range_var) {
        // A lazy singleton with no locking, so the null check assumes callers do not race on first
        // creation.
        if (mRfidUsbMgr == null) {

            mRfidUsbMgr = new RfidUsbMgr();
            mContext = context;
            mRfidUsbMgr.mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(mRfidUsbMgr);

        }
        // Runs on every call, so the latest caller's range wins even when the instance already
        // exists.
        range = range_var;
        return mRfidUsbMgr;

    }

    public static RfidUsbMgr getInstance(String range_var) {
        if (mRfidUsbMgr == null) {
            mRfidUsbMgr = new RfidUsbMgr();

            mRfidUsbMgr.mRfidUsbCoreService = RfidUsbCoreService.getRfidUsbCoreService(mRfidUsbMgr);

        }
        range = range_var;
        return mRfidUsbMgr;

    }


    /**
     * Marks the reader OFF and tears down the serial port and I/O thread. It does not notify the
     * listener; NotifyDisconnection does that.
     */
    public boolean Disconnect() {
        readerConnect = Constants.MESSAGE_DEVICE_DISCONNECTED;
        UsbSerialDisconnect();
        return true;
    }


    public boolean Connect(String clientName) throws RemoteException {

        LOGGER.log(Level.INFO, "Connect: " + "Attempting to connect, Client Name: " + clientName + ", Client PID: " + Binder.getCallingPid());

        // The USB link is opened before the service-state checks below. When those checks refuse,
        // the method returns false without calling Disconnect.
        if (!UsbSerialConnect(mContext))
            return false;

        // The checks are logged in a different order from this condition, so only the first
        // matching reason in the if-chain below is logged.
        if (batteryStatus == ENUM_SERVICE_BATTERY.BATTERY_SHUTDOWN || isFirmwareInstallationInProgress() || (connectionInProgress || resetInProgress || powerState == 0 || emmSessionInProgress) == true) {
            // Conditions when connections are not permitted by the service

            if (connectionInProgress) {
                LOGGER.log(Level.WARNING, "Connection Failure - Connection in Progress");
            } else if (resetInProgress) {
                LOGGER.log(Level.WARNING, "Connection Failure - Reset in Progress");
            } else if (isFirmwareInstallationInProgress()) {
                LOGGER.log(Level.WARNING, "Connection Failure - FW update in Progress");
            } else if (batteryStatus == ENUM_SERVICE_BATTERY.BATTERY_SHUTDOWN) {
                LOGGER.log(Level.WARNING, "Connection Failure - Battery shutdown");
            } else if (powerState == 0) {
                LOGGER.log(Level.WARNING, "Connection Failure - Reader powered off");
            } else if (emmSessionInProgress) {
                LOGGER.log(Level.WARNING, "Connection Failure - EMM session in Progress");
            }
            return false;
        } else {

            // Passes the owner pid to RFIDConnectionMgr before readerConnect is marked READY.
            RFIDConnectionMgr.getRfidConnectionMgr().setOwnerPid(0);
            readerConnect = Constants.MESSAGE_DEVICE_CONNECTED;
            if (RFIDConnectionMgr.getRfidConnectionMgr().getOwnerPid() != -1)
                LOGGER.log(Level.INFO, "CLIENT CONNECTED -" + "Posting Device attached" + "  " + readerConnect);

            return true;
        }
    }

    /**
     * Takes the first HID-class interface and, within it, the last interrupt IN endpoint, since
     * the inner loop does not stop at the first match. It then opens the device and claims the
     * interface with force set to true, which lets Android detach a kernel driver holding it.
     */
    public void HidDevice(Context context, UsbDevice device) throws IOException {

        this.context = context;
        this.device = device;

        for (int m = 0; ifHid == null && m < device.getInterfaceCount(); m++) {
            if (device.getInterface(m).getInterfaceClass() == UsbConstants.USB_CLASS_HID) {
                ifHid = device.getInterface(m);
                for (int n = 0; n < ifHid.getEndpointCount(); n++) {
                    UsbEndpoint ep = ifHid.getEndpoint(n);
                    if (ep.getDirection() == UsbConstants.USB_DIR_IN && ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                        epIn = ep;
                    }
                }
            }
        }

        if (ifHid == null) {
            throw new IllegalArgumentException("Device has no HID interface");
        }
        if (epIn == null) {
            throw new IllegalArgumentException("Device has no INTERRUPT IN endpoint (type USB_ENDPOINT_XFER_INT, direction USB_DIR_IN");
        }

        manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        connection = manager.openDevice(device);
        if (!connection.claimInterface(ifHid, true)) {
            throw new IOException("Failed to claim HID interface");
        }
    }


    public int getFeatureReport(int reportId, byte[] data, int length) {
        // Rejects ids outside 0 to 255. For example, 256 & 0xFF is 0, which differs from 256, and
        // any negative id fails the same way.
        if ((reportId & 0xFF) != reportId) {
            throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        }

        // 0xA1: class request, interface recipient, device to host
        return connection.controlTransfer(0xA1, REQUEST_GET_REPORT, REPORT_TYPE_OUTPUT | reportId, ifHid.getId(), data, length, 0);
    }

    public int read(byte[] data, int length) {
        // Blocks with no timeout on the interrupt IN endpoint found by HidDevice. It returns the
        // byte count or a negative value on failure.
        return connection.bulkTransfer(epIn, data, length, 0);
    }

    public int sendFeatureReport(int reportId, byte[] data, int length) {
        if ((reportId & 0xFF) != reportId) {
            throw new IllegalArgumentException("reportId may only set the lowest 8 bits");
        }

        // 0x21: class request, interface recipient, host to device
        return connection.controlTransfer(0x21, REQUEST_SET_REPORT, REPORT_TYPE_INPUT | reportId, ifHid.getId(), data, length, 0);
    }

    public void ledBlink() {
    }
    public boolean isReady() {

        byte[] data;
        String pick = "\r\n";
        int len = 0;

        data = pick.getBytes();
        try {

            // Writes a bare CRLF with a 50 ms timeout as a liveness check. Any non-zero return
            // counts as ready, and an IOException is logged and reported as not ready.
            len = usbSerialPort.write(data, 50);

            if (len != 0)
                return true;
            else
                return false;
        } catch (IOException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
        return false;
    }

    /**
     * Closes and rescans like UsbSerialConnect, but without the 2 s delay or the range filter, and
     * without starting a new I/O thread. It hands the new port to the existing usbIoManager, so it
     * relies on one still being alive from an earlier connect.
     */
    public Boolean reConnect(Context ctx) {
        connected = false;
        try {
            if(usbSerialPort != null)
                usbSerialPort.close();
        } catch (IOException ignored) {
        }
        usbSerialPort = null;

        UsbDevice mUsbDevice = null;
        UsbManager usbMan = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);
        for (final UsbDevice usbDevice : usbMan.getDeviceList().values()) {
            LOGGER.log(Level.INFO, "device ID = " + usbDevice.getDeviceId() + " vId " + usbDevice.getVendorId() + "pId  " + usbDevice.getProductId());
            // Vendor-matched devices carrying either serial product id enter this branch. A later
            // match overwrites mUsbDevice, so the last acceptable device in map order is used.
            if (((usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) || (usbDevice.getVendorId() == vendorId) && (usbDevice.getProductId() == 0x1702))) {
                LOGGER.log(Level.INFO, "device Name = " + usbDevice.getDeviceName() + " product Name " + usbDevice.getProductName() + "serial no =  " + usbDevice.getSerialNumber());
                if(((usbDevice.getProductName().startsWith("RFD40") || usbDevice.getProductName().startsWith("RFD90") )&& usbDevice.getProductId() == productId)) {
                    ReaderName = usbDevice.getProductName() + usbDevice.getSerialNumber();
                    ReaderSerialNumber = usbDevice.getSerialNumber();
                    mUsbDevice = usbDevice;
                } else if ((usbDevice.getProductId() == 0x1702) && (usbDevice.getProductName().startsWith("Zebra"))) {
                    ReaderName = usbDevice.getProductName() + usbDevice.getSerialNumber();
                    ReaderSerialNumber = usbDevice.getSerialNumber();
                    mUsbDevice = usbDevice;
                } else {
                    // A vendor-matched device whose name prefix does not fit ends the whole scan
                    // at once, even if another attached device would match.
                    return false;
                }
            } else if(usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == 0x1200) {
                LOGGER.log(Level.INFO, "device Name = " + usbDevice.getDeviceName() + " product Name " + usbDevice.getProductName() + "serial no =  " + usbDevice.getSerialNumber());
                ReaderName = "RFD40-HID";
                ReaderSerialNumber = usbDevice.getSerialNumber();
                try {
                    HidDevice(ctx,usbDevice);
                } catch (IOException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }

                // The HID path succeeds without opening a serial port, so connected stays false.
                return true;
            }

        }
        if (mUsbDevice == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: device not found");
            return false;
        }
        UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(mUsbDevice);
        if (driver == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: no driver for device");
            return false;
        }
        // For example, with portNum 1 and a driver exposing one port, 1 <= 1 fails the connect.
        if (driver.getPorts().size() <= portNum) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: not enough ports at device");
            return false;
        }

        usbSerialPort = driver.getPorts().get(portNum);

        UsbDeviceConnection usbConnection = usbMan.openDevice(driver.getDevice());

        // Requests permission only on the first failed open. It returns false right away; the
        // caller has to connect again after the user answers through the GRANT_USB broadcast.
        if (usbConnection == null && usbPermission == UsbPermission.Unknown && !usbMan.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(INTENT_ACTION_GRANT_USB), PendingIntent.FLAG_UPDATE_CURRENT);
            usbMan.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }

        if (usbConnection == null) {
            if (!usbMan.hasPermission(driver.getDevice()))
            {
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: permission denied");
            }
            else
            {
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: open failed");
            }
            return false;
        }

        try {
            // The port is opened before the I/O manager takes it, so the reader thread never sees
            // an unopened port.
            usbSerialPort.open(usbConnection);

            if(withIoManager) {
                usbIoManager.setUsbSerialPort(usbSerialPort);
            }

            connected = true;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: " + e.getMessage());
            UsbSerialDisconnect();
            return false;
        }

        return true;
    }

    /**
     * Synchronized so concurrent callers cannot both open the port. When connected is already true
     * it returns at once without rescanning.
     */
    public synchronized boolean UsbSerialConnect(Context ctx) {

        if(connected) {
            LOGGER.log(Level.INFO, "UsbSerialConnect connected ");
            return true;
        }

        UsbDevice mUsbDevice = null;
        UsbManager usbMan = (UsbManager) ctx.getSystemService(Context.USB_SERVICE);

        try {
            // Waits 2 s before enumerating, presumably for a newly attached device to settle. An
            // interrupt during the wait aborts with false.
            Thread.sleep(2000);
        } catch (InterruptedException ie) {
            return false;
        }
        for (final UsbDevice usbDevice : usbMan.getDeviceList().values()) {
            LOGGER.log(Level.INFO, "device ID = " + usbDevice.getDeviceId() + " vId " + usbDevice.getVendorId() + "pId  " + usbDevice.getProductId());
            if (((usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == productId) || (usbDevice.getVendorId() == vendorId) && (usbDevice.getProductId() == 0x1702))) {
                LOGGER.log(Level.INFO, "device Name = " + usbDevice.getDeviceName() + " product Name " + usbDevice.getProductName() + "serial no =  " + usbDevice.getSerialNumber());
                // Unlike reConnect, each branch also requires the matching range, so the same
                // device can be accepted under one range and rejected under the other.
                if(((usbDevice.getProductName().startsWith("RFD40") || usbDevice.getProductName().startsWith("RFD90"))&& usbDevice.getProductId() == productId) && range.equals("longRange")) {
                    ReaderName = usbDevice.getProductName() + usbDevice.getSerialNumber();
                    ReaderSerialNumber = usbDevice.getSerialNumber();
                    mUsbDevice = usbDevice;
                } else if ((usbDevice.getProductId() == 0x1702) && (usbDevice.getProductName().startsWith("Zebra")) && range.equals("shortRange") ) {
                    ReaderName = usbDevice.getProductName() + usbDevice.getSerialNumber();
                    ReaderSerialNumber = usbDevice.getSerialNumber();
                    mUsbDevice = usbDevice;
                } else {
                    return false;
                }
            } else if(usbDevice.getVendorId() == vendorId && usbDevice.getProductId() == 0x1200) {
                LOGGER.log(Level.INFO, "device Name = " + usbDevice.getDeviceName() + " product Name " + usbDevice.getProductName() + "serial no =  " + usbDevice.getSerialNumber());
                ReaderName = "RFD40-HID";
                ReaderSerialNumber = usbDevice.getSerialNumber();
                try {
                    HidDevice(ctx,usbDevice);
                } catch (IOException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }

                return true;
            }

        }
        if (mUsbDevice == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: device not found");
            return false;
        }
        UsbSerialDriver driver = CustomProber.getCustomProber().probeDevice(mUsbDevice);
        if (driver == null) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: no driver for device");
            return false;
        }
        if (driver.getPorts().size() <= portNum) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: not enough ports at device");
            return false;
        }

        usbSerialPort = driver.getPorts().get(portNum);

        UsbDeviceConnection usbConnection = usbMan.openDevice(driver.getDevice());

        if (usbConnection == null && usbPermission == UsbPermission.Unknown && !usbMan.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            PendingIntent usbPermissionIntent = PendingIntent.getBroadcast(ctx, 0, new Intent(INTENT_ACTION_GRANT_USB), PendingIntent.FLAG_UPDATE_CURRENT);
            usbMan.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }

        if (usbConnection == null) {
            if (!usbMan.hasPermission(driver.getDevice()))
            {
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: permission denied");
            }
            else
            {
                LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: open failed");
            }
            return false;
        }

        try {
            usbSerialPort.open(usbConnection);
            // Devices with the alternate name prefix are opened without an I/O thread. Data then
            // moves only through the direct calls on usbSerialPort.
            if(mUsbDevice.getProductName().startsWith("Zebra")) {
                withIoManager = false;
            }
            if(withIoManager) {
                // The manager is given this object as its listener, so reads arrive in onNewData
                // and errors in onRunError on the new thread.
                usbIoManager = new SerialInputOutputManager(ctx, usbSerialPort, this);

                usbioThread = new Thread(usbIoManager);
                // Runs the reader thread at maximum priority so incoming reads keep pace with the
                // serial link.
                usbioThread.setPriority(Thread.MAX_PRIORITY);

                usbioThread.start();
            }
            connected = true;

        } catch (Exception e) {
            LOGGER.log(Level.WARNING, "RfidUsbMgr: connection failed: " + e.getMessage());
            // Any failure while opening unwinds the partial state, so a later call starts from a
            // closed port.
            UsbSerialDisconnect();
            return false;
        }

        return true;
    }

    public void UsbDisconnect() {
        UsbSerialDisconnect();
    }

    public void UsbSerialDisconnect() {
        // Cleared first so that send calls arriving during teardown return early rather than use a
        // port being closed. Repeated calls are harmless because every step checks for null.
        connected = false;

        if(usbIoManager != null) {
            usbIoManager.stop();
        }
        usbIoManager = null;

        try {
            if (usbSerialPort != null)
                usbSerialPort.close();
        } catch (IOException ignored) {
        }
        usbSerialPort = null;
    }

    public void send(String strData) {
        // Returns silently after logging when the link is down, so the caller gets no error.
        if (!connected) {
            LOGGER.log(Level.INFO, "RfidUsbMgr: not connected");
            return;
        }
        try {
            // Uses the platform default charset, which is UTF-8 on Android.
            byte[] data = strData.getBytes();

            LOGGER.log(Level.INFO, ">>>>>> APP-DATA-RAW " + strData);
            // Queued to the I/O thread rather than written on the caller's thread.
            usbIoManager.writeAsync(data);

        } catch (Exception e) {
            onRunError(e);
        }
    }

    public void send(byte[] data) {
        if (!connected) {
            LOGGER.log(Level.INFO, "RfidUsbMgr: not connected");
            return;
        }
        try {
            String strData = new String(data, StandardCharsets.UTF_8);

            LOGGER.log(Level.INFO, ">>>>>> APP-DATA-RAW " + strData);
            // The write is bounded by WRITE_WAIT_MILLIS (50 ms). Failures go to onRunError, which
            // ends the connection.
            usbSerialPort.write(data, WRITE_WAIT_MILLIS);

        } catch (Exception e) {
            onRunError(e);
        }
    }

    public int readData(byte[] getData, int numBytes) throws IOException {
        // A timeout of 0 blocks until data arrives. Negative counts are mapped to 0 so callers can
        // use the result directly as a byte count.
        int len = usbSerialPort.read(getData, 0);
        if(len < 0)
            len = 0;
        return len;
    }

    /**
     * Only logs the payload; the builder is filled but never read.
     */
    private void receive(byte[] data) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        spn.append("receive " + data.length + " bytes\n");
        if (data.length > 0) {
            String strData = new String(data, StandardCharsets.UTF_8);
            LOGGER.log(Level.INFO, "RfidUsbMgr: receive data = " + strData);
        }
    }

    private void AbortOperation() {
    }

    private String getRange() {
        return range;
    }

    @Override
    public void onNewData(final byte[] data) {
        // Set on every chunk, so the delimiter is always newline whatever the buffer was built
        // with.
        buffer.setDelimiter("\n");
        buffer.appendData(data);

        String strData = new String(data, StandardCharsets.UTF_8);
        LOGGER.log(Level.INFO, "<<<<<< APP-DATA-RAW = " + strData);

        // Drains every complete command from this chunk. An unfinished tail stays in buffer until
        // later chunks complete it.
        while (buffer.hasMoreCommands()) {
            String command = buffer.nextTextCommand();
            try {
                // The put runs on the I/O thread. An interrupt is logged, and the command it was
                // carrying is lost.
                RFIDCommMgr.getRfidCommMgr().mReadDataQueue.put(command);
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, e.getMessage());
            }
        }
    }

    @Override
    public void onRunError(Exception e)
    {
        LOGGER.log(Level.INFO, "APP-DATA  " + "onRunError" + e.getMessage());
        // Any I/O-thread or send failure closes the link. readerConnect is left unchanged, so
        // NotifyDisconnection still has to report the detach.
        UsbSerialDisconnect();
    }

    public void addDataListener(API3UsbService mApi3Service) {
        mApi3UsbService = mApi3Service;
    }

    public void Unbind() {
    }

    public void SetLedBlinkEnable(boolean value) {
    }


    @Override
    public Boolean isConnected()
    {
        return connected;
    }

    public void write(String key) {
        // Commands are dropped only while a connection attempt runs.
        // isFirmwareInstallationInProgress always returns false, so it never blocks here.
        if ((isFirmwareInstallationInProgress() || connectionInProgress))
        {
            LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid()+"] " + key);
        }
        else
        {
            RFIDCommMgr.getRfidCommMgr().StreamWrite(key, false);
        }
    }


    public boolean sendDataforApp(String data)
    {
        if (mApi3UsbService != null) {

            // Any two-character string, for example "\r\n", takes this branch and is forwarded as
            // an empty string.
            if(data.length() == 2) { // remove data when it contains only \r \n
                LOGGER.log(Level.INFO, data);
                try {
                    mApi3UsbService.onData("");
                } catch (RemoteException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
                return true;
            }

            // Strips every CR and LF, so "ID:1\r\n" becomes "ID:1". A result that is empty after
            // stripping is not forwarded.
            data = data.replaceAll("\\n", "").replaceAll("\\r", "");

            if (data.length() > 0) {
                try {
                    mApi3UsbService.onData(data);
                } catch (RemoteException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
        // Returns true in every case, including when no listener is registered.
        return true;
    }



    public void NotifyConnection(int bWaitTime) {
        LOGGER.log(Level.INFO, "NotifyConnection" );
        // Skipped when powered off, when an attempt is already running, when already READY, or
        // during an EMM session.
        if ((powerState == 0 || connectionInProgress || readerConnect == "READY" || emmSessionInProgress))
            return;
        else {
            // Set on the calling thread before the task starts, so a second call in the meantime
            // returns early at the guard above.
            connectionInProgress = true;

            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {

                    try {
                        // Waits bWaitTime milliseconds before connecting. probeReader passes 0 to
                        // connect at once.
                        Thread.sleep(bWaitTime);
                    } catch (InterruptedException e) {
                        LOGGER.log(Level.WARNING, "RfidUsbMgr:NotifyConnection Thread sleep exception", Log.getStackTraceString(e));
                    }

                    if (!mRfidUsbCoreService.ConnectOperation())
                    {
                        LOGGER.log(Level.WARNING, "NotifyConnection, Failed to connect" );
                    } else {

                        // Trigger getReaderInformation
                        mRfidUsbCoreService.getReaderInformation();
                        LOGGER.log(Level.INFO, "NotifyConnection = " + ENUM_SERVICE_STATUS.READER_ATTACHED.name());
                        readerConnect = Constants.MESSAGE_DEVICE_CONNECTED;

                        try {
                            mApi3UsbService.onStatusChanged(ENUM_SERVICE_STATUS.READER_ATTACHED.ordinal(), ReaderName);
                        } catch (RemoteException e) {
                            LOGGER.log(Level.INFO, e.getMessage());
                        }

                    }
                    // Cleared whether or not ConnectOperation succeeded, so a later
                    // NotifyConnection can try again.
                    connectionInProgress = false;
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Returns the process name of the running process with the given pid, or "" if none matches.
     */
    private String getAppNameByPID(Context context, int pid) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Iterator<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses().iterator();
        PackageManager packageManager = context.getPackageManager();
        String processName = "";
        while (processes.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = processes.next();
            LOGGER.log(Level.INFO, "RfidUsbMgr: Process", "Id: " + info.pid + " ProcessName: " + info.processName);
            try {
                if (info.pid == pid) {
                    // The label itself is discarded. getApplicationInfo throws for a process name
                    // that is not an installed package, which skips the assignment, and the
                    // exception is swallowed.
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;
    }

    public boolean isFirmwareInstallationInProgress() {
        // Always reports false, so the firmware-install checks in Connect and write never trigger.
        return false;
    }

    public boolean isUsbSerialPortOpen() {
        return connected;
    }

    public void setPortNum(int portNum) {
        this.portNum = portNum;
    }

    public void fetchReaderInformation() {

    }

    public String GetAvailableReader() {
        LOGGER.log(Level.INFO, "GetAvailableReader = "+ ReaderName);
        return ReaderName;
    }

    public void NotifyDisconnection() {
        // Already OFF means the detach was already reported, so repeated calls send one event.
        if(readerConnect == Constants.MESSAGE_DEVICE_DISCONNECTED)
            return;

        LOGGER.log(Level.INFO, "NotifyDisconnection = "+ ENUM_SERVICE_STATUS.READER_DETACHED.name());

        readerConnect = Constants.MESSAGE_DEVICE_DISCONNECTED;
        // Also cleared here so that a detach during an attempt does not leave NotifyConnection
        // locked out.
        connectionInProgress = false;
        try {
            mApi3UsbService.onStatusChanged(ENUM_SERVICE_STATUS.READER_DETACHED.ordinal(), ReaderName);
        } catch (RemoteException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }

    }

    /**
     * Runs at most one probe at a time and never during a connection attempt.
     */
    public void probeReader() {
        if(!(probeReaderInProgress || connectionInProgress)) {
            probeReaderInProgress = true;

            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {

                    try {
                        // Sends a keepalive through RFIDCommMgr; its response decides whether a
                        // reconnect is needed.
                        RFIDCommMgr.CommandData bytebuffer = new RFIDCommMgr.CommandData(Binder.getCallingPid(), "keepalive\r\n", true);
                        RFIDCommMgr.getRfidCommMgr().StreamWrite(bytebuffer);
                        if(bytebuffer.getResponse().contains(ASCII_CONNECTION_NOT_PRESENT)) {
                            // That response text means the reader has no ASCII link, so a
                            // reconnect starts with no delay.
                            NotifyConnection(0);
                        }
                    } catch (Throwable e) {}

                    // Any Throwable above is swallowed so this flag is always cleared and later
                    // probes can run.
                    probeReaderInProgress = false;
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
