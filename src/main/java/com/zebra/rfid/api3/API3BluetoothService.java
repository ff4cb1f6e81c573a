package com.zebra.rfid.api3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.logging.Level;

/**
 * Bluetooth transport for a paired reader: an RFCOMM socket to the device on the serial port
 * profile. Command lines are written to the socket; a LinkReader hands the reader's lines to the
 * protocol. A link that ends without Disconnect is reported as the reader's disconnection.
 */
class API3BluetoothService implements IService {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private API3Service.SerialDataHandler generic;
    private volatile BluetoothSocket m_Socket;
    private LinkReader m_Reader;

    @Override
    public void setgeneric(API3Service.SerialDataHandler dataHandler) {
        generic = dataHandler;
    }

    @Override
    public void setgeneric(API3UsbService.SerialDataHandler dataHandler) {
    }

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
    public boolean Connect(String readerName) {
        for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            if (device.getName() != null && device.getName().equals(readerName)) {
                try {
                    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    socket.connect();
                    InputStream in = socket.getInputStream();
                    byte[] buffer = new byte[1024];
                    m_Socket = socket;
                    m_Reader = new LinkReader("RFID link " + readerName, () -> {
                        int count = in.read(buffer);
                        return count < 0 ? null : Arrays.copyOf(buffer, count);
                    }, generic, () -> LinkEnded(socket, readerName));
                    m_Reader.start();
                    return true;
                } catch (IOException e) {
                    LOGGER.log(Level.INFO, "Bluetooth connect to " + readerName + " failed: " + e);
                    return false;
                }
            }
        }
        return false;
    }

    private void LinkEnded(BluetoothSocket socket, String readerName) {
        if (socket == m_Socket) {
            m_Socket = null;
            API3ProtocolWrapper.NotificationsFromTransport("disconnected", readerName);
        }
    }

    @Override
    public void write(byte[] data) {
        BluetoothSocket socket = m_Socket;
        if (socket != null) {
            try {
                socket.getOutputStream().write(data);
            } catch (IOException e) {
                LOGGER.log(Level.INFO, "Bluetooth write failed: " + e);
            }
        }
    }

    @Override
    public void Disconnect() {
        BluetoothSocket socket = m_Socket;
        m_Socket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LOGGER.log(Level.INFO, "Bluetooth close failed: " + e);
            }
            m_Reader.interrupt();
        }
    }

    @Override
    public void DeInit() {
        Disconnect();
    }

    @Override
    public void SetLedBlinkEnable(boolean blink) {
    }

    @Override
    public void ledblink() {
    }

    @Override
    public boolean setServiceConfig(String key, String value) {
        return false;
    }

    @Override
    public String getServiceConfig(String key) {
        return null;
    }

    @Override
    public void setRfidPowerEnable(int state) {
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public boolean doFirmwareUpdate(String path, boolean hostBound) {
        return false;
    }
}
