package com.zebra.rfid.api3;

/**
 * Reader-side receive sensitivity range of an antenna; nothing on this side reads its fields.
 */
class PER_ANTENNA_RECEIVE_SENSITIVITY_RANGE {
}
