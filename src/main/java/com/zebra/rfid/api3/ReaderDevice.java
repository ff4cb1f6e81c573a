/*
 * Holds a reader's identity (name, address, optional password, serial number and transport string)
 * plus an optional linked RFIDReader, and maps a device name prefix to a capability label. Two
 * instances are equal when both names are non-null and match ignoring case, and hashCode folds
 * case the same way, so devices can serve as keys in hash-based collections by name.
 */
package com.zebra.rfid.api3;

public class ReaderDevice 
{
	private String m_Transport;

	private String name;
	private String address;
	/**
	 * Stays null until setPassword is called; no constructor sets it.
	 */
	private String password = null;
	private String serialNumber;

	private RFIDReader rfidReader;
	
	public ReaderDevice()
	{
	}
	public ReaderDevice(String name, String address)
	{
		this.name = name;
		this.address = address;
	}
	public ReaderDevice(String name, String address, RFIDReader rfidReader)
	{
		this.name = name;
		this.address = address;
		this.rfidReader = rfidReader;
	}
	public String getDeviceCapability(String name)
	{
		// Prefixes are tested top to bottom and the first match wins, so "RFD40+" and "RFD40P"
		// must stay ahead of the bare "RFD40" branch. For example, "RFD4031-G1xx" splits on "-"
		// into ["RFD4031", "G1xx"] and returns "PREMIUM PLUS(WiFi & SCAN)". An RFD40 name without
		// a known model and G0/G1 suffix, or any unmatched name, falls through to "RFDXXXX". A
		// null name throws NullPointerException.
		if(name.startsWith("MC33"))
			return "MC330XR";
		else if(name.startsWith("RFD40+"))
			return "PREMIUM PLUS(WiFi & SCAN)";
		else if(name.startsWith("RFD90"))
			return "PREMIUM PLUS(WiFi & SCAN)";
		else if(name.startsWith("RFD90+"))
			return "PREMIUM PLUS(WiFi & SCAN)";
		else if(name.startsWith("RFD40P"))
			return "PREMIUM (WiFi)";
		else if(name.startsWith("RFIDEM45"))
			return "RE40";
		else if(name.startsWith("RFIDTC53E"))
			return "RE40";
		else if(name.startsWith("RFD40"))
		{
			String[] comp = name.split("-");
			if(comp[0].equals("RFD4030") && comp.length > 1)
			{
				if(comp[1].contains("G0"))
					return "STANDARD";
			}
			else if(comp[0].equals("RFD4031") && comp.length > 1)
			{
				if(comp[1].contains("G0"))
					return "PREMIUM (WiFi)";
				else if(comp[1].contains("G1"))
					return "PREMIUM PLUS(WiFi & SCAN)";
			}
		}
		else if(name.startsWith("RFD8500"))
			return "RFD8500";

		return "RFDXXXX";

	}

	@Override
	public boolean equals(Object object)
	{
		// Stays false whenever either name is null, so devices without names never compare equal.
		boolean sameSame = false;
		if (object != null && object instanceof ReaderDevice)
		{
			ReaderDevice check = (ReaderDevice)object;
			if( (getName() != null) && (check.getName() != null) )
				sameSame = check.getName().equalsIgnoreCase(getName());
		}
		return sameSame;
	}
	@Override
	public int hashCode()
	{
		int hash = 212;
		if (null != getName())
			for (char c : getName().toCharArray())
				hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(c));
		return hash;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @return the rfidReader
	 */
	public RFIDReader getRFIDReader() {
		return rfidReader;
	}
	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
	
	/**
	 * @return the m_Transport
	 */
	public String getTransport() {
		return m_Transport;
	}
	public void setAddress(String address) {
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @param rfidReader the rfidReader to set
	 */
	public void setRFIDRReader(RFIDReader rfidReader) {
		this.rfidReader = rfidReader;
	}
	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	
	/**
	 * @param transport the transport to set
	 */
	public void setTransport(String transport) {
		this.m_Transport = transport;
	}
}
