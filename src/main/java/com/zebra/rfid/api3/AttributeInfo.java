package com.zebra.rfid.api3;

/**
 * A reader attribute as read by API3Wrapper.GetAttribute; the value is null when the reader gave
 * none.
 */
public class AttributeInfo {
    String value;

    public String getValue() {
        return value;
    }
}
