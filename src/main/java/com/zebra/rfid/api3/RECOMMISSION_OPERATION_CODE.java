/*
 * Enum-like class with seven fixed instances numbered 1 to 7, not from 0 as in the sibling types,
 * so no instance has value 0. The private constructor keeps these the only instances, and with no
 * map to turn a code back into one, callers test a raw code with equals(int).
 */
package com.zebra.rfid.api3;

class RECOMMISSION_OPERATION_CODE
{
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_PERMALOCK = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_PERMALOCK", 1);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_USER_MEMORY = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_USER_MEMORY", 2);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_USER_MEMORY_2ND_OPTION = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_USER_MEMORY_2ND_OPTION", 3);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_PASSWORD = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_PASSWORD", 4);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_PERMALOCK_PASSWORD = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_PERMALOCK_PASSWORD", 5);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_USER_MEMORY_PASSWORD = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_USER_MEMORY_PASSWORD", 6);
	public final static RECOMMISSION_OPERATION_CODE RECOMMISSION_DISABLE_USER_MEMORY_PASSWORD_2ND_OPTION = new RECOMMISSION_OPERATION_CODE("RECOMMISSION_DISABLE_USER_MEMORY_PASSWORD_2ND_OPTION", 7);
	
	public final int ordinal;
	private final String name;
	
	private RECOMMISSION_OPERATION_CODE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * Compares the stored code; for example, RECOMMISSION_DISABLE_PASSWORD.equals(4) is true,
	 * while equals(0) is false for every instance.
	 */
	public boolean equals(int other) {
		return ordinal == other;
	}
	
	public int getValue()
	{
		return this.ordinal;
	}
		
	public String toString()
	{
		return this.name;
	}
}
