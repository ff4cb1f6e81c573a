package com.zebra.rfid.api3;

/**
 * Radio firmware update of ReaderManagement; it acts on the reader management session whose handle ReaderManagement sets on login.
 */
public class RadioFirmwareUpdate {
    int m_hReaderManagementHandle;
}
