/*
 * Enum-like pair of constants, TOGGLE_RANGE (0) and REDUCE_RANGE (1), each holding a name and an
 * ordinal, looked up by ordinal or by keyword.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class UNTRACEABLE_RANGE
{
	public static final UNTRACEABLE_RANGE TOGGLE_RANGE = new UNTRACEABLE_RANGE("TOGGLE_RANGE",0);

	public static final UNTRACEABLE_RANGE REDUCE_RANGE = new UNTRACEABLE_RANGE("REDUCE_RANGE",1);

	/**
	 * Filled in the static block after both constants exist; an unknown ordinal returns null.
	 */
	private static TreeMap UntraceableRangeMap = new TreeMap();	
	static {
		UntraceableRangeMap.put(new Integer(TOGGLE_RANGE.ordinal),TOGGLE_RANGE);
		UntraceableRangeMap.put(new Integer(REDUCE_RANGE.ordinal),REDUCE_RANGE);
	}

	private final String name;
	public final int ordinal;
	private UNTRACEABLE_RANGE(String name,int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}

	public static UNTRACEABLE_RANGE GetUntraceableRangeValue(int ordinal) {
		return (UNTRACEABLE_RANGE)UntraceableRangeMap.get(new Integer(ordinal));
	}
	public static UNTRACEABLE_RANGE GetUntraceableRangeValue(String name) {
		
		// Matching ignores case: "Toggle" gives TOGGLE_RANGE, "reduce" or "range" give
		// REDUCE_RANGE, any other word gives null, and a null name throws.
		String string = name.toLowerCase();
		switch (string) {
			case "toggle":
				return (UNTRACEABLE_RANGE)UntraceableRangeMap.get(new Integer(TOGGLE_RANGE.ordinal));
			case "reduce":
			case "range":
				return (UNTRACEABLE_RANGE)UntraceableRangeMap.get(new Integer(REDUCE_RANGE.ordinal));
			default:
				return null;
		}

	}

}
