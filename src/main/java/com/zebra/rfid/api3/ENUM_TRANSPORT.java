package com.zebra.rfid.api3;

/**
 * How Readers finds and reaches readers.
 */
public enum ENUM_TRANSPORT {
    ALL, BLUETOOTH, SERVICE_SERIAL, SERVICE_USB, RE_SERIAL
}
