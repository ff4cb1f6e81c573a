package com.zebra.rfid.api3;

/**
 * Which field a specific-field write changes.
 */
public enum WRITE_FIELD_CODE {
    WRITE_FIELD_TAGID, WRITE_FIELD_KILLPASSWORD, WRITE_FIELD_ACCESSPASSWORD
}
