package com.zebra.rfid.api3;

/**
 * Reader-side NXP reset read protect parameters; nothing on this side reads its fields.
 */
class NXP_RESET_READ_PROTECT_PARAMS {
}
