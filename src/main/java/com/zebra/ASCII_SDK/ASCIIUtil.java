package com.zebra.ASCII_SDK;

import java.util.Locale;

/**
 * Helpers for reading and writing command lines. A command line "name .param value .flag" is split
 * on "." into nodes; a node's name is its first word, matched whole and ignoring case.
 */
public class ASCIIUtil {

    /**
     * The trimmed text after the name of the first node called name ("" if it has none), or null.
     */
    public static String GetNodeValue(String[] nodes, String name) {
        for (String node : nodes) {
            String[] parts = node.trim().split("\\s+", 2);
            if (parts[0].equalsIgnoreCase(name)) {
                return parts.length > 1 ? parts[1].trim() : "";
            }
        }
        return null;
    }

    public static boolean IsNodePresent(String[] nodes, String name) {
        return GetNodeValue(nodes, name) != null;
    }

    /**
     * Splits the text on regex, ignoring case: element 0 is the text before the first match.
     */
    public static String[] GetNodes(String text, String regex) {
        return text.split("(?i)" + regex);
    }

    public static boolean isNullOrBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static Object ParseValueTypeFromString(String value, String type) {
        return ParseValueTypeFromString(value, type, "");
    }

    /**
     * Parses value as the named type ("int", "short", "long", "byte", "boolean", "String") and
     * returns exactly that boxed type; "String" gives value itself. Numbers are decimal, or hex with
     * format "Hex"; a value beyond the signed range (an unsigned short or byte) wraps as a cast would.
     */
    public static Object ParseValueTypeFromString(String value, String type, String format) {
        switch (type) {
            case "boolean":
                return value.trim().equalsIgnoreCase("true") || value.trim().equals("1");
            case "int":
            case "short":
            case "long":
            case "byte":
                long number = format.equalsIgnoreCase("Hex") ? Long.parseUnsignedLong(value.trim(), 16) : Long.parseLong(value.trim());
                switch (type) {
                    case "int": return (int) number;
                    case "short": return (short) number;
                    case "byte": return (byte) number;
                    default: return number;
                }
            default:
                return value;
        }
    }

    /**
     * Hex text to bytes, two digits a byte: "E20011AB" gives {E2, 00, 11, AB}.
     */
    public static Object ParseArrayFromString(String value, String type, String format) {
        byte[] bytes = new byte[value.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Bytes to contiguous upper-case hex, the inverse of ParseArrayFromString.
     */
    public static String ConvertArrayToString(byte[] array, String type, String format) {
        StringBuilder text = new StringBuilder();
        for (byte b : array) {
            text.append(String.format(Locale.ENGLISH, "%02X", b));
        }
        return text.toString();
    }
}
