package com.zebra.rfid.api3;

/**
 * Time stamp of an error record. No field of it is read.
 */
public class SYSTEMTIME {
}
