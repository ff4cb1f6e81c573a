package com.zebra.rfid.api3;

/**
 * Battery statistics, filled by API3Wrapper.GetBatteryStats.
 */
public class BatteryStatistics {
}
