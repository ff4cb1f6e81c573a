package com.zebra.rfid.api3;

/**
 * RSSI range of an access filter.
 */
public class RssiRangeFilter {
}
