/*
 * Holds one region's description: name, code, supported channels, and whether hopping, channel
 * selection and LBT can be configured. Only the standard name, channel selectability and LBT flag
 * have setters; subclasses or same-package code fill the other protected fields, which are read
 * through the getters.
 */
package com.zebra.rfid.api3;

public class RegionInfo 
{
	protected String m_sName;
	protected String m_sRegionCode;
	protected int m_index;
	protected int m_regulatoryDomainCode;
	protected int m_communicationStandardCode;
	protected int m_userNVM;
	protected String[] m_SupportedChannels;
	protected boolean m_bHoppingConfigurable;
	protected String m_skuId;
	protected String standardName;
	protected boolean isChannelSelectable;
	protected boolean isLBTConfigurable;
	
	public void setChannelSelectable( boolean isChannelSelectable )
	{
		this.isChannelSelectable = isChannelSelectable;
	}

	public void setLBTConfigurable( boolean  isLBTConfigurable )
	{
		this.isLBTConfigurable = isLBTConfigurable;
	}

	public void setStandardName( String standardName )
	{
		this.standardName = standardName;
	}

	public String getName()
	{
		return m_sName;
	}
	
	public String getRegionCode()
	{
		return m_sRegionCode;
	}
	
	public boolean isHoppingConfigurable()
	{
		return m_bHoppingConfigurable;
	}
	
	public String getStandardName( )
	{
		return standardName;
	}
	
	public boolean isLBTConfigurable( )
	{
		return isLBTConfigurable;
	}
	
	public boolean isChannelSelectable( )
	{
		return isChannelSelectable;
	}
	
	
	/**
	 * Returns the stored array itself, not a copy, so changes made through it show in this object.
	 */
	public String[] getSupportedChannels()
	{
		return m_SupportedChannels;
	}

}
