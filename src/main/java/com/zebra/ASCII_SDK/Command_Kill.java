/*
 * Represents the kill command: its name, then optional report and access configuration parameters,
 * then an optional hex password and criteria index. Setters and FromString mark entries in a
 * presence map that ToString consults, while each configuration object is emitted whenever it is
 * non-null. FromString always creates both configuration objects from the whole string and reads
 * the password and criteria index from dotted nodes in the first comma-separated part.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Kill extends Command{

    public static final String commandName = "Kill";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    public   Param_ReportConfig ReportConfig;
    public   Param_AccessConfig AccessConfig;
	private long Password;
	private short  CriteriaIndex;


    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_KILL;
    }



    public Command_Kill()
    {
        // Keys are case-sensitive and must match the spelling used by the setters, ToString and
        // FromString.
        _paramPresentDict.put("Password", false);
		_paramPresentDict.put("CriteriaIndex", false);
    }



    public void setPassword(long Password)
    {
        _paramPresentDict.put("Password", true);
        this.Password = Password;
    }

	public void setCriteriaIndex(short CriteriaIndex)
    {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = CriteriaIndex;
    }



    //ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        if(ReportConfig != null)
        {
             strData.append(ReportConfig.ToString());
        }
        if(AccessConfig != null)
        {
             strData.append(AccessConfig.ToString());
        }
        // Output order is fixed: report config, access config, password, criteria index.
        if(_paramPresentDict.get("Password"))
        {
            strData.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            // The password is written as upper-case hex with at least two digits: 5 gives "05" and
            // 0x1234ABCD gives "1234ABCD"; a negative long prints as its 16-digit two's
            // complement.
            strData.append(String.format("%02X", Password));
            

        }
		// For criteria index 2 this appends " .criteriaindex 2", because node labels are
		// lowercased before appending.
		if(_paramPresentDict.get("CriteriaIndex"))
        {
            strData.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            strData.append(CriteriaIndex);
            

        }
        return strData.toString();
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        String[] nodeArray = cmdParts[0].split("\\.");


        // Both configuration objects are rebuilt on every parse, so values set earlier through the
        // public fields are discarded.
        ReportConfig  = new Param_ReportConfig();
		ReportConfig.FromString(cmdString);
        AccessConfig  = new Param_AccessConfig();
		AccessConfig.FromString(cmdString);

       
        String strPassword = ASCIIUtil.GetNodeValue(nodeArray, "Password");
        if(!ASCIIUtil.isNullOrBlank(strPassword))
        {
            // The Hex argument pairs with the hex form that ToString writes for the password.
            this.Password = (long)ASCIIUtil.ParseValueTypeFromString(strPassword, "long", "Hex");
            _paramPresentDict.put("Password", true);

        }
		// A blank or missing node keeps the previous criteria index and flag.
		String strCriteriaIndex = ASCIIUtil.GetNodeValue(nodeArray, "CriteriaIndex");
        if(!ASCIIUtil.isNullOrBlank(strCriteriaIndex))
        {
            this.CriteriaIndex = (short)ASCIIUtil.ParseValueTypeFromString(strCriteriaIndex, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);

        }
    }


    public short getCriteriaIndex()
    {
        return this.CriteriaIndex;
    }
	/**
	 * Returns 0 until a password is set or parsed.
	 */
	public long getPassword()
    {
        return this.Password;
    }
	
}
