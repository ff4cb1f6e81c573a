package com.zebra.rfid.api3;

/**
 * Trace level flags; Config sends a set of levels as the sum of their ordinal fields.
 */
public enum TRACE_LEVEL {
    TRACE_LEVEL_OFF;

    public final int ordinal = ordinal();

    public int getValue() {
        return ordinal;
    }
}
