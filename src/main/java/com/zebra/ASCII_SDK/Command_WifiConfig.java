/*
 * Builds the wificonfig command that powers Wi-Fi on or off. Each setter raises a presence flag,
 * and ToString appends the matching power token for every raised flag.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_WifiConfig  extends Command{

    private boolean wifion;
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WIFICONFIG;
    }
    public static final String commandName="wificonfig";


    /**
     * Holds the two keys wifion and wifioff, both seeded false so the unboxing in ToString never
     * sees null.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    public Command_WifiConfig()
    {
        _paramPresentDict.put("wifion", false);
        _paramPresentDict.put("wifioff", false);
    }

    // power ON wifi
    public void setwifion()
    {
        _paramPresentDict.put("wifion", true);
        this.wifion=true;
    }

    // power OFF wifi
    public void setwifioff()
    {
        _paramPresentDict.put("wifioff", true);
    }


    /**
     * After setwifion the result is 'wificonfig .power_on ' with a trailing space. If both setters
     * were called, both tokens are written, with on before off.
     */
    @Override
    public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        if (_paramPresentDict.get("wifion")) {
            SB.append(" " + ".power_on".toLowerCase(Locale.ENGLISH)+ " ");
        }
        if (_paramPresentDict.get("wifioff")) {
            SB.append(" " + ".power_off".toLowerCase(Locale.ENGLISH)+ " ");
        }
        return SB.toString();
    }

    @Override
    public void FromString(String commandString) {
        String[] split = commandString.split(","); // split command and additional attributes
        String command = split[0];

        String[] nodes = command.split("\\.");

    }

    /**
     * Reports the field set by setwifion, which is false until that method is called.
     */
    public boolean getWifiOn()
    {
        return this.wifion;
    }
}
