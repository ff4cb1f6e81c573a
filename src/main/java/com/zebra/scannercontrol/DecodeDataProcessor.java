package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;

/**
 * Turns the collected decode data of one barcode into the bytes the barcode event carries.
 */
class DecodeDataProcessor {

    /**
     * Plain SSI data is the barcode itself. SSI+ data is a run of ADF blocks, of which the ASCII
     * ones hold the barcode. The operation mode does not change the decode data format.
     */
    static byte[] getDecodeDataForBarcodeEvent(ByteArrayOutputStream rawDecodeData, boolean ssiPlus, int operationMode) {
        if (!ssiPlus) {
            return rawDecodeData.toByteArray();
        }
        return BluetoothScanner.SSIDecodeDataPlus.getASCIIDataFromRawData(rawDecodeData).toByteArray();
    }

    /**
     * A copy that keeps the bytes of one barcode after the scanner's buffer is reset for the next.
     */
    static ByteArrayOutputStream copyOf(ByteArrayOutputStream source) {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        copy.write(source.toByteArray(), 0, source.size());
        return copy;
    }
}
