/*
 * Fixed set of three handheld trigger kinds, RFID as 0, scan as 1 and dual as 2, each with a name
 * and an ordinal. A static TreeMap maps a raw number back to its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class HANDHELD_TRIGGER_TYPE 
{
  public static final HANDHELD_TRIGGER_TYPE HANDHELD_TRIGGER_RFID = new HANDHELD_TRIGGER_TYPE("HANDHELD_TRIGGER_RFID", 0);
  public static final HANDHELD_TRIGGER_TYPE HANDHELD_TRIGGER_SCAN = new HANDHELD_TRIGGER_TYPE("HANDHELD_TRIGGER_SCAN", 1);
  public static final HANDHELD_TRIGGER_TYPE HANDHELD_TRIGGER_DUAL = new HANDHELD_TRIGGER_TYPE("HANDHELD_TRIGGER_DUAL", 2);

  private final String name;
  public final int ordinal;
  
  
  private HANDHELD_TRIGGER_TYPE(String name, int ordinal)
  {
      this.name = name;
      this.ordinal = ordinal;
  }

  /**
   * The constants above initialise first, so they already exist when the static block fills this
   * map.
   */
  private static TreeMap handleTriggerTypeMap = new TreeMap();

  static 
  {
      handleTriggerTypeMap.put( new Integer( HANDHELD_TRIGGER_RFID.ordinal ), HANDHELD_TRIGGER_RFID  );
      handleTriggerTypeMap.put( new Integer( HANDHELD_TRIGGER_SCAN.ordinal ), HANDHELD_TRIGGER_SCAN   );
      handleTriggerTypeMap.put( new Integer( HANDHELD_TRIGGER_DUAL.ordinal ), HANDHELD_TRIGGER_DUAL  );     
  };

  public static HANDHELD_TRIGGER_TYPE GetHandleTriggerTypeValue(int value)
  {      
      // Any value outside 0 to 2 gives null.
      return (HANDHELD_TRIGGER_TYPE) handleTriggerTypeMap.get( new Integer(value));
  }
  
  /**
   * This overloads equals with an int argument and does not override equals(Object), so two
   * constants compare by identity.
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
