/*
 * Plain mutable holder pairing antenna numbers with per-antenna operation qualifiers.
 */
package com.zebra.rfid.api3;

class ANTENNA_INFO {
    public short[] antennaList;
    public OPERATION_QUALIFIER[] antennaOpList;
    public int length;
    public int[] reserved;

}
