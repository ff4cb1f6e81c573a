/*
 * Keeps a single shared link slot made of three fields: link, reader and connectedScanner. Both
 * paths that make a link fill that slot through open: connect, which dials a paired scanner's
 * address from the caller's thread, and the listener thread started by manualStart, which accepts
 * links that scanners open. open also starts a thread that pushes the bytes received into the
 * scanner. disconnect and stop close the socket and clear the slot, and stopBluetoothDiscovery
 * closes the listening socket. start only begins listening while SDKHandler.enableSTC is set.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.UUID;

/**
 * The Bluetooth classic side of the SDK: lists the paired scanners, holds the RFCOMM (serial port
 * profile) link to the connected scanner (one at a time, as BluetoothScanner has one output stream
 * for all: connecting another ends the session of the first) and feeds what arrives on it to the
 * scanner's SSI parser.
 * While started with scan-to-connect on, it also takes the links scanners open to this host.
 */
class BluetoothManager {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int STOPPED = 0;
    private static final int STARTED = 1;
    private final Context context;
    private final BluetoothAdapter adapter;
    private SDKHandler notifier;
    /**
     * Set by start and stop and only read back through getState; no method here checks it before
     * acting.
     */
    private int state = STOPPED;
    private BluetoothServerSocket server;
    private Thread listener;
    private BluetoothSocket link;
    private Thread reader;
    /**
     * The scanner whose link is open, or null; open sets it together with link and reader, and
     * disconnect clears all three.
     */
    BluetoothScanner connectedScanner;

