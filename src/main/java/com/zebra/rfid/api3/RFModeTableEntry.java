/*
 * Holds one RF mode table entry. Package code fills the fields directly, and the public getters
 * return them without checks or conversion.
 */
package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.ENUM_DEVIDE_RATIO;

/**
 * One link profile: its identifier, divide ratio, backscatter data rate (bps), modulation, PIE
 * (x1000), Tari range (ns) and spectral mask.
 */
public class RFModeTableEntry {
    /**
     * Until package code sets them, the numbers stay 0, the object fields stay null and the
     * conformance flag stays false, and the getters return those defaults.
     */
    long modeIdentifer;
    ENUM_DEVIDE_RATIO divideRatio;
    long bdrValue;
    MODULATION modulation;
    long pieValue;
    /**
     * The minimum, maximum and step together give the Tari range allowed for this profile.
     */
    long minTariValue;
    long maxTariValue;
    long stepTariValue;
    SPECTRAL_MASK_INDICATOR spectralMaskIndicator;
    boolean epcHAGTCConformance;

    public long getModeIdentifer() {
        return modeIdentifer;
    }

    public ENUM_DEVIDE_RATIO getDivideRatio() {
        return divideRatio;
    }

    public long getBdrValue() {
        return bdrValue;
    }

    public MODULATION getModulation() {
        return modulation;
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

    public SPECTRAL_MASK_INDICATOR getSpectralMaskIndicator() {
        return spectralMaskIndicator;
    }

    public boolean isEPCHAGTCConformance() {
        return epcHAGTCConformance;
    }
}
