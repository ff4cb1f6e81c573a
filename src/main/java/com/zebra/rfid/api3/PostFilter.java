package com.zebra.rfid.api3;

/**
 * Filter applied to the tags an inventory reports: TagPatternA and TagPatternB combined as the
 * match pattern says (A alone by default).
 */
public class PostFilter {
    public TagPatternBase TagPatternA = new TagPatternBase();
    public TagPatternBase TagPatternB = new TagPatternBase();
    private FILTER_MATCH_PATTERN m_eMatchPattern = FILTER_MATCH_PATTERN.A;

    public FILTER_MATCH_PATTERN getPostFilterMatchPattern() {
        return m_eMatchPattern;
    }

    public void setPostFilterMatchPattern(FILTER_MATCH_PATTERN matchPattern) {
        m_eMatchPattern = matchPattern;
    }
}
