package com.zebra.rfid.api3;

/**
 * Impinj QT control data of an access result.
 */
public class ImpinjQTData {
}
