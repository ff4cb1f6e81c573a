package com.zebra.rfid.api3;

/**
 * NXP-specific reader statistics.
 */
public class NXPStats {
}
