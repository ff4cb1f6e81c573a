package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * One RF mode table: its entries by mode identifier.
 */
public class RFModeTable {
    ArrayList<RFModeTableEntry> m_RFModeTableEntries = new ArrayList<>();

    public int length() {
        return m_RFModeTableEntries.size();
    }

    public RFModeTableEntry getRFModeTableEntryInfo(int index) {
        return m_RFModeTableEntries.get(index);
    }
}
