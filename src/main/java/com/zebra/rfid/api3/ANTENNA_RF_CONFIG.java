/*
 * Mutable per-antenna RF settings: stop trigger, environment mode, RF mode and tari, plus
 * index-based port, sensitivity, frequency and power choices.
 */
package com.zebra.rfid.api3;

public class ANTENNA_RF_CONFIG {
    public ANTENNA_STOP_TRIGGER antennaStopTrigger;
    public ENVIRONMENT_MODE environment_mode;
    public long rfModeTableIndex;
    public long tari;
    public int receivePort;
    public int receiveSensitivityIndex;
    public int reserved;
    public int transmitFrequencyIndex;
    public int transmitPort;
    public int transmitPowerIndex;
}
