package com.zebra.rfid.api3;

/**
 * Message texts by id for InvalidUsageException. No table of texts is kept, so the id is the text.
 */
class StringTable {
    static String GetString(String id) {
        return id;
    }
}
