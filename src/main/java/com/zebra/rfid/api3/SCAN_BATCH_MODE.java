/*
 * Fixed set of three batch-mode constants, each pairing a name with an int code. A TreeMap, filled
 * in the static block, maps each code back to its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SCAN_BATCH_MODE {
    public static final SCAN_BATCH_MODE DISABLE = new SCAN_BATCH_MODE("DISABLE", 0);
    public static final SCAN_BATCH_MODE AUTO = new SCAN_BATCH_MODE("AUTO", 1);
    public static final SCAN_BATCH_MODE ENABLE = new SCAN_BATCH_MODE("ENABLE", 2);
    private static TreeMap batchModeMap = new TreeMap();
    private final String name;
    public final int ordinal;

    private SCAN_BATCH_MODE(String name, int ord)
    {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * Returns the constant for code i, or null when i is not 0, 1 or 2; callers must cast the
     * Object result.
     */
    public static Object GetBatchModeCodeValue(int i)
    {
        return batchModeMap.get(new Integer(i));
    }

    /**
     * The string is parsed as a decimal integer, so "1" gives AUTO. Non-numeric text throws
     * NumberFormatException.
     */
    public static Object GetBatchModeCodeValue(String str)
    {
        return batchModeMap.get(new Integer(str));
    }

    public boolean equals(int i)
    {
        return i == ordinal;
    }

    public int getValue()
    {
        return ordinal;
    }

    public String toString()
    {
        return name;
    }

    static
    {
        // DISABLE's key is autoboxed and the others are boxed explicitly; both forms produce equal
        // Integer keys.
        batchModeMap.put(DISABLE.ordinal, DISABLE);
        batchModeMap.put(new Integer(AUTO.ordinal), AUTO);
        batchModeMap.put(new Integer(ENABLE.ordinal), ENABLE);
    }
}
