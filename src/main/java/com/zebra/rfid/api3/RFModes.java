package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * The reader's RF mode tables (its link profiles); an antenna's RF mode table index points into
 * them.
 */
public class RFModes {
    ArrayList<RFModeTable> m_RFModeTables = new ArrayList<>();

    public int length() {
        return m_RFModeTables.size();
    }

    public RFModeTable getRFModeTableInfo(int index) {
        return m_RFModeTables.get(index);
    }
}
