/*
 * Receives barcode data events once registered through a scanner's addBarcodeDataListener.
 */
package com.zebra.barcode.sdk;

public interface BarcodeDataListener {
    void onBarcodeDataReceived(BarcodeDataEventArgs eventArgs);
}
