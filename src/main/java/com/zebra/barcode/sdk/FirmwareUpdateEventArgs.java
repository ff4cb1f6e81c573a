/*
 * Wraps one FirmwareUpdateData for delivery to firmware update listeners; the object is held and
 * returned as passed, without copying.
 */
package com.zebra.barcode.sdk;

public final class FirmwareUpdateEventArgs {
    private final FirmwareUpdateData firmwareUpdateData;

    public FirmwareUpdateEventArgs(FirmwareUpdateData firmwareUpdateData) {
        this.firmwareUpdateData = firmwareUpdateData;
    }

    public FirmwareUpdateData getFirmwareUpdateData() {
        return firmwareUpdateData;
    }
}
