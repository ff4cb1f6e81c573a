/*
 * Holds the inputs of one read access: password, memory bank, byte offset and byte count.
 */
package com.zebra.rfid.api3;

class READ_ACCESS_PARAMS
{
	public long accessPassword;
    public MEMORY_BANK memoryBank;
    public short byteOffset;
    public short byteCount;
    public int[] reserved;
}
