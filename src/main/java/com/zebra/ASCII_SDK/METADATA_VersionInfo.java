/*
 * Holds the positions of the device and version tokens in a version line, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_VersionInfo extends MetaData {
    public int Device_index = -1;
    public int Version_index = -1;
}
