/*
 * Holds two SYSTEMTIME stamps, first seen and last seen. Each can be filled field by field from
 * shorts or replaced by a whole SYSTEMTIME object. The getters return the stored objects
 * themselves.
 */
package com.zebra.rfid.api3.common;

import com.zebra.rfid.api3.SYSTEMTIME;

public class UTCTime {

	/**
	 * Package-private, so only code in this package creates instances; both stamps start as new
	 * SYSTEMTIME objects so the field-wise setters have an object to write into.
	 */
	UTCTime() {
		m_LastSeenTimeStamp =  new SYSTEMTIME();
		m_FirstSeenTimeStamp =  new SYSTEMTIME();
	}
  	SYSTEMTIME m_FirstSeenTimeStamp;  
  	SYSTEMTIME m_LastSeenTimeStamp;
	/**
	 * Writes into the current object instead of creating a new one, so any caller holding it from
	 * a getter, or having handed it to the object setter, sees the change.
	 */
	public void setFirstSeenTimeStamp(short m_Year, short m_Month, short m_Day, short m_DOW, short m_Hour, short m_Minute, short m_Second, short m_MilliSeconds) {
		this.m_FirstSeenTimeStamp.Year = m_Year;
		this.m_FirstSeenTimeStamp.Month = m_Month;
		this.m_FirstSeenTimeStamp.Day = m_Day;
		this.m_FirstSeenTimeStamp.Hour = m_Hour;
		this.m_FirstSeenTimeStamp.Minute = m_Minute;
		this.m_FirstSeenTimeStamp.Second = m_Second;
		this.m_FirstSeenTimeStamp.Milliseconds = m_MilliSeconds;
		this.m_FirstSeenTimeStamp.DayOfWeek = m_DOW;
	}

	public void setLastSeenTimeStamp(short m_Year, short m_Month, short m_Day, short m_DOW,short m_Hour, short m_Minute, short m_Second, short m_MilliSeconds) {
		this.m_LastSeenTimeStamp.Year = m_Year;
		this.m_LastSeenTimeStamp.Month = m_Month;
		this.m_LastSeenTimeStamp.Day =  m_Day;
		this.m_LastSeenTimeStamp.Hour = m_Hour;
		this.m_LastSeenTimeStamp.Minute =  m_Minute;
		this.m_LastSeenTimeStamp.Second =  m_Second;
		this.m_LastSeenTimeStamp.Milliseconds = m_MilliSeconds;
		this.m_LastSeenTimeStamp.DayOfWeek = m_DOW;
	}
	
	public SYSTEMTIME getFirstSeenTimeStamp() 
	{
		return m_FirstSeenTimeStamp;
	}
	public SYSTEMTIME getLastSeenTimeStamp() 
	{
		return m_LastSeenTimeStamp;
	}

	public void setFirstSeenTimeStamp(SYSTEMTIME firstSeenTimeStamp) {
		m_FirstSeenTimeStamp = firstSeenTimeStamp;
	}

	public void setLastSeenTimeStamp(SYSTEMTIME lastSeenTimestamps) {
		m_LastSeenTimeStamp = lastSeenTimestamps;
	}
}
