package com.zebra.rfid.api3;

/**
 * Device property read or written through a reader attribute.
 */
public enum ENUM_DEVICE_PROPERTY {
    IDLE_POWER_OFF_TIMEOUT
}
