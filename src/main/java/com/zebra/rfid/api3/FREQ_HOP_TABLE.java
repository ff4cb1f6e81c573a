package com.zebra.rfid.api3;

/**
 * The FREQ_HOP_TABLE structure describes a complete frequency hop table.
 */
class FREQ_HOP_TABLE {
    /**
     * Hop table ID
     */
    public short hopTableID;
    /**
     * Number of frequencies in freqList
     */
    public short numFreq;
    /**
     *  Freqency  list
     */
    public int[] freqList;
}
