/*
 * Carries a regulatory setting to apply: region code, hopping on or off, enabled channels,
 * standard name, channel selection and LBT flags, and a transmit power range. Each field is set
 * and read on its own, with no checks between them.
 */
package com.zebra.rfid.api3;

public class RegulatoryConfig
{
	private java.lang.String m_sRegion;
	private boolean m_bIsHoppingOn;
	private java.lang.String[] m_EnabledChannels;
	/**
	 * These two power values have setters but no getters here; the fields are package-visible.
	 */
	int minTransmitPowerLevelValue;
	int maxTransmitPowerLevelValue;
	private String standardName;
	private boolean isChannelSelectable;
	private boolean isLBTConfigurable;

	public RegulatoryConfig()
	{
	}

	public String[] getEnabledchannels()
	{
		return m_EnabledChannels;
	}
	public java.lang.String getRegion()
	{
		return m_sRegion;
	}

	public boolean isHoppingon()
	{
		return m_bIsHoppingOn;
	}
	/**
	 * Keeps the caller's array reference without copying it, so later edits to that array change
	 * the enabled channels seen here.
	 */
	public void setEnabledChannels( String[] channelList )
	{
		m_EnabledChannels = channelList;
	}
	public void setRegion( String regionCode )
	{
		m_sRegion = regionCode;
	}
	public void setIsHoppingOn( boolean hoppingOn )
	{
		m_bIsHoppingOn = hoppingOn;
	}
	public void setStandardName(String standard)
	{
		standardName = standard;
	}
	public String getStandardName()
	{
		return standardName;
	}
	public void setChannelSelectable(boolean isSelectable )
	{
		isChannelSelectable = isSelectable;
	}
	public boolean isChannelSelectable()
	{
		return isChannelSelectable;
	}
	public void setLBTConfigurable( boolean isLbtConfigurable )
	{
		isLBTConfigurable = isLbtConfigurable;
	}
	public boolean isLBTConfigurable()
	{
		return isLBTConfigurable;
	}

	public void setMinTransmitPowerLevelValue(int minTransmitPowerLevelValue) {
		this.minTransmitPowerLevelValue = minTransmitPowerLevelValue;
	}

	public void setMaxTransmitPowerLevelValue(int maxTransmitPowerLevelValue) {
		this.maxTransmitPowerLevelValue = maxTransmitPowerLevelValue;
	}


}
