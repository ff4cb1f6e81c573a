package com.zebra.ASCII_SDK;

/**
 * Holds one token position, for the NxpModuleStatus field, -1 until set.
 */
public class METADATA_WifiConfig extends MetaData {
    public int NxpModuleStatus = -1;
}
