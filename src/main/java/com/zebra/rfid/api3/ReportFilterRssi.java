package com.zebra.rfid.api3;

/**
 * RSSI report filter, as RfidGlobalData keeps it.
 */
public class ReportFilterRssi {
}
