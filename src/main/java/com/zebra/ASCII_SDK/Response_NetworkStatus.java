/*
 * Builds a name/value pair from one comma-separated response line. METADATA_NetworkStatus holds
 * the token position of each field in its Name and Value members, not text.
 */
package com.zebra.ASCII_SDK;

public class Response_NetworkStatus extends ResponseMsg
{
	public String Name;
	public String Value;
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.NETWORKSTATUS;
	}
	public static Response_NetworkStatus FromString(String resString, MetaData metaData)
	{
		METADATA_NetworkStatus networkStatus = (METADATA_NetworkStatus)metaData;
		Response_NetworkStatus pResponse = new Response_NetworkStatus();
		String[] tokens = resString.split(",",-1);
		String token;
		 int index=0;
		// -1 marks a field absent from the line; an absent or out-of-range field stays null.
		if(-1 != networkStatus.Name && networkStatus.Name < tokens.length)
		{
			 index = networkStatus.Name;
			token = tokens[index];
			if(null != token){
				pResponse.Name = token;
			}
		}
		if(-1 != networkStatus.Value && networkStatus.Value < tokens.length)
		{
			 index = networkStatus.Value;
			token = tokens[index];
			if(null != token ){
				pResponse.Value = token;
			}
		}
		return pResponse;
	}
}
