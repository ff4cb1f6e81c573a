package com.zebra.rfid.api3;

/**
 * Connection state kept by Events; disconnection events set it.
 */
public enum RfidConnectionState {
    CONNECTION_IDLE, CONNECTION_LOST, READER_EXCEPTION, READER_INITIATED_DISCONNECTION
}
