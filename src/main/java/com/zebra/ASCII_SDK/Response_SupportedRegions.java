/*
 * Reads a region code and display name from one comma-separated line at the token positions given
 * by METADATA_SupportedRegions. Either stays null when its index is -1 or past the last token.
 */
package com.zebra.ASCII_SDK;

public class Response_SupportedRegions extends ResponseMsg
{
	public String RegionCode;
	public String Name;
	 public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.SUPPORTEDREGIONS;
	}
	public static Response_SupportedRegions FromString(String resString, MetaData metaData)
	{
		// The local is named regulatoryConfig but holds the METADATA_SupportedRegions; the cast
		// throws ClassCastException for any other MetaData.
		METADATA_SupportedRegions regulatoryConfig = (METADATA_SupportedRegions)metaData;
		Response_SupportedRegions pResponse = new Response_SupportedRegions();
		String[] tokens = resString.split(",",-1);
		String token = "";
		 int index=0;
		if(-1 != regulatoryConfig.RegionCode_index && regulatoryConfig.RegionCode_index < tokens.length)
		{
			index = regulatoryConfig.RegionCode_index;
			token = tokens[index];
			if(null != token){
				pResponse.RegionCode = token;
			}
		}
		if(-1 != regulatoryConfig.Name_index && regulatoryConfig.Name_index< tokens.length)
		{
			index = regulatoryConfig.Name_index;
			token = tokens[index];
			if(null != token){
				pResponse.Name = token;
			}
		}
		return pResponse;
	}

}
