package com.zebra.rfid.api3;

/**
 * The active region, as RfidGlobalData keeps it.
 */
public class ActiveRegionInfo {
}
