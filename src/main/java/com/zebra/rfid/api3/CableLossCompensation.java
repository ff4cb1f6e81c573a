package com.zebra.rfid.api3;

/**
 * Wrapper class for cable length & loss per 100 feet parameters.
 */
public class CableLossCompensation {
    /**
     * Package-private fields, so classes in this package read them without the getters.
     */
    int m_antennaID;
    float m_CableLengthInFeet;
    float m_CableLossPer100Feet;

    /**
     * All three values start at zero: antenna 0, zero length and zero loss.
     */
    public CableLossCompensation() {
        m_antennaID = 0;
        m_CableLengthInFeet = 0;
        m_CableLossPer100Feet = 0;
    }

    /**
     * Wrapper class for cable length & loss per 100 feet parameters
     * @param antennaID 	Antenna ID
     * @param cableLengthInFeet 	Cable length in feet
     * @param cableLossPer100Feet	Cable loss per 100 feet
     */
    public CableLossCompensation(int antennaID, float cableLengthInFeet, float cableLossPer100Feet) {
        // Values are stored as given, with no range check, so negative or zero figures pass
        // through.
        m_antennaID = antennaID;
        m_CableLengthInFeet = cableLengthInFeet;
        m_CableLossPer100Feet = cableLossPer100Feet;
    }

    /**
     * Get antenna ID
     * @return Antenna ID
     */
    public int getAntennaID() {
        return m_antennaID;
    }

    /**
     * Get cable length in feet
     * @return Cable length in feet
     */
    public float getCableLengthInFeet() {
        return m_CableLengthInFeet;
    }

    /**
     * Get cable loss for 100 feet
     * @return Cable loss for 100 feet
     */
    public float getCableLossPer100Feet() {
        return m_CableLossPer100Feet;
    }

    /**
     * Set antenna ID
     * @param antennaID Antenna ID
     */
    public void setAntennaID(int antennaID) {
        m_antennaID = antennaID;
    }

    /**
     * Set cable length in feet
     * @param cableLengthInFeet	Cable length in feet
     */
    public void setCableLengthInFeet(float cableLengthInFeet) {
        // Any float is accepted, including negative values and NaN.
        m_CableLengthInFeet = cableLengthInFeet;
    }

    /**
     * Set cable loss for 100 feet
     * @param cableLossPer100Feet Cable loss for 100 feet
     */
    public void setCableLossPer100Feet(float cableLossPer100Feet) {
        // Any float is accepted, including negative values and NaN.
        m_CableLossPer100Feet = cableLossPer100Feet;
    }
}
