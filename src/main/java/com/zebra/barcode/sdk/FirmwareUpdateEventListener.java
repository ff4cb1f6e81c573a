/*
 * Receives firmware update events registered through a scanner's addFirmwareUpdateEventListener.
 */
package com.zebra.barcode.sdk;

public interface FirmwareUpdateEventListener {
    void onFirmwareUpdateEventReceived(FirmwareUpdateEventArgs eventArgs);
}
