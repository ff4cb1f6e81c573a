/*
 * Turns one comma-separated response line into a Response_ListConnectionsResponse by reading the
 * two port numbers at token positions supplied by a METADATA_ListConnectionsResponse. An index of
 * -1, or one past the last token, leaves that port at 0.
 */
package com.zebra.ASCII_SDK;

public class Response_ListConnectionsResponse extends ResponseMsg
{
	public int RFIDSerialPort;
	public int SSIScannerSerialPort;
	
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.LISTCONNECTIONSRESPONSE;
	}
	
	public static Response_ListConnectionsResponse  FromString(String resString, MetaData metaData)
	{
		
		// metaData must be a METADATA_ListConnectionsResponse, or this cast throws
		// ClassCastException.
		METADATA_ListConnectionsResponse listConnectionsResponse = (METADATA_ListConnectionsResponse)metaData;
		Response_ListConnectionsResponse pResponse = new Response_ListConnectionsResponse();
		// A limit of -1 keeps trailing empty tokens, so "3," splits into two tokens and index 1 is
		// in range with an empty value.
		String[] tokens = resString.split(",",-1);
		String token = "";
		int index=0;
		if(-1 != listConnectionsResponse.RFIDSerialPort_index && listConnectionsResponse.RFIDSerialPort_index < tokens.length)
		{
			index = listConnectionsResponse.RFIDSerialPort_index;
			token = tokens[index];
			if(null !=token){
				pResponse.RFIDSerialPort = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		if(-1 != listConnectionsResponse.SSIScannerSerialPort_index && listConnectionsResponse.SSIScannerSerialPort_index < tokens.length)
		{
			index = listConnectionsResponse.SSIScannerSerialPort_index;
			token = tokens[index];
			if(null !=token){
				pResponse.SSIScannerSerialPort = (int)ASCIIUtil.ParseValueTypeFromString(token,"int","");
			}
		}
		return pResponse;
	}
}
