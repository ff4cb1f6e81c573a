/*
 * Receives scanner lifecycle events: a scanner appearing or disappearing from availability, and
 * its session being connected or disconnected.
 */
package com.zebra.barcode.sdk;

public interface BarcodeScannerWatcherEventsListener {
    void onScannerAppeared(ScannerAppearedEventArgs eventArgs);

    void onScannerDisappeared(ScannerDisappearedEventArgs eventArgs);

    void onScannerConnected(ScannerConnectedEventArgs eventArgs);

    void onScannerDisconnected(ScannerDisconnectedEventArgs eventArgs);
}
