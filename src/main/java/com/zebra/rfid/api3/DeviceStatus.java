package com.zebra.rfid.api3;

/**
 * Device status, filled by API3Wrapper.GetDeviceStatus.
 */
public class DeviceStatus {
}
