package com.zebra.rfid.api3;

/**
 * Time zone of ReaderManagement; it acts on the reader management session whose handle ReaderManagement sets on login.
 */
public class TimeZone {
    int m_hReaderManagementHandle;
}
