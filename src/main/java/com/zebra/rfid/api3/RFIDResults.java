package com.zebra.rfid.api3;

/**
 * Result of an API call, compared by identity.
 */
public enum RFIDResults {
    RFID_API_SUCCESS,
    RFID_API_UNKNOWN_ERROR
}
