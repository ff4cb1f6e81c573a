package com.zebra.rfid.api3;

/**
 * Reader-side duty cycle table; nothing on this side reads its fields.
 */
class DUTY_CYCLE_TABLE {
}
