/*
 * Keeps Impinj tag access state; init stores the shared native parameters, which carry the
 * reader's tag data handle.
 */
package com.zebra.rfid.api3;

/**
 * Impinj-specific tag access of TagAccess.
 */
public class Impinj {
    boolean m_IsUTCClockSupported;
    NativeLibParams m_nativeLibParams;

    Impinj(TagAccess tagAccess) {
    }

    void init(NativeLibParams nativeLibParams) {
        m_nativeLibParams = nativeLibParams;
    }

    public class QTReadAccessParams {
    }

    public class QTWriteAccessParams {
    }
}
