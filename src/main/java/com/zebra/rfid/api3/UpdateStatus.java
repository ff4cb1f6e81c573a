/*
 * Read-only progress report with a percentage and info text. They start at 0 and an empty string
 * until package code sets them.
 */
package com.zebra.rfid.api3;

public class UpdateStatus
{
	int m_nPercentage;
	String m_sUpdateInfo;
	
	UpdateStatus()
	{
		m_sUpdateInfo = "";
		m_nPercentage = 0;
	}
	
	public int getPercentage()
	{
		return this.m_nPercentage;
	}
	
	public String getUpdateInfo()
	{
		return this.m_sUpdateInfo;
	}
}
