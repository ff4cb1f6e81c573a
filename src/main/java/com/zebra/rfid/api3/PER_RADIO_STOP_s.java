/*
 * Public-field record of a GPIO mask, loop count, time, hold times and tag count.
 */
package com.zebra.rfid.api3;

public class PER_RADIO_STOP_s {
	public int gpioBitMask;
	public int olioLoops;
	public long time;
	public int gpio1HoldTime;
	public int gpio2HoldTime;
	public int tagCount;
}
