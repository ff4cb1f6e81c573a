package com.zebra.rfid.api3;

/**
 * Batch mode of the reader (attribute 1500). Config writes the ordinal field as the stored value
 * and reads 0, 1 and 2 back in this order.
 */
public enum BATCH_MODE {
    DISABLE, AUTO, ENABLE;

    public final int ordinal = ordinal();
}
