/*
 * Extracts a device name and a version string as raw text from one comma-separated line at the
 * positions held by METADATA_VersionInfo. Either stays null when its index is -1 or beyond the
 * last token.
 */
package com.zebra.ASCII_SDK;

public class Response_VersionInfo extends ResponseMsg
{
	public String Device;
	public String Version;
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.VERSIONINFO;
	}
	public static Response_VersionInfo FromString(String resString, MetaData metaData)
	{
		METADATA_VersionInfo versionInfo = (METADATA_VersionInfo)metaData;
		Response_VersionInfo pResponse = new Response_VersionInfo();
		String[] tokens = resString.split(",",-1);
		String token = "";
		int index=0;
		if(-1 != versionInfo.Device_index && versionInfo.Device_index <tokens.length)
		{
			index = versionInfo.Device_index;
			token = tokens[index];
			if(null != token){
				pResponse.Device = token;
			}
		}
		// The two fields are read independently, so a line may yield a version without a device.
		if(-1 != versionInfo.Version_index && versionInfo.Version_index < tokens.length)
		{
			index = versionInfo.Version_index;
			token = tokens[index];
			if(null != token){
				pResponse.Version = token;
			}
		}
		return pResponse;
	}
}
