/*
 * Enum-like class with two constants, MAC_ADDRESS 0 and EPC_ID 1. The static block registers each
 * in a TreeMap keyed by its int value, so GetReaderIDType can turn a raw code back into the shared
 * instance.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class READER_ID_TYPE 
{
	public final static READER_ID_TYPE MAC_ADDRESS = new READER_ID_TYPE("MAC_ADDRESS", 0);
	public final static READER_ID_TYPE EPC_ID = new READER_ID_TYPE("EPC_ID", 1);
	
	private static TreeMap readerIDTypesMap = new TreeMap();
	static {
		readerIDTypesMap.put(new Integer(MAC_ADDRESS.getValue()), MAC_ADDRESS);
		readerIDTypesMap.put(new Integer(EPC_ID.getValue()), EPC_ID);
	}
	
	public final int ordinal;
	private final String name;
	
	// Returns the constant for a code, or null for any code other than 0 and 1; for example, 1
	// gives EPC_ID.
	public static READER_ID_TYPE GetReaderIDType(int code)
	{
		return  (READER_ID_TYPE)readerIDTypesMap.get(new Integer (code));
	}
	
	private READER_ID_TYPE(String name, int ordinal)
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
