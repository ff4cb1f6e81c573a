/*
 * Turns one Wi-Fi scan result line into an ssid, a MAC address, a list of security protocols and a
 * signal level, using token positions from METADATA_WPAScan. The protocol token is matched by
 * substring against each known ENUM_WIFI_PROTOCOL_TYPE name, so one token can yield several
 * entries. The level is parsed as a plain integer.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_WIFI_PROTOCOL_TYPE;

import java.util.ArrayList;

public class Response_WPAScan extends ResponseMsg
{
	public String ssid;
	public String macaddress;
	/**
	 * Null when the line has no protocol field; otherwise a list, which is empty if no known name
	 * appears in the token.
	 */
	public ArrayList<ENUM_WIFI_PROTOCOL_TYPE> Protocol;
	public int Level;

	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.WPACONFIG_SCAN;
	}
	public static Response_WPAScan FromString(String resString, MetaData metaData)
	{
		METADATA_WPAScan scan = (METADATA_WPAScan)metaData;
		Response_WPAScan pResponse = new Response_WPAScan();
		String[] tokens = resString.split(",", -1);
		String token="";
		int index=0;
		if(-1 != scan.ssid && scan.ssid <tokens.length)
		{
			index = scan.ssid;
			token = tokens[index];
			if(null != token){
				pResponse.ssid = token;
			}
		}
		if(-1 != scan.macaddress && scan.macaddress < tokens.length)
		{
			index = scan.macaddress;
			token = tokens[index];
			if(null != token){
				pResponse.macaddress = token;
			}
		}
		if(-1 != scan.Protocol && scan.Protocol< tokens.length)
		{
			index = scan.Protocol;
			token = tokens[index];
			if(null != token){
				// A new list is made on each call and filled in the fixed order of the checks
				// below, not the order of names in the token.
				pResponse.Protocol = new ArrayList<ENUM_WIFI_PROTOCOL_TYPE>();
				if(token.contains("No_Encryption")){
					pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.No_Encryption);
				}
				if(token.contains("WPA_Personal_TKIP")){
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA_Personal_TKIP);
				}
				if(token.contains("WPA2_Personal_CCMP")){
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA2_Personal_CCMP);
				}
				if(token.contains("WPA3_Personal_SAE")){
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Personal_SAE);
				}
				if(token.contains("WPA2_Enterprise_CCMP")){
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA2_Enterprise_CCMP);
				}
				if(token.contains("WPA3_Enterprise_CCMP")){
				// Because matching is by substring, a token holding "WPA3_Enterprise_CCMP_256"
				// adds both WPA3_Enterprise_CCMP and WPA3_Enterprise_CCMP_256.
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_CCMP);
				}
				if(token.contains("WPA3_Enterprise_CCMP_256")){
                    pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_CCMP_256);
                }
				if(token.contains("WPA3_Enterprise_GCMP_128")){
                    pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_128);
                }
				if(token.contains("WPA3_Enterprise_GCMP_256_SHA256")){
                    pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_256_SHA256);
                }
				if(token.contains("WPA3_Enterprise_GCMP_256_SUITEB_192")){
                    pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.WPA3_Enterprise_GCMP_256_SUITEB_192);
                }
				if(token.contains("UNSUPPORTED")){
				pResponse.Protocol.add(ENUM_WIFI_PROTOCOL_TYPE.UNSUPPORTED);
				}
			}

		}
		if(-1 != scan.Level && scan.Level < tokens.length)
		{
			index = scan.Level;
			token = tokens[index];
			if(null != token){
				// Integer.parseInt accepts a signed value such as "-60" but throws
				// NumberFormatException on an empty or non-numeric token.
				pResponse.Level = Integer.parseInt(token);
			}
		}
		return pResponse;
	}

}
