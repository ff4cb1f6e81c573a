/*
 * Event for a scanner that has appeared, carrying its BarcodeScannerInfo.
 */
package com.zebra.barcode.sdk;

public final class ScannerAppearedEventArgs extends ScannerEventArgs {
    public ScannerAppearedEventArgs(BarcodeScannerInfo scannerInfo) {
        super(scannerInfo);
    }
}
