/*
 * Six constants for state-unaware select actions, with codes 0 to 5 and each code used once.
 * Callers compare a raw code with equals(int) or read it with getValue; there is no lookup from
 * code back to constant.
 */
package com.zebra.rfid.api3;

public class STATE_UNAWARE_ACTION {
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT", 0);
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_SELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_SELECT", 1);
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_NOT_UNSELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_NOT_UNSELECT", 2);
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_UNSELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_UNSELECT", 3);
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_UNSELECT_NOT_SELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_UNSELECT_NOT_SELECT", 4);
    public static final STATE_UNAWARE_ACTION STATE_UNAWARE_ACTION_NOT_SELECT = new STATE_UNAWARE_ACTION("STATE_UNAWARE_ACTION_NOT_SELECT", 5);

    private final String name;
    public final int ordinal;

    private STATE_UNAWARE_ACTION(String name, int ord)
    {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * This overloads Object.equals instead of overriding it, so comparing two constants as objects
     * stays identity-based. For example, STATE_UNAWARE_ACTION_UNSELECT.equals(3) is true.
     */
    public boolean equals(int i)
    {
        return i == ordinal;
    }

    public int getValue()
    {
        return ordinal;
    }

    /**
     * Returns the full constant name, such as "STATE_UNAWARE_ACTION_NOT_SELECT" for code 5.
     */
    public String toString()
    {
        return name;
    }
}
