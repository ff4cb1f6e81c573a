/*
 * Models connection states as a fixed set of named instances built through a private constructor,
 * each with a display name and a distinct integer code from 0 to 8. Since no other instances can
 * be created, states can be compared with ==, while equals(int) compares a state's code against a
 * raw integer and toString yields the name.
 */
package com.zebra.rfid.api3;

public class CONNECTION_STATE {

    private final String name;
    public final int ordinal;

    private CONNECTION_STATE(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    @SuppressWarnings( "unused" )
    public boolean equals(int anotherordinalValue) {
        return ordinal == anotherordinalValue;
    }

    public int getValue() {
        return ordinal;
    }

    @Override
    public String toString() {
        return name;
    }

    public static final CONNECTION_STATE CONNECTION_IDLE = new CONNECTION_STATE("CONNECTION_IDLE", 0);
    public static final CONNECTION_STATE CONNECTING = new CONNECTION_STATE("CONNECTING", 1);
    public static final CONNECTION_STATE CONNECTED = new CONNECTION_STATE("CONNECTED", 2);
    public static final CONNECTION_STATE KEEP_ALIVE_TIMEOUT = new CONNECTION_STATE("KEEP_ALIVE_TIMEOUT", 3);
    public static final CONNECTION_STATE RECEIVE_ERROR = new CONNECTION_STATE("RECEIVE_ERROR", 4);
    public static final CONNECTION_STATE CONNECTION_CLOSE_NOTIFIED = new CONNECTION_STATE("CONNECTION_CLOSE_NOTIFIED", 5);
    public static final CONNECTION_STATE RECONNECTING = new CONNECTION_STATE("RECONNECTING", 6);
    public static final CONNECTION_STATE DISCONNECTING_FROM_HOST = new CONNECTION_STATE("DISCONNECTING_FROM_HOST", 7);
    public static final CONNECTION_STATE DEINITIALIZED = new CONNECTION_STATE("DEINITIALIZED", 8);
}
