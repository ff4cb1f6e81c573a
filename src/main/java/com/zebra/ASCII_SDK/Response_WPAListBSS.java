/*
 * Copies state, ssid, password and config as raw text from one comma-separated line.
 * METADATA_WPAListBSS holds each field's token position directly: its state, ssid, Password and
 * Config members are positions, not values.
 */
package com.zebra.ASCII_SDK;

public class Response_WPAListBSS extends ResponseMsg
{
	public String state;
	public String ssid;
	public String password;
	public String config;
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.WPACONFIG_BSSLIST;
	}
	public static Response_WPAListBSS FromString(String resString, MetaData metaData)
	{
		METADATA_WPAListBSS listBSS = (METADATA_WPAListBSS)metaData;
		Response_WPAListBSS pResponse = new Response_WPAListBSS();
		// Because splitting is on every comma, a value is only read whole when it holds no comma
		// of its own.
		String[] tokens = resString.split(",",-1);
		String token="";
		 int index=0;
		if(-1 != listBSS.state && listBSS.state < tokens.length)
		{
			index = listBSS.state;
			token = tokens[index];
			if(null != token){
				pResponse.state = token;
			}
		}
		if(-1 != listBSS.ssid && listBSS.ssid < tokens.length)
		{
			index = listBSS.ssid;
			token = tokens[index];
			if(null != token){
				pResponse.ssid = token;
			}
		}
		if(-1 != listBSS.Password && listBSS.Password < tokens.length)
		{
			index = listBSS.Password;
			token = tokens[index];
			if(null != token){
				pResponse.password = token;
			}
		}
		if(-1 != listBSS.Config && listBSS.Config < tokens.length)
		{
			index = listBSS.Config;
			token = tokens[index];
			if(null != token){
				pResponse.config = token;
			}
		}
		return pResponse;
	}
}
