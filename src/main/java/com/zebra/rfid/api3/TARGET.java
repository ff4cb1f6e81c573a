package com.zebra.rfid.api3;

/**
 * Flag a state-aware pre-filter acts on.
 */
public enum TARGET {
    TARGET_INVENTORIED_STATE_S0
}
