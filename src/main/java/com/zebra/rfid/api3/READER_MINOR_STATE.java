/*
 * Enum-like class with six fixed instances, NO_OP through ACCESS_SEQUENCE, numbered 0 to 5, and
 * the private constructor keeps these the only instances. It has no map to turn an int back into
 * an instance, so callers compare raw codes with equals(int) or getValue.
 */
package com.zebra.rfid.api3;

class READER_MINOR_STATE
{
	public final static READER_MINOR_STATE NO_OP = new READER_MINOR_STATE("NO_OP", 0);
	public final static READER_MINOR_STATE PURE_INVENTORY = new READER_MINOR_STATE("PURE_INVENTORY", 1);
	public final static READER_MINOR_STATE INVENTORY_THROUGH_READ_ACCESS = new READER_MINOR_STATE("INVENTORY_THROUGH_READ_ACCESS", 2);
	public final static READER_MINOR_STATE SINGLE_TAG_ACCESS = new READER_MINOR_STATE("SINGLE_TAG_ACCESS", 3);
	public final static READER_MINOR_STATE MULTIPLE_TAG_ACCESS = new READER_MINOR_STATE("MULTIPLE_TAG_ACCESS", 4);
	public final static READER_MINOR_STATE ACCESS_SEQUENCE = new READER_MINOR_STATE("ACCESS_SEQUENCE", 5);
	
	public final int ordinal;
	private final String name;
	
	private READER_MINOR_STATE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * True when the ordinal matches; for example, PURE_INVENTORY.equals(1) is true.
	 */
	public boolean equals(int other) {
		return ordinal == other;
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
		
	public String toString()
	{
		return this.name;
	}
}
