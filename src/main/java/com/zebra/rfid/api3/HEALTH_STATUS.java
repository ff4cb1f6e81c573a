/*
 * Two-value health state, DOWN as 0 and UP as 1, with a TreeMap lookup from a raw number to its
 * constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class HEALTH_STATUS 
{

  public static final HEALTH_STATUS DOWN = new HEALTH_STATUS("DOWN", 0);
  public static final HEALTH_STATUS UP = new HEALTH_STATUS("UP", 1);

  private final String name;
  public final int ordinal;
  
  private HEALTH_STATUS(String name, int ordinal)
  {
      this.name = name;
      this.ordinal = ordinal;
  }
  
  private static TreeMap healthStatusMap = new TreeMap();

  static 
  {
      healthStatusMap.put( new Integer( DOWN.ordinal ), DOWN  );   
      healthStatusMap.put( new Integer( UP.ordinal ), UP  );   
  };

  public static HEALTH_STATUS GetHealthStatusState(int value)
  {      
      // Any number other than 0 or 1 finds no entry and returns null.
      return (HEALTH_STATUS) healthStatusMap.get( new Integer(value));
  }
  
  /**
   * Matches a raw number against the ordinal; equals(Object) is not overridden.
   */
  public boolean equals(int otherValue)
  {
      return (otherValue == this.ordinal);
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
