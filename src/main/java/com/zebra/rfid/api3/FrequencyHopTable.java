/*
 * Pairs a hop table ID with its frequency values; the constructor sets neither.
 */
package com.zebra.rfid.api3;

public class FrequencyHopTable
{
    /**
     *  Hop table ID
     */

    int hopTableID;
    //  Frequency  list.
    int[] m_FrequencyHopValues;

    FrequencyHopTable() {
    }

    /**
     * Returns the array itself, which is null until assigned.
     */
    public int[] getFrequencyHopValues() {
        return m_FrequencyHopValues;
    }

    public int getHopTableID() {
        return hopTableID;
    }
}
