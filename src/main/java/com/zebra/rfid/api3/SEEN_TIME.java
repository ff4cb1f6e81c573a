package com.zebra.rfid.api3;

/**
 * Either time field stays null unless it is assigned.
 */
class SEEN_TIME {
    public UP_TIME upTime;             // Up time
    public UTC_TIME utcTime;            // UTC time
}
