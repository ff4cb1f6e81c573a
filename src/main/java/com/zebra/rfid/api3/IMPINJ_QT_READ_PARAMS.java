package com.zebra.rfid.api3;

/**
 * Reader-side Impinj QT read parameters; nothing on this side reads its fields.
 */
class IMPINJ_QT_READ_PARAMS {
}
