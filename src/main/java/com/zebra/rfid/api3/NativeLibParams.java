package com.zebra.rfid.api3;

/**
 * Shares the reader's tag data handle (from API3Wrapper.AllocateTag) between Config, Actions,
 * TagAccess, NXP and Events.
 */
class NativeLibParams {
    private int m_nTagDataHandle;

    int getTagDataHandle() {
        return m_nTagDataHandle;
    }

    void setTagDataHandle(int tagDataHandle) {
        m_nTagDataHandle = tagDataHandle;
    }
}
