package com.zebra.ASCII_SDK;

/**
 * Report configuration of the inventory and access commands. The tree names none of its options,
 * so it carries none: it adds nothing to a command line and reads nothing from one.
 */
public class Param_ReportConfig {
    public String ToString() {
        return "";
    }

    public void FromString(String cmdString) {
    }
}
