/*
 * Builds and parses the parameterless getallsupportedregions command. ToString emits only the
 * lower-cased command name. FromString splits its input but keeps no state, so every instance
 * serializes the same way.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetAllSupportedRegions extends Command{

    public static final String commandName = "GetAllSupportedRegions";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();




    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_GetAllSupportedRegions()
    {

    }




    //ToString
    public String ToString()
    {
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
