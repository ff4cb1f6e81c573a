package com.zebra.ASCII_SDK;

/**
 * Where each field sits in a comma-separated response line. Every subclass holds token positions,
 * -1 meaning the field is not in the line.
 */
public abstract class MetaData {
}
