package com.zebra.rfid.api3;

/**
 * Reader-side link profile of a regulatory configuration; nothing on this side reads its fields.
 */
class REGULATORY_LINKPROFILE_DATA {
}
