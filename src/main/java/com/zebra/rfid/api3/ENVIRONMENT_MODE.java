/*
 * Enum-style class with five fixed environment-mode instances, each holding a display name and an
 * integer code. A static TreeMap indexes them by code, so getEnvironmentMode turns a numeric value
 * back into the shared instance, while getValue and toString go the other way.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public class ENVIRONMENT_MODE
{
/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public static final ENVIRONMENT_MODE LOW_INTERFERENCE = new ENVIRONMENT_MODE("LOW_INTERFERENCE",0);
/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public static final ENVIRONMENT_MODE HIGH_INTERFERENCE = new ENVIRONMENT_MODE("HIGH_INTERFERENCE",1);
/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public static final ENVIRONMENT_MODE VERY_HIGH_INTERFERENCE = new ENVIRONMENT_MODE("VERY_HIGH_INTERFERENCE",2);
/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public static final ENVIRONMENT_MODE AUTO_DETECT = new ENVIRONMENT_MODE("AUTO_DETECT",3);
/**
 * Environment mode (Enum) for READER_CAPABILITIES
 */
public static final ENVIRONMENT_MODE DEMO = new ENVIRONMENT_MODE("DEMO",4);
/**
 * Raw TreeMap keyed by Integer code; it is filled once in the static block and only read
 * afterwards.
 */
private static TreeMap EnvironmentMap = new TreeMap();
static {
 	// This runs after the constants above because static initializers run in textual order; placed
 	// earlier, .ordinal would be read on null and class loading would fail.
 	EnvironmentMap.put(new Integer(LOW_INTERFERENCE.ordinal), LOW_INTERFERENCE);
 	EnvironmentMap.put(new Integer(HIGH_INTERFERENCE.ordinal), HIGH_INTERFERENCE);
 	EnvironmentMap.put(new Integer(VERY_HIGH_INTERFERENCE.ordinal), VERY_HIGH_INTERFERENCE);
 	EnvironmentMap.put(new Integer(AUTO_DETECT.ordinal), AUTO_DETECT);
 	EnvironmentMap.put(new Integer(DEMO.ordinal), DEMO);
}

private final String name;
public final int ordinal;

private ENVIRONMENT_MODE(String name,int ordinal)
{
 this.name = name;
 this.ordinal =ordinal;
}

/**
 * Returns null for a code with no instance, for example 5.
 */
public static ENVIRONMENT_MODE getEnvironmentMode(int environmentMode){
   return (ENVIRONMENT_MODE) EnvironmentMap.get(new Integer(environmentMode));
  }

public boolean equals(int EvironmentMode)
{
	return(EvironmentMode == this.ordinal);
}

public int getValue()
{
 return this.ordinal;
}

public String toString()
{
 return name;
}


}
