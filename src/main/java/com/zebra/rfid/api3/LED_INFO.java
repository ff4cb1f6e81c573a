/*
 * Plain public-field holder for LED blink flag, color, duration and reserved ints.
 */
package com.zebra.rfid.api3;

public class LED_INFO {

	public boolean blink;
	public LED_COLOR ledColor;
	public int duration;
	public int[] reserved;

}
