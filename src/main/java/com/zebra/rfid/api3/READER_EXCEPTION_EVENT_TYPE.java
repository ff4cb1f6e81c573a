/*
 * Enum-like class with one constant, UNKNOWN_EXCEPTION with value 0, which the static block
 * registers in a map from int code to constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

@SuppressWarnings("rawtypes")
public class READER_EXCEPTION_EVENT_TYPE {
	public final static READER_EXCEPTION_EVENT_TYPE UNKNOWN_EXCEPTION = new READER_EXCEPTION_EVENT_TYPE("UNKNOWN_EXCEPTION", 0);

	/**
	 * Static initializers run in textual order, so the constant already exists when the block
	 * below puts it in this map.
	 */
	private static TreeMap readerExceptionEventTypeMap = new TreeMap();
	static {
		readerExceptionEventTypeMap.put(new Integer(UNKNOWN_EXCEPTION.getValue()), UNKNOWN_EXCEPTION);
	}

	public final int ordinal;
	private final String name;
	
	/**
	 * Looks the code up in the map, so any code other than 0 gives null; for example, 5 gives
	 * null.
	 */
	public static READER_EXCEPTION_EVENT_TYPE GetReaderExceptionEventTypeValue(int code)
	{
		return (READER_EXCEPTION_EVENT_TYPE)readerExceptionEventTypeMap.get(new Integer (code));
	}
	
	private READER_EXCEPTION_EVENT_TYPE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * Compares the ordinal with a raw int; it overloads Object.equals rather than overriding it.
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
