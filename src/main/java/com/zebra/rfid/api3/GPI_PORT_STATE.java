/*
 * Represents a GPI port state as one of three fixed values: low with code 0, high with code 1, or
 * unknown with code 2. A map filled at class load turns a numeric code back into its constant.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 *
 * GPI Port State type
 *
 */
public class GPI_PORT_STATE {

  public static final GPI_PORT_STATE GPI_PORT_STATE_LOW = new GPI_PORT_STATE("GPI_PORT_STATE_LOW",0);
  public static final GPI_PORT_STATE GPI_PORT_STATE_HIGH = new GPI_PORT_STATE("GPI_PORT_STATE_HIGH", 1);
  public static final GPI_PORT_STATE GPI_PORT_STATE_UNKNOWN = new GPI_PORT_STATE("GPI_PORT_STATE_UNKNOWN", 2);

  private final String name;
  public final int ordinal;
  /**
   * Must be initialized before the static block that fills it; otherwise the puts would run on
   * null.
   */
  private static TreeMap gpiPortStateMap = new TreeMap();

  static {
    TreeMap treeMap = gpiPortStateMap;
    treeMap.put(new Integer(GPI_PORT_STATE.GPI_PORT_STATE_LOW.ordinal),GPI_PORT_STATE_LOW);
    treeMap.put(new Integer(GPI_PORT_STATE.GPI_PORT_STATE_HIGH.ordinal),GPI_PORT_STATE_HIGH);
    treeMap.put(new Integer(GPI_PORT_STATE.GPI_PORT_STATE_UNKNOWN.ordinal),GPI_PORT_STATE_UNKNOWN);
  }

  private GPI_PORT_STATE(String name, int newIndex) {
    this.name = name;
    this.ordinal = newIndex;
  }

  /**
   * To get the port state for a value
   *
   * @param x - port state value
   * @return - GPI port state
   */
  public static GPI_PORT_STATE GetGpiPortState(int x) {
    // Gives null for any code other than 0, 1 or 2. For example, 1 yields GPI_PORT_STATE_HIGH and
    // 3 yields null.
    return (GPI_PORT_STATE) gpiPortStateMap.get(new Integer(x));
  }

  /**
   * Matches against the numeric code only, for example GPI_PORT_STATE_UNKNOWN.equals(2) is true.
   */
  public boolean equals(int x) {
    boolean retval = false;
    if (x == ordinal)
      retval = true;
    return retval;
  }

  public int getValue(){
    return this.ordinal;
  }

  public String toString(){
    return name;
  }

}
