package com.zebra.rfid.api3;

/**
 * Channel timing of a regulatory configuration. The code here names no value, and no transport in this build reports one.
 */
public enum CHANNEL_TIMING {
}
