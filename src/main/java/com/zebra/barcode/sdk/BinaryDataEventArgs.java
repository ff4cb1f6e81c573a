/*
 * Carries a block of binary data to listeners; getData returns the array as given.
 */
package com.zebra.barcode.sdk;

public final class BinaryDataEventArgs {
    private final byte[] data;

    public BinaryDataEventArgs(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
