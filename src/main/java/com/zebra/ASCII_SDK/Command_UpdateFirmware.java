/*
 * Builds and parses the firmware-update command, whose two optional targets, stm32 and radio, are
 * bare switches. Setters mark a switch present and store its value. ToString writes a switch only
 * when it is both present and true. FromString sets each field from whether its node appears in a
 * received line.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_UpdateFirmware extends Command {
    private boolean stm32;
    private boolean radio;
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }
    public static final String commandName="UpdateFirmware";


    /**
     * Both keys are seeded with false so that ToString can unbox every lookup.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    public Command_UpdateFirmware () {
        _paramPresentDict.put("stm32", false);
        _paramPresentDict.put("radio", false);
}

public void setstm32(boolean p)
        {
        _paramPresentDict.put("stm32", true);
        this.stm32 = p;
        }
public void setradio(boolean p)
        {
        _paramPresentDict.put("radio", true);
        this.radio = p;
        }


/**
 * For example, setstm32(true) and setradio(false) give 'updatefirmware .stm32', since a false
 * switch writes nothing.
 */
@Override
public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        if (_paramPresentDict.get("stm32")) {
        if (this.stm32) {
        SB.append(" " + ".stm32".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("radio")) {
        if (this.radio) {
        SB.append(" " + ".radio".toLowerCase(Locale.ENGLISH));
        }
        }
return SB.toString();
}

@Override
public void FromString(String commandString) {
        String[] split = commandString.split(","); // split command and additional attributes
        String command = split[0];

        String[] nodes = command.split("\\.");
        // An absent node sets the field to false but leaves the presence flag as it was.
        if (ASCIIUtil.IsNodePresent(nodes, "stm32")) {
        _paramPresentDict.put("stm32", true);
        this.stm32 = true;
        } else {
        this.stm32 = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "radio")) {
        _paramPresentDict.put("radio", true);
        this.radio = true;
        } else {
        this.radio = false;
        }

}

public boolean getradio()
        {
        return this.radio;
        }
public boolean getstm32()
        {
        return this.stm32;
        }
        } // command end
