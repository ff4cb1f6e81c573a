/*
 * Holds success and failure counters for tag operations (read, write, lock, kill, block erase,
 * block write, block permalock and identification) together with two vendor sub-statistics
 * objects. The counters are package-private fields with only public getters, so code in this
 * package fills them in while callers see them read-only. Each counter starts at zero.
 */
package com.zebra.rfid.api3;

public class ReaderStatistics extends Object
{
	//---------------------------------------------------------------------------------
	// Fields
	//---------------------------------------------------------------------------------
	ImpinjStats m_ImpinjStats;
	NXPStats m_NXPStats;
	int m_BlockEraseFailureCount;
	int m_BlockEraseSuccessCount;
	int m_BlockPermalockFailureCount;
	int m_BlockPermalockSuccessCount;
	int m_BlockWriteFailureCount;
	int m_BlockWriteSuccessCount;
	int m_IdentifiedFailureCount;
	int m_IdentifiedSuccessCount;
	int m_KillFailureCount;
	int m_KillSuccessCount;
	int m_LockFailureCount;
	int m_LockSuccessCount;

	int m_hReaderManagementHandle;
	int m_ReadFailureCount;
	int m_ReadSuccessCount;
	int m_WriteFailureCount;
	int m_WriteSuccessCount;
	//---------------------------------------------------------------------------------
	// Functions
	//---------------------------------------------------------------------------------
	ReaderStatistics()
	{
		// The fields are always null in a fresh object, so both sub-statistics objects are created
		// here. The getters therefore return non-null values unless package code later clears the
		// fields. The constructor is package-private, so only this package creates instances.
		if(m_NXPStats == null)
			m_NXPStats = new NXPStats();
		
		if(m_ImpinjStats == null)
			m_ImpinjStats = new ImpinjStats();
	}
	void Dispose()
	{
	}
	public int getBlockEraseFailureCount()
	{
		return m_BlockEraseFailureCount;
	}
	public int getBlockEraseSuccessCount()
	{
		return m_BlockEraseSuccessCount;
	}
	public int getBlockPermalockFailureCount()
	{
		return m_BlockPermalockFailureCount;
	}
	public int getBlockPermalockSuccessCount()
	{
		return m_BlockPermalockSuccessCount;
	}
	public int getBlockWriteFailureCount()
	{
		return m_BlockWriteFailureCount;
	}
	public int getBlockWriteSuccessCount()
	{
		return m_BlockWriteSuccessCount;
	}
	public int getIdentifiedFailureCount()
	{
		return m_IdentifiedFailureCount;
	}
	public int getIdentifiedSuccessCount()
	{
		return m_IdentifiedSuccessCount;
	}
	public ImpinjStats getImpinjStats()
	{
		return m_ImpinjStats;
	}
	public int getKillFailureCount()
	{
		return m_KillFailureCount;
	}
	public int getKillSuccessCount()
	{
		return m_KillSuccessCount;
	}
	public int getLockFailureCount()
	{
		return m_LockFailureCount;
	}
	public int getLockSuccessCount()
	{
		return m_LockSuccessCount;
	}
	/**
	 * Unlike the other getters, this name keeps the field prefix; renaming it would change the
	 * public method callers use.
	 */
	public NXPStats getM_NXPStats() {
		return m_NXPStats;
	}
	public int getReadFailureCount()
	{
		return m_ReadFailureCount;
	}
	public int getReadSuccessCount()
	{
		return m_ReadSuccessCount;
	}
	public int getWriteFailureCount()
	{
		return m_WriteFailureCount;
	}
	public int getWriteSuccessCount()
	{
		return m_WriteSuccessCount;
	}
}
