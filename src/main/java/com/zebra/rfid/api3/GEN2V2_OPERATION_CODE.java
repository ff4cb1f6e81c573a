/*
 * Enum-style class of four Gen2V2 tag operation codes, 0 to 3. A static TreeMap keyed by code
 * backs two lookups, one by integer and one by case-insensitive operation name, both returning the
 * shared instance or null. getValue and toString give back the code and constant name.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class GEN2V2_OPERATION_CODE
{
//These are the numbers to be put in the operation code in the gen2_operations structure 
//so that we know which one of the Gen2V2 Tag Ops it belongs to
/**
 * Authentication tag operations
 */
public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_AUTHENTICATE = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_AUTHENTICATE",0);
/**
 * Untraceable tag operations
 */
public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_UNTRACEABLE = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_UNTRACEABLE",1);
/**
 * ReadBuffer tag operations
 */
public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_READBUFFER = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_READBUFFER",2);
/**
 * Crypto tag operations
 */
public static final GEN2V2_OPERATION_CODE G2V2_OPERATION_CRYPTO = new GEN2V2_OPERATION_CODE("G2V2_OPERATION_CRYPTO",3);
/**
 * Must stay declared and filled after the constants, since static initialization runs in textual
 * order and the block reads each constant's ordinal.
 */
private static TreeMap g2v2OperationCodeMap = new TreeMap();

static {
    g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_AUTHENTICATE.ordinal), G2V2_OPERATION_AUTHENTICATE);
    g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_UNTRACEABLE.ordinal), G2V2_OPERATION_UNTRACEABLE);
    g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_READBUFFER.ordinal), G2V2_OPERATION_READBUFFER);
    g2v2OperationCodeMap.put(new Integer(G2V2_OPERATION_CRYPTO.ordinal), G2V2_OPERATION_CRYPTO);
}

private final String name;
public final int ordinal;

private GEN2V2_OPERATION_CODE(String name,int ordinal) {
    this.name = name;
    this.ordinal =ordinal;
}

public static GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(int code) {
    return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(code));
}

/**
 * Lower-cases the name, so "ReadBuffer" becomes "readbuffer" and maps to key 2,
 * G2V2_OPERATION_READBUFFER; a null name throws NullPointerException and unknown names give null.
 */
public static GEN2V2_OPERATION_CODE GetG2V2OperationCodeValue(String code) {
    switch(code.toLowerCase()){
        case "authenticate" :
            return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(0));
        case "untraceable":
            return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(1));
        case "readbuffer":
            return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(2));
        case "crypto":
            return (GEN2V2_OPERATION_CODE) g2v2OperationCodeMap.get(new Integer(3));
        default:
            return  null;
    }
}

/**
 * Int overload only; equals(Object) stays identity-based.
 */
public boolean equals(int code) {
    return(code == this.ordinal);
}

public int getValue() {
    return this.ordinal;
}

public String toString() {
    return name;
}

}
