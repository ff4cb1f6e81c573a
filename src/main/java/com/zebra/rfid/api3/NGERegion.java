/*
 * Holds a region code, a region name and a list of communication standards. Both constructors
 * start the list empty, the no-argument one leaves code and name null, and all three fields are
 * public.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.List;

public class NGERegion
{
	public REGION_CODE RegionCode;
	public String RegionName;
	public List<CommunicationStandard> StandardLists;
	
	public NGERegion()
	{
		StandardLists = new ArrayList<CommunicationStandard>();
	}

	public NGERegion(REGION_CODE RegionCode, String RegionName)
	{
		this.RegionCode=RegionCode;
		this.RegionName=RegionName;
		this.StandardLists = new ArrayList<CommunicationStandard>();
	}
	public REGION_CODE getRegionCode()
	{
		return RegionCode;
	}
	public String getRegionName()
	{
		return this.RegionName;
	}
	/**
	 * Sets RegionCode, not RegionName; the String overload is the one that sets the name.
	 */
	public void setRegionName(REGION_CODE RegionCode)
	{
		this.RegionCode=RegionCode;
	}
	public void setRegionName(String RegionName)
	{
		this.RegionName=RegionName;
	}
}
