/*
 * Mutable Wi-Fi profile holding state, SSID, password, protocol and a secure configuration. Its
 * getters and setters store and return references exactly as given.
 */
package com.zebra.rfid.api3;

public class WifiProfile {
	private ENUM_WIFI_STATE m_state;
	private String m_ssid;
	private String m_password;
	private ENUM_WIFI_PROTOCOL_TYPE m_protocol;
	private WifiSecureConfig m_secure_config;
	
	public WifiProfile()
	{
		m_state = null;
		m_ssid = null;
		m_password = null;
		m_protocol = null;
		// Only the secure config starts non-null. So getconfig returns a usable object until
		// setconfig replaces it, possibly with null.
		m_secure_config = new WifiSecureConfig();
	}
	
	/**
	 * Returns the held object, so edits made through it change this profile's config.
	 */
	public WifiSecureConfig getconfig()
	{
		return this.m_secure_config;
	}
	
	public String getpassword() {
		return this.m_password;
	}

	public ENUM_WIFI_PROTOCOL_TYPE getprotocol() {
		return this.m_protocol;
	}

	public String getssid() {
		return this.m_ssid;
	}
	
	public ENUM_WIFI_STATE getstate()
	{
		return this.m_state;
	}
	
	public void setconfig(WifiSecureConfig secureConfig) {
		this.m_secure_config = secureConfig;
	}
	
	public void setpassword(String password) {
		this.m_password = password;
	}

	public void setprotocol(ENUM_WIFI_PROTOCOL_TYPE protocol) {
		this.m_protocol = protocol;
	}

	public void setssid(String ssid) {
		this.m_ssid = ssid;
	}
	
	public void setstate(ENUM_WIFI_STATE state)
	{
		this.m_state = state;
	}
}
