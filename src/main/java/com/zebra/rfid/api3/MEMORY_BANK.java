package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * <h1> MEMORY_BANK </h1>
 * Represents various tag memory banks
 * <code><pre>
 *
 *   MEMORY_BANK reserved = MEMORY_BANK.MEMORY_BANK_RESERVED;
 *   MEMORY_BANK epc = MEMORY_BANK.MEMORY_BANK_EPC;
 *   MEMORY_BANK tid = MEMORY_BANK.MEMORY_BANK_TID;
 *   MEMORY_BANK user = MEMORY_BANK.MEMORY_BANK_USER;
 *   MEMORY_BANK all = MEMORY_BANK.MEMORY_BANK_ALL;
 *
 * </pre></code>
 */


public class MEMORY_BANK {

    /**
     * These constants must stay above memoryBankMap and the static block. Static initialisation
     * runs in source order, and reading .ordinal of a constant not yet created would throw
     * NullPointerException.
     */
    public static final MEMORY_BANK MEMORY_BANK_RESERVED = new MEMORY_BANK("MEMORY_BANK_RESERVED", 0);

    public static final MEMORY_BANK MEMORY_BANK_EPC = new MEMORY_BANK("MEMORY_BANK_EPC", 1);

    public static final MEMORY_BANK MEMORY_BANK_TID = new MEMORY_BANK("MEMORY_BANK_TID", 2);

    public static final MEMORY_BANK MEMORY_BANK_USER = new MEMORY_BANK("MEMORY_BANK_USER", 3);

    public static final MEMORY_BANK MEMORY_BANK_ALL = new MEMORY_BANK("MEMORY_BANK_ALL", 4);

    private final String name;

    public final int ordinal;

    private MEMORY_BANK(String s, int n) {
        name = s;
        ordinal = n;
    }

    /**
     * Raw TreeMap from Integer ordinal to constant. get returns null for any key not put below.
     */
    private static TreeMap memoryBankMap = new TreeMap();

    static {
        memoryBankMap.put(new Integer(MEMORY_BANK.MEMORY_BANK_RESERVED.ordinal), MEMORY_BANK.MEMORY_BANK_RESERVED);
        memoryBankMap.put(new Integer(MEMORY_BANK.MEMORY_BANK_EPC.ordinal), MEMORY_BANK.MEMORY_BANK_EPC);
        memoryBankMap.put(new Integer(MEMORY_BANK.MEMORY_BANK_TID.ordinal), MEMORY_BANK.MEMORY_BANK_TID);
        memoryBankMap.put(new Integer(MEMORY_BANK.MEMORY_BANK_USER.ordinal), MEMORY_BANK.MEMORY_BANK_USER);
        memoryBankMap.put(new Integer(MEMORY_BANK.MEMORY_BANK_ALL.ordinal), MEMORY_BANK.MEMORY_BANK_ALL);
    }
 

    /**
     * To get the enum object for an integer value
     *
     * @param strBankVal - memory bank value
     * @return - memory bank
     */

    public static MEMORY_BANK GetMemoryBankValue(int strBankVal) {
        // Returns null for unmapped values, for example 5 or -1.
        return (MEMORY_BANK) memoryBankMap.get(new Integer(strBankVal));
    }


    public static MEMORY_BANK GetMemoryBankValue(String name) {
        MEMORY_BANK m_MemoryBank = null;

        // converting to lower case
        switch (name.toLowerCase()) {

            case "reserved":
                // These literal keys must match the ordinals of the constants above: 0 reserved, 1
                // epc, 2 tid, 3 user, 4 all.
                m_MemoryBank = (MEMORY_BANK) memoryBankMap.get(new Integer(0));
                break;
            case "epc":
                m_MemoryBank = (MEMORY_BANK) memoryBankMap.get(new Integer(1));
                break;
            case "tid":
                m_MemoryBank = (MEMORY_BANK) memoryBankMap.get(new Integer(2));
                break;
            case "user":
                m_MemoryBank = (MEMORY_BANK) memoryBankMap.get(new Integer(3));
                break;
            case "all":
                m_MemoryBank = (MEMORY_BANK) memoryBankMap.get(new Integer(4));
                break;
            default:
                break;
        }
        return m_MemoryBank;
    }

    /**
     * Overload, not equals(Object). For example, MEMORY_BANK_USER.equals(3) is true.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    /**
     * Gets integer equivalent of enum object
     *
     * @return - Integer representation of the enum object
     */
    public int getValue() {
        return ordinal;
    }


    /**
     * Returns string representation of the enum object
     *
     * @return string representation of the enum object
     */
    public String toString() {
        return name;
    }


}
