package com.zebra.rfid.api3;

/**
 * Attach state of a reader, sent to the service callbacks as its ordinal: 0 detached, 1 attached.
 */
public enum ENUM_SERVICE_STATUS {
    READER_DETACHED, READER_ATTACHED
}
