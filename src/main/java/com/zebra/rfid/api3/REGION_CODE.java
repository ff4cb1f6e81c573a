package com.zebra.rfid.api3;

/**
 * Region code of an NGERegion. The code here names no value, and no transport in this build reports one.
 */
public enum REGION_CODE {
}
