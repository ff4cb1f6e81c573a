package com.zebra.rfid.api3;

/**
 * Reader-side record of one tag report, filled by the reader calls that take it.
 */
class TAG_DATA {
    public STRUCT_INFO structInfo;
    public SEEN_TIME seenTime;
    public SYSTEMTIME tagEventTimeStamp;
    public LOCATION_INFO location;
    public ACCESS_OPERATION_RESULT AccessOperationResult;
}
