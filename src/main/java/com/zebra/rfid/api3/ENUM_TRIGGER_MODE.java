package com.zebra.rfid.api3;

/**
 * Function of the trigger: RFID operations or barcode scanning.
 */
public enum ENUM_TRIGGER_MODE {
    RFID_MODE, BARCODE_MODE
}
