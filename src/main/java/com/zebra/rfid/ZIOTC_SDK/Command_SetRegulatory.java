/*
 * Builds the SetRegion regulatory command, covering region, country, standard name, hopping flags
 * and enabled channels. Each setter records in _paramPresentDict that its field was given.
 * ToJsonString, ToString and FromString read or update those flags, so only fields that were set
 * are emitted. The JSON form carries country, region, standard name and a numeric channel list.
 * The dotted text form carries region, hopping flags and the raw channel string.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetRegulatory extends Command
{
    private String                       region;
    private String                       standardName;
    private String                       country;
    private String                       enabledchannels;
    private boolean                       hoppingon;
    private boolean                       hoppingoff;
    private long[]                        channelList;
    public static final String cloudCommand = "PUT:/cloud/region";

    public static final String commandName = "SetRegion";
    /**
     * Keys are lowercase names such as "standardname". Every get(...) is unboxed straight into an
     * if, so a key not seeded by the constructor would throw NullPointerException.
     */
    private Map<String, Boolean> _paramPresentDict   = new HashMap<String, Boolean>();

    public Command_SetRegulatory()
    {
        _paramPresentDict.put("region", false);
        _paramPresentDict.put("country", false);
        _paramPresentDict.put("hoppingon", false);
        _paramPresentDict.put("hoppingoff", false);
        _paramPresentDict.put("enabledchannels", false);
        _paramPresentDict.put("standardname", false);
    }

    @Override
    public String getCommand()
    {
        return cloudCommand;
    }
    @Override
    public String getCommandName()
    {
        return commandName;
    }

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETREGION;
    }

    public void setStandardName(String standardName)
    {
        _paramPresentDict.put("standardname", true);
        this.standardName = standardName;
    }

    public void setCountry(String country)
    {
        _paramPresentDict.put("country", true);
        this.country = country;
    }

    /**
     * Reading the standard name also flags it as present, which ToJsonString then checks.
     */
    public String getStandardName()
    {
        _paramPresentDict.put("standardname", true);
        return this.standardName;
    }

    public String getCountry() {
        return country;
    }

    public String getregion()
    {
        return this.region;
    }

    public void setregion(String region)
    {
        _paramPresentDict.put("region", true);
        this.region = region;
    }

    public boolean gethoppingon()
    {
        return this.hoppingon;
    }

    public void sethoppingon(boolean hoppingon)
    {
        _paramPresentDict.put("hoppingon", true);
        this.hoppingon = hoppingon;

    }

    public boolean gethoppingoff()
    {
        return this.hoppingoff;
    }

    public void sethoppingoff(boolean hoppingoff)
    {
        _paramPresentDict.put("hoppingoff", true);
        this.hoppingoff = hoppingoff;

    }

    public String getenabledchannels()
    {
        return this.enabledchannels;
    }

    /**
     * Stores the raw text that ToString prints; it does not touch channelList, so ToJsonString
     * will not emit channels set only this way.
     */
    public void setenabledchannels(String enabledchannels)
    {
        _paramPresentDict.put("enabledchannels", true);
        this.enabledchannels = enabledchannels;
    }

    /**
     * A null array is ignored. Otherwise the flag and a new channelList are set before parsing, so
     * a non-numeric entry throws NumberFormatException partway through and leaves later slots as
     * 0. For example, {"1","5"} gives {1,5}.
     */
    public void setenabledchannels(String[] enabledchannelsList)
    {
        if(enabledchannelsList!=null)
        {
            _paramPresentDict.put("enabledchannels", true);

            channelList = new long[enabledchannelsList.length];
            for (int index = 0; index < enabledchannelsList.length; index++) {
                channelList[index] = Long.parseLong(enabledchannelsList[index]);
            }
        }
    }


    @Override
    public String ToJsonString()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {

            // Only country, region and standardname are written under their own keys. For example,
            // setCountry("A") alone gives {"country":"A"}.
            if (_paramPresentDict.get("country"))
            {
                jsonObject.put("country", this.country);
            }

            if (_paramPresentDict.get("region"))
            {
                jsonObject.put("region", this.region);
            }

            if (_paramPresentDict.get("standardname"))
            {
                jsonObject.put("standardname", this.standardName);
            }


            // The hopping flags are tested here but add nothing to the JSON.
            if(_paramPresentDict.get("hoppingon"))
            {
            }

            if(_paramPresentDict.get("hoppingoff"))
            {
            }

            // Channels need both the flag and a non-null channelList, which only the array
            // overload of setenabledchannels provides.
            if (_paramPresentDict.get("enabledchannels") && channelList != null)
            {

                JSONArray jsArray = new JSONArray(channelList);
                jsonObject.put("channeldata",jsArray);
            }

            return jsonObject.toString();


        }
        catch (JSONException ex)
        {

            // Unlike SetGpoState, a serialisation failure returns null instead of a partial
            // object.
            return null;
        }
    }

    /**
     * Builds "setregion" followed by dotted options; country and standard name are never printed.
     * For example, region "R1" with hoppingon true gives "setregion .region R1 .hoppingon".
     */
    public String ToString()
    {
        StringBuilder sb = new StringBuilder();
        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
        sb.append(commandName.toLowerCase(Locale.ENGLISH));
        if (_paramPresentDict.get("region"))
        {
            sb.append(" " + ".region".toLowerCase(Locale.ENGLISH) + " ");
            sb.append(region);
        }
        // Both the presence flag and the value must be true, so a flagged but false hopping option
        // prints nothing.
        if(_paramPresentDict.get("hoppingon") && hoppingon)
        {
            sb.append(" " + ".hoppingon".toLowerCase(Locale.ENGLISH));
        }
        if(_paramPresentDict.get("hoppingoff") && hoppingoff)
        {
            sb.append(" " + ".hoppingoff".toLowerCase(Locale.ENGLISH));
        }
        if(_paramPresentDict.get("enabledchannels"))
        {
            sb.append(" " + ".enabledchannels".toLowerCase(Locale.ENGLISH) + " ");
            // If only the array overload set channels, this field is still null and StringBuilder
            // appends the text "null".
            sb.append(enabledchannels);
        }
        return sb.toString();
    }

    public void FromString(String str)
    {
        // Only the text before the first comma is used, and it is then split on literal dots,
        // since the dot is escaped for the regex. For example, "setregion .region R1 .hoppingon"
        // splits into "setregion ", "region R1 " and "hoppingon". A null str throws
        // NullPointerException.
        String[] temp = str.split(",");
        temp = temp[0].split("\\.");
        String Region = ZIOTCUtil.GetNodeValue(temp, "region");
        // A blank or missing region leaves any earlier region and its flag unchanged.
        if (!ZIOTCUtil.isNullOrBlank(Region))
        {
            this.region = Region;
            _paramPresentDict.put("region", true);
        }
        if (ZIOTCUtil.IsNodePresent(temp, "hoppingon"))
        {
            _paramPresentDict.put("hoppingon", true);
            hoppingon = true;
        } else
        {
            // The value is reset when absent, but the presence flag is left as it was; ToString
            // still prints nothing because it also needs the value to be true.
            hoppingon = false;
        }
        if (ZIOTCUtil.IsNodePresent(temp, "hoppingoff"))
        {
            _paramPresentDict.put("hoppingoff", true);
            hoppingoff = true;
        } else
        {
            hoppingoff = false;
        }
        // This local shadows the field, so the assignment below needs this. to reach the field.
        String enabledchannels = ZIOTCUtil.GetNodeValue(temp, "enabledchannels");
        if (!ZIOTCUtil.isNullOrBlank(enabledchannels))
        {
            this.enabledchannels = enabledchannels;
            _paramPresentDict.put("enabledchannels", true);
        }
    }

    @Override
    public void FromJsonString(String jsonString)
    {

    }
}
