package com.zebra.rfid.api3;

/**
 * Read points of ReaderManagement; it acts on the reader management session whose handle ReaderManagement sets on login.
 */
public class ReadPoint {
    int m_hReaderManagementHandle;
}
