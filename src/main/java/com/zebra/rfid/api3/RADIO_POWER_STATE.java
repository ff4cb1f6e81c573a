/*
 * Two-value radio power state, OFF as 0 and ON as 1, with a static map from code back to constant
 * that is filled once both constants exist.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class RADIO_POWER_STATE {

	private final String name;
	public final int ordinal;
	private RADIO_POWER_STATE(String name,int value){
		this.name=name;
		this.ordinal=value;
	}
	
	public boolean equals(int nTime)
	{
		  if (nTime==ordinal)
			  return true;
		  return false;
	}
	
	@Override
    public String toString(){
		return this.name;
	}

	public int getValue()
	{
		return this.ordinal;
	}
	
    public static final RADIO_POWER_STATE OFF = new RADIO_POWER_STATE("OFF",0);
    public static final RADIO_POWER_STATE ON = new RADIO_POWER_STATE("ON",1);    

	/**
	 * Declared after the constants but before the static block, so the block finds an initialized
	 * map.
	 */
	private static TreeMap radioPowerStateMap = new TreeMap();

	static
	{
		radioPowerStateMap.put(new Integer(OFF.ordinal), OFF);
		radioPowerStateMap.put(new Integer(ON.ordinal), ON);
	}    
      
	/**
	 * Returns Object, so callers must cast; any code other than 0 or 1 gives null.
	 */
	public static Object GetRadioPowerState(int radioPowerStateValue)
	{
		return(radioPowerStateMap.get(new Integer(radioPowerStateValue)));
	}
}
