/*
 * Represents the parameterless "PurgeTags" command, and ToString always yields "purgetags".
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: Command implementation for PurgeTags.
 */
public class Command_PurgeTags extends Command
{
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	public static final String commandName = "PurgeTags";

	@Override
	public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }



	public Command_PurgeTags()
	{	
	}



	@Override
	public String ToString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(Command_PurgeTags.commandName.toLowerCase(Locale.ENGLISH));

		return stringBuilder.toString();
	}

	@Override
	public void FromString(String inputString)
	{
		// The text before the first comma is split, but no node is read, so parsing leaves the
		// object's state unchanged.
		String cmdNode = inputString.split(",")[0];
		String[] nodes = cmdNode.split("\\.");

	}


}
