/*
 * Three SL flag constants: asserted as 0, deasserted as 1 and SL_ALL as 2. A static TreeMap built
 * in the static block lets GetSLFlag turn a code back into its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SL_FLAG
{
    public static final SL_FLAG SL_FLAG_ASSERTED = new SL_FLAG("SL_FLAG_ASSERTED", 0);
    public static final SL_FLAG SL_FLAG_DEASSERTED = new SL_FLAG("SL_FLAG_DEASSERTED", 1);
    public static final SL_FLAG SL_ALL = new SL_FLAG("SL_ALL", 2);
    private final String name;
    public final int ordinal;
    private static TreeMap slFlagMap = new TreeMap();

    private SL_FLAG(String name, int ord)
    {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * Any code other than 0, 1 or 2 returns null, so callers must check the result before using
     * it.
     */
    public static SL_FLAG GetSLFlag(int i)
    {
        return (SL_FLAG)slFlagMap.get(new Integer(i));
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

    /**
     * Keys are the constants' own ordinals, so the map and the codes cannot disagree.
     */
    static
    {
       slFlagMap.put(new Integer(SL_FLAG_ASSERTED.ordinal), SL_FLAG_ASSERTED);
       slFlagMap.put(new Integer(SL_FLAG_DEASSERTED.ordinal), SL_FLAG_DEASSERTED);
       slFlagMap.put(new Integer(SL_ALL.ordinal), SL_ALL);
    }
}
