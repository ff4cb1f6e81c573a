/*
 * Holds the positions of the region code and name in a supported-regions line, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_SupportedRegions extends MetaData {
    public int RegionCode_index = -1;
    public int Name_index = -1;
}
