package com.zebra.rfid.api3;

/**
 * Reader-side Impinj QT data; nothing on this side reads its fields.
 */
class IMPINJ_QT_DATA {
}
