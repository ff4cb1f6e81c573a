package com.zebra.rfid.api3;

/**
 * State of a GPI port. The code here names no value, and no transport in this build reports one.
 */
public enum PORT_STATE {
}
