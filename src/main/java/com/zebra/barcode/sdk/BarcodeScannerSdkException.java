/*
 * Checked exception thrown when a scanner lookup or session call fails, carrying the reason.
 */
package com.zebra.barcode.sdk;

public class BarcodeScannerSdkException extends Exception {
    public BarcodeScannerSdkException(String message) {
        super(message);
    }
}
