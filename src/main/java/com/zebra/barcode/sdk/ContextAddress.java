package com.zebra.barcode.sdk;

/**
 * Identifies where an auxiliary device sits; each one made is distinct from every other.
 */
public final class ContextAddress {
    private ContextAddress() {
    }

    public static ContextAddress create() {
        return new ContextAddress();
    }
}
