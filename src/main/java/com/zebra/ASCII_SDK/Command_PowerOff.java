/*
 * Represents the "PowerOff" command with two boolean options, each written as a bare lowercased
 * node only when it is both flagged present and true. FromString sets each field from whether its
 * node appears before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: Command implementation for PowerOff.
 */
public class Command_PowerOff extends Command
{
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	public static final String commandName = "PowerOff";

	@Override
	public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

	/**
	 * Description: Command to perform sled power off <br/>
	 * Name: Sled <br/>
	 * Type: Flag
	 */
	private boolean Sled;

	/**
	 * Description: Command to perform power cycle of the radio <br/>
	 * Name: Radio <br/>
	 * Type: Flag
	 */
	private boolean Radio;


	public Command_PowerOff()
	{	
		_paramPresentDict.put("Sled", false);
		_paramPresentDict.put("Radio", false);
	}


	public void setSled(boolean Sled)
	{
		_paramPresentDict.put("Sled", true);
		this.Sled = Sled;
	}

	public void setRadio(boolean Radio)
	{
		_paramPresentDict.put("Radio", true);
		this.Radio = Radio;
	}



	@Override
	public String ToString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(Command_PowerOff.commandName.toLowerCase(Locale.ENGLISH));

		// Example: setSled(true) and setRadio(false) give "poweroff .sled"; a false value is never
		// written, so in the output it cannot be told apart from an unset one.
		if (_paramPresentDict.get("Sled") && Sled)
		{
			stringBuilder.append(" " + ".Sled".toLowerCase(Locale.ENGLISH));
		}
		if (_paramPresentDict.get("Radio") && Radio)
		{
			stringBuilder.append(" " + ".Radio".toLowerCase(Locale.ENGLISH));
		}

		return stringBuilder.toString();
	}

	@Override
	public void FromString(String inputString)
	{
		String cmdNode = inputString.split(",")[0];
		String[] nodes = cmdNode.split("\\.");

		// An absent node resets the field to false without clearing an earlier presence flag, and
		// ToString still omits it because it also checks the value.
		if (ASCIIUtil.IsNodePresent(nodes, "Sled"))
		{
			this.Sled = true;
            _paramPresentDict.put("Sled", true);
		}
		else
		{
			this.Sled = false;
		}
		if (ASCIIUtil.IsNodePresent(nodes, "Radio"))
		{
			this.Radio = true;
            _paramPresentDict.put("Radio", true);
		}
		else
		{
			this.Radio = false;
		}
	}


	public boolean getRadio()
    {
        return Radio;
    }

    public boolean getSled()
    {
        return Sled;
    }

}
