/*
 * Builds the parameterless gettags command, which reports its own GETTAGS command type rather than
 * NON_CONFIG. ToString always returns the lower-cased name, and FromString reads nothing into the
 * object.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetTags extends Command{

    public static final String commandName = "GetTags";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();




    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_GETTAGS;
    }



    public Command_GetTags()
    {

    }




    //ToString
    public String ToString()
    {
        // Locale.ENGLISH makes the lowercasing independent of the default locale.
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
