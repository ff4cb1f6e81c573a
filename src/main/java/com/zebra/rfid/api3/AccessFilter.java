package com.zebra.rfid.api3;

/**
 * Access Filter is used to configure the pre-filtering setting for sight
 *
 */
public class AccessFilter 
{
	/**
	 * TagPattern config for A.
	 */
	public TagPatternBase TagPatternA;
	/**
	 * TagPattern config for B.
	 */
	public TagPatternBase TagPatternB;
	/**
	 * Selects how TagPatternA and TagPatternB combine; it defaults to A.
	 */
	private FILTER_MATCH_PATTERN m_eAccessFilterMatchPattern ;
	/**
	 * Separate from the RssiRangeFilter object, which is always created whether or not this flag
	 * is set.
	 */
	private boolean m_bUseRSSIRangeFilter;
	/**
	 * RSSI Range Filter setting.
	 */
	public RssiRangeFilter RssiRangeFilter;
	
	/**
	 * Constructor
	 */
	public AccessFilter()
	{
		// After construction no public field is null: both patterns are empty objects, matching is
		// A and RSSI filtering is off.
		TagPatternA = new TagPatternBase();
		TagPatternB = new TagPatternBase();
		m_eAccessFilterMatchPattern = FILTER_MATCH_PATTERN.A;
		m_bUseRSSIRangeFilter = false;
		RssiRangeFilter = new RssiRangeFilter();		
	}
	
	/**
	 * Gets the selected tag pattern (enum).
	 * @return the value of the selected tag pattern
	 */
	public FILTER_MATCH_PATTERN getAccessFilterMatchPattern() {
		return m_eAccessFilterMatchPattern;
	}
	 /**
     * Checks if the RSSI filter is currently used.
     * @return <b>true</b> if the filter is in use, <b>false</b> otherwise.
     */
	public boolean isRSSIRangeFilterUsed() {
		return m_bUseRSSIRangeFilter;
	}
	/**
	 * Sets the match pattern to use.
	 * @param accessFilterMatchPattern the pattern value entered by the user
	 */
	public void setAccessFilterMatchPattern(FILTER_MATCH_PATTERN accessFilterMatchPattern) {
		// Stored as given, with no null check.
		m_eAccessFilterMatchPattern = accessFilterMatchPattern;
	}
	/**
	 * Sets the RSSI filter flag.
	 * @param useRssiRangeFilter the value entered by user
	 */
	public void setRSSIRangeFilter(boolean useRssiRangeFilter) {
		m_bUseRSSIRangeFilter = useRssiRangeFilter;
	}
	
	
	
	
	
	
	
}
