/*
 * Represents the getregion command with an optional region string. setregion, or a non-blank
 * region node found by FromString, marks the region present. ToString then appends the region
 * after a .region label; otherwise the command is only its lower-cased name.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetRegion extends Command{

    public static final String commandName = "GetRegion";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	private String  region;



    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_GetRegion()
    {
        _paramPresentDict.put("region", false);
    }



    public void setregion(String region)
    {
        _paramPresentDict.put("region", true);
        this.region = region;
    }






    //ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        // The region is appended exactly as stored; for region "X1" the result is "getregion
        // .region X1".
        if(_paramPresentDict.get("region"))
        {
            strData.append(" " + ".region".toLowerCase(Locale.ENGLISH) + " ");
            strData.append(region);
            

        }
        return strData.toString();
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        String[] nodeArray = cmdParts[0].split("\\.");


		String strregion = ASCIIUtil.GetNodeValue(nodeArray, "region");
        // A blank or missing node leaves both the stored region and its flag unchanged.
        if(!ASCIIUtil.isNullOrBlank(strregion))
        {
            this.region = strregion;
            _paramPresentDict.put("region", true);

        }
    }


    /**
     * Returns null until a region is set or parsed.
     */
    public String getregion()
    {
        return this.region;
    }
	
}
