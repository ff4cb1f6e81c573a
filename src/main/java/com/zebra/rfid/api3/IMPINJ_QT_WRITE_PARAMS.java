package com.zebra.rfid.api3;

/**
 * Reader-side Impinj QT write parameters; nothing on this side reads its fields.
 */
class IMPINJ_QT_WRITE_PARAMS {
}
