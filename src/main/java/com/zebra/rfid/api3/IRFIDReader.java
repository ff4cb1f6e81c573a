package com.zebra.rfid.api3;

/**
 * A connected reader, as IRFIDLogger keeps it. No member of it is called.
 */
public interface IRFIDReader {
}
