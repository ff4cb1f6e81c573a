/*
 * Read-only pair of first- and last-seen times as longs, set by package code. Both start at 0.
 */
package com.zebra.rfid.api3;

public class UpTime
{
	long m_FirstSeenTimeStamp;
	long m_LastSeenTimeStamp;
	
	UpTime() {}
	
	public long getFirstSeenTimeStamp()
	{
		return this.m_FirstSeenTimeStamp;
	}
	
	public long getLastSeenTimeStamp() {
		return this.m_LastSeenTimeStamp;
	}
}
