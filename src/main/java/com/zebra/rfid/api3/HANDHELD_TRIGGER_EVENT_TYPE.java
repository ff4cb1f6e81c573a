/*
 * Fixed pair of handheld trigger event constants, released as 0 and pressed as 1. A static TreeMap
 * turns a raw number back into its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class HANDHELD_TRIGGER_EVENT_TYPE 
{
  public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_RELEASED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_RELEASED", 0);
  public static final HANDHELD_TRIGGER_EVENT_TYPE HANDHELD_TRIGGER_PRESSED = new HANDHELD_TRIGGER_EVENT_TYPE("HANDHELD_TRIGGER_PRESSED", 1);


  private final String name;
  public final int ordinal;
  
  
  private HANDHELD_TRIGGER_EVENT_TYPE(String name, int ordinal)
  {
      this.name = name;
      this.ordinal = ordinal;
  }

   /**
    * Static fields initialise in textual order, so the constants already exist when the block
    * below keys each one by its ordinal.
    */
   private static TreeMap handleTriggerEventTypeMap = new TreeMap();

  static 
  {
      handleTriggerEventTypeMap.put( new Integer( HANDHELD_TRIGGER_RELEASED.ordinal ), HANDHELD_TRIGGER_RELEASED  );
      handleTriggerEventTypeMap.put( new Integer( HANDHELD_TRIGGER_PRESSED.ordinal ), HANDHELD_TRIGGER_PRESSED   );  
  };

  public static HANDHELD_TRIGGER_EVENT_TYPE GetHandleTriggerEventTypeValue(int value)
  {      
      // Returns null for any number other than 0 or 1.
      return (HANDHELD_TRIGGER_EVENT_TYPE) handleTriggerEventTypeMap.get( new Integer(value));
  }
  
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
