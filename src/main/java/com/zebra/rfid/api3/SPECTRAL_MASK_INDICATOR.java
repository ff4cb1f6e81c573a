/*
 * Four spectral mask indicator constants with codes 0 to 3, where SMI_UNKNOWN takes 0. A TreeMap,
 * filled in the static block, backs GetSpectralMaskIndicatorValue for turning a raw code into a
 * constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SPECTRAL_MASK_INDICATOR
{
    public static final SPECTRAL_MASK_INDICATOR SMI_UNKNOWN = new SPECTRAL_MASK_INDICATOR("SMI_UNKNOWN", 0);
    public static final SPECTRAL_MASK_INDICATOR SMI_SI = new SPECTRAL_MASK_INDICATOR("SMI_SI", 1);
    public static final SPECTRAL_MASK_INDICATOR SMI_MI = new SPECTRAL_MASK_INDICATOR("SMI_MI", 2);
    public static final SPECTRAL_MASK_INDICATOR SMI_DI = new SPECTRAL_MASK_INDICATOR("SMI_DI", 3);
    private final String name;
    public final int ordinal;
    private static TreeMap spectralMaskIndicatorMap = new TreeMap();

    private SPECTRAL_MASK_INDICATOR(String name, int ord)
    {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * For example, 3 gives SMI_DI; a code outside 0 to 3 returns null, not SMI_UNKNOWN, so callers
     * must handle null separately.
     */
    public static SPECTRAL_MASK_INDICATOR GetSpectralMaskIndicatorValue(int i)
    {
        return (SPECTRAL_MASK_INDICATOR)spectralMaskIndicatorMap.get(new Integer(i));
    }

    /**
     * Compares only the int code; because this overloads Object.equals, two indicator objects are
     * still compared by identity.
     */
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
     * Runs after the four constants and the map field are initialised, in declaration order, so
     * every put sees a non-null constant.
     */
    static
    {
        spectralMaskIndicatorMap.put(new Integer(SMI_UNKNOWN.ordinal), SMI_UNKNOWN);
        spectralMaskIndicatorMap.put(new Integer(SMI_SI.ordinal), SMI_SI);
        spectralMaskIndicatorMap.put(new Integer(SMI_MI.ordinal), SMI_MI);
        spectralMaskIndicatorMap.put(new Integer(SMI_DI.ordinal), SMI_DI);
    }
}
