/*
 * Carries image bytes to image listeners; getData returns the array as given.
 */
package com.zebra.barcode.sdk;

public final class ImageEventArgs {
    private final byte[] data;

    public ImageEventArgs(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
