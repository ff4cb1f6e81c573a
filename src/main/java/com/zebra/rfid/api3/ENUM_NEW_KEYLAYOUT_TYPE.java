package com.zebra.rfid.api3;

/**
 * Function of one trigger (upper or lower); the value is the ordinal. Attribute 2269 stores a pair
 * as 4 + upper * 5 + lower.
 */
public enum ENUM_NEW_KEYLAYOUT_TYPE {
    RFID, TERMINAL_SCAN, SLED_SCAN;

    public int getEnumValue() {
        return ordinal();
    }

    /**
     * A value with no constant gives null.
     */
    public static ENUM_NEW_KEYLAYOUT_TYPE getEnum(String value) {
        int code = Integer.parseInt(value);
        return code >= 0 && code < values().length ? values()[code] : null;
    }
}
