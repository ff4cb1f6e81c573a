package com.zebra.rfid.api3;

/**
 * Operating mode of a portal reader. The code here names no value, and no transport in this build reports one.
 */
public enum ENUM_OPERATING_MODE {
}
