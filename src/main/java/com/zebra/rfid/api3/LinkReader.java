package com.zebra.rfid.api3;

import java.util.logging.Level;

/**
 * The reading side of a link to a reader (a Bluetooth socket, a serial port): a thread that reads
 * the link's bytes, splits them into lines and hands each line, without its line end, to the
 * protocol. When the link ends it runs the given ending.
 */
class LinkReader extends Thread {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    interface Link {
        /**
         * The next bytes from the reader, waiting for them; null when the link has ended.
         */
        byte[] read() throws Exception;
    }

    private final Link m_Link;
    private final API3Service.SerialDataHandler m_Handler;
    private final Runnable m_Ended;
    private final ProtocolBuffer m_Buffer = new ProtocolBuffer("text");

    LinkReader(String name, Link link, API3Service.SerialDataHandler handler, Runnable ended) {
        super(name);
        m_Link = link;
        m_Handler = handler;
        m_Ended = ended;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            for (byte[] data; (data = m_Link.read()) != null; ) {
                Received(data);
            }
        } catch (Exception e) {
            LOGGER.log(Level.INFO, getName() + " ended: " + e);
        }
        m_Ended.run();
    }

    void Received(byte[] data) {
        m_Buffer.appendData(data);
        for (String line; (line = m_Buffer.nextTextCommand()) != null; ) {
            line = line.trim();
            if (!line.isEmpty()) {
                m_Handler.dataReceivedFromPort(line);
            }
        }
    }
}
