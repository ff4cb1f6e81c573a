package com.zebra.rfid.api3;

/**
 * Truncate action of a pre-filter.
 */
public enum TRUNCATE_ACTION {
    TRUNCATE_ACTION_UNSPECIFIED
}
