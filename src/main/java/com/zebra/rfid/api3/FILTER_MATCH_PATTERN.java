/*
 * Enum-style class of five filter match patterns with codes 0 to 4, each carrying its name for
 * toString; the private constructor keeps these the only instances.
 */
package com.zebra.rfid.api3;

/**
 * Filter match pattern
 */
public class FILTER_MATCH_PATTERN
{
/**
 * Filter match 
 */
public static final FILTER_MATCH_PATTERN A_AND_B = new FILTER_MATCH_PATTERN("A_AND_B",0);
/**
 * Filter not match 
 */
public static final FILTER_MATCH_PATTERN NOTA_AND_B = new FILTER_MATCH_PATTERN("NOTA_AND_B",1);
/**
 * Filter not match 
 */
public static final FILTER_MATCH_PATTERN NOTA_AND_NOTB = new FILTER_MATCH_PATTERN("NOTA_AND_NOTB",2);
/**
 * Filter match pattern
 */
public static final FILTER_MATCH_PATTERN A_AND_NOTB = new FILTER_MATCH_PATTERN("A_AND_NOTB",3);
/**
 * Filter match pattern
 */
public static final FILTER_MATCH_PATTERN A = new FILTER_MATCH_PATTERN("A",4);

private final String name;
public final int ordinal;

private FILTER_MATCH_PATTERN(String name,int ordinal)
{
 this.name = name;
 this.ordinal =ordinal;
}

/**
 * Takes an int, so it overloads Object.equals; comparing two instances with equals(Object) falls
 * back to identity, which works because each code has exactly one instance.
 */
public boolean equals(int matchPattern)
{
	return(matchPattern == this.ordinal);
}

public int getValue()
{
 return this.ordinal;
}

public String toString()
{
 return name;
}

}
