/*
 * Four session constants, S0 to S3, with codes 0 to 3. A TreeMap, filled in the static block,
 * turns a code back into its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class SESSION
{
    public static final SESSION SESSION_S0 = new SESSION("SESSION_S0", 0);
    public static final SESSION SESSION_S1 = new SESSION("SESSION_S1", 1);
    public static final SESSION SESSION_S2 = new SESSION("SESSION_S2", 2);
    public static final SESSION SESSION_S3 = new SESSION("SESSION_S3", 3);
    private final String name;
    public final int ordinal;
    /**
     * The map is initialised before the static block at the end, which fills it once all four
     * constants exist.
     */
    private static TreeMap sessionMap = new TreeMap();

    private SESSION(String name, int ord)
    {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * For example, GetSession(2) gives SESSION_S2; any code outside 0 to 3 returns null.
     */
    public static SESSION GetSession(int i)
    {
        return (SESSION)sessionMap.get(new Integer(i));
    }

    /**
     * This overloads Object.equals rather than overriding it, so comparing two SESSION objects
     * still uses identity.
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

    static
    {
        sessionMap.put(new Integer(SESSION_S0.ordinal), SESSION_S0);
        sessionMap.put(new Integer(SESSION_S1.ordinal), SESSION_S1);
        sessionMap.put(new Integer(SESSION_S2.ordinal), SESSION_S2);
        sessionMap.put(new Integer(SESSION_S3.ordinal), SESSION_S3);
    }
}
