package com.zebra.rfid.api3;

import java.nio.charset.StandardCharsets;

/**
 * Collects incoming bytes and splits them into commands that end with the delimiter. A command
 * keeps its delimiter; a part after the last delimiter waits for the next appendData.
 */
class ProtocolBuffer {
    private final StringBuilder m_Data = new StringBuilder();
    private String m_Delimiter = "\n";

    /**
     * The mode names the payload; "text" is the only one used.
     */
    ProtocolBuffer(String mode) {
    }

    void setDelimiter(String delimiter) {
        m_Delimiter = delimiter;
    }

    synchronized void appendData(byte[] data) {
        m_Data.append(new String(data, StandardCharsets.UTF_8));
    }

    synchronized boolean hasMoreCommands() {
        return m_Data.indexOf(m_Delimiter) >= 0;
    }

    /**
     * Returns null when no complete command is buffered.
     */
    synchronized String nextTextCommand() {
        int end = m_Data.indexOf(m_Delimiter);
        if (end < 0) {
            return null;
        }
        end += m_Delimiter.length();
        String command = m_Data.substring(0, end);
        m_Data.delete(0, end);
        return command;
    }
}
