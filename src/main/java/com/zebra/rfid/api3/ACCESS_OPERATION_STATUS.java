/*
 * Represents the outcome of a tag access as one of 23 constant objects, each with a name and an
 * integer status code from 0 to 22. A TreeMap filled at class load links each code to its
 * constant. The int lookup reads that map directly and returns null for unknown codes. The text
 * lookup lowercases a reader message, picks a code by exact phrase match and fetches the constant
 * through the same map. The text lookup never returns null: any phrase it does not know becomes
 * ACCESS_CAUSE_UNKNOWN_ERROR.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class ACCESS_OPERATION_STATUS {
    /**
     * Codes run from 0 through 22 without gaps, in declaration order. Every int in that range maps
     * to a constant, and every other int maps to null.
     */
    public static final ACCESS_OPERATION_STATUS ACCESS_SUCCESS = new ACCESS_OPERATION_STATUS("ACCESS_SUCCESS",0);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_CRC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_CRC_ERROR", 1);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_UNSPECIFIED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_UNSPECIFIED_ERROR", 2);
    public static final ACCESS_OPERATION_STATUS ACCESS_NO_RESPONSE_FROM_TAG = new ACCESS_OPERATION_STATUS("ACCESS_NO_RESPONSE_FROM_TAG", 3);
    public static final ACCESS_OPERATION_STATUS ACCESS_INSUFFICIENT_POWER = new ACCESS_OPERATION_STATUS("ACCESS_INSUFFICIENT_POWER", 4);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_LOCKED_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_LOCKED_ERROR", 5);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_MEMORY_OVERRUN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_MEMORY_OVERRUN_ERROR", 6);
    public static final ACCESS_OPERATION_STATUS ACCESS_READ_LENGTH_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_READ_LENGTH_ERROR", 7);
    public static final ACCESS_OPERATION_STATUS ACCESS_CRITERIA_NOT_MATCHING_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CRITERIA_NOT_MATCHING_ERROR", 8);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_PASSWORD_ERROR", 9);
    public static final ACCESS_OPERATION_STATUS ACCESS_BARKER_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_BARKER_ERROR", 10);
    public static final ACCESS_OPERATION_STATUS ACCESS_LENGTH_BIT_PARITY_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_LENGTH_BIT_PARITY_ERROR", 11);
    public static final ACCESS_OPERATION_STATUS ACCESS_REGULATORY_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_REGULATORY_TIMEOUT_ERROR", 12);
    public static final ACCESS_OPERATION_STATUS ACCESS_OLIO_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_OLIO_TIMEOUT_ERROR", 13);
    public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_DWELL_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_DWELL_TIMEOUT_ERROR", 14);
    public static final ACCESS_OPERATION_STATUS ACCESS_IO_STOP_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_IO_STOP_ERROR", 15);
    public static final ACCESS_OPERATION_STATUS ACCESS_STOP_REQUEST_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_STOP_REQUEST_ERROR", 16);
    public static final ACCESS_OPERATION_STATUS ACCESS_CAUSE_UNKNOWN_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_CAUSE_UNKNOWN_ERROR", 17);
    public static final ACCESS_OPERATION_STATUS ACCESS_RADIO_START_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_RADIO_START_ERROR", 18);
    public static final ACCESS_OPERATION_STATUS ACCESS_ZERO_KILL_PASSWORD_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_ZERO_KILL_PASSWORD_ERROR", 19);
    public static final ACCESS_OPERATION_STATUS TAG_ACCESS_REGULATORY_TIMEOUT_ERROR = new ACCESS_OPERATION_STATUS("TAG_ACCESS_REGULATORY_TIMEOUT_ERROR", 20);
    public static final ACCESS_OPERATION_STATUS ACCESS_READER_NON_SPECIFIC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_READER_NON_SPECIFIC_ERROR",21);
    public static final ACCESS_OPERATION_STATUS ACCESS_TAG_NON_SPECIFIC_ERROR = new ACCESS_OPERATION_STATUS("ACCESS_TAG_NON_SPECIFIC_ERROR",22);

    /**
     * Integer status code: it is the map key, the value equals(int) tests and the value getValue
     * returns.
     */
    public final int ordinal;
    private final String name;
    /**
     * Raw-typed map from boxed code to constant, so each read needs a cast. It is written only in
     * the static block below and read by both lookups.
     */
    private static TreeMap accessOperationStatusMap = new TreeMap();

    static {
        // Static initializers run in textual order, so this block runs after the constants and the
        // map field have been initialized. The constants must exist before their ordinal is read,
        // and the map must exist before entries are put.
        accessOperationStatusMap.put(new Integer(ACCESS_SUCCESS.ordinal), ACCESS_SUCCESS);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_CRC_ERROR.ordinal), ACCESS_TAG_CRC_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_UNSPECIFIED_ERROR.ordinal), ACCESS_TAG_UNSPECIFIED_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_NO_RESPONSE_FROM_TAG.ordinal), ACCESS_NO_RESPONSE_FROM_TAG);
        accessOperationStatusMap.put(new Integer(ACCESS_INSUFFICIENT_POWER.ordinal), ACCESS_INSUFFICIENT_POWER);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_MEMORY_LOCKED_ERROR.ordinal), ACCESS_TAG_MEMORY_LOCKED_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_MEMORY_OVERRUN_ERROR.ordinal), ACCESS_TAG_MEMORY_OVERRUN_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_READ_LENGTH_ERROR.ordinal), ACCESS_READ_LENGTH_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_CRITERIA_NOT_MATCHING_ERROR.ordinal), ACCESS_CRITERIA_NOT_MATCHING_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_PASSWORD_ERROR.ordinal), ACCESS_TAG_PASSWORD_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_BARKER_ERROR.ordinal), ACCESS_BARKER_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_LENGTH_BIT_PARITY_ERROR.ordinal), ACCESS_LENGTH_BIT_PARITY_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), ACCESS_REGULATORY_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_OLIO_TIMEOUT_ERROR.ordinal), ACCESS_OLIO_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_RADIO_DWELL_TIMEOUT_ERROR.ordinal), ACCESS_RADIO_DWELL_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_IO_STOP_ERROR.ordinal), ACCESS_IO_STOP_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_STOP_REQUEST_ERROR.ordinal), ACCESS_STOP_REQUEST_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_CAUSE_UNKNOWN_ERROR.ordinal), ACCESS_CAUSE_UNKNOWN_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_RADIO_START_ERROR.ordinal), ACCESS_RADIO_START_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_ZERO_KILL_PASSWORD_ERROR.ordinal), ACCESS_ZERO_KILL_PASSWORD_ERROR);
        accessOperationStatusMap.put(new Integer(TAG_ACCESS_REGULATORY_TIMEOUT_ERROR.ordinal), TAG_ACCESS_REGULATORY_TIMEOUT_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_READER_NON_SPECIFIC_ERROR.ordinal), ACCESS_READER_NON_SPECIFIC_ERROR);
        accessOperationStatusMap.put(new Integer(ACCESS_TAG_NON_SPECIFIC_ERROR.ordinal), ACCESS_TAG_NON_SPECIFIC_ERROR);
    }

    /**
     * Private, so the 23 constants above are the only instances, and lookup results can be
     * compared by identity.
     */
    private ACCESS_OPERATION_STATUS(final String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * For example, 9 gives ACCESS_TAG_PASSWORD_ERROR, while 23 or -1 gives null. The cast is
     * needed because the map is raw.
     */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(int status) {
        return (ACCESS_OPERATION_STATUS) accessOperationStatusMap.get(new Integer(status));
    }

    /**
     * Converts reader status text to a constant by exact, case-insensitive phrase match. For
     * example, "Tag Password Error" lowercases to "tag password error", selects code 9 and returns
     * ACCESS_TAG_PASSWORD_ERROR. Extra spaces or punctuation prevent a match, and the text falls
     * to the default.
     */
    public static ACCESS_OPERATION_STATUS GetAccessOperationStatusValue(final String statusStr) {
        // Declared without an initializer; every case, including the default, assigns it, and the
        // compiler checks this before the return.
        ACCESS_OPERATION_STATUS response ;
        // A null statusStr throws NullPointerException here. Otherwise, lowercasing lets
        // mixed-case input match the lowercase case labels.
        String s = statusStr.toLowerCase();
        switch(s) {
            // Three phrases lead to code 0: this one and the two labels further down.
            case "success": {
                response =  (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(0));
                break;
            }
            case "tag response crc error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(1));
                break;
            }
            case "tag access unspecified error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(2));
                break;
            }
            case "no response from tag": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(3));
                break;
            }
            case "tag insufficient power": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(4));
                break;
            }
            // Two spellings share code 5, ACCESS_TAG_MEMORY_LOCKED_ERROR. The second label is a
            // full message and must match character for character after lowercasing, including its
            // spaces and colon.
            case "tag locked error":
            case "error: tag returned error code 0x04 = memory locked": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(5));
                break;
            }
            case "tag access memory over run error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(6));
                break;
            }
            case "read length error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(7));
                break;
            }
            case "access criteria not matching": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(8));
                break;
            }
            case "tag password error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(9));
                break;
            }
            case "tag access barker error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(10));
                break;
            }
            case "tag access length bit parity error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(11));
                break;
            }
            case "tag access regulatory timeout error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(12));
                break;
            }
            case "tag access olio timeout error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(13));
                break;
            }
            case "tag access radio dwell timeout error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(14));
                break;
            }
            case "tag access io stop error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(15));
                break;
            }
            case "tag access stop request error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(16));
                break;
            }
            case "tag access cause unknown error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(17));
                break;
            }
            case "radio operation start error": {
                response = (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(18));
                break;
            }
            // These two labels share one block and yield ACCESS_SUCCESS, the same result as
            // "success". Input "ACCESS_SUCCESS" works because lowercasing turns it into
            // "access_success".
            case "access_success":
            case "ok" :{
                response =  (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(0));
                break;
            }
            // Unrecognized text, including an empty string, yields code 17,
            // ACCESS_CAUSE_UNKNOWN_ERROR, never null. No label selects codes 19 to 22, so they are
            // reachable only through the int lookup.
            default:
                response =  (ACCESS_OPERATION_STATUS) ACCESS_OPERATION_STATUS.accessOperationStatusMap.get(new Integer(17));
        }
        return response;
    }

    /**
     * Overloads rather than overrides Object.equals and compares this status with a raw code; for
     * example, ACCESS_SUCCESS.equals(0) is true.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    /**
     * Returns the integer status code; because each constant has its own code, passing this value
     * to the int lookup gives back the same constant.
     */
    public int getValue() {
        return this.ordinal;
    }

    /**
     * Gives the constant's name, such as "ACCESS_TAG_CRC_ERROR", not the reader phrase that the
     * text lookup matches.
     */
    public String toString() {
        return this.name;
    }
}
