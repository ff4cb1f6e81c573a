package com.zebra.rfid.api3;

/**
 * Reader-side transmit power table; nothing on this side reads its fields.
 */
class TRANSMIT_POWER_LEVEL_TABLE {
}
