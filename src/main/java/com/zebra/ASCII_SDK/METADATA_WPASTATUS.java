/*
 * Holds the positions of the name and value tokens of a WPA status line, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_WPASTATUS extends MetaData {
    public int Name = -1;
    public int Value = -1;
}
