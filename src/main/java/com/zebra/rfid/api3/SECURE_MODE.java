/*
 * Two-value constant set, HTTP with code 0 and HTTPS with code 1. Constants are compared to raw
 * ints through equals(int) and shown by name through toString.
 */
package com.zebra.rfid.api3;

public class SECURE_MODE {
    public static final SECURE_MODE HTTP = new SECURE_MODE("HTTP", 0);
    public static final SECURE_MODE HTTPS = new SECURE_MODE("HTTPS", 1);
    private final String name;
    public final int ordinal;

    private SECURE_MODE(String name, int ord) {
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
