/*
 * Represents the getattrinfo command with one optional integer attribute number. A presence map
 * records whether attnum has been given, either by setattnum or by FromString finding a non-blank
 * attnum node. ToString appends the attnum field only when that flag is true, so an unset command
 * serializes to the bare name.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetAttrInfo extends Command{

    public static final String commandName = "GetAttrInfo";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    private int attnum;
	
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_GETATTRINFO;
    }



    public Command_GetAttrInfo()
    {
        // Seeding the key with false lets ToString unbox get("attnum") without a null check.
        _paramPresentDict.put("attnum", false);
    }



    public void setattnum(int attnum)
    {
        _paramPresentDict.put("attnum", true);
        this.attnum = attnum;
    }





    //ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        // For attnum 5 the result is "getattrinfo .attnum 5".
        if(_paramPresentDict.get("attnum"))
        {
            strData.append(" " + ".attnum".toLowerCase(Locale.ENGLISH) + " ");
            strData.append(attnum);
            

        }
        return strData.toString();
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        String[] nodeArray = cmdParts[0].split("\\.");




        String strattnum = ASCIIUtil.GetNodeValue(nodeArray, "attnum");
        // A blank or missing node leaves both attnum and its flag unchanged.
        if(!ASCIIUtil.isNullOrBlank(strattnum))
        {
            this.attnum = (int)ASCIIUtil.ParseValueTypeFromString(strattnum, "int", "");
            _paramPresentDict.put("attnum", true);

        }
    }


    public int getattnum()
    {
        return this.attnum;
    }
}
