package com.zebra.rfid.api3;

import android.content.Context;

import com.zebra.rfidserial.RfidSerial;

import java.util.ArrayList;
import java.util.Arrays;

import vendor.zebra.hardware.rfidserial.IPort;

/**
 * Serial transport for a built-in reader (RE_SERIAL): the vendor serial service, bound through
 * RfidSerial, lists the reader's ports and opens the one connected to. The service's connection is
 * the reader's status: its loss reports the reader gone, its return the reader there again.
 */
class API3SerialPortService extends API3LinkService implements RfidSerial.ConnectionListener {
    private static final long BIND_TIMEOUT = 3000;

    private final RfidSerial m_Serial;
    private final Object m_BindLock = new Object();
    private boolean m_bBound;
    private boolean m_bAnswered;
    private boolean m_bLost;
    private String[] m_Ports = new String[0];

    API3SerialPortService(Context context) {
        m_Serial = new RfidSerial(context, this);
    }

    /**
     * Binds the service once and waits for its answer; true when it is connected.
     */
    private boolean Bind() {
        synchronized (m_BindLock) {
            if (!m_bBound) {
                m_bBound = true;
                if (m_Serial.bindSerialService()) {
                    long end = System.currentTimeMillis() + BIND_TIMEOUT;
                    try {
                        while (!m_bAnswered && System.currentTimeMillis() < end) {
                            m_BindLock.wait(end - System.currentTimeMillis());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return m_Serial.isConnected();
        }
    }

    @Override
    public void onServiceConnected() {
        synchronized (m_BindLock) {
            m_bAnswered = true;
            m_BindLock.notifyAll();
        }
        if (m_bLost && m_Serial.isConnected()) {
            m_bLost = false;
            IReaders.getInstance().NGEDeviceAttached("NODEVICE");
        }
    }

    @Override
    public void onServiceDisconnected() {
        m_bLost = true;
        for (String port : m_Ports) {
            IReaders.getInstance().NGEDeviceDeAttached(port);
        }
    }

    /**
     * The names of the service's ports.
     */
    @Override
    public ArrayList<String> GetAvailableReaders() {
        if (Bind()) {
            m_Ports = m_Serial.getRFIDPortNames();
        }
        return new ArrayList<String>(Arrays.asList(m_Ports));
    }

    /**
     * Opens the port of that name, or else the service's first port: Readers names a reader found
     * on a port "rfid" (or "RFID" + the device model).
     */
    @Override
    Link Open(String readerName) throws Exception {
        if (!Bind()) {
            return null;
        }
        String[] ports = m_Serial.getRFIDPortNames();
        IPort port = m_Serial.openPort(Arrays.asList(ports).contains(readerName) ? readerName : ports[0]);
        if (port == null) {
            return null;
        }
        return new Link() {
            public byte[] read() throws Exception {
                return port.read();
            }

            public void write(byte[] data) throws Exception {
                port.write(data);
            }

            public void close() throws Exception {
                port.close();
            }
        };
    }

    @Override
    public void DeInit() {
        super.DeInit();
        synchronized (m_BindLock) {
            if (m_bBound) {
                m_Serial.unbindSerialService();
                m_bBound = false;
                m_bAnswered = false;
            }
        }
    }
}
