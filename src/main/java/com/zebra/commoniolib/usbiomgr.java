/*
 * Singleton that finds the USB device matching vendorId and productId, probes it with CustomProber
 * and opens the port at index portNum. It then runs a SerialInputOutputManager on its own thread
 * and forwards all incoming bytes to the USBCDCScanner given to getInstance. If the device cannot
 * be opened for lack of permission, it registers a broadcast receiver, asks the system for
 * permission and returns false. The answer reaches UsbPermissionStatusListener, and the caller
 * must call UsbConnect again. Errors while sending or in the I/O loop lead to UsbDisconnect.
 * getInstance has to come first, because it sets the broadcast action and the target scanner.
 */
package com.zebra.commoniolib;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.zebra.scannercontrol.USBCDCScanner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class usbiomgr implements cmniolistner, SerialInputOutputManager.Listener{

    private enum UsbPermission { Unknown, Requested, Granted, Denied };
    /**
     * This and the next field are set only by the first getInstance call; later appName values are
     * ignored.
     */
    private static String APPLICATION_ID;
    private static String INTENT_ACTION_GRANT_USB;
    private static String TAG = "cmniolib";
    private static usbiomgr mCmniomgr = null;
    private static Context mContext =null;
    private boolean connected = false;
    private int deviceId = 1005;
    /**
     * An index into the driver's port list; the default PORT_SSI (1) needs a device with at least
     * two ports.
     */
    private int portNum = PORT_SSI;
    private int baudRate = 921600;
    private boolean withIoManager = true;
    private static USBCDCScanner mUSBCDCScanner;
    /**
     * Once Requested, later UsbConnect calls in this process do not ask for permission again.
     */
    private UsbPermission usbPermission = UsbPermission.Unknown;

    private SerialInputOutputManager usbIoManager;
    private UsbSerialPort usbSerialPort;
    private int vendorId = 1504;
    private int productId = 5889;
    private static final int WRITE_WAIT_MILLIS = 100;
    private static final int READ_WAIT_MILLIS = 0;
    /**
     * Port indexes meant for setPortNum.
     */
    public static int PORT_ZETI = 0;
    public static int PORT_SSI = 1;
    /**
     * Static and shared, and set back to null by every getInstance call.
     */
    private static UsbPermissionStatusListener usbPermissionStatusListener;

    private final BroadcastReceiver usbPermissionOnReceiver = new BroadcastReceiver() {
        // Acts only on this app's grant action. Granted with a device gives onPermissionGranted;
        // not granted gives onPermissionDenied; granted without a device notifies nothing. The
        // synchronized block locks the receiver, not the manager.
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (INTENT_ACTION_GRANT_USB.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (usbDevice != null) {
                            Log.d(TAG,"usbPermissionOnReceiver() Permission received.");
                            if (usbPermissionStatusListener != null) {
                                usbPermissionStatusListener.onPermissionGranted();
                            }

                        }
                    } else {
                        if (usbPermissionStatusListener != null) {
                            usbPermissionStatusListener.onPermissionDenied();
                        }

                        Log.d(TAG,"usbPermissionOnReceiver() Permission NOT received.");
                    }
                }
            }
        }
    };

    @Override
    public void onNewData(byte[] data) {
        String responseString = new String(data, StandardCharsets.UTF_8);
        Log.d(TAG,"onNewData: " + responseString);
        mUSBCDCScanner.postData(data);
    }

    /**
     * Clears the permission listener on every call, so set it after calling this. The context,
     * appName and scanner are kept from the first call only.
     */
    public static usbiomgr getInstance(Context context, USBCDCScanner usbcdcScanner, String appName)
    {
        usbPermissionStatusListener = null;
        if (mCmniomgr==null)
        {
            mCmniomgr = new usbiomgr();
            mContext = context;
            APPLICATION_ID = appName;
            INTENT_ACTION_GRANT_USB = APPLICATION_ID + ".GRANT_USB";
            mUSBCDCScanner = usbcdcScanner;
        }

        return mCmniomgr;
    }

    /**
     * Returns true at once if already connected. Otherwise it matches the device, probes a driver,
     * selects the port and opens the device. It may start a permission request and return false,
     * and on success it starts the I/O manager.
     */
    public boolean UsbConnect(Context context) {
        Log.d(TAG,"API3UsbService UsbConnect");

        if(connected) {
            Log.d(TAG, "UsbConnect connected ");
            return true;
        }

        UsbManager mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice devId1 = null;

        // The loop does not break, so when several devices match, the last one in the map is used.
        for(UsbDevice usbDevice1 : mUsbManager.getDeviceList().values()) {
            Log.d(TAG, "device ID = " + usbDevice1.getDeviceId() + " vId "  + usbDevice1.getVendorId() + "pId  " + usbDevice1.getProductId());

            if (usbDevice1.getVendorId() == vendorId && usbDevice1.getProductId() == productId)
            {
                devId1 = usbDevice1;
            }
        }

        if(devId1 == null) {
            Log.d(TAG, "connection failed: device not found");
            return false;
        }


        UsbSerialDriver driver =  CustomProber.getCustomProber().probeDevice(devId1);
        if(driver == null) {
            Log.d(TAG, "connection failed: no driver for device");
            return false;
        }

        Log.d(TAG, "driver.getPorts().size " + driver.getPorts().size());

        // With portNum 1, a driver with one port fails (1 <= 1), and a driver with two ports
        // passes.
        if(driver.getPorts().size() <= portNum) {
            Log.d(TAG,"connection failed: not enough ports at device");
            return false;
        }

        usbSerialPort = driver.getPorts().get(portNum);
        UsbDeviceConnection usbConnection = mUsbManager.openDevice(driver.getDevice());
        // openDevice returns null without permission. Permission is requested only on the first
        // such failure, and the result arrives later through usbPermissionOnReceiver.
        if(usbConnection == null && usbPermission == UsbPermission.Unknown && !mUsbManager.hasPermission(driver.getDevice())) {
            usbPermission = UsbPermission.Requested;
            Intent intent = new Intent(INTENT_ACTION_GRANT_USB);
            // Limits the broadcast to this app's package, so the receiver below gets it.
            intent.setPackage(context.getPackageName());

            int flag = 0;
            PendingIntent usbPermissionIntent = null;
            // From Android 12 a PendingIntent must declare its mutability; FLAG_MUTABLE lets the
            // system add the device and permission-granted extras that the receiver reads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_MUTABLE;
                usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | flag);
            }
            else {
                usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }


            IntentFilter filter = new IntentFilter(INTENT_ACTION_GRANT_USB);
            if (Build.VERSION.SDK_INT >= 33) {
                // 4 = Context.RECEIVER_NOT_EXPORTED
                context.registerReceiver(usbPermissionOnReceiver, filter, 4);
            }
            else {
                context.registerReceiver(usbPermissionOnReceiver, filter);
            }
            mUsbManager.requestPermission(driver.getDevice(), usbPermissionIntent);
            return false;
        }
        // Reached when opening fails after a request has already been made; the log tells a
        // missing permission apart from other open failures.
        if(usbConnection == null) {
            if (!mUsbManager.hasPermission(driver.getDevice()))
                Log.d(TAG,"connection failed: permission denied");
            else
                Log.d(TAG,"connection failed: open failed");
            return false;
        }

        try {
            usbSerialPort.open(usbConnection);
            // shutdown() only stops the executor from taking new tasks; the submitted loop keeps
            // running until stop() or an error ends it, and then the thread finishes.
            if(withIoManager) {
                usbIoManager = new SerialInputOutputManager(usbSerialPort, this);
                ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
                ioExecutor.submit(usbIoManager);
                ioExecutor.shutdown();
            }
            Log.d(TAG,"connected");
            connected = true;
        } catch (Exception e) {
            Log.d(TAG,"connection failed: " + e.getMessage());
            // Closes whatever was opened and clears the fields, so a later UsbConnect starts
            // afresh.
            UsbDisconnect();
            return false;
        }

        return true;
    }

    public void UsbDisconnect() {
        Log.d(TAG, "UsbDisconnect");
        // Cleared first so that send and read return early. stop() only flags the loop, which ends
        // after its current read returns. This may run on the I/O thread itself through
        // onRunError.
        connected = false;
        if(usbIoManager != null) {
            usbIoManager.stop();
        }
        usbIoManager = null;
        try {
            if (usbSerialPort != null) {
                usbSerialPort.close();
            }
        } catch (IOException ignored) {}
        usbSerialPort = null;
    }

    /**
     * Writes straight to the port with a 100 ms timeout rather than through the manager's queue.
     * getBytes() uses the platform's default charset.
     */
    public void send(String str) {
        if(!connected) {
            Log.d(TAG,"not connected");
            return;
        }

        try {
            byte[] data = (str).getBytes();
            Log.d(TAG, ">> usb send = " + str);
            usbSerialPort.write(data, WRITE_WAIT_MILLIS);
        } catch (Exception e) {
            onRunError(e);
        }
    }

    public void send(byte[] str) {
        if(!connected) {
            Log.d(TAG,"not connected");
            return;
        }
        try {
            // Any write failure goes to onRunError, which disconnects.
            usbSerialPort.write(str, WRITE_WAIT_MILLIS);
        } catch (Exception e) {
            onRunError(e);
        }
    }
    /**
     * A direct read of up to 8192 bytes with READ_WAIT_MILLIS; the bytes are only logged through
     * receive. An IOException disconnects, and other exceptions are not caught here.
     */
    public void read() {
        if(!connected) {
            Log.d(TAG,"not connected");
            return;
        }
        try {
            byte[] buffer = new byte[8192];
            int len = usbSerialPort.read(buffer, READ_WAIT_MILLIS);
            Log.d(TAG, "<<< Read Data = " + buffer.toString());
            receive(Arrays.copyOf(buffer, len));
        } catch (IOException e) {
            Log.d(TAG, "connection lost: ");
            UsbDisconnect();
        }
    }

    private void receive(byte[] data) {
        SpannableStringBuilder spn = new SpannableStringBuilder();
        spn.append("receive " + data.length + " bytes\n");
        if(data.length > 0)
        {
            String responseString = new String(data, StandardCharsets.UTF_8);
            Log.d(TAG, "receive data = " + responseString);
        }
    }

    /**
     * Called by the I/O manager when its loop fails and by both send methods when a write fails.
     */
    public void onRunError(Exception e) {
        Log.d(TAG, "connection lost: " + e.getMessage());
        UsbDisconnect();
    }

    /**
     * Used on the next UsbConnect; PORT_ZETI or PORT_SSI.
     */
    public void setPortNum(int port) {
        portNum = port;
    }

    /**
     * The new id is used when the next UsbConnect matches devices.
     */
    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setUsbPermissionStatusListener(UsbPermissionStatusListener usbPermissionStatusListener) {
        // An instance method that sets a static field, so the listener is shared by the whole
        // process.
        usbiomgr.usbPermissionStatusListener = usbPermissionStatusListener;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    /**
     * Receives the user's answer to the permission request made in UsbConnect.
     */
    public interface UsbPermissionStatusListener {
        void onPermissionGranted();
        void onPermissionDenied();
    }

}
