/*
 * Event for a scanner whose session has disconnected, carrying its BarcodeScannerInfo.
 */
package com.zebra.barcode.sdk;

public final class ScannerDisconnectedEventArgs extends ScannerEventArgs {
    public ScannerDisconnectedEventArgs(BarcodeScannerInfo scannerInfo) {
        super(scannerInfo);
    }
}
