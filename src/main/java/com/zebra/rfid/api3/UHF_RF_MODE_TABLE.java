package com.zebra.rfid.api3;

class UHF_RF_MODE_TABLE
{
	public short protocolID;
	/** Number of RF mode table entries */
	public short numEntries;
	public RF_MODE_TABLE_ENTRY tablesEntries[];
}
