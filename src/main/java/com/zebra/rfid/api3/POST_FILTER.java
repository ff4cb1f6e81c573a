/*
 * Two tag patterns with a match pattern, an RSSI range filter and reserved ints.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class POST_FILTER {
	public STRUCT_INFO structInfo;
	public TAG_PATTERN tagPatternA;
	public TAG_PATTERN tagPatternB;
	public FILTER_MATCH_PATTERN matchPattern;
	public RSSI_RANGE_FILTER rssiRangeFilter;
	public int[] reserved ;
	
}
