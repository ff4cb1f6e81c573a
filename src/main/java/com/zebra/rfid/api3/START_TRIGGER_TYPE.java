/*
 * Five start-trigger kinds with codes 0 to 4: immediate, periodic, GPI, handheld and smart
 * periodic inventory. There is no map from code to constant, so a raw code can only be matched by
 * calling equals(int) on each constant in turn.
 */
package com.zebra.rfid.api3;

public class START_TRIGGER_TYPE {
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_IMMEDIATE = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_IMMEDIATE", 0);      /* immediate start */
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_PERIODIC = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_PERIODIC", 1);         /* periodic start */
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_GPI = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_GPI", 2);              /* GPI start */
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_HANDHELD = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_HANDHELD", 3);        /* handheld trigger start*/
    public static final START_TRIGGER_TYPE START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY = new START_TRIGGER_TYPE("START_TRIGGER_TYPE_SMART_PERIODIC_INVENTORY", 4);        /* smart periodic inventory start*/

    private final String name;
    public final int ordinal;

    private START_TRIGGER_TYPE(String name, int ord) {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * True only when i equals this constant's code; for example, START_TRIGGER_TYPE_GPI.equals(2)
     * is true. This overloads Object.equals and leaves object equality as identity.
     */
    public boolean equals(int i) {
        return i == ordinal;
    }

    public int getValue() {
        return ordinal;
    }

    public String toString() {
        return name;
    }
}
