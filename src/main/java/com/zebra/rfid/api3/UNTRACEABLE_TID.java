/*
 * Three TID visibility settings, each a constant with a fixed ordinal. A static TreeMap keyed by
 * ordinal backs two lookups: one by integer code and one by a case-insensitive keyword.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class UNTRACEABLE_TID
{
	public static final UNTRACEABLE_TID SHOW_TID = new UNTRACEABLE_TID("SHOW_TID",0);
	public static final UNTRACEABLE_TID HIDE_SOME_TID = new UNTRACEABLE_TID("HIDE_SOME_TID",1);
	public static final UNTRACEABLE_TID HIDE_ALL_TID = new UNTRACEABLE_TID("HIDE_ALL_TID",2);
	/**
	 * Raw map from Integer ordinal to constant. The static block fills it once, after the three
	 * constants exist.
	 */
	private static TreeMap UntraceableTidMap = new TreeMap();
    private final String name;
    public final int ordinal;
	
	private UNTRACEABLE_TID(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}

	static
	{
		UntraceableTidMap.put(new Integer(SHOW_TID.ordinal), SHOW_TID);
		UntraceableTidMap.put(new Integer(HIDE_SOME_TID.ordinal), HIDE_SOME_TID);
		UntraceableTidMap.put(new Integer(HIDE_ALL_TID.ordinal), HIDE_ALL_TID);
	}

	public static UNTRACEABLE_TID GetUntraceableTidValue(int value) {
		// Returns null for any code outside 0 to 2.
		return (UNTRACEABLE_TID)UntraceableTidMap.get(new Integer(value));
	}

	public static UNTRACEABLE_TID GetUntraceableTidValue(String value)
	{
		UNTRACEABLE_TID tid = null;
		// A null argument throws NullPointerException here. Case is ignored, so "HideAll" resolves
		// the same as "hideall".
		String lowerValue = value.toLowerCase();
		switch (lowerValue)
		{
		case "show":
			tid = (UNTRACEABLE_TID)UntraceableTidMap.get(new Integer(0));
			break;
		case "hideall":
			tid = (UNTRACEABLE_TID)UntraceableTidMap.get(new Integer(2));
			break;
		case "hidesome":
			tid = (UNTRACEABLE_TID)UntraceableTidMap.get(new Integer(1));
			break;
		// Any other keyword, such as "hide_all" or "hide", yields null.
		default:
			tid = null;
			break;
		}
		return tid;
	}
}
