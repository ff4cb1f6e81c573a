package com.zebra.rfid.api3;

/**
 * Reader-side NXP read protect parameters; nothing on this side reads its fields.
 */
class NXP_READ_PROTECT_PARAMS {
}
