package com.zebra.rfid.api3;

/**
 * Class representing LED parameters
 *
 */
public class LedInfo {

	/**
	 * No-arg construction leaves the color null, the duration 0 and blink false.
	 */
	private LED_COLOR m_LEDColor;
	private int m_nDurationSeconds;
	private boolean m_bBlink;
	
	public LedInfo() {
		
	}
	
	/**
	 * Values are stored as given. There is no range check on the duration or null check on the
	 * color.
	 */
	public LedInfo(LED_COLOR ledcolor, int durationSecondsm, boolean blink)
	{
		m_LEDColor = ledcolor;
		m_nDurationSeconds = durationSecondsm;
		m_bBlink = blink;
	}
	
	
	/**
	 * Get the value of blink
	 * @return @link:{@code boolean}
	 */	
	public boolean getBlink() {
		return m_bBlink;
	}
	
	/**
	 * Get the value of DurationSeconds
	 * @return @link:{@code int}
	 */	
	public int getDurationSeconds() {
		return m_nDurationSeconds;
	}
	
	/**
	 * Get the value of LEDColor
	 * @return @link:{@code LED_COLOR}
	 */	
	public LED_COLOR getLEDColor() {
		return m_LEDColor;
	}
	
	/**
	 * Set the value of bBlink
	 * @param  blink the value to set
	 */	
	public void setBlink(boolean blink) {
		m_bBlink = blink;
	}
	
	/**
	 * Set the value of nDurationSeconds
	 * @param  durationSeconds the value to set
	 */	
	public void setDurationSeconds(int durationSeconds) {
		m_nDurationSeconds = durationSeconds;
	}
	
	/**
	 * Set the value of LED Color
	 * @param ledColor the value to set
	 */	
	public void setLEDColor(LED_COLOR ledColor) {
		m_LEDColor = ledColor;
	}
	
}
