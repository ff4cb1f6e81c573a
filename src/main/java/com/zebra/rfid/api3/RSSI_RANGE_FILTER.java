package com.zebra.rfid.api3;

/**
 * Reader-side RSSI range filter; nothing on this side reads its fields.
 */
class RSSI_RANGE_FILTER {
}
