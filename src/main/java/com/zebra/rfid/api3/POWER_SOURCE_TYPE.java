/*
 * Fixed set of power source values, each a named constant with an integer code, plus a static map
 * from code back to constant. The map is created before the constants and filled by the static
 * block after them, so lookups work as soon as the class is loaded.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class POWER_SOURCE_TYPE {

    private final String name;
    public final int ordinal;
    /**
     * Keyed by the integer code; initialized here, ahead of the static block that fills it.
     */
    private static TreeMap powerSourceTypeMap = new TreeMap();
    
    /**
     * Support Full power
     */
    public static final POWER_SOURCE_TYPE FULL = new POWER_SOURCE_TYPE("FULL",0);
    
    /**
     * Limited power
     */
    public static final POWER_SOURCE_TYPE POE_PLUS = new POWER_SOURCE_TYPE("POE_PLUS",1);
    
    /**
     * low power
     */
    public static final POWER_SOURCE_TYPE POE = new POWER_SOURCE_TYPE("POE",2);
    
    
    

    
     private POWER_SOURCE_TYPE(String name,int value){
        this.name = name;
        this.ordinal = value;
    }
    
    public static POWER_SOURCE_TYPE GetPowerSourceTypeValue(int power_source_type)
    {
            // Looks the code up in the map and returns null for a code with no constant, such as
            // 3.
            return ((POWER_SOURCE_TYPE) powerSourceTypeMap.get(new Integer(power_source_type)));
    }

    
    /**
     * Overloads rather than overrides Object.equals, comparing only the integer code.
     */
    public boolean equals(int nType)
    {
          if (nType==ordinal)
              return true;
          return false;
    }
    
    
     public int getValue()
    {
            return ordinal;
    }
     
    
     @Override
     public String toString(){
        return name;
     }
    
    static {
        powerSourceTypeMap.put(new Integer(FULL.ordinal),FULL);
        powerSourceTypeMap.put(new Integer(POE_PLUS.ordinal), POE_PLUS);
        powerSourceTypeMap.put(new Integer(POE.ordinal),POE);
               
    }
    
    
}
