package com.zebra.ASCII_SDK;

/**
 * Fixed trigger key layouts. Config.setKeylayoutType reads the code: 0 upper RFID / lower terminal
 * scan, 1 upper terminal scan / lower RFID, 2 upper RFID / lower sled scan, 3 upper sled scan / lower RFID.
 */
public enum ENUM_KEYLAYOUT_TYPE
{
UPPER_TRIGGER_FOR_RFID(0),
UPPER_TRIGGER_FOR_SCAN(1),
LOWER_TRIGGER_FOR_SLED_SCAN(2),
UPPER_TRIGGER_FOR_SLED_SCAN(3);
private int enumValue;
ENUM_KEYLAYOUT_TYPE(int ordinal)
{
  this.enumValue = ordinal;
}

public int getEnumValue(){
  return this.enumValue;
}

}
