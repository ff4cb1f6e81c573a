package com.zebra.rfid.api3;

/**
 * Conversions between strings and values. The callers pass radix "HEX" only. Layout
 * "byteArrayTwoNibble" holds two hex digits per byte ("0A1B" is {0x0A, 0x1B}); "byteArray" holds
 * one hex digit per byte ("A1" is {0x0A, 0x01}).
 */
class Util {

    static Object ParseValueTypeFromString(String value, String type) {
        return Integer.valueOf(value.trim());
    }

    static Object ParseArrayFromString(String value, String layout, String radix) {
        int digits = nibblesPerByte(layout);
        byte[] array = new byte[value.length() / digits];
        for (int i = 0; i < array.length; i++) {
            array[i] = (byte) Integer.parseInt(value.substring(i * digits, (i + 1) * digits), 16);
        }
        return array;
    }

    static Object ConvertArrayToString(byte[] array, String layout, String radix) {
        String format = "%0" + nibblesPerByte(layout) + "X";
        StringBuilder text = new StringBuilder();
        for (byte b : array) {
            text.append(String.format(format, b & 0xFF));
        }
        return text;
    }

    private static int nibblesPerByte(String layout) {
        return "byteArrayTwoNibble".equals(layout) ? 2 : 1;
    }
}
