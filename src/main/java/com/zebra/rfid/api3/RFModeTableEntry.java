package com.zebra.rfid.api3;

/**
 * One link profile: its identifier, backscatter data rate (bps), PIE (x1000) and Tari range (ns).
 */
public class RFModeTableEntry {
    long modeIdentifer;
    long bdrValue;
    long pieValue;
    long minTariValue;
    long maxTariValue;
    long stepTariValue;
    boolean epcHAGTCConformance;

    public long getModeIdentifer() {
        return modeIdentifer;
    }

    public long getBdrValue() {
        return bdrValue;
    }

    public long getPieValue() {
        return pieValue;
    }

    public long getMinTariValue() {
        return minTariValue;
    }

    public long getMaxTariValue() {
        return maxTariValue;
    }

    public long getStepTariValue() {
        return stepTariValue;
    }

    public boolean isEPCHAGTCConformance() {
        return epcHAGTCConformance;
    }
}
