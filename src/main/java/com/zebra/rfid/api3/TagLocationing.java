package com.zebra.rfid.api3;

/**
 * Single-tag locationing of Actions.
 */
public class TagLocationing {
}
