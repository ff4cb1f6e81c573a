/*
 * Represents the inventory command as its name followed by optional report and access
 * configuration parameters. ToString concatenates each non-null parameter's own serialization
 * after the name, with the report configuration first. FromString replaces both parameters with
 * fresh objects parsed from the whole command string.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Inventory extends Command{

    public static final String commandName = "Inventory";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    public   Param_ReportConfig ReportConfig;
	public   Param_AccessConfig AccessConfig;


    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_INVENTORY;
    }


	//ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        // A parameter left null contributes nothing, and no separator is inserted here between the
        // name and the parameter text.
        if(ReportConfig != null)
        {
             strData.append(ReportConfig.ToString());
        }
		if(AccessConfig != null)
        {
             strData.append(AccessConfig.ToString());
        }
        return strData.toString();
    }



    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        String[] nodeArray = cmdParts[0].split("\\.");

		// Each parameter receives the full command string, not just the first part, and any
		// parameters set earlier are always replaced.
		ReportConfig  = new Param_ReportConfig();
		ReportConfig.FromString(cmdString);
        AccessConfig  = new Param_AccessConfig();
		AccessConfig.FromString(cmdString);

    }
}
