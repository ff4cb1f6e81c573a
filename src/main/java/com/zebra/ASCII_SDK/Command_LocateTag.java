/*
 * Represents the locatetag command with an optional short version, EPC and EPM byte arrays, and a
 * MultiEnable switch. Setters and FromString set presence flags that ToString checks. ToString
 * writes version as decimal, the two arrays through ASCIIUtil hex conversion, and MultiEnable as a
 * bare node only when it is true. FromString reads valued nodes from the first comma-separated
 * part and treats MultiEnable as true exactly when its node appears.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_LocateTag extends Command{

    public static final String commandName = "LocateTag";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Presence flags, not null or zero checks, decide what ToString emits, so a version of 0 is
     * still written once it has been set.
     */
    private short version;
	private byte[] epc;
	private byte[] epm;
	private boolean MultiEnable;



    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.NON_CONFIG;
    }



    public Command_LocateTag()
    {
        // All four keys start false so that ToString can unbox each flag without null checks.
        _paramPresentDict.put("version", false);
		_paramPresentDict.put("epc", false);
		_paramPresentDict.put("epm", false);
		_paramPresentDict.put("MultiEnable", false);
    }



    public void setversion(short version)
    {
        _paramPresentDict.put("version", true);
        this.version = version;
    }

	/**
	 * The array reference is stored as given, so later changes the caller makes to it show up in
	 * ToString output.
	 */
	public void setepc(byte[] epc)
    {
        _paramPresentDict.put("epc", true);
        this.epc = epc;
    }

	public void setepm(byte[] epm)
    {
        _paramPresentDict.put("epm", true);
        this.epm = epm;
    }

	public void setMultiEnable(boolean MultiEnable)
    {
        _paramPresentDict.put("MultiEnable", true);
        this.MultiEnable = MultiEnable;
    }



    //ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        if(_paramPresentDict.get("version"))
        {
            strData.append(" " + ".version".toLowerCase(Locale.ENGLISH) + " ");
            // For version 3 this appends " .version 3".
            strData.append(version);
            

        }
		// A present epc is converted in byteArray/Hex mode, the same mode FromString uses to parse
		// it back.
		if(_paramPresentDict.get("epc"))
        {
            strData.append(" " + ".epc".toLowerCase(Locale.ENGLISH) + " ");
            strData.append(ASCIIUtil.ConvertArrayToString(epc, "byteArray", "Hex"));
            

        }
		if(_paramPresentDict.get("epm"))
        {
            strData.append(" " + ".epm".toLowerCase(Locale.ENGLISH) + " ");
            strData.append(ASCIIUtil.ConvertArrayToString(epm, "byteArray", "Hex"));
            

        }
		// MultiEnable is a switch node: set to false it writes nothing, exactly as if it had never
		// been set.
		if(_paramPresentDict.get("MultiEnable") && MultiEnable)
        {
            strData.append(" " + ".MultiEnable".toLowerCase(Locale.ENGLISH));
            

        }
        return strData.toString();
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        // Only nodes before the first comma are considered by the lookups below.
        String[] nodeArray = cmdParts[0].split("\\.");




        String strversion = ASCIIUtil.GetNodeValue(nodeArray, "version");
        if(!ASCIIUtil.isNullOrBlank(strversion))
        {
            this.version = (short)ASCIIUtil.ParseValueTypeFromString(strversion, "short", "");
            _paramPresentDict.put("version", true);

        }
		String strepc = ASCIIUtil.GetNodeValue(nodeArray, "epc");
        // A blank or missing node leaves the stored value and its flag unchanged, so a reused
        // instance keeps earlier epc and epm arrays.
        if(!ASCIIUtil.isNullOrBlank(strepc))
        {
            this.epc = (byte[])ASCIIUtil.ParseArrayFromString(strepc, "byteArray", "Hex");
            _paramPresentDict.put("epc", true);

        }
		String strepm = ASCIIUtil.GetNodeValue(nodeArray, "epm");
        if(!ASCIIUtil.isNullOrBlank(strepm))
        {
            this.epm = (byte[])ASCIIUtil.ParseArrayFromString(strepm, "byteArray", "Hex");
            _paramPresentDict.put("epm", true);

        }
		// Absence resets MultiEnable to false but leaves a presence flag set earlier; ToString
		// still omits the node because it also requires the value to be true.
		boolean isMultiEnable = ASCIIUtil.IsNodePresent(nodeArray, "MultiEnable");
        if(isMultiEnable)
        {
            _paramPresentDict.put("MultiEnable", true);
			MultiEnable  = true;
			

        }
        else
        {
            MultiEnable = false;
        }
		
    }


    public boolean getMultiEnable()
    {
        return this.MultiEnable;
    }
	
	/**
	 * Returns the stored array itself, which is null until it is set or parsed.
	 */
	public byte[] getepc()
    {
        return this.epc;
    }
	
	public byte[] getepm()
    {
        return this.epm;
    }
	/**
	 * Returns 0 until a version is set or parsed.
	 */
	public short getversion()
    {
        return this.version;
    }
	
}
