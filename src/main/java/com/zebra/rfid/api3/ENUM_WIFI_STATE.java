package com.zebra.rfid.api3;

public enum ENUM_WIFI_STATE
{
/**
 * Wifi State is associated with an Access Point.
 */
STATE_CONNECTED(0),
/**
 * Wifi State is not associated with anyAccess Point but trying for the connection.
 * Or there is no network through selected profile but trying for the connection.
 */
STATE_DISCONNECTED(1),
/**
 * WiFi radio is enabled.
 */
STATE_ON(2),
/**
 * WiFi radio is disabled.
 */
STATE_OFF(3);
private int enumValue;
ENUM_WIFI_STATE(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses a numeric string and maps it to a state. Any value other than 0 to 3 returns null rather
 * than throwing, so callers must check the result.
 */
public static ENUM_WIFI_STATE getEnum(String value)
{
  int val = (int)Util.ParseValueTypeFromString(value, "int");
  switch(val){
    case 0: return STATE_CONNECTED;
    case 1: return STATE_DISCONNECTED;
    case 2: return STATE_ON;
    case 3: return STATE_OFF;
    default: return null;
  }
}

public int getEnumValue(){
  return this.enumValue;
}

}
