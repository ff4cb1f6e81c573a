package com.zebra.rfid.api3;

/**
 * Config word returned by an NXP change-config operation.
 */
public class NXPChangeConfigResult {
}
