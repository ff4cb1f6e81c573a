/*
 * Carries a barcode's bytes and its type code to a BarcodeDataListener; getData returns the very
 * array passed in, not a copy.
 */
package com.zebra.barcode.sdk;

public final class BarcodeDataEventArgs {
    private final byte[] data;
    private final int barcodeType;

    public BarcodeDataEventArgs(byte[] data, int barcodeType) {
        this.data = data;
        this.barcodeType = barcodeType;
    }

    public byte[] getData() {
        return data;
    }

    public int getBarcodeType() {
        return barcodeType;
    }
}
