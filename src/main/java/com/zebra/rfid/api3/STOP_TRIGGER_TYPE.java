package com.zebra.rfid.api3;

/**
 * Kind of stop trigger.
 */
public enum STOP_TRIGGER_TYPE {
    STOP_TRIGGER_TYPE_IMMEDIATE, STOP_TRIGGER_TYPE_DURATION, STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT
}
