package com.zebra.rfid.api3;

/**
 * What the connected reader is and can do. API3Wrapper.GetReaderCaps fills it on connect, for the
 * reader whose handle is m_hReaderHandle.
 */
public class ReaderCapabilities {
    int m_hReaderHandle;
    public String m_sModelName;
    public String m_sSerialNumber;
    public String m_sFirwareVersion;
    public String m_sManufacturingDate;
    public short m_nNumAntennaSupported;
    public short m_nNumGPIPorts;
    public short m_nNumGPOPorts;
    public short m_nMaxNumPreFilters;
    public short m_nMaxNumOperationsInAccessSequence;
    public boolean m_bIsTagInventoryStateAwareSingulationSupported;
    public boolean m_bIsBlockWriteSupported;
    public boolean m_bIsTagLocationingSupported;
    public boolean m_bIsHoppingEnabled;
    public int[] m_TransmitPowerLevelValues;
    public RFModes RFModes = new RFModes();

    public String getModelName() {
        return m_sModelName;
    }

    public String getSerialNumber() {
        return m_sSerialNumber;
    }

    public String getFirwareVersion() {
        return m_sFirwareVersion;
    }

    public String getManufacturingDate() {
        return m_sManufacturingDate;
    }

    public int getNumAntennaSupported() {
        return m_nNumAntennaSupported;
    }

    public int getMaxNumOperationsInAccessSequence() {
        return m_nMaxNumOperationsInAccessSequence;
    }

    public boolean isTagInventoryStateAwareSingulationSupported() {
        return m_bIsTagInventoryStateAwareSingulationSupported;
    }

    public boolean isBlockWriteSupported() {
        return m_bIsBlockWriteSupported;
    }

    public boolean isTagLocationingSupported() {
        return m_bIsTagLocationingSupported;
    }

    /**
     * Does the reader hop frequencies in its region?
     */
    public boolean isHoppingEnabled() {
        return m_bIsHoppingEnabled;
    }

    /**
     * Transmit power levels the reader offers; an antenna's transmit power index points into it.
     */
    public int[] getTransmitPowerLevelValues() {
        return m_TransmitPowerLevelValues;
    }

    /**
     * Reads the capabilities again, as a change of regulatory settings changes some of them.
     */
    public void updateReaderCaps() {
        API3Wrapper.GetReaderCaps(m_hReaderHandle, this);
    }
}
