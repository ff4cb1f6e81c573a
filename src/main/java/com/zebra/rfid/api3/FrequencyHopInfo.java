/*
 * Package-private, initially empty list of hop tables, read through Length and an index.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class FrequencyHopInfo {
    /**
     *  List of frequency tables
     */

    ArrayList<FrequencyHopTable> m_FrepuencyHopTables;

    FrequencyHopInfo() {
        m_FrepuencyHopTables = new ArrayList<>();
    }

    public int Length() {
        return m_FrepuencyHopTables.size();
    }

    /**
     * Valid indexes run from 0 to Length() minus 1; any other index throws
     * IndexOutOfBoundsException.
     */
    public FrequencyHopTable getFrepuencyHopTablesInfo(int index) {
        return m_FrepuencyHopTables.get(index);
    }
}
