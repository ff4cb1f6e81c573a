/*
 * Plain holder for reader system details: name, location, free RAM and flash, uptime text and
 * firmware versions.
 */
package com.zebra.rfid.api3;

class READER_SYSTEM_INFO
{
    public STRUCT_INFO structInfo;
    public String readerName;
    public String readerLocation;
    public int ramAvailable;
    public int flashAvailable;

    public String upTime;

    public String radioFirmwareVersion;
    public String fPGAVersion;
}
