/*
 * A fixed set of result codes built as private singletons. Each constructor call registers its
 * instance in a shared map under its number, and GetRfidStatusValue reads that map later, so every
 * lookup returns the same objects that callers compare against.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Result of every reader call. Constants are compared by identity; GetRfidStatusValue maps a raw
 * status code back to its constant.
 */
public class RFIDResults {

    public static final RFIDResults RFID_API_SUCCESS = new RFIDResults("RFID_API_SUCCESS", 0);
    public static final RFIDResults RFID_API_UNKNOWN_ERROR = new RFIDResults("RFID_API_UNKNOWN_ERROR", 1);
    public static final RFIDResults RFID_API_PARAM_ERROR = new RFIDResults("RFID_API_PARAM_ERROR", 2);
    public static final RFIDResults RFID_API_PARAM_OUT_OF_RANGE = new RFIDResults("RFID_API_PARAM_OUT_OF_RANGE", 3);
    public static final RFIDResults RFID_API_BUFFER_TOO_SMALL = new RFIDResults("RFID_API_BUFFER_TOO_SMALL", 4);
    public static final RFIDResults RFID_COMMAND_OPTION_WITHOUT_DELIMITER = new RFIDResults("RFID_COMMAND_OPTION_WITHOUT_DELIMITER", 5);
    public static final RFIDResults RFID_CONFIG_GET_FAILED = new RFIDResults("RFID_CONFIG_GET_FAILED", 6);
    public static final RFIDResults RFID_NO_INVENTORY_IN_PROGRESS = new RFIDResults("RFID_NO_INVENTORY_IN_PROGRESS", 7);
    public static final RFIDResults RFID_FILTER_NO_FILTER = new RFIDResults("RFID_FILTER_NO_FILTER", 8);
    public static final RFIDResults RFID_FILTER_INVALID_INDEX = new RFIDResults("RFID_FILTER_INVALID_INDEX", 9);
    public static final RFIDResults RFID_FILTER_MAX_FILTERS_EXCEEDED = new RFIDResults("RFID_FILTER_MAX_FILTERS_EXCEEDED", 10);
    public static final RFIDResults RFID_ACCESS_SEQUENCE_IN_USE = new RFIDResults("RFID_ACCESS_SEQUENCE_IN_USE", 11);
    public static final RFIDResults RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED = new RFIDResults("RFID_ACCESS_SEQUENCE_MAX_OP_EXCEEDED", 12);
    public static final RFIDResults RFID_API_UNSUPPORTED = new RFIDResults("RFID_API_UNSUPPORTED", 13);
    public static final RFIDResults RFID_API_RESPONSE_TIMEOUT = new RFIDResults("RFID_API_RESPONSE_TIMEOUT", 14);
    public static final RFIDResults RFID_API_NOT_CONNECTED = new RFIDResults("RFID_API_NOT_CONNECTED", 15);
    public static final RFIDResults RFID_API_NO_DATA = new RFIDResults("RFID_API_NO_DATA", 16);

    // No initialiser: the constants above run first and create the map from the constructor.
    private static TreeMap<Integer, RFIDResults> resultsMap;

    private final String name;
    /**
     * The raw numeric code, which getValue also returns; each constant sets it explicitly, so it
     * does not depend on declaration order.
     */
    public final int ordinal;

    private RFIDResults(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
        // Only RFID_API_SUCCESS, the first constant built, finds the map null here; each later
        // constant adds to that same map.
        if (resultsMap == null) {
            resultsMap = new TreeMap<>();
        }
        // The codes 0 to 16 are all distinct, so no entry replaces another. For example, building
        // RFID_API_NO_DATA stores key 16 for that constant.
        resultsMap.put(ordinal, this);
    }

    /**
     * A code with no constant maps to RFID_API_UNKNOWN_ERROR, so callers never get null.
     */
    public static RFIDResults GetRfidStatusValue(int value) {
        // For example, 15 gives RFID_API_NOT_CONNECTED, while 99 or -1 finds no key and yields the
        // unknown-error constant.
        RFIDResults result = resultsMap.get(value);
        return result == null ? RFID_API_UNKNOWN_ERROR : result;
    }

    public int getValue() {
        return ordinal;
    }

    /**
     * Returns the constant's field name, e.g. "RFID_API_PARAM_ERROR" for code 2.
     */
    public String toString() {
        return name;
    }
}
