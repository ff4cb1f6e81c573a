package com.zebra.rfid.api3;

/**
 * Secure mode of an LLRP connection.
 */
public class SecureModeConfig {
}
