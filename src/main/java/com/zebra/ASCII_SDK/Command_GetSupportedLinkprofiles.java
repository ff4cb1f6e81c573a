/*
 * Builds and parses the parameterless getsupportedlinkprofiles command. ToString always returns
 * the lower-cased name, and FromString stores nothing, so every instance serializes identically.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetSupportedLinkprofiles extends Command{

    public static final String commandName = "GetSupportedLinkprofiles";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();




    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_GetSupportedLinkprofiles()
    {

    }




    //ToString
    public String ToString()
    {
        // Locale.ENGLISH keeps the lowercasing independent of the default locale.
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
