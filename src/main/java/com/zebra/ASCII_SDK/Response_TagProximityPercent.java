/*
 * Reads a proximity percentage and a tag number as raw text from one comma-separated line, at the
 * positions given by METADATA_TagProximityPercent.
 */
package com.zebra.ASCII_SDK;

public class Response_TagProximityPercent extends ResponseMsg {
	public String Proximitypercent;
	public String TagNumber;

	public RESPONSE_TYPE getResponseType() {
		return RESPONSE_TYPE.TAGPROXIMITYPERCENT;
	}

	public static Response_TagProximityPercent FromString(String resString, MetaData metaData) {
		METADATA_TagProximityPercent tagProximity = (METADATA_TagProximityPercent) metaData;
        Response_TagProximityPercent pResponse = new Response_TagProximityPercent();
		// Limit -1 keeps trailing empty tokens, so a line ending in a comma still exposes its last
		// field as "" instead of leaving it null.
		String[] tokens = resString.split(",", -1);
		String token = "";
		int index = 0;
		if (-1 != tagProximity.Proximitypercent_index && tagProximity.Proximitypercent_index < tokens.length)
		{
        	index = tagProximity.Proximitypercent_index;
			token = tokens[index];
			if (null != token) {
                pResponse.Proximitypercent = token;
            }
		}
		// Index -1 means the line carries no tag number, and the field stays null.
		if(-1 != tagProximity.TagNumber_index && tagProximity.TagNumber_index < tokens.length)
		{
            index = tagProximity.TagNumber_index;
			token = tokens[index];
			if(null != token){
                pResponse.TagNumber = token;
            }
		}
		return pResponse;
	}

}
