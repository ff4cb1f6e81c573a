/*
 * Holds one attribute write as plain fields, set through the constructor or the setters. Only the
 * four-argument constructor sets offset, which has no setter. Nothing here checks the values it
 * stores.
 */
package com.zebra.rfid.api3;

/**
 * A reader attribute to write: its number, type letter and value.
 */
public class SetAttribute {
    int attnum;
    String atttype;
    String attvalue;
    int offset;

    public SetAttribute() {
    }

    public SetAttribute(int attnum, String atttype, String attvalue, int offset) {
        this.attnum = attnum;
        this.atttype = atttype;
        this.attvalue = attvalue;
        this.offset = offset;
    }

    public void setAttnum(int attnum) {
        this.attnum = attnum;
    }

    public void setAtttype(String atttype) {
        this.atttype = atttype;
    }

    public void setAttvalue(String attvalue) {
        this.attvalue = attvalue;
    }
}
