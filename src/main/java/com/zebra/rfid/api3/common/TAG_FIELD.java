package com.zebra.rfid.api3.common;

/**
 * Tag report fields kept by TagStorageSettings.
 */
public enum TAG_FIELD {
    ALL_TAG_FIELDS
}
