/*
 * Plain holder for the reader's name, description, location and contact strings.
 */
package com.zebra.rfid.api3;

class READER_INFO
{
    public String name;
    public String description;
    public String location;
    public String contact;
    public int[] reserved;
}
