/*
 * Enum-like class with seven fixed reader states numbered 0 to 6: IDLE is 0, and the others mark
 * an operation in progress. The private constructor keeps these the only instances, and with no
 * int-to-instance map, callers compare raw codes through equals(int) or getValue.
 */
package com.zebra.rfid.api3;

class READER_STATE
{
	public final static READER_STATE IDLE = new READER_STATE("IDLE", 0);
	public final static READER_STATE INVENTORY_OPERATION_IN_PROGRESS = new READER_STATE("INVENTORY_OPERATION_IN_PROGRESS", 1);
	public final static READER_STATE ACCESS_OPERATION_IN_PROGRESS = new READER_STATE("ACCESS_OPERATION_IN_PROGRESS", 2);
	public final static READER_STATE TAG_LOCATING_OPERATION_IN_PROGRESS = new READER_STATE("TAG_LOCATING_OPERATION_IN_PROGRESS", 3);
	public final static READER_STATE NXP_EAS_SCAN_OPERATION_IN_PROGRESS = new READER_STATE("NXP_EAS_SCAN_OPERATION_IN_PROGRESS", 4);
	public final static READER_STATE RF_SURVEY_OPERATION_IN_PROGRESS = new READER_STATE("RF_SURVEY_OPERATION_IN_PROGRESS", 5);
	public final static READER_STATE NXP_BRANDID_CHECK_IN_PROGRESS = new READER_STATE("NXP_BRANDID_CHECK_IN_PROGRESS", 6);
	
	public final int ordinal;
	private final String name;
	
	private READER_STATE(String name, int ordinal)
	{
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * True when the ordinal matches; for example, IDLE.equals(0) is true and IDLE.equals(1) is
	 * false.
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
		// Returns the stored name, such as IDLE.
		return this.name;
	}
}
