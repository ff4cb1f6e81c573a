package com.zebra.rfid.api3;

/**
 * Header of a reader record; it carries nothing on this side.
 */
class STRUCT_INFO {
}
