/*
 * Plain holder of first- and last-seen timestamps as long values.
 */
package com.zebra.rfid.api3;

class UP_TIME
{
	public long firstSeenTimeStamp;
	public long lastSeenTimeStamp;
}
