package com.zebra.rfid.api3;

/**
 * Reader-side block erase parameters; nothing on this side reads its fields.
 */
class BLOCK_ERASE_ACCESS_PARAMS {
}
