/*
 * Base of the scanner events, holding the BarcodeScannerInfo of the scanner each one concerns; its
 * constructor is package-private, so only classes in this package can extend it.
 */
package com.zebra.barcode.sdk;

/**
 * An event about one scanner.
 */
public abstract class ScannerEventArgs {
    private final BarcodeScannerInfo scannerInfo;

    ScannerEventArgs(BarcodeScannerInfo scannerInfo) {
        this.scannerInfo = scannerInfo;
    }

    public BarcodeScannerInfo getScannerInfo() {
        return scannerInfo;
    }
}
