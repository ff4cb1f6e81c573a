/*
 * Type-safe constants for the two antenna modes: bistatic is 0 and monostatic is 1. The private
 * constructor limits instances to these two. A static TreeMap keyed by the boxed code lets
 * GetAntennaModeValue recover the shared instance from a raw integer.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class ANTENNA_MODE{

	public static final ANTENNA_MODE ANTENNA_MODE_BISTATIC = new ANTENNA_MODE("ANTENNA_MODE_BISTATIC",0);
	public static final ANTENNA_MODE ANTENNA_MODE_MONOSTATIC= new ANTENNA_MODE("ANTENNA_MODE_MONOSTATIC",1);
	private final String name;
	public final int ordinal;

	private static TreeMap antennaModeMap = new TreeMap();

	static{
		antennaModeMap.put(new Integer(ANTENNA_MODE_BISTATIC.getValue()), ANTENNA_MODE_BISTATIC );
		antennaModeMap.put(new Integer(ANTENNA_MODE_MONOSTATIC.getValue()), ANTENNA_MODE_MONOSTATIC);
	}


	private ANTENNA_MODE(String name,int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}

    /**
     * Returns null for any code other than 0 or 1, so callers must check before use.
     */
    public static ANTENNA_MODE GetAntennaModeValue(int antennaMode)
    {
        ANTENNA_MODE noEvent=(ANTENNA_MODE)antennaModeMap.get(new Integer(antennaMode) );
              
        return noEvent;
    }

    public boolean equals(int l)
    {
        return l == ordinal;
    }
	
	public int getValue()
	{
		return ordinal;
	}

	public String toString()
	{
		return name;
	}

}
