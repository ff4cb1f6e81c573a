/*
 * Plain holder for a reader's capabilities: feature flags, counts of GPIs, GPOs, antennas,
 * pre-filters and access-sequence operations, and nested tables for duty cycle, RF modes, receive
 * sensitivity, frequencies and transmit power. It has no methods, so whatever fills it must set
 * each field, and reference fields stay null until assigned.
 */
package com.zebra.rfid.api3;

class READER_CAPS
{
    public short countryCode;
    public boolean tagEventReportingSupported;
    public boolean radioPowerControlSupported;
    public boolean rssiFilterSupported;
    public boolean hoppingEnabled;
    public boolean stateAwareSingulationSupported;
    public boolean tagLocationingSupported;
    public boolean recommissionSupported;
    public boolean utcClockSupported;
    public short numGPIs;
    public short numGPOs;
    public short numAntennas;
    public short maxNumPreFilters;
    public short maxNumOperationsInAccessSequence;

    // NXP Tag related capabilities
    public boolean NXPCommandsSupported;
    public boolean blockWriteSupported;
    public boolean blockEraseSupported;
    public boolean blockPermalockSupported;

    public DUTY_CYCLE_TABLE dutyCycleTable;
    public COMMUNICATION_STANDARD communicationStandard;
    public PER_ANTENNA_RECEIVE_SENSITIVITY_RANGE perAntennaReceiveSensitivtyRange;
    public RF_MODES rfModes;
    public RECEIVE_SENSITIVITY_TABLE receiveSensitivtyTable;
    public FIXED_FREQ_INFO fixedFreqInfo;
    public FREQ_HOP_INFO freqHopInfo;
    public STRUCT_INFO structInfo;
    public TRANSMIT_POWER_LEVEL_TABLE transmitPowerLevelTable;
    public READER_ID readerID;
    public boolean writeUMISupported;
    public String modelName;
    public String firmWareVersion;
    /**
     * Kept as a raw int next to the communicationStandard object, and nothing here keeps the two
     * in step.
     */
    public int enumCommunicationStandard;
    public int[] reserved;

}
