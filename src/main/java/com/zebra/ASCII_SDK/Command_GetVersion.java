/*
 * Builds and parses the parameterless getversion command. ToString always returns the lower-cased
 * name, and FromString keeps no state, so all instances serialize alike.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetVersion extends Command{

    public static final String commandName = "GetVersion";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();




    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_GetVersion()
    {

    }




    //ToString
    public String ToString()
    {
        // Locale.ENGLISH keeps the lowercasing the same on every locale.
        String strData = commandName.toLowerCase(Locale.ENGLISH);

        return strData;
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        String[] nodeArray = cmdParts[0].split("\\.");



    }
}
