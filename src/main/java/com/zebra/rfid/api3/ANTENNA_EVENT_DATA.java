/*
 * Package-private holder for an antenna ID, a short event code and a typed antenna event.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class ANTENNA_EVENT_DATA {
    short antennaID;
    short enumAntennaEvent;
    ANTENNA_EVENT_TYPE antennaEvent;
}
