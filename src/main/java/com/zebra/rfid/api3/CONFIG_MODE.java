package com.zebra.rfid.api3;

/**
 * What saveConfig asks the reader to do.
 */
public enum CONFIG_MODE {
    SAVE_CONFIG
}
