/*
 * Holds the positions of the proximity percent and tag number tokens, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_TagProximityPercent extends MetaData {
    public int Proximitypercent_index = -1;
    public int TagNumber_index = -1;
}
