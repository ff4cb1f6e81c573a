package com.zebra.ASCII_SDK;

/**
 * Tag memory bank, with the codes of api3 MEMORY_BANK.
 */
public enum ENUM_MEMORY_BANK
{
RESERVED(0),
EPC(1),
TID(2),
USER(3);
private int enumValue;
ENUM_MEMORY_BANK(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_MEMORY_BANK getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_MEMORY_BANK e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
