package com.zebra.rfid.api3;

/**
 * Reader-side periodic trigger; nothing on this side reads its fields.
 */
class PERIODIC_TRIGGER {
}
