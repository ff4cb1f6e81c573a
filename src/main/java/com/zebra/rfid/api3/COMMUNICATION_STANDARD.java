package com.zebra.rfid.api3;

/**
 * Communication standard of the reader. The code here names no value, and no transport in this build reports one.
 */
public enum COMMUNICATION_STANDARD {
}
