package com.zebra.ASCII_SDK;

/**
 * Extra Wi-Fi settings of the wpaconfig command. The tree names none of them, so it adds nothing
 * to the command line.
 */
public class Param_WifiConfig {
    public String ToString() {
        return "";
    }
}
