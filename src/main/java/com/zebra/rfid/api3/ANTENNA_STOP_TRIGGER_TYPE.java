/*
 * Type-safe constants for the five ways antenna activity can stop, coded 1 to 5. A static TreeMap
 * is filled after all five exist, so GetAntennaStopTriggerTypeValue can map a raw code to its
 * constant. For example, 3 maps to DURATION_SECS, and 0 or 6 map to null.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class ANTENNA_STOP_TRIGGER_TYPE {
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS",1);
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS",2);
    public static final ANTENNA_STOP_TRIGGER_TYPE ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS = new ANTENNA_STOP_TRIGGER_TYPE("ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS",3);
    public static final ANTENNA_STOP_TRIGGER_TYPE GPI = new ANTENNA_STOP_TRIGGER_TYPE("GPI",4);
    public static final ANTENNA_STOP_TRIGGER_TYPE SINGLE_INVENTORY_LIMITED_DURATION = new ANTENNA_STOP_TRIGGER_TYPE("SINGLE_INVENTORY_LIMITED_DURATION",5);

    public final String name;
    public final int ordinal;
	/**
	 * Keyed by boxed Integer, so lookups must also box the code, as GetAntennaStopTriggerTypeValue
	 * does.
	 */
	private static TreeMap AntennaStopTriggerTypeEMap = new TreeMap();
	static {	
		AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS.getValue()), ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS);
		AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS.getValue()), ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS);
		AntennaStopTriggerTypeEMap.put(new Integer(ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS.getValue()), ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS);
		AntennaStopTriggerTypeEMap.put(new Integer(GPI.getValue()), GPI);	
		AntennaStopTriggerTypeEMap.put(new Integer(SINGLE_INVENTORY_LIMITED_DURATION.getValue()), SINGLE_INVENTORY_LIMITED_DURATION);
            
    }
	/**
	 * The constructor is public, unlike in the sibling constant classes. Instances built here are
	 * never added to the map, so the lookup only ever returns the five constants above, and the
	 * instances differ from them by identity.
	 */
	public ANTENNA_STOP_TRIGGER_TYPE(String name,int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
    /**
     * Returns null for unregistered codes.
     */
    public static ANTENNA_STOP_TRIGGER_TYPE GetAntennaStopTriggerTypeValue(int antennaStopTriggerType)
    {
        ANTENNA_STOP_TRIGGER_TYPE noEvent = (ANTENNA_STOP_TRIGGER_TYPE)AntennaStopTriggerTypeEMap.get(new Integer(antennaStopTriggerType));

        return noEvent;
    }
	
    /**
     * Compares only the numeric code, so an instance built by the public constructor with code 4
     * matches 4 just as GPI does.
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
