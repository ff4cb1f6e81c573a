package com.zebra.ASCII_SDK;

/**
 * Reader-to-tag modulation of a link profile, with the codes of api3 FORWARD_LINK_MODULATION.
 */
public enum ENUM_FORWARD_LINK_MODULATION
{
PR_ASK(0),
SSB_ASK(1),
DSB_ASK(2);
private int enumValue;
ENUM_FORWARD_LINK_MODULATION(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_FORWARD_LINK_MODULATION getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_FORWARD_LINK_MODULATION e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
