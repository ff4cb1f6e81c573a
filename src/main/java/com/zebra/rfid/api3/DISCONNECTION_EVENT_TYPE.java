package com.zebra.rfid.api3;

/**
 * Cause of a disconnection event.
 */
public enum DISCONNECTION_EVENT_TYPE {
    CONNECTION_LOST, READER_EXCEPTION, READER_INITIATED_DISCONNECTION
}
