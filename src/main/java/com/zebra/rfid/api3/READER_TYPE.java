/*
 * Enum-like class with four fixed instances numbered 0 to 3; the private constructor keeps these
 * the only ones, and toString returns the stored name.
 */
package com.zebra.rfid.api3;

public class READER_TYPE
{
	public final static READER_TYPE XR = new READER_TYPE("XR", 0);
	public final static READER_TYPE FX = new READER_TYPE("FX", 1);
	public final static READER_TYPE MC = new READER_TYPE("MC", 2);
	public final static READER_TYPE RE = new READER_TYPE("RE", 3);
	
	public final int ordinal;
	private final String name;
	
	private READER_TYPE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * Matches against a raw int code; for example, FX.equals(1) is true.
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
