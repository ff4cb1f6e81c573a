package com.zebra.rfid.api3;

/**
 * Reader-side RF mode table entry; nothing on this side reads its fields.
 */
class RF_MODE_TABLE_ENTRY {
}
