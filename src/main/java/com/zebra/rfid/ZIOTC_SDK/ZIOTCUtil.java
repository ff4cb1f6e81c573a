package com.zebra.rfid.ZIOTC_SDK;

import com.zebra.ASCII_SDK.ASCIIUtil;

/**
 * Reads the text form of the REST commands, which follows the reader's command line rules.
 */
public class ZIOTCUtil {
    public static String GetNodeValue(String[] nodes, String name) {
        return ASCIIUtil.GetNodeValue(nodes, name);
    }

    public static boolean IsNodePresent(String[] nodes, String name) {
        return ASCIIUtil.IsNodePresent(nodes, name);
    }

    public static boolean isNullOrBlank(String value) {
        return ASCIIUtil.isNullOrBlank(value);
    }
}
