/*
 * Parses a status line of comma-separated key:value pairs into command and Status, choosing which
 * pairs to use by whether the line is a wpaconfig reply with an option. The outcome is logged at
 * INFO on every call.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.IRFIDLogger;

import java.util.logging.Level;

public class Response_Status extends ResponseMsg
{
	public String Status;
	public String command;
	public static final IRFIDLogger LOGGER = 
			IRFIDLogger.getLogger("API3");
	@Override
	public RESPONSE_TYPE getResponseType()
	{
		return RESPONSE_TYPE.STATUS;
	}
	
	public static Response_Status FromString(String strResponse)
	{
		Response_Status pResponse = new Response_Status();
		
		// A null line, or one without a comma, leaves both fields null.
		if(strResponse != null && strResponse.contains(","))
		{
			// "wpaconfig" is matched case-sensitively but "option" on the lowercased line, so
			// "Option" also counts.
			if(strResponse.contains("wpaconfig") && strResponse.toLowerCase().contains("option"))
			{
				String tokens[] = strResponse.split(",");

				if(tokens != null && tokens.length > 2 && tokens[0].contains(":") && tokens[1].contains(":") && tokens[2].contains(":")
						&& tokens[0].split(":").length > 1 && tokens[1].split(":").length > 1 && tokens[2].split(":").length > 1)
				{
					// Here the third pair gives the command and the second the status; only the
					// text between the first and second colon is kept, so "k:a:b" yields "a".
					pResponse.command = tokens[2].split(":")[1];
					pResponse.Status = tokens[1].split(":")[1];
				}
			}
			else
			{
				String tokens[] = strResponse.split(",");

				if(tokens != null && tokens.length > 1 && tokens[0].contains(":") && tokens[1].contains(":")
						&& tokens[0].split(":").length > 1 && tokens[1].split(":").length > 1)
				{
					// Otherwise the first pair is the command, e.g. "k:run,s:OK" gives command
					// "run" and Status "OK".
					pResponse.command = tokens[0].split(":")[1];
					pResponse.Status = tokens[1].split(":")[1];
				}
			}
		}
		LOGGER.log(Level.INFO, "RFIDResponse_status: "+"statusResponse.command = "+pResponse.command+"statusResponse.Status = "+pResponse.Status);
		return pResponse;
	}
}
