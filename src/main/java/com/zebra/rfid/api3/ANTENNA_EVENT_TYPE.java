/*
 * Type-safe constants for the two antenna event codes: connected is 1 and disconnected is 0. A
 * static TreeMap, filled after both constants exist, maps each boxed code back to its shared
 * instance. GetAntennaEventTypeValue looks codes up there and returns null for any other code.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

class ANTENNA_EVENT_TYPE{

	public static final ANTENNA_EVENT_TYPE ANTENNA_CONNECTED = new ANTENNA_EVENT_TYPE("ANTENNA_CONNECTED",1);
	public static final ANTENNA_EVENT_TYPE ANTENNA_DISCONNECTED= new ANTENNA_EVENT_TYPE("ANTENNA_DISCONNECTED",0);
	private final String name;
	public final int ordinal;

	private static TreeMap antennaEventTypeMap = new TreeMap();

	static{
		antennaEventTypeMap.put(new Integer(ANTENNA_CONNECTED.getValue()), ANTENNA_CONNECTED );
		antennaEventTypeMap.put(new Integer(ANTENNA_DISCONNECTED.getValue()), ANTENNA_DISCONNECTED);
	}


	private ANTENNA_EVENT_TYPE(String name,int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}

    public static ANTENNA_EVENT_TYPE GetAntennaEventTypeValue(int antennaEventType)
    {
        ANTENNA_EVENT_TYPE noEvent=(ANTENNA_EVENT_TYPE)antennaEventTypeMap.get(new Integer(antennaEventType) );
              
        return noEvent;
    }

    /**
     * Compares against a raw code without overriding Object.equals, so equals(Object) still
     * compares identity.
     */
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
