package com.zebra.rfid.api3;

/**
 * USB operation mode of the reader, and whether an LLRP connection may override it.
 */
public class USBOperationMode {
    private USB_OPERATION_MODE m_eMode;
    private boolean m_bAllowLLRPConnectionOverride;

    USB_OPERATION_MODE getMode() {
        return m_eMode;
    }

    void setMode(USB_OPERATION_MODE mode) {
        m_eMode = mode;
    }

    public boolean getAllowLLRPConnectionOverride() {
        return m_bAllowLLRPConnectionOverride;
    }

    public void setAllowLLRPConnectionOverride(boolean allow) {
        m_bAllowLLRPConnectionOverride = allow;
    }
}
