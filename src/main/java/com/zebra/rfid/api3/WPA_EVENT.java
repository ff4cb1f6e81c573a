package com.zebra.rfid.api3;

/**
 * Holds the type and SSID of a WPA event.
 *
 */
public class WPA_EVENT {
	/**
	 * Both fields start null, and the getters return null until the matching setter runs.
	 */
	private String Type;
	private String ssid;

	/**
	 * Gets the type of the event
	 * @return the event type
	 */
	public String getType() {
		return Type;
	}

	/**
	 * Gets the wifi ssid of wifi network
	 * @return the ssid
	 */
	public String getssid() {
		return ssid;
	}

	/**
	 * Sets the type of the event
	 * @param type
	 */
	public void setType(String type) {
		this.Type = type;
	}
	
	/**
	 * Sets the wifi ssid of wifi network
	 * @param ssid
	 */
	public void setssid(String ssid) {
		this.ssid = ssid;
	}
}
