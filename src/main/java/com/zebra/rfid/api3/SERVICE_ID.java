/*
 * Two-value constant set, RM as 0 and LLRP_SERVER as 1. equals(int) compares a raw code with the
 * ordinal, and toString returns the name.
 */
package com.zebra.rfid.api3;

public class SERVICE_ID {
    public static final SERVICE_ID RM = new SERVICE_ID("RM", 0);
    public static final SERVICE_ID LLRP_SERVER = new SERVICE_ID("LLRP_SERVER", 1);
    private final String name;
    public final int ordinal;

    private SERVICE_ID(String name, int ord) {
        this.name = name;
        this.ordinal = ord;
    }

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
