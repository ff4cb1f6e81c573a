package com.zebra.rfid.api3;

/**
 * A tag pattern of a filter: tagPatternBitCount bits of the memory bank from bitOffset on, compared
 * with the pattern where the mask has ones (hex; no mask compares every bit).
 */
public class TagPatternBase {
    private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
    private int m_nBitOffset;
    private String m_sTagPattern;
    private int m_nTagPatternBitCount;
    private String m_sTagMask;

    public MEMORY_BANK getMemoryBank() {
        return m_eMemoryBank;
    }

    public void setMemoryBank(MEMORY_BANK memoryBank) {
        m_eMemoryBank = memoryBank;
    }

    public int getBitOffset() {
        return m_nBitOffset;
    }

    public void setBitOffset(int bitOffset) {
        m_nBitOffset = bitOffset;
    }

    public String getTagPattern() {
        return m_sTagPattern;
    }

    public void setTagPattern(String tagPattern) {
        m_sTagPattern = tagPattern;
    }

    public int getTagPatternBitCount() {
        return m_nTagPatternBitCount;
    }

    public void setTagPatternBitCount(int tagPatternBitCount) {
        m_nTagPatternBitCount = tagPatternBitCount;
    }

    public String getTagMask() {
        return m_sTagMask;
    }

    public void setTagMask(String tagMask) {
        m_sTagMask = tagMask;
    }
}
