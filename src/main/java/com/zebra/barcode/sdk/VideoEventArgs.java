/*
 * Carries video bytes to video listeners; getData returns the array as given.
 */
package com.zebra.barcode.sdk;

public final class VideoEventArgs {
    private final byte[] data;

    public VideoEventArgs(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
