/*
 * Receives a callback when an auxiliary device is added to or removed from a scanner.
 */
package com.zebra.barcode.sdk;

public interface AuxiliaryScannerStatusChangeListener {
    void onAuxillaryDeviceAdded(AuxiliaryDeviceStatusEventArgs eventArgs);

    void onAuxillaryDeviceRemoved(AuxiliaryDeviceStatusEventArgs eventArgs);
}
