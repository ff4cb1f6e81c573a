/*
 * The host's part (Android, here Robolectric) for the reader transports: for the RFID manager service it makes the
 * service known to the package manager and has binding its intent give the service stand-in over a simulated reader,
 * as the device's RFID manager app would, and likewise for the vendor serial service; for Bluetooth it pairs a
 * simulated reader and puts it on the far end of the RFCOMM socket opened to it. Used by the start and the tests.
 */
package com.zebra.demo.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.zebra.rfid.api3.IRFIDDeviceInterface;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;
import com.zebra.rfidserial.RFIDSerialService;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class Host {
    private static final AtomicInteger lastAddress = new AtomicInteger();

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
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(String.format("00:1B:2C:3D:4E:%02X", lastAddress.incrementAndGet()));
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
}
