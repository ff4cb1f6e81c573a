/*
 * Public-field holder bundling an RSSI range filter, two tag patterns, a match pattern and struct
 * info.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class ACCESS_FILTER {
    public RSSI_RANGE_FILTER rssiRangeFilter;
    public TAG_PATTERN tagPatternA;
    public TAG_PATTERN tagPatternB;
    public FILTER_MATCH_PATTERN matchPattern;
    public STRUCT_INFO structInfo;
    public int[] reserved;

}
