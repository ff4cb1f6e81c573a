/*
 * Enum-like class with four fixed regulatory region instances numbered 0 to 3, with
 * REG_REGION_NONE as 0. It has no lookup from int to instance, so raw codes are compared through
 * equals(int) or getValue, and toString returns the stored name.
 */
package com.zebra.rfid.api3;

public class REG_REGION_DOMAIN
{
	public final static REG_REGION_DOMAIN REG_REGION_NONE = new REG_REGION_DOMAIN("REG_REGION_NONE", 0);
	public final static REG_REGION_DOMAIN REG_REGION_US_FCC_Part_15_STD = new REG_REGION_DOMAIN("REG_REGION_US_FCC_Part_15_STD", 1);
	public final static REG_REGION_DOMAIN REG_REGION_ETSI_302_208_STD = new REG_REGION_DOMAIN("REG_REGION_ETSI_302_208_STD", 2);
	public final static REG_REGION_DOMAIN REG_REGION_JAPAN = new REG_REGION_DOMAIN("REG_REGION_JAPAN", 3);
	
	public final int ordinal;
	private final String name;
	
	private REG_REGION_DOMAIN(String name, int ordinal)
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
