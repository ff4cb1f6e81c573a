/*
 * Represents the abort command, which has no parameters: ToString always yields "abort", and
 * FromString splits the reply but stores nothing. The command type is NON_CONFIG.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_abort extends Command  {
    private Map<String, Boolean> _paramPresentDict = null;

    public static final String commandName = "abort";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }

    public Command_abort() {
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
