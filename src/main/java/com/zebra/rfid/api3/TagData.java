package com.zebra.rfid.api3;

/**
 * One tag report: the tag's ID, how often and how strongly it was seen, and, after an access
 * operation, its status and the memory bank data read.
 */
public class TagData {
    String m_sTagID;
    int m_TagSeenCount;
    short m_PeakRSSI;
    short m_AntennaID;
    MEMORY_BANK m_eMemoryBank;
    byte[] m_MemoryBankData;
    ACCESS_OPERATION_STATUS m_eOpStatus;
    boolean m_bContainsLocationInfo;
    public LocationInfo LocationInfo = new LocationInfo();

    public String getTagID() {
        return m_sTagID;
    }

    public int getTagSeenCount() {
        return m_TagSeenCount;
    }

    public short getPeakRSSI() {
        return m_PeakRSSI;
    }

    public short getAntennaID() {
        return m_AntennaID;
    }

    public MEMORY_BANK getMemoryBank() {
        return m_eMemoryBank;
    }

    /**
     * The data read as hex, two digits per byte; null when nothing was read.
     */
    public String getMemoryBankData() {
        return m_MemoryBankData == null ? null : Util.ConvertArrayToString(m_MemoryBankData, "byteArrayTwoNibble", "HEX").toString();
    }

    /**
     * True for a report of tag locationing, whose LocationInfo holds the tag's proximity.
     */
    public boolean isContainsLocationInfo() {
        return m_bContainsLocationInfo;
    }

    public ACCESS_OPERATION_STATUS getOpStatus() {
        return m_eOpStatus;
    }
}
