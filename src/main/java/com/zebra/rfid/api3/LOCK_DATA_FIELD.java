package com.zebra.rfid.api3;

/**
  * LOCK_DATA_FIELD enum
  * representing list of fields that can be locked
  *
  */
public class LOCK_DATA_FIELD {

    private final String name;

    public final int ordinal;

    /**
     * Private constructor, so the five constants below are the only instances.
     */
    private LOCK_DATA_FIELD(String s, int n) {
        name = s;
        ordinal = n;
    }

    /**
	 * [To Get the Data fields that can be locked]
	 * @param name Field Name
     * @return matching field, or null
     */

    public static  LOCK_DATA_FIELD GetLockDataFieldName(String name)
    {
        // Stays null for any name not listed, so callers must check the result.
        LOCK_DATA_FIELD lock_field = null;

        // converting to lower case
        switch (name.toLowerCase())
        {
            // Matching is case-insensitive, so "Access PWD" maps to LOCK_ACCESS_PASSWORD. A null
            // name throws NullPointerException at toLowerCase.
            case "access pwd":
                lock_field = LOCK_ACCESS_PASSWORD;
                break;
            case "kill pwd":
                lock_field = LOCK_KILL_PASSWORD;
                break;
            case "epc":
                lock_field = LOCK_EPC_MEMORY;
                break;
            case "user":
                lock_field = LOCK_USER_MEMORY;
                break;
            case "tid":
                lock_field = LOCK_TID_MEMORY;
                break;
            default:
                break;
        }

        return lock_field;
    }

    /**
     * Overload, not equals(Object). For example, LOCK_TID_MEMORY.equals(3) is true.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    
    public int getValue() {
        return ordinal;
    }


    /**
     * To get string representation of Lock data fields
     * @return String
     */
    public String toString() {
        return name;
    }

    /**
     * Ordinals run 0 to 4 with kill password first (0) and access password second (1). That
     * differs from the case order in the lookup above.
     */
    public static final LOCK_DATA_FIELD LOCK_KILL_PASSWORD = new LOCK_DATA_FIELD("LOCK_KILL_PASSWORD", 0);

   
    public static final LOCK_DATA_FIELD LOCK_ACCESS_PASSWORD = new LOCK_DATA_FIELD("LOCK_ACCESS_PASSWORD", 1);

   
    public static final LOCK_DATA_FIELD LOCK_EPC_MEMORY = new LOCK_DATA_FIELD("LOCK_EPC_MEMORY", 2);

    
    public static final LOCK_DATA_FIELD LOCK_TID_MEMORY = new LOCK_DATA_FIELD("LOCK_TID_MEMORY", 3);

    
    public static final LOCK_DATA_FIELD LOCK_USER_MEMORY = new LOCK_DATA_FIELD("LOCK_USER_MEMORY", 4);


}
