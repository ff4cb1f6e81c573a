/*
 * An event whose source is the Events that raised it. The package setter attaches one scan result,
 * which the public getter returns; it is null until set.
 */
package com.zebra.rfid.api3;

import java.util.EventObject;

/**
 * Wi-Fi scan event carrying one scan result.
 */
public class RfidWifiScanEvents extends EventObject {
    private IEvents.WifiScanEventData wifiScanEventData;

    RfidWifiScanEvents(Events source) {
        super(source);
    }

    public IEvents.WifiScanEventData getWifiScanEventData() {
        return wifiScanEventData;
    }

    void setWifiScanEventtData(IEvents.WifiScanEventData wifiScanEventData) {
        this.wifiScanEventData = wifiScanEventData;
    }
}
