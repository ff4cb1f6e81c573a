/*
 * Holds first- and last-seen timestamps as two SYSTEMTIME objects created up front, so the getters
 * return null only if a setter stored null. The object setters replace a reference, while the
 * field-by-field setters overwrite whatever object is held now.
 */
package com.zebra.rfid.api3;

public class UTCTime
{
	SYSTEMTIME m_FirstSeenTimeStamp = new SYSTEMTIME();
	SYSTEMTIME m_LastSeenTimeStamp = new SYSTEMTIME();
	
	UTCTime() {}
	
	/**
	 * Returns the held object itself, so changes made through it show up here.
	 */
	public SYSTEMTIME getFirstSeenTimeStamp()
	{
		return this.m_FirstSeenTimeStamp;
	}
	public SYSTEMTIME getLastSeenTimeStamp() {
		return this.m_LastSeenTimeStamp;
	}
	
	public void setFirstSeenTimeStamp(SYSTEMTIME firstSeenTimeStamp) {
		this.m_FirstSeenTimeStamp = firstSeenTimeStamp;
	}
	
	public void setLastSeenTimeStamp(SYSTEMTIME lastSeenTimeStamp) {
		this.m_LastSeenTimeStamp = lastSeenTimeStamp;
	}
	/**
	 * Writes into whichever SYSTEMTIME is held now. After setFirstSeenTimeStamp(SYSTEMTIME), that
	 * is the caller's object, which changes too. Note that dayOfWeek is the fourth argument.
	 */
	public void setFirstSeenTimeStamp(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
		this.m_FirstSeenTimeStamp.Year = year;
		this.m_FirstSeenTimeStamp.Month = month;
		this.m_FirstSeenTimeStamp.Day = day;
		this.m_FirstSeenTimeStamp.Hour = hour;
		this.m_FirstSeenTimeStamp.Minute = minute;
		this.m_FirstSeenTimeStamp.Second = second;
		this.m_FirstSeenTimeStamp.Milliseconds = milliseconds;
		this.m_FirstSeenTimeStamp.DayOfWeek = dayOfWeek;
	}

	public void setLastSeenTimeStamp(short year, short month, short day, short dayOfWeek, short hour, short minute, short second, short milliseconds) {
		this.m_LastSeenTimeStamp.Year = year;
		this.m_LastSeenTimeStamp.Month = month;
		this.m_LastSeenTimeStamp.Day = day;
		this.m_LastSeenTimeStamp.Hour = hour;
		this.m_LastSeenTimeStamp.Minute = minute;
		this.m_LastSeenTimeStamp.Second = second;
		this.m_LastSeenTimeStamp.Milliseconds = milliseconds;
		this.m_LastSeenTimeStamp.DayOfWeek = dayOfWeek;
	}
}
