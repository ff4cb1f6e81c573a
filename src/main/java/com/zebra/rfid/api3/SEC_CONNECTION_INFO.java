package com.zebra.rfid.api3;

/**
 * Reader-side secure connection settings; nothing on this side reads its fields.
 */
class SEC_CONNECTION_INFO {
}
