package com.zebra.rfid.api3;

import java.util.logging.Level;

/**
 * A transport over a byte link to one reader (a Bluetooth socket, a serial port): command lines
 * are written to the link and a LinkReader hands the reader's lines to the protocol. A link that
 * ends without Disconnect is reported as the reader's disconnection.
 */
abstract class API3LinkService implements IService {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    interface Link extends LinkReader.Link {
        void write(byte[] data) throws Exception;

        void close() throws Exception;
    }

    private API3Service.SerialDataHandler generic;
    private volatile Link m_Link;
    private LinkReader m_Reader;

    /**
     * Opens the link to the named reader; null when there is none.
     */
    abstract Link Open(String readerName) throws Exception;

    @Override
    public void setgeneric(API3Service.SerialDataHandler dataHandler) {
        generic = dataHandler;
    }

    @Override
    public void setgeneric(API3UsbService.SerialDataHandler dataHandler) {
    }

    @Override
    public boolean Connect(String readerName) {
        Link link;
        try {
            link = Open(readerName);
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Connect to " + readerName + " failed: " + e);
            return false;
        }
        if (link == null) {
            return false;
        }
        m_Link = link;
        m_Reader = new LinkReader("RFID link " + readerName, link, generic, () -> {
            if (link == m_Link) {
                m_Link = null;
                API3ProtocolWrapper.NotificationsFromTransport("disconnected", readerName);
            }
        });
        m_Reader.start();
        return true;
    }

    @Override
    public void write(byte[] data) {
        Link link = m_Link;
        if (link != null) {
            try {
                link.write(data);
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "Write failed: " + e);
            }
        }
    }

    @Override
    public void Disconnect() {
        Link link = m_Link;
        m_Link = null;
        if (link != null) {
            try {
                link.close();
            } catch (Exception e) {
                LOGGER.log(Level.INFO, "Close failed: " + e);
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
