/*
 * Wi-Fi status constants carrying codes 0 to 2; getEnum turns a parsed string code back into a
 * constant, and getEnumValue gives the code.
 */
package com.zebra.rfid.api3;

public enum ENUM_WIFI_STATUS
{
/**
 * Enums representing WIFI current Status Information
 */
STATUS_ENABLED(0),
STATUS_DISABLED(1),
STATUS_NOTSUPPORTED(2);
private int enumValue;
ENUM_WIFI_STATUS(int ordinal)
{
  this.enumValue = ordinal;
}

public static ENUM_WIFI_STATUS getEnum(String value)
{
  int val = (int)Util.ParseValueTypeFromString(value, "int");
  switch(val){
    case 0: return STATUS_ENABLED;
    case 1: return STATUS_DISABLED;
    case 2: return STATUS_NOTSUPPORTED;
    // Codes other than 0 to 2 return null, not an exception, so callers must check.
    default: return null;
  }
}

public int getEnumValue(){
  return this.enumValue;
}
}
