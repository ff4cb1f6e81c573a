/*
 * Represents the "Log" command with four optional small-integer parameters, each tracked by a
 * presence flag so only parameters that were set or parsed are written out. Setters and FromString
 * both raise flags, and ToString emits the lowercased command name followed by each flagged
 * parameter as " .name value" in a fixed order. Flags are only ever raised after construction, so
 * once a parameter is supplied it stays in the output.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: Command implementation for Log.
 */
public class Command_Log extends Command
{
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	public static final String commandName = "Log";

	@Override
	public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.NON_CONFIG; }

	/**
	 * Description: Type of log operation <br/>
	 * Name: Option <br/>
	 * Type: unsignedByte
	 */
	private short Option;

	/**
	 * Description: Log target <br/>
	 * Name: Target <br/>
	 * Type: unsignedByte
	 */
	private short Target;

	/**
	 * Description: Logging level <br/>
	 * Name: Level <br/>
	 * Type: unsignedByte
	 */
	private short Level;

	/**
	 * Description: 1st choice <br/>
	 * Name: Choice <br/>
	 * Type: unsignedByte
	 */
	private short Choice;


	/**
	 * Seeds every key with false so the unboxed lookups in ToString never get null from the map,
	 * which would throw NullPointerException.
	 */
	public Command_Log()
	{	
		_paramPresentDict.put("Option", false);
		_paramPresentDict.put("Target", false);
		_paramPresentDict.put("Level", false);
		_paramPresentDict.put("Choice", false);
	}


	/**
	 * Marks Option present even when the value is 0, so setOption(0) still writes ".option 0".
	 */
	public void setOption(short Option)
	{
		_paramPresentDict.put("Option", true);
		this.Option = Option;
	}

	public void setTarget(short Target)
	{
		_paramPresentDict.put("Target", true);
		this.Target = Target;
	}

	public void setLevel(short Level)
	{
		_paramPresentDict.put("Level", true);
		this.Level = Level;
	}

	public void setChoice(short Choice)
	{
		_paramPresentDict.put("Choice", true);
		this.Choice = Choice;
	}



	@Override
	public String ToString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		// Locale.ENGLISH keeps the lowercasing independent of the default locale, giving "log".
		stringBuilder.append(Command_Log.commandName.toLowerCase(Locale.ENGLISH));

		// Example: after setOption(2) and setLevel(5), the result is "log .option 2 .level 5";
		// Target and Choice are skipped because their flags are still false, and values print in
		// decimal.
		if (_paramPresentDict.get("Option"))
		{
			stringBuilder.append(" " + ".Option".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(Option);
		}
		if (_paramPresentDict.get("Target"))
		{
			stringBuilder.append(" " + ".Target".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(Target);
		}
		if (_paramPresentDict.get("Level"))
		{
			stringBuilder.append(" " + ".Level".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(Level);
		}
		if (_paramPresentDict.get("Choice"))
		{
			stringBuilder.append(" " + ".Choice".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(Choice);
		}

		return stringBuilder.toString();
	}

	@Override
	public void FromString(String inputString)
	{
		// Only the text before the first comma is examined, split at each dot into nodes; input
		// with no comma is used whole, because split then returns the entire string as its single
		// element.
		String cmdNode = inputString.split(",")[0];
		String[] nodes = cmdNode.split("\\.");

		String Option_nodeValue = ASCIIUtil.GetNodeValue(nodes, "Option");
		if (!ASCIIUtil.isNullOrBlank(Option_nodeValue))
		{
			// The parse result must be a Short for this cast and unboxing to succeed; a missing or
			// blank node skips the block and leaves the field and its flag as they were.
			this.Option = (Short) ASCIIUtil.ParseValueTypeFromString(Option_nodeValue, "short", "");
            _paramPresentDict.put("Option", true);
		}
		String Target_nodeValue = ASCIIUtil.GetNodeValue(nodes, "Target");
		if (!ASCIIUtil.isNullOrBlank(Target_nodeValue))
		{
			this.Target = (Short) ASCIIUtil.ParseValueTypeFromString(Target_nodeValue, "short", "");
            _paramPresentDict.put("Target", true);
		}
		String Level_nodeValue = ASCIIUtil.GetNodeValue(nodes, "Level");
		if (!ASCIIUtil.isNullOrBlank(Level_nodeValue))
		{
			this.Level = (Short) ASCIIUtil.ParseValueTypeFromString(Level_nodeValue, "short", "");
            _paramPresentDict.put("Level", true);
		}
		String Choice_nodeValue = ASCIIUtil.GetNodeValue(nodes, "Choice");
		if (!ASCIIUtil.isNullOrBlank(Choice_nodeValue))
		{
			this.Choice = (Short) ASCIIUtil.ParseValueTypeFromString(Choice_nodeValue, "short", "");
            _paramPresentDict.put("Choice", true);
		}
	}


	/**
	 * 1st choice<br/>
	 * Name: Choice <br/>
	 * Type: unsignedByte
	 */
	public short getChoice()
	{
	    // Returns 0 when Choice was never set or parsed, since that is the field default; only the
	    // private presence flag tells this apart from an explicit 0.
	    return Choice;
	}

	/**
	 * Logging level<br/>
	 * Name: Level <br/>
	 * Type: unsignedByte
	 */
	public short getLevel()
	{
	    return Level;
	}

	/**
	 * Type of log operation<br/>
	 * Name: Option <br/>
	 * Type: unsignedByte
	 */
	public short getOption()
	{
	    return Option;
	}

	/**
	 * Log target<br/>
	 * Name: Target <br/>
	 * Type: unsignedByte
	 */
	public short getTarget()
	{
	    return Target;
	}

}
