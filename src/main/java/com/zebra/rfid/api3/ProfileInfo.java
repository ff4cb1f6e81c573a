package com.zebra.rfid.api3;

/**
 * Profile names on the reader and the index of the active one.
 */
public class ProfileInfo {
    private final String[] m_ProfileNames;
    private final int m_nActiveProfileIndex;

    ProfileInfo(String[] profileNames, int activeProfileIndex) {
        m_ProfileNames = profileNames;
        m_nActiveProfileIndex = activeProfileIndex;
    }

    public String[] getProfilesName() {
        return m_ProfileNames;
    }

    public int getActiveProfileIndex() {
        return m_nActiveProfileIndex;
    }
}
