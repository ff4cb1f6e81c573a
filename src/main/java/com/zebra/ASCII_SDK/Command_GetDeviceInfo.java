/*
 * Represents the getdeviceinfo command as five on/off request flags: battery, temperature, power,
 * cradle and trigger. Each setter marks its entry in the presence map and stores the value.
 * ToString appends a bare dotted node name only for entries that are both marked present and true,
 * in a fixed order. FromString works the other way: the mere presence of a node in the first
 * comma-separated part means true, and its absence means false.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_GetDeviceInfo extends Command{

    public static final String commandName = "GetDeviceInfo";

    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    /**
     * Requested-information switches; each is sent only when it is true and its presence entry is
     * set, so false and unset give the same output.
     */
    private boolean cradleStatus ;
	private boolean trigger ;
	private boolean battery ;
	private boolean power ;
	private boolean temperature ;
	
	
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_GETDEVICEINFO;
    }



    public Command_GetDeviceInfo()
    {
        // Every key starts as false so that ToString can unbox each get(...) without null checks;
        // the cradle status is stored under the key cradle.
        _paramPresentDict.put("battery", false);
		_paramPresentDict.put("temperature", false);
		_paramPresentDict.put("power", false);
		_paramPresentDict.put("cradle", false);
		_paramPresentDict.put("trigger", false);
    }



    public void setCradleStatus(boolean cradleStatus)
    {
        _paramPresentDict.put("cradle", true);
        this.cradleStatus = cradleStatus;
    }

	public void setbattery(boolean battery)
    {
        _paramPresentDict.put("battery", true);
        this.battery = battery;
    }

	public void settemperature(boolean temperature)
    {
        _paramPresentDict.put("temperature", true);
        this.temperature = temperature;
    }

	public void setpower(boolean power)
    {
        _paramPresentDict.put("power", true);
        this.power = power;
    }

	public void setTrigger(boolean trigger)
    {
        _paramPresentDict.put("trigger", true);
        this.trigger = trigger;
    }


    //ToString
    public String ToString()
    {
        StringBuilder strData = new StringBuilder();

        strData.append(commandName.toLowerCase(Locale.ENGLISH));
        // This sequence fixes the output order: battery, temperature, power, cradle, trigger. With
        // only battery and trigger set true, the result is "getdeviceinfo .battery .trigger".
        if(_paramPresentDict.get("battery") && battery)
        {
            strData.append(" " + ".battery".toLowerCase(Locale.ENGLISH));
            

        }
		if(_paramPresentDict.get("temperature") && temperature)
        {
            strData.append(" " + ".temperature".toLowerCase(Locale.ENGLISH));
            

        }
		if(_paramPresentDict.get("power") && power)
        {
            strData.append(" " + ".power".toLowerCase(Locale.ENGLISH));
            

        }
		if(_paramPresentDict.get("cradle") && cradleStatus)
        {
            strData.append(" " + ".cradle".toLowerCase(Locale.ENGLISH));
            

        }
		
		if(_paramPresentDict.get("trigger") && trigger)
        {
            strData.append(" " + ".trigger".toLowerCase(Locale.ENGLISH));
            

        }
        
        return strData.toString();
    }




    //FromString
    public void FromString(String cmdString)
    {
        String[] cmdParts = cmdString.split(",");


        // Only the first comma-separated part is split on dots, so nodes after a comma are not
        // seen by the presence checks below.
        String[] nodeArray = cmdParts[0].split("\\.");




        boolean isbattery = ASCIIUtil.IsNodePresent(nodeArray, "battery");
        // A missing node resets the field to false but leaves any earlier true presence flag in
        // place; because ToString also tests the field, that node is still omitted.
        if(isbattery)
        {
            _paramPresentDict.put("battery", true);
			battery  = true;
			

        }
        else
        {
            battery = false;
        }
		boolean temperature1 = ASCIIUtil.IsNodePresent(nodeArray, "temperature");
        if(temperature1)
        {
            _paramPresentDict.put("temperature", true);
			temperature = true;
            

        }
        else
        {
            temperature = false;
        }
		boolean ispower = ASCIIUtil.IsNodePresent(nodeArray, "power");
        if(ispower)
        {
            _paramPresentDict.put("power", true);
			power = true;
            

        }
        else
        {
            power = false;
        }
		// The cradle switch is read from a node named onCradle, while ToString writes .cradle, so
		// the parsed and serialized forms use different node names.
		boolean cradle1 = ASCIIUtil.IsNodePresent(nodeArray, "onCradle");
        if(cradle1)
        {
            _paramPresentDict.put("cradle", true);
			cradleStatus  = true;
			
        }
        else
        {
            cradleStatus = false;
        }
		boolean istrigger = ASCIIUtil.IsNodePresent(nodeArray, "trigger");
        if(istrigger)
        {
            _paramPresentDict.put("trigger", true);
			trigger = true;
            
        }
        else
        {
            trigger = false;
        }
		
    }


    /**
     * Returns the value from setCradleStatus or from the onCradle node found by FromString, and
     * false until either happens.
     */
    public boolean getOnCradleStatus()
    {
        return this.cradleStatus;
    }
	
	public boolean getTrigger()
    {
        return this.trigger;
    }
	
	public boolean getbattery()
    {
        return this.battery;
    }
	public boolean getpower()
    {
        return this.power;
    }
	public boolean gettemperature()
    {
        return this.temperature;
    }
	
}
