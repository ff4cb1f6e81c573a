package com.zebra.rfid.api3;

/**
 * <h1> LOCK_PRIVILEGE </h1>
 * Class representing lock privilege type
 *
 */
public class LOCK_PRIVILEGE {


    private final String name;

    public final int ordinal;

    private LOCK_PRIVILEGE(String s, int n) {
        name = s;
        ordinal = n;
    }

    /**
	 * To Get the privilege with respect to its name
     * @param name
     * @return matching privilege, or LOCK_PRIVILEGE_NONE
     */
    public static LOCK_PRIVILEGE GetLockPrivilegeName(String name)
    {
        // Unknown names yield LOCK_PRIVILEGE_NONE rather than null, and no string maps to NONE
        // explicitly.
        LOCK_PRIVILEGE lock_privilege = LOCK_PRIVILEGE_NONE;

        // converting to lower case
        switch (name.toLowerCase())
        {
            // Matching is case-insensitive, so "Permanent Lock" maps to LOCK_PRIVILEGE_PERMA_LOCK.
            // A null name throws NullPointerException at toLowerCase.
            case "read and write":
                lock_privilege = LOCK_PRIVILEGE_READ_WRITE;
                break;
            case "permanent lock":
                lock_privilege = LOCK_PRIVILEGE_PERMA_LOCK;
                break;
            case "permanent unlock":
                lock_privilege = LOCK_PRIVILEGE_PERMA_UNLOCK;
                break;
            case "unlock":
                lock_privilege = LOCK_PRIVILEGE_UNLOCK;
                break;
            default:
                break;
        }
        return lock_privilege;
    }

    /**
     * Overload, not equals(Object). For example, LOCK_PRIVILEGE_UNLOCK.equals(4) is true.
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

    /**
     * Ordinals 0 to 4. NONE is 0, and PERMA_UNLOCK (3) sits before plain UNLOCK (4).
     */
    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_NONE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_NONE", 0);

    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_READ_WRITE = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_READ_WRITE", 1);

    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_LOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_LOCK", 2);

    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_PERMA_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_PERMA_UNLOCK", 3);

    public static final LOCK_PRIVILEGE LOCK_PRIVILEGE_UNLOCK = new LOCK_PRIVILEGE("LOCK_PRIVILEGE_UNLOCK", 4);

}
