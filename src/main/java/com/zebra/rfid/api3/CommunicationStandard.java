package com.zebra.rfid.api3;

/**
 * A communication standard of an NGERegion.
 */
public class CommunicationStandard {
}
