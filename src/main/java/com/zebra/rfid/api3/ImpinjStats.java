package com.zebra.rfid.api3;

/**
 * Impinj-specific reader statistics.
 */
public class ImpinjStats {
}
