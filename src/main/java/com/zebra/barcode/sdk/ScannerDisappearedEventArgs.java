/*
 * Event for a scanner that has disappeared, carrying its BarcodeScannerInfo.
 */
package com.zebra.barcode.sdk;

public final class ScannerDisappearedEventArgs extends ScannerEventArgs {
    public ScannerDisappearedEventArgs(BarcodeScannerInfo scannerInfo) {
        super(scannerInfo);
    }
}
