package com.zebra.rfid.api3;

/**
 * Reader-side tag pattern; nothing on this side reads its fields.
 */
class TAG_PATTERN {
}
