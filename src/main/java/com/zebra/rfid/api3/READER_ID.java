/*
 * Holds a reader identifier: its type as an object and as a raw int, plus the value.
 */
package com.zebra.rfid.api3;

class READER_ID
{
    public READER_ID_TYPE type;
    public String value;
    public int enumType;
}
