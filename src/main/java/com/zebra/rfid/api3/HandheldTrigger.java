/*
 * Plain holder for a trigger event type and a timeout, set and read through accessors with no
 * checks; until set, the fields hold null and 0.
 */
package com.zebra.rfid.api3;

public class HandheldTrigger 
{
  
	private int m_nHandheldTriggerTimeout;
	private HANDHELD_TRIGGER_EVENT_TYPE m_eHandheldTriggerEvent;  
	
	public HANDHELD_TRIGGER_EVENT_TYPE getHandheldTriggerEvent() 
	{
		return m_eHandheldTriggerEvent;
	}
	
	public int getHandheldTriggerTimeout() 
	{
		return m_nHandheldTriggerTimeout;
	}
	
	public void setHandheldTriggerEvent(HANDHELD_TRIGGER_EVENT_TYPE handheldTriggerEvent) 
	{
		m_eHandheldTriggerEvent = handheldTriggerEvent;
	}
	
	public void setHandheldTriggerTimeout(int handheldTriggerTimeout) 
	{
		m_nHandheldTriggerTimeout = handheldTriggerTimeout;
	}
	

}
