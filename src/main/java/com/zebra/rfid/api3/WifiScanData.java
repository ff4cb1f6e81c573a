/*
 * One Wi-Fi scan result: SSID, MAC address, signal level and a list of protocols, set and read
 * through plain accessors.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class WifiScanData
{
	private String ssid = null;
	private String macaddress = null;
	private ArrayList<ENUM_WIFI_PROTOCOL_TYPE> protocol = null;
	/**
	 * Level starts at 1, not 0, while the other fields stay null until set.
	 */
	private int level = 1;
	
	public int getLevel()
	{
		return this.level;
	}
	
	public ArrayList<ENUM_WIFI_PROTOCOL_TYPE> getProtocol()
	{
		// Returns the same list passed to setProtocol, so changes to it are shared.
		return this.protocol;
	}
	
	public String getmacaddress()
	{
		return this.macaddress;
	}
	
	public String getssid() {
		return this.ssid;
	}
	
	public void setLevel(int level)
	{
		this.level = level;
	}
	
	public void setMacaddress(String macaddress)
	{
		this.macaddress = macaddress;
	}
	
	public void setProtocol(ArrayList<ENUM_WIFI_PROTOCOL_TYPE> protocol)
	{
		this.protocol = protocol;
	}
	
	public void setssid(String ssid) {
		this.ssid = ssid;
	}
}
