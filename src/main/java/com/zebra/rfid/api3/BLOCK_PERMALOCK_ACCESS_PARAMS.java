package com.zebra.rfid.api3;

/**
 * Reader-side block permalock parameters; nothing on this side reads its fields.
 */
class BLOCK_PERMALOCK_ACCESS_PARAMS {
}
