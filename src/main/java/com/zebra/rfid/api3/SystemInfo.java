package com.zebra.rfid.api3;

/**
 * Reader system information, filled by API3Wrapper.GetSystemInfo.
 */
public class SystemInfo {
}
