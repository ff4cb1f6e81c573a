package com.zebra.rfid.api3;

/**
 * The FIXED_FREQ_INFO structure describes the reader's current fixed frequency settings enabled
 */
class FIXED_FREQ_INFO {
	/**
	 * Number of frequencies in list
	 */
	public short numFreq;
	/**
	 * Reconfigure frequencies list (kHz)
	 */
	public int[] freqList;

}
