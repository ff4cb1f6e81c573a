package com.zebra.rfid.api3;

/**
 * Beeper volume of the reader (attribute 140). Config writes the ordinal field as the stored value
 * and reads 0 to 3 back in this order.
 */
public enum BEEPER_VOLUME {
    HIGH_BEEP, MEDIUM_BEEP, LOW_BEEP, QUIET_BEEP;

    public final int ordinal = ordinal();
}
