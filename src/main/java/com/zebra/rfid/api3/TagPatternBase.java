package com.zebra.rfid.api3;

/**
 * Tag pattern of an access filter.
 */
public class TagPatternBase {
}
