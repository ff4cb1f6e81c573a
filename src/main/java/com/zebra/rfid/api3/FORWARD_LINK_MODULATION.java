/*
 * Enum-style class for three forward link modulation types with codes 0 to 2. A static TreeMap
 * built after the constants maps each code to its instance, so GetForwardLinkModulationMapValue
 * decodes a number and getValue encodes it back.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * Forward Link Modulation (Enum) for Regualatory Config
 */
public class FORWARD_LINK_MODULATION
{
 public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_PR_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_PR_ASK",0);

 public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_SSB_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_SSB_ASK",1);

 public static final FORWARD_LINK_MODULATION FORWARD_LINK_MODULATION_DSB_ASK = new FORWARD_LINK_MODULATION("FORWARD_LINK_MODULATION_DSB_ASK",2);

 /**
  * Filled in the static block below, which must stay after the constant declarations because
  * static initializers run in textual order.
  */
 private static TreeMap forwardLinkModulationMap = new TreeMap();

 static {
    forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_PR_ASK.ordinal), FORWARD_LINK_MODULATION_PR_ASK);
    forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_SSB_ASK.ordinal), FORWARD_LINK_MODULATION_SSB_ASK);
    forwardLinkModulationMap.put(new Integer(FORWARD_LINK_MODULATION_DSB_ASK.ordinal), FORWARD_LINK_MODULATION_DSB_ASK);
 }

 private final String name;
 public final int ordinal;

 private FORWARD_LINK_MODULATION(String name,int ordinal)
 {
  this.name = name;
  this.ordinal =ordinal;
 }

 /**
  * Returns null for codes outside 0 to 2, for example 3.
  */
 public static FORWARD_LINK_MODULATION GetForwardLinkModulationMapValue(int fwmodulation)
 {
    return (FORWARD_LINK_MODULATION) forwardLinkModulationMap.get(new Integer(fwmodulation));
 }

 public boolean equals(int val)
 {
    return(val == this.ordinal);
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
