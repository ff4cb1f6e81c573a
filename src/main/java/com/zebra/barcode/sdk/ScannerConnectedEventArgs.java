/*
 * Event for a scanner whose session has connected, carrying its BarcodeScannerInfo.
 */
package com.zebra.barcode.sdk;

public final class ScannerConnectedEventArgs extends ScannerEventArgs {
    public ScannerConnectedEventArgs(BarcodeScannerInfo scannerInfo) {
        super(scannerInfo);
    }
}