    BluetoothManager(Context context) {
        this.context = context;
        adapter = ((android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    void setNotifier(SDKHandler notifier) {
        this.notifier = notifier;
    }

    int getState() {
        return state;
    }

    void start() {
        state = STARTED;
        // Listening begins only if the static enableSTC flag is set when start runs; if it is set
        // later, listening waits for a call to manualStart.
        if (SDKHandler.enableSTC) {
            manualStart();
        }
    }

    void stop() {
        state = STOPPED;
        // The listening socket is closed first, which makes its pending accept fail and ends the
        // listener thread before the current link is closed.
        stopBluetoothDiscovery();
        if (connectedScanner != null) {
            disconnect(connectedScanner);
        }
    }

    /**
     * SDKHandler follows the detection setting itself; the links do not depend on it.
     */
    void configureDeviceDetection(boolean detect) {
    }

    void setEnabled(boolean enabled) {
        // This only asks the adapter to turn on; passing false never turns it off.
        if (enabled && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Paired devices of the classes scanners report (the classes SDKHandler takes from discovery).
     */
    void getAvailableScannersList(Set<BluetoothScanner> scanners) {
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        // A null set from the adapter leaves the caller's set unchanged.
        if (bonded == null) {
            return;
        }
        for (BluetoothDevice device : bonded) {
            BluetoothClass deviceClass = device.getBluetoothClass();
            // Devices that report no class are skipped.
            if (deviceClass == null) {
                continue;
            }
            switch (deviceClass.getMajorDeviceClass()) {
                case BluetoothClass.Device.Major.MISC:
                case BluetoothClass.Device.Major.UNCATEGORIZED:
                case BluetoothClass.Device.Major.PERIPHERAL:
                case BluetoothClass.Device.Major.IMAGING:
                case BluetoothClass.Device.Major.WEARABLE:
                    // A device without a name is listed as "Unknown", and that one string is
                    // passed for both name arguments of initAsBTDevice.
                    String name = device.getName() != null ? device.getName() : "Unknown";
                    scanners.add(new BluetoothScanner(context).initAsBTDevice(device.getAddress(), name, name, notifier));
                    break;
            }
        }
    }

    boolean isDevicePaired(Scanner scanner) {
        Set<BluetoothDevice> bonded = adapter.getBondedDevices();
        if (bonded != null) {
            for (BluetoothDevice device : bonded) {
                // The scanner's hardware serial number is compared as a Bluetooth address, the
                // same value connect uses to look up the remote device.
                if (device.getAddress().equals(scanner.getScannerHWSerialNumber())) {
                    return true;
                }
            }
        }
        return false;
    }

    void pairDevice(BluetoothDevice device) {
        if (device != null) {
            device.createBond();
        }
    }

    boolean connect(BluetoothScanner scanner) {
        // Only one link is held, so the current scanner's session is ended through SDKHandler
        // before another is dialed.
        if (connectedScanner != null) {
            notifier.dcssdkTerminateCommunicationSession(connectedScanner.getScannerID());
        }
        try {
            // Android advises cancelling discovery before connecting, since an ongoing inquiry
            // slows the connection.
            adapter.cancelDiscovery();
            // getRemoteDevice throws IllegalArgumentException for a malformed address, and the
            // catch turns that into false, like a failed connect.
            BluetoothSocket socket = adapter.getRemoteDevice(scanner.getScannerHWSerialNumber()).createRfcommSocketToServiceRecord(SERIAL_PORT);
            // Blocks the calling thread until the link is up or the attempt fails with
            // IOException.
            socket.connect();
            open(socket, scanner, 0);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "connect failed: " + e);
            return false;
        }
    }

    /**
     * Closes whatever link is held, whichever scanner owns it, but clears the output stream only
     * of the scanner passed in.
     */
    void disconnect(BluetoothScanner scanner) {
        try {
            if (link != null) {
                // Closing the socket makes the reader thread's blocked read throw, and that
                // exception is what ends the thread.
                link.close();
            }
        } catch (IOException ignored) {
        }
        if (reader != null) {
            reader.interrupt();
        }
        scanner.setOutStream(null);
        link = null;
        reader = null;
        connectedScanner = null;
    }

    /**
     * Starts the reading thread of a link; direction is 0 when this host opened the link, 1 when the
     * scanner did.
     */
    private void open(BluetoothSocket socket, BluetoothScanner scanner, int direction) throws IOException {
        // Both streams are fetched before link and connectedScanner change, so an IOException here
        // leaves the previous values in place.
        InputStream in = socket.getInputStream();
        scanner.setOutStream(socket.getOutputStream());
        scanner.setConnectionDirection(direction);
        link = socket;
        connectedScanner = scanner;
        // Each chunk is passed along with its byte count, so the parser must use only the first
        // count bytes, because the same buffer is reused for the next read.
        reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                // read returns -1 at end of stream, which ends the loop quietly; a closed socket
                // ends it through the IOException instead.
                for (int count; (count = in.read(buffer)) != -1; ) {
                    scanner.readDataFromScanner(buffer, count);
                }
            } catch (IOException closed) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "link closed: " + closed);
            }
        }, "scanner link " + scanner.getScannerName());
        reader.start();
    }

    /**
     * Listens for scanners that open a link to this host (scan-to-connect).
     */
    void manualStart() {
        // A second call while listening does nothing, so start followed by manualStart cannot open
        // two server sockets.
        if (server != null) {
            return;
        }
        try {
            server = adapter.listenUsingRfcommWithServiceRecord("Scanner", SERIAL_PORT);
        } catch (IOException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, "BluetoothManager", "listen failed: " + e);
            return;
        }
        // The thread keeps its own reference because stopBluetoothDiscovery sets the field to null
        // while the thread may still be waiting in accept.
        BluetoothServerSocket listening = server;
        listener = new Thread(() -> {
            try {
                while (true) {
                    // accept blocks until a scanner connects. SDKHandler supplies the scanner
                    // object for the remote device, open then overwrites link, connectedScanner
                    // and reader with the new link, and makeConnected reports it.
                    BluetoothSocket socket = listening.accept();
                    BluetoothScanner scanner = notifier.bluetoothDeviceAppeared(socket.getRemoteDevice());
                    open(socket, scanner, 1);
                    notifier.makeConnected(scanner);
                }
            } catch (IOException closed) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "BluetoothManager", "listening ended: " + closed);
            }
        }, "scanner listener");
        listener.start();
    }

    /**
     * Ends the scan-to-connect listener, not device inquiry, which stopDeviceDiscovery cancels;
     * with no listener it only clears fields that are already null.
     */
    void stopBluetoothDiscovery() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        if (listener != null) {
            listener.interrupt();
        }
        server = null;
        listener = null;
    }

    boolean isDiscovering() {
        return adapter.isDiscovering();
    }

    void startDeviceDiscovery() {
        // The inquiry runs asynchronously, and the devices it finds arrive as system broadcasts,
        // not through this class.
        adapter.startDiscovery();
    }

    void stopDeviceDiscovery() {
        adapter.cancelDiscovery();
    }
}
