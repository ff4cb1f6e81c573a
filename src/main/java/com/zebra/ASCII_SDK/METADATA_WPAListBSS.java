/*
 * Holds the token positions of state, ssid, password and config in a network list line, each -1
 * until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_WPAListBSS extends MetaData {
    public int state = -1;
    public int ssid = -1;
    public int Password = -1;
    public int Config = -1;
}
