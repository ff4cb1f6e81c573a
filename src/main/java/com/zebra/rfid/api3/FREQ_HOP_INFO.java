package com.zebra.rfid.api3;

/**
 * The FREQ_HOP_INFO structure describes the reader's current frequency hop table settings.
 */
class FREQ_HOP_INFO {
    /**
     * Number of frequency tables in freqTables
     */

    public short numTables;
    /**
 *  List of frequency tables 
 */

    public FREQ_HOP_TABLE[] freqTables;
}
