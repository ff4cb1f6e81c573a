package com.zebra.rfid.api3.common;

/**
 * Antenna event kind, as RfidGlobalData.AntennaState holds it.
 */
public class ANTENNA_EVENT_TYPE {
}
