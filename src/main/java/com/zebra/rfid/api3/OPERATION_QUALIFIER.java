package com.zebra.rfid.api3;

/**
 * Operation an antenna is used for. The code here names no value, and no transport in this build reports one.
 */
public enum OPERATION_QUALIFIER {
}
