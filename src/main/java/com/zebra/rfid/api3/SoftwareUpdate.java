package com.zebra.rfid.api3;

/**
 * Software update of ReaderManagement; it acts on the reader management session whose handle ReaderManagement sets on login.
 */
public class SoftwareUpdate {
    int m_hReaderManagementHandle;
}
