/*
 * Builds a WiFi-config response by copying the comma-separated token at the metadata's
 * NxpModuleStatus index; an index of -1, or one past the last token, leaves the field null.
 */
package com.zebra.ASCII_SDK;

public class Response_WifiConfig extends ResponseMsg
{
   public String  NxpModuleStatus;
	public RESPONSE_TYPE getResponseType() { return RESPONSE_TYPE.WIFICONFIG; }

   public static Response_WifiConfig FromString(String sRespMsg, MetaData mdRespMetaData)
	{
      METADATA_WifiConfig metadata = (METADATA_WifiConfig)mdRespMetaData;
		Response_WifiConfig respWifiConfig = new Response_WifiConfig();
		// Limit -1 keeps trailing empty tokens, so "on," gives two tokens and index 1 yields an
		// empty string.
		String[] tokens = sRespMsg.split(",", -1);
		if ( ( -1 != metadata.NxpModuleStatus ) && ( metadata.NxpModuleStatus < tokens.length ) )
      {
          String sNxpModuleStatus = tokens[metadata.NxpModuleStatus];
		    if(sNxpModuleStatus != null)
		        respWifiConfig.NxpModuleStatus = sNxpModuleStatus;
		}
		return respWifiConfig;
	}
}
