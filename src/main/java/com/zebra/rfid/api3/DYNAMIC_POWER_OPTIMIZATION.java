package com.zebra.rfid.api3;

/**
 * Dynamic power optimization state.
 */
public enum DYNAMIC_POWER_OPTIMIZATION {
    DISABLE, ENABLE
}
