package com.zebra.rfid.api3;

/**
 * Regulatory code of a regulatory configuration. The code here names no value, and no transport in this build reports one.
 */
public enum NGE_REGULATORY_CODE {
}
