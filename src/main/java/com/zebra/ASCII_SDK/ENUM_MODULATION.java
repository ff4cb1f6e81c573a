package com.zebra.ASCII_SDK;

/**
 * Tag-to-reader modulation of a link profile, with the codes of api3 MODULATION.
 */
public enum ENUM_MODULATION
{
MV_FM0(0),
MV_2(1),
MV_4(2),
MV_8(3);
private int enumValue;
ENUM_MODULATION(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_MODULATION getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_MODULATION e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
