package com.zebra.scannercontrol;

/**
 * Plain holder. The array is stored as passed, so getBarcodeData returns the caller's array, not a
 * copy.
 */
class Barcode {
    byte[] barcodeData;
    int barcodeType;
    int scannerID;

    /**
     * Holds the data of a decoded barcode.
     *
     * @param barcodeData data that is barcode payload
     * @param barcodeType type of barcode
     * @param scannerID id of the scanner that sent the barcode
     */
    public Barcode(byte[] barcodeData, int barcodeType, int scannerID) {
        this.barcodeData = barcodeData;
        this.barcodeType = barcodeType;
        this.scannerID = scannerID;
    }

    public byte[] getBarcodeData() {
        return barcodeData;
    }

    public int getBarcodeType() {
        return barcodeType;
    }

    public int getScannerID() {
        return scannerID;
    }
}
