/*
 * Fills a Response_RegulatoryConfig from one comma-separated response line, each field read at the
 * token position given by METADATA_RegulatoryConfig. Region code and supported channels are copied
 * as raw text, and the hopping flag is parsed.
 */
package com.zebra.ASCII_SDK;

public class Response_RegulatoryConfig extends ResponseMsg{
	public String RegionCode;
	public boolean HoppingConfigurable;
	public String SupportedChannels;
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.REGULATORYCONFIG;
	}
	public static Response_RegulatoryConfig FromString(String resString, MetaData metaData)
	{
		METADATA_RegulatoryConfig regulatoryConfig = (METADATA_RegulatoryConfig)metaData;
		Response_RegulatoryConfig pResponse = new Response_RegulatoryConfig();
		String[] tokens = resString.split(",",-1);
		String token = "";
		 int index=0;
		if(-1 != regulatoryConfig.RegionCode_index && regulatoryConfig.RegionCode_index < tokens.length)
		{
			index = regulatoryConfig.RegionCode_index;
			token = tokens[index];
			if(null != token)
			{
				pResponse.RegionCode = token;
			}
		}
		if(-1 != regulatoryConfig.HoppingConfigurable_index && regulatoryConfig.HoppingConfigurable_index< tokens.length)
		{
			index = regulatoryConfig.HoppingConfigurable_index;
			token = tokens[index];
			if(null != token){
				// The token goes through ASCIIUtil.ParseValueTypeFromString with type "boolean"
				// and is unboxed; when the index is -1 or out of range the flag stays false.
				pResponse.HoppingConfigurable = (boolean)ASCIIUtil.ParseValueTypeFromString(token,"boolean","");
			}
		}
		if(-1 != regulatoryConfig.SupportedChannels_index && regulatoryConfig.SupportedChannels_index < tokens.length)
		{
			index = regulatoryConfig.SupportedChannels_index;
			token = tokens[index];
			if(null != token){
			// The channel list is kept as one token; because the line is split on commas, it can
			// hold no comma of its own.
			pResponse.SupportedChannels = token;
			}
		}
		return pResponse;
	}
}
