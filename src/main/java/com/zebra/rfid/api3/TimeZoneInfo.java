package com.zebra.rfid.api3;

/**
 * Time zone names the reader offers and the index of the active one.
 */
public class TimeZoneInfo {
    private final String[] m_TimeZoneNames;
    private final int m_nActiveTimeZoneIndex;

    TimeZoneInfo(String[] timeZoneNames, int activeTimeZoneIndex) {
        m_TimeZoneNames = timeZoneNames;
        m_nActiveTimeZoneIndex = activeTimeZoneIndex;
    }

    public String[] getTimeZonesName() {
        return m_TimeZoneNames;
    }

    public int getActiveTimeZoneIndex() {
        return m_nActiveTimeZoneIndex;
    }
}
