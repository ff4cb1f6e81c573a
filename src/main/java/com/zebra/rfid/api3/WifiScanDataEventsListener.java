package com.zebra.rfid.api3;

/**
 * Receives the Wi-Fi scan results the reader reports.
 */
public interface WifiScanDataEventsListener {
    void eventWifiScanNotify(RfidWifiScanEvents e);
}
