/*
 * The host's part (Robolectric's Bluetooth) for the simulated scanner: makes it a paired Bluetooth
 * device of this host and puts it on the far end of the RFCOMM socket the SDK opens to it, a socket
 * of its own (through ShadowRfcommDevice), so several simulated devices can be paired.
 */
package com.zebra.scannercontrol;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.zebra.demo.start.ShadowRfcommDevice;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.HashSet;
import java.util.Set;

public final class SimulatedScannerPairing {
    public static final String NAME = "SIM-SCAN100";
    public static final String ADDRESS = "00:1A:2B:3C:4D:5E";

    private SimulatedScannerPairing() {
    }

    public static SimulatedScanner pair(Context context) throws IOException {
        return pair(context, NAME, ADDRESS);
    }

    /**
     * Turns Bluetooth on, pairs the scanner (an imaging-class device) under this name and address
     * and starts it on its socket.
     */
    public static SimulatedScanner pair(Context context, String name, String address) throws IOException {
        BluetoothAdapter adapter = context.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(name);
        shadowDevice.setBondState(BluetoothDevice.BOND_BONDED);
        shadowDevice.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING)));
        Set<BluetoothDevice> bonded = new HashSet<>();
        if (adapter.getBondedDevices() != null) {
            bonded.addAll(adapter.getBondedDevices());
        }
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        BluetoothSocket bluetoothSocket = Shadow.newInstanceOf(BluetoothSocket.class);
        ShadowRfcommDevice.setSocketMaker(address, () -> bluetoothSocket);
        ShadowBluetoothSocket socket = shadowOf(bluetoothSocket);
        // A pipe's reader wakes at once only when the writer flushes (otherwise within a second), and
        // an RFCOMM socket's writes go out without one.
        PipedInputStream fromHost = new PipedInputStream();
        socket.setOutputStream(new PipedOutputStream(fromHost) {
            @Override
            public void write(byte[] bytes, int offset, int length) throws IOException {
                super.write(bytes, offset, length);
                flush();
            }
        });
        return new SimulatedScanner(fromHost, socket.getInputStreamFeeder()).start();
    }
}
