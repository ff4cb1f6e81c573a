package com.zebra.rfid.api3;

/**
 * How the reader's network address is set. The code here names no value, and no transport in this build reports one.
 */
public enum NETWORK_CONFIG {
}
