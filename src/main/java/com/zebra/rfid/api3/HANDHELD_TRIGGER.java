package com.zebra.rfid.api3;

/**
 * Reader-side handheld trigger; nothing on this side reads its fields.
 */
class HANDHELD_TRIGGER {
}
