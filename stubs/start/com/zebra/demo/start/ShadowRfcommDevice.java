/*
 * A Robolectric shadow of BluetoothDevice (registered in robolectric.properties) that gives a device the host has put a
 * simulated device behind its own RFCOMM socket, a new one on every call, instead of the one socket Robolectric shares
 * among all devices; other devices keep that shared socket. So a simulated reader and a simulated scanner can be
 * connected at once, and a reader again after a disconnect.
 */
package com.zebra.demo.start;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

@Implements(BluetoothDevice.class)
public class ShadowRfcommDevice extends ShadowBluetoothDevice {
    private static final Map<String, Supplier<BluetoothSocket>> SOCKETS = new ConcurrentHashMap<>();

    @RealObject
    private BluetoothDevice device;

    /**
     * Has the device at this address answer each RFCOMM socket request with a socket from the maker.
     */
    public static void setSocketMaker(String address, Supplier<BluetoothSocket> maker) {
        SOCKETS.put(address, maker);
    }

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        Supplier<BluetoothSocket> maker = SOCKETS.get(device.getAddress());
        return maker == null ? super.createRfcommSocketToServiceRecord(uuid) : maker.get();
    }

    @Resetter
    public static void reset() {
        SOCKETS.clear();
        ShadowBluetoothDevice.reset();
    }
}
