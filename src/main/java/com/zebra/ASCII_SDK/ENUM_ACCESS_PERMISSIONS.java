package com.zebra.ASCII_SDK;

/**
 * Lock permission of a password or memory bank, as the lock command writes it. The codes follow api3 LOCK_PRIVILEGE; UNKNOWN stands where LOCK_PRIVILEGE has NONE and is refused by the lock command's setters.
 */
public enum ENUM_ACCESS_PERMISSIONS
{
UNKNOWN(0),
READ_WRITE(1),
PERMA_LOCK(2),
PERMA_UNLOCK(3),
UNLOCK(4);
private int enumValue;
ENUM_ACCESS_PERMISSIONS(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_ACCESS_PERMISSIONS getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_ACCESS_PERMISSIONS e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
