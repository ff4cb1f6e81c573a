/*
 * Enum-like pair of fixed instances, DISABLE with value 0 and ENABLE with value 1, compared with
 * raw codes through equals(int) or getValue.
 */
package com.zebra.rfid.api3;

public class READPOINT_STATUS
{
	public final static READPOINT_STATUS DISABLE = new READPOINT_STATUS("DISABLE", 0);
	public final static READPOINT_STATUS ENABLE = new READPOINT_STATUS("ENABLE", 1);
	
	public final int ordinal;
	private final String name;
	
	private READPOINT_STATUS(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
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
