/*
 * Flat record of one pre-filter, filled by PreFilters.ConvertFilter and handed to
 * API3Wrapper.AddPreFilter.
 */
package com.zebra.rfid.api3;

class PRE_FILTER {
    public MEMORY_BANK memoryBank;
    public short bitOffset;
    public FILTER_ACTION filterAction;
    public TRUNCATE_ACTION truncateAction;
    public FILTER_ACTION_PARAMS filterActionParams;
    public short tagPatternBitCount;
    public short antennaID;
    public byte[] tagPattern;
    public int m_nFilterIndex;
    public int[] reserved;
  
}
