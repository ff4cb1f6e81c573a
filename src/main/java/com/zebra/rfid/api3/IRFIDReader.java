package com.zebra.rfid.api3;

/**
 * A reader as IRFIDLogger keeps it.
 */
public interface IRFIDReader {
}
