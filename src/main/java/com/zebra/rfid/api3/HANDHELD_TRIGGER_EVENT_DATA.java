/*
 * Carries a trigger event type, a reserved array and a raw short code.
 */
package com.zebra.rfid.api3;

class HANDHELD_TRIGGER_EVENT_DATA 
{
	public HANDHELD_TRIGGER_EVENT_TYPE eventInfo;
	public int[] reserved;
	short enumEventInfo;  
	
}
