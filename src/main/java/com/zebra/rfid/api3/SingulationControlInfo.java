package com.zebra.rfid.api3;

/**
 * Singulation settings of one antenna, as RfidGlobalData keeps them.
 */
class SingulationControlInfo {
    boolean readerDefaults;
    Antennas.SingulationControl singulationControl;
}
