/*
 * Describes one installed app: name, metadata, run flag and auto-start flag. Defaults are empty
 * strings and false. UserApp.list passes arrays of these to the wrapper.
 */
package com.zebra.rfid.api3;

public class UserAppInfo
{
	String m_appName;
	String m_metaData;
	boolean m_runStatus;
	boolean m_autoStart;
	
	public UserAppInfo()
	{
		this.m_appName = "";
		this.m_metaData = "";
		this.m_runStatus = false;
		this.m_autoStart = false;
	}
	
	public boolean getAutoStart()
	{
		return this.m_autoStart;
	}
	
	public String getAppName() {
		return this.m_appName;
	}
	
	public String getMetaData() {
		return this.m_metaData;
	}
	
	public boolean getRunStatus() {
		return this.m_runStatus;
	}
}
