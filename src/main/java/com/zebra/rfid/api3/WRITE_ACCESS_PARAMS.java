/*
 * Plain holder of write parameters: password, offset, memory bank, data and length.
 */
package com.zebra.rfid.api3;

class WRITE_ACCESS_PARAMS {
	public long accessPassword;
	public short byteOffset;
	public MEMORY_BANK memoryBank;
	public int[] reserved;
	public byte[] writeData;
	public short writeDataLength;
}
