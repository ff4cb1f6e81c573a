/*
 * Finds a bonded Bluetooth device by its name and opens an RFCOMM socket to it. The socket is
 * wrapped as a Link that API3LinkService reads and writes.
 */
package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Bluetooth transport for a paired reader: an RFCOMM socket to the device on the serial port
 * profile.
 */
class API3BluetoothService extends API3LinkService {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * The names of the bonded devices.
     */
    @Override
    public ArrayList<String> GetAvailableReaders() {
        ArrayList<String> names = new ArrayList<String>();
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            names.add(device.getName());
        }
        return names;
    }

    @Override
    Link Open(String readerName) throws Exception {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            // readerName must be non-null; the first bonded device with exactly that name is used.
            if (readerName.equals(device.getName())) {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                InputStream in;
                try {
                    socket.connect();
                    in = socket.getInputStream();
                } catch (Exception e) {
                    try {
                        socket.close();
                    } catch (Exception closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                // One buffer is reused by every read; each read returns a copy trimmed to the
                // count, for example 10 bytes read gives a 10-byte array, so later reads cannot
                // overwrite earlier data.
                byte[] buffer = new byte[1024];
                return new Link() {
                    public byte[] read() throws Exception {
                        int count = in.read(buffer);
                        // A negative count marks the end of the stream and is returned as null.
                        return count < 0 ? null : Arrays.copyOf(buffer, count);
                    }

                    public void write(byte[] data) throws Exception {
                        socket.getOutputStream().write(data);
                    }

                    public void close() throws Exception {
                        socket.close();
                    }
                };
            }
        }
        // No bonded device has that name; Connect treats null as a failure.
        return null;
    }
}
