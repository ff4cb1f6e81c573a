package com.zebra.rfid.api3;

/**
 * Filter the reader applies to the tags it reports during an inventory.
 */
public class PostFilter {
}
