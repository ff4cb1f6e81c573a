package com.zebra.rfid.api3;

/**
 * A communication standard of a region, as listed by ReaderManagement.
 */
public class CommunicationStandardInfo {
}
