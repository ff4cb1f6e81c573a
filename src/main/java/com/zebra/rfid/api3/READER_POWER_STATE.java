package com.zebra.rfid.api3;

/**
 * Power state of the reader.
 */
public enum READER_POWER_STATE {
    POWER_STATE_UNKNOWN, POWER_STATE_ON, POWER_STATE_OFF
}
