package com.zebra.ASCII_SDK;

/**
 * Handheld trigger action for start/stop triggers, with the codes of the reader's trigger notifications (TriggerValue 0 pressed, 1 released).
 */
public enum ENUM_TRIGGER_ID
{
TRIGGER_PRESS(0),
TRIGGER_RELEASE(1);
private int enumValue;
ENUM_TRIGGER_ID(int ordinal)
{
  this.enumValue = ordinal;
}

/**
 * Parses the reader's numeric code. A code no constant has gives null.
 */
public static ENUM_TRIGGER_ID getEnum(String value)
{
  int val = (int)ASCIIUtil.ParseValueTypeFromString(value, "int");
  for (ENUM_TRIGGER_ID e : values()) {
    if (e.enumValue == val) return e;
  }
  return null;
}

public int getEnumValue(){
  return this.enumValue;
}

}
