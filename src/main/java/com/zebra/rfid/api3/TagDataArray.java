package com.zebra.rfid.api3;

/**
 * Tags returned by Actions.getReadTagsEx: the first m_length entries of m_tagDataArray.
 */
public class TagDataArray {
    TagData[] m_tagDataArray;
    int m_length;

    public TagData[] getTags() {
        return m_tagDataArray;
    }

    public int getLength() {
        return m_length;
    }
}
