package com.zebra.ASCII_SDK;

/**
 * One select record of the setselectrecords command: "selectrecord" followed by its options, kept
 * as the text that followed ".selectrecord" in the line it was read from.
 */
public class Param_SelectRecord {
    private String options = "";

    public String ToString() {
        return options.isEmpty() ? "selectrecord" : "selectrecord " + options;
    }

    public void FromString(String record) {
        options = record.trim();
    }
}
