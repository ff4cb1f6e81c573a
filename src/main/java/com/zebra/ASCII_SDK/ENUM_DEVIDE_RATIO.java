package com.zebra.ASCII_SDK;

/**
 * Gen2 divide ratio of a link profile.
 */
public enum ENUM_DEVIDE_RATIO
{
DR_8(0),
DR_64_3(1);
private int enumValue;
ENUM_DEVIDE_RATIO(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_DEVIDE_RATIO getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_DEVIDE_RATIO e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
