package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * <h1> MODULATION </h1>
 * Class representing modulation types
 *
 */
public class MODULATION {

    /**
     * These constants must stay above modulationMap and the static block, or the block would read
     * fields that are still null.
     */
    public static final MODULATION MV_FM0 = new MODULATION("MV_FM0", 0);

    public static final MODULATION MV_2 = new MODULATION("MV_2", 1);

    public static final MODULATION MV_4 = new MODULATION("MV_4", 2);
    
    public static final MODULATION MV_8 = new MODULATION("MV_8", 3);

    private final String name;

    public final int ordinal;

    /**
     * Private constructor, so the four constants are the only instances.
     */
    private MODULATION(String s, int n) {
        name = s;
        ordinal = n;
    }

    /**
     * Raw TreeMap from Integer ordinal to constant, filled once in the static block.
     */
    private static TreeMap modulationMap = new TreeMap();

    static {

        modulationMap.put(new Integer(MODULATION.MV_FM0.ordinal), MODULATION.MV_FM0);
        modulationMap.put(new Integer(MODULATION.MV_2.ordinal), MODULATION.MV_2);
        modulationMap.put(new Integer(MODULATION.MV_4.ordinal), MODULATION.MV_4);
        modulationMap.put(new Integer(MODULATION.MV_8.ordinal), MODULATION.MV_8);
    }

    /**
     * To get the enum object for an integer value
     *
     * @param ordinal ordinal value
     * @return - enum object for the value
     */
    public static MODULATION GetModulationValue(int ordinal) {
        // Returns null for unmapped values, for example 4 or -1.
        return (MODULATION) modulationMap.get(new Integer(ordinal));
    }

    /**
     * Overload, not equals(Object). For example, MV_4.equals(2) is true.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    /**
     * To Gets integer equivalent of enum object
     *
     * @return - Integer representation of the enum object
     */
    public int getValue() {
        return ordinal;
    }


    /**
     * To Returns string representation of the enum object
     *
     * @return string representation of the enum object
     */
    public String toString() {
        return name;
    }
}
