package com.zebra.ASCII_SDK;

/**
 * Spectral mask of a link profile, with the codes of api3 SPECTRAL_MASK_INDICATOR.
 */
public enum ENUM_SPECTRAL_MASK_INDICATOR
{
UNKNOWN(0),
SI(1),
MI(2),
DI(3);
private int enumValue;
ENUM_SPECTRAL_MASK_INDICATOR(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_SPECTRAL_MASK_INDICATOR getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_SPECTRAL_MASK_INDICATOR e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
