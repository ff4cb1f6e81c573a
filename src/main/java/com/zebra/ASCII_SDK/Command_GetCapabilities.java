/*
 * Builds and parses the parameterless getcapabilities command. ToString always yields the
 * lower-cased name, and FromString reads nothing into the object.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetCapabilities extends Command{

    public static final String commandName = "GetCapabilities";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();




    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_GetCapabilities()
    {

    }




    //ToString
    public String ToString()
    {
        // Lowercasing with Locale.ENGLISH gives the same text whatever the default locale is.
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
