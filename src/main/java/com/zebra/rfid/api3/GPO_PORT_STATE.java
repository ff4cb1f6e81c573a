/*
 * Fixed pair of GPO state constants, FALSE as 0 and TRUE as 1; equals(int) compares a raw number
 * with the ordinal, and toString returns the name.
 */
package com.zebra.rfid.api3;

public class GPO_PORT_STATE 
{

  public static final GPO_PORT_STATE FALSE = new GPO_PORT_STATE("FALSE", 0);
  public static final GPO_PORT_STATE TRUE = new GPO_PORT_STATE("TRUE", 1);

  private final String name;
  public final int ordinal;
  
  private GPO_PORT_STATE(String name, int ordinal)
  {
      this.name = name;
      this.ordinal = ordinal;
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
