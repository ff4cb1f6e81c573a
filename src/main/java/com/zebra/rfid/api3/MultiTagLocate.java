package com.zebra.rfid.api3;

/**
 * Multi-tag locating of Actions. While it runs, tag reads serve the locating instead of the read
 * listeners, and getMultiTagLocateTagInfo hands out the tags read.
 */
public class MultiTagLocate {
    private final Actions m_Actions;
    private Events m_Events;
    boolean m_bMultiTagLocatePerforming;

    MultiTagLocate(Actions actions) {
        m_Actions = actions;
    }

    void setEventsObj(Events events) {
        m_Events = events;
    }

    public boolean isMultiTagLocatePerforming() {
        return m_bMultiTagLocatePerforming;
    }

    /**
     * Tells Events whether a tag read goes on to the read listeners.
     */
    boolean filterTagList(boolean fromLocate) {
        return !m_bMultiTagLocatePerforming;
    }

    TagData[] getMultiTagLocateTagInfo(int limit) {
        return m_Actions.preGetReadTags(limit);
    }
}
