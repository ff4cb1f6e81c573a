package com.zebra.rfid.api3;

/**
 * How a pre-filter acts on the tags it matches. RfidGlobalData checks getValue(): the
 * state-aware action (1) needs state-aware singulation.
 */
public enum FILTER_ACTION {
    FILTER_ACTION_DEFAULT, FILTER_ACTION_STATE_AWARE, FILTER_ACTION_STATE_UNAWARE;

    public int getValue() {
        return ordinal();
    }
}
