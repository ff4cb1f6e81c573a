package com.zebra.rfid.api3;

/**
 * Reader-side RF mode tables; nothing on this side reads its fields.
 */
class RF_MODES {
}
