/*
 * Enum-like class with seven fixed operation instances numbered 0 to 6, and the private
 * constructor keeps these the only instances. It has no lookup from int to instance, so a raw code
 * is matched with equals(int) or read back with getValue.
 */
package com.zebra.rfid.api3;

class READER_OPERATION
{
	public final static READER_OPERATION SINGLE_ACCESS_OPERATION = new READER_OPERATION("SINGLE_ACCESS_OPERATION", 0);
	public final static READER_OPERATION INVENTORY_OPERATION = new READER_OPERATION("INVENTORY_OPERATION", 1);
	public final static READER_OPERATION ACCESS_SEQUENCE_OPERATION = new READER_OPERATION("ACCESS_SEQUENCE_OPERATION", 2);
	public final static READER_OPERATION TAG_LOCATING_OPERATION = new READER_OPERATION("TAG_LOCATING_OPERATION", 3);
	public final static READER_OPERATION NXP_EAS_SCAN_OPERATION = new READER_OPERATION("NXP_EAS_SCAN_OPERATION", 4);
	public final static READER_OPERATION RF_SURVEY_OPERATION = new READER_OPERATION("RF_SURVEY_OPERATION", 5);
	public final static READER_OPERATION NXP_BRANDID_CHECK = new READER_OPERATION("NXP_BRANDID_CHECK", 6);
	
	public final int ordinal;
	private final String name;
	
	private READER_OPERATION(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * True only when the stored code matches; for example, TAG_LOCATING_OPERATION.equals(3) is
	 * true.
	 */
	public boolean equals(int other) {
		return ordinal == other;
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
		
	/**
	 * Returns the constant's stored name, such as RF_SURVEY_OPERATION.
	 */
	public String toString()
	{
		return this.name;
	}
}
