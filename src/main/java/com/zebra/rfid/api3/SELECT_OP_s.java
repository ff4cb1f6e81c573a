/*
 * Holds seven package-visible short fields with no behavior; code in the package sets and reads
 * them directly.
 */
package com.zebra.rfid.api3;

public class SELECT_OP_s {
    short action;
    short target;
    short length;
    short truncate;
    short membank;
    short enable;
    short pointer;
}
