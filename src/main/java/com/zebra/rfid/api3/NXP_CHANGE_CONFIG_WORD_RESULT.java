package com.zebra.rfid.api3;

/**
 * Reader-side NXP change config result; nothing on this side reads its fields.
 */
class NXP_CHANGE_CONFIG_WORD_RESULT {
}
