/*
 * Holds the positions of the region code, hopping flag and supported channels in a regulatory
 * response, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_RegulatoryConfig extends MetaData {
    public int RegionCode_index = -1;
    public int HoppingConfigurable_index = -1;
    public int SupportedChannels_index = -1;
}
