package com.zebra.rfid.api3;

/**
 * Bluetooth mode of the reader (attribute 1587); the value is the ordinal.
 */
public enum ENUM_BLUETOOTH_MODE {
    DISABLE, ENABLE;

    public int getEnumValue() {
        return ordinal();
    }

    /**
     * A value with no constant gives null.
     */
    public static ENUM_BLUETOOTH_MODE getEnum(String value) {
        int code = Integer.parseInt(value);
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
