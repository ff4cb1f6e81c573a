/*
 * Plain success and failure counters for a reader, paired per operation: tag identification, read,
 * write, block write, block erase, lock, kill, block permalock and several NXP commands. Each is
 * an int, so it starts at zero on a new instance, and nothing here bounds or resets it.
 */
package com.zebra.rfid.api3;

class READER_STATS
{
	// Inventory stats
    public int identifiedSuccessCount;
    public int identifiedFailureCount;
	
	// Access stats
	public int readSuccessCount;
	public int readFailureCount;
	public int writeSuccessCount;
	public int writeFailureCount;

    public int impinjQTSuccessCount;
    public int impinjQTFailureCount;
	
	public int blockWriteSuccessCount;
	public int blockWriteFailureCount;
	
	public int blockEraseSuccessCount;
	public int blockEraseFailureCount;
	
	public int lockSuccessCount;
	public int lockFailureCount;
	
	public int killSuccessCount;
	public int killFailureCount;
	
	public int blockPermalockSuccessCount;
	public int blockPermalockFailureCount;
	
	// NXP Tag related stats
	public int nxpChangeEASSuccessCount;
	public int nxpChangeEASFailureCount;
	
    public int nxpEASAlarmSuccessCount;
	public int nxpEASAlarmFailureCount;
	
	public int nxpChangeConfigSuccessCount;
	public int nxpChangeConfigFailureCount;
	
	public int nxpCalibrateSuccessCount;
	public int nxpCalibrateFailureCount;
	
	public int nxpReadProtectSuccessCount;
	public int nxpReadProtectFailureCount;
	
	public int nxpResetReadProtectSuccessCount;
	public int nxpResetReadProtectFailureCount;

	/**
	 * Stays null until assigned.
	 */
	public int[] reserved;

}
