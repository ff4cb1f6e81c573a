/*
 * Plain holder of first- and last-seen timestamps as SYSTEMTIME references, both starting null.
 */
package com.zebra.rfid.api3;

class UTC_TIME
{
	public SYSTEMTIME firstSeenTimeStamp;
	public SYSTEMTIME lastSeenTimeStamp;
}
