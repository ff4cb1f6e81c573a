/*
 * Plain holder for a reader's name, description, location and contact text, each read and replaced
 * through its own getter and setter.
 */
package com.zebra.rfid.api3;

public class ReaderInfo 
{
	//---------------------------------------------------------------------------------------
	// Fields
	//---------------------------------------------------------------------------------------
	String m_sName;
	String m_sDescription;
	String m_sLocation;
	String m_sContact;
	//---------------------------------------------------------------------------------------
	// Public Functions
	//---------------------------------------------------------------------------------------
	public ReaderInfo()
	{
		// Every field starts as an empty string rather than null, so getters on a default instance
		// are safe to call string methods on; the four-argument constructor stores whatever it is
		// given, null included.
		m_sName = "";
		m_sDescription = "";
		m_sLocation = "";
		m_sContact = "";
	}
	public ReaderInfo(String name, String description, String location, String contact)
	{
		m_sName = name;
		m_sDescription = description;
		m_sLocation = location;
		m_sContact = contact;
	}
	public String getContact()
	{
		return m_sContact;
	}
	public String getDescription()
	{
		return m_sDescription;
	}
	public String getLocation()
	{
		return m_sLocation;
	}
	public String getName()
	{
		return m_sName;
	}
	public void setContact(String sContact)
	{
		this.m_sContact = sContact;
	}
	public void setDescription(String sDescription)
	{
		this.m_sDescription = sDescription;
	}
	public void setLocation(String sLocation)
	{
		this.m_sLocation = sLocation;
	}
	public void setName(String sName)
	{
		this.m_sName = sName;
	}
}
