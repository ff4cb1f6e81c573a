/*
 * The host's part (Android, here Robolectric) for the reader transports: for the RFID manager service it makes the
 * service known to the package manager and has binding its intent give the service stand-in over a simulated reader,
 * as the device's RFID manager app would, and likewise for the vendor serial service; for Bluetooth it pairs a
 * simulated reader and puts it on the far end of the RFCOMM socket opened to it; for USB it attaches a simulated reader
 * as the reader's CDC serial device (and any simulated USB device, attachUsb). Used by the start and the tests.
 */
package com.zebra.demo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;
import android.os.Parcelable;

import com.zebra.rfid.api3.IRFIDDeviceInterface;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;
import com.zebra.rfidserial.RFIDSerialService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class Host {
    private static final AtomicInteger lastDevice = new AtomicInteger();

    private Host() {
    }

    /**
     * Installs the RFID manager service with the reader behind it, under the name the service reports for it. Binding
     * delivers the service at once on the binding thread, and unbinding doesn't report it disconnected, as on a device.
     */
    public static RFIDService installRfidManager(Application app, String readerName, SimulatedReader reader) {
        RFIDService service = new RFIDService(readerName, reader);
        install(app, new Intent(IRFIDDeviceInterface.class.getName()),
                new ComponentName("com.zebra.rfid.rfidmanager", RFIDService.class.getName()), service);
        return service;
    }

    /**
     * Installs the vendor serial service with the reader behind its one port of this name, delivered as the RFID
     * manager service is.
     */
    public static RFIDSerialService installRfidSerial(Application app, String portName, SimulatedReader reader) {
        RFIDSerialService service = new RFIDSerialService(portName, reader);
        install(app, new Intent("rfidserial.intent.action.bindMessageService"),
                new ComponentName("com.zebra.rfidserial", RFIDSerialService.class.getName()), service);
        return service;
    }

    private static void install(Application app, Intent intent, ComponentName component, IBinder service) {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(intent.setComponent(component), component, service);
        shadowApp.setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowApp.setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * Turns Bluetooth on and pairs the reader as a bonded device with this name (added to the devices already bonded).
     * Each RFCOMM socket opened to it gets the reader on its far end: the reader takes the bytes written to the socket
     * as command lines, and its replies arrive on the socket's input.
     */
    public static BluetoothDevice pairBluetoothReader(Application app, String name, SimulatedReader reader) {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:1B:2C:3D:4E:%02X", lastDevice.incrementAndGet()));
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        ShadowRfcommDevice.setSocketMaker(device.getAddress(), () -> {
            SimulatedReader.Streams streams = new SimulatedReader.Streams(reader);
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket shadowSocket = shadowOf(socket);
            shadowSocket.setOutputStream(new PipedOutputStream() {
                @Override
                public void write(byte[] bytes, int offset, int length) throws IOException {
                    streams.out.write(bytes, offset, length);
                }
            });
            PipedOutputStream replies = shadowSocket.getInputStreamFeeder();
            Thread pump = new Thread(() -> {
                byte[] buffer = new byte[1024];
                try {
                    for (int count; (count = streams.in.read(buffer)) != -1; ) {
                        // A pipe's reader wakes at once only when the writer flushes.
                        replies.write(buffer, 0, count);
                        replies.flush();
                    }
                } catch (IOException closed) {
                    // the socket's reading end is gone
                }
            }, "simulated reader " + name);
            pump.setDaemon(true);
            pump.start();
            return socket;
        });
        return device;
    }

    /**
     * Attaches the reader as the USB CDC serial device the SDK looks for (VID 0x05E0, PID 0x1701), with this product
     * name and serial number and with permission granted, and sends the attach broadcast. Bulk OUT transfers on its
     * data interface reach the reader as command lines; bulk IN transfers take its replies.
     */
    public static UsbDevice attachUsbReader(Application app, String productName, String serial, SimulatedReader reader) {
        UsbEndpoint in = new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface data = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[] {in, out});
        return attachUsb(app, 0x1701, productName, serial, new UsbReader(reader), data);
    }

    /**
     * Attaches a device of this product (VID 0x05E0) with these interfaces, this simulated device on the far end of its
     * transfers and permission granted, and sends the attach broadcast.
     */
    static UsbDevice attachUsb(Application app, int productId, String productName, String serial,
            ShadowCdcConnection.Device far, UsbInterface... interfaces) {
        UsbConfiguration configuration = new UsbConfiguration(1, "CDC", 0x80, 250);
        configuration.setInterfaces(interfaces);
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/" + lastDevice.incrementAndGet(), 0x05E0, productId,
                0, 0, 0, "Simulated", productName, "1.0", new UsbConfiguration[] {configuration}, serial,
                false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
        ShadowCdcConnection.setDevice(device.getDeviceName(), far);
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        return device;
    }

    /**
     * Detaches the device and sends the detach broadcast.
     */
    public static void detachUsbReader(Application app, UsbDevice device) {
        shadowOf(app.getSystemService(UsbManager.class)).removeUsbDevice(device);
        ShadowCdcConnection.setDevice(device.getDeviceName(), null);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
    }

    /** A simulated reader on the far end of a USB device's bulk endpoints. */
    private static final class UsbReader implements ShadowCdcConnection.Device {
        private final SimulatedReader reader;
        private final ByteArrayOutputStream command = new ByteArrayOutputStream();
        private final BlockingQueue<byte[]> replies = new LinkedBlockingQueue<>();
        private byte[] reply = new byte[0];
        private int sent;

        UsbReader(SimulatedReader reader) {
            this.reader = reader;
            reader.setOutput(line -> replies.add((line + "\r\n").getBytes(StandardCharsets.UTF_8)));
        }

        @Override
        public synchronized void received(byte[] buffer, int offset, int length) {
            for (int i = offset; i < offset + length; i++) {
                if (buffer[i] == '\n') {
                    reader.write(command.toString(StandardCharsets.UTF_8));
                    command.reset();
                } else {
                    command.write(buffer[i]);
                }
            }
        }

        @Override
        public int send(byte[] buffer, int offset, int length, int timeoutMillis) {
            try {
                if (sent == reply.length) {
                    byte[] next = replies.poll(timeoutMillis, TimeUnit.MILLISECONDS);
                    if (next == null) {
                        return 0;
                    }
                    reply = next;
                    sent = 0;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
            int count = Math.min(length, reply.length - sent);
            System.arraycopy(reply, sent, buffer, offset, count);
            sent += count;
            return count;
        }
    }
}
