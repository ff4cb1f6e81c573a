/*
 * Event payload telling listeners that an auxiliary device was added or removed, with the context
 * address it applies to; both values are set in the constructor and only read afterwards.
 */
package com.zebra.barcode.sdk;

public final class AuxiliaryDeviceStatusEventArgs {

    private DeviceStatus deviceStatus;
    private ContextAddress contextAddress;

    public AuxiliaryDeviceStatusEventArgs(DeviceStatus deviceStatus, ContextAddress contextAddress) {

        this.deviceStatus = deviceStatus;
        this.contextAddress = contextAddress;
    }

    public ContextAddress getContextAddress() {
        return contextAddress;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public enum DeviceStatus {
        ADDED,
        REMOVED
    }
}
