/*
 * Represents the admdisconnect command, which carries no parameters. ToString always returns
 * "admdisconnect". FromString splits the reply but keeps nothing from it, so calling it changes no
 * state.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admdisconnect extends Command  {
    private Map<String, Boolean> _paramPresentDict = null;

    public static final String commandName = "admdisconnect";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMDISCONNECT;
    }

    public Command_admdisconnect() {
        _paramPresentDict = new HashMap<String, Boolean>();
    }


    @Override
    public String ToString() {
        StringBuilder cmdString = new StringBuilder();
        cmdString.append(commandName.toLowerCase(Locale.ENGLISH));

        return cmdString.toString();
    }

    @Override
    public void FromString(String cmdOut) {

        String[] list = cmdOut.split(",");
        list = list[0].split("\\.");

    }
}
