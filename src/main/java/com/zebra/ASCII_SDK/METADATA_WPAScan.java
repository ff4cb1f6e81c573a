/*
 * Holds the positions of the ssid, MAC address, protocol and level tokens in a scan result line,
 * each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_WPAScan extends MetaData {
    public int ssid = -1;
    public int macaddress = -1;
    public int Protocol = -1;
    public int Level = -1;
}
