package com.zebra.rfid.api3;

/**
 * Radio configuration update of ReaderManagement; it acts on the reader management session whose handle ReaderManagement sets on login.
 */
public class RadioConfigUpdate {
    int m_hReaderManagementHandle;
}
