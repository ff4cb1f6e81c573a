/*
 * Fixed set of three event actions with codes 1 to 3, each paired with a name for toString; there
 * is no lookup from a code back to an instance.
 */
package com.zebra.rfid.api3;

public class EventAction {

  public static final EventAction EVENT_PULSE  = new EventAction("EVENT_PULSE", 1);
  public static final EventAction EVENT_RESET  = new EventAction("EVENT_RESET", 2);
  public static final EventAction EVENT_SET  = new EventAction("EVENT_SET", 3);
  
  private final String name;
  public final int ordinal;

  private EventAction(String name,int ordinal)
  {
      this.name = name;
      this.ordinal =ordinal;
  }

  /**
   * Overloads rather than overrides equals, so instances still compare to each other by identity.
   */
  public boolean equals(int action)
  {
    return(action == this.ordinal);
  }
  
  public int getValue(){
    return this.ordinal;
  }

  public String toString()
  {
      return name;
  }
}
