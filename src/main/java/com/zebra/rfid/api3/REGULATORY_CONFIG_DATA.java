/*
 * Holds one regulatory configuration: code, name, region, channel frequency list and timing, power
 * limits and link profile data.
 */
package com.zebra.rfid.api3;

public class REGULATORY_CONFIG_DATA
{
	/**
	 * Instance field, not static, so each object carries its own copy; it only sizes the array
	 * made by the no-argument constructor.
	 */
	public final int REGULATORY_MAX_NUM_CHANNELS = 50;
    public NGE_REGULATORY_CODE regulatoryCode;
    public String regulatoryName;
    public REG_REGION_DOMAIN regulatoryDomain;
    public byte noOfChannels;
	public int[] channelFreqList;
    public CHANNEL_TIMING regulatoryChannelTiming;
    public short maxRFPower;
    public short defaultRFPower;
	public boolean hop_channel_Configurable;
	public REGULATORY_LINKPROFILE_DATA linkProfileData;

	public REGULATORY_CONFIG_DATA()
	{
		// Allocates 50 zero-filled slots, while noOfChannels stays 0 and the other references stay
		// null until set.
		channelFreqList = new int[REGULATORY_MAX_NUM_CHANNELS];
	}
	public REGULATORY_CONFIG_DATA(NGE_REGULATORY_CODE regulatoryCode, String regulatoryName, REG_REGION_DOMAIN regulatoryDomain, byte noOfChannels, int[] channelFreqList, CHANNEL_TIMING regulatoryChannelTiming, short maxRFPower, short defaultRFPower,
								  boolean hop_channel_Configurable, REGULATORY_LINKPROFILE_DATA linkProfileData)
	{
		this.regulatoryCode = regulatoryCode;
		this.regulatoryName = regulatoryName;
		this.regulatoryDomain = regulatoryDomain;
		this.noOfChannels = noOfChannels;
		// Stores the caller's array reference as given, with no length check against noOfChannels.
		this.channelFreqList = channelFreqList;
		this.regulatoryChannelTiming = regulatoryChannelTiming;
		this.maxRFPower = maxRFPower;
		this.defaultRFPower = defaultRFPower;
		this.hop_channel_Configurable = hop_channel_Configurable;
		this.linkProfileData = linkProfileData;
	}
}
