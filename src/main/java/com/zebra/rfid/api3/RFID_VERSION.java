package com.zebra.rfid.api3;

/**
 * Version stamp of connection and login records. The code here names no value, and no transport in this build reports one.
 */
public enum RFID_VERSION {
}
