/*
 * Builds and parses the admconnect command, whose only parameter is a password. Setting or parsing
 * the password marks it present, and ToString then adds it. FromString reads it from the text
 * before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admconnect extends Command  {
    private Map<String, Boolean> _paramPresentDict = null;
    private String Password;


    public static final String commandName = "admconnect";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMCONNECT;
    }

    /**
     * Seeds the key with false so the unboxing lookup in ToString cannot meet null.
     */
    public Command_admconnect() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Password", false);
    }

    public String getPassword() {
        return this.Password;
    }

    public void setPassword(String password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }


    @Override
    public String ToString() {
        StringBuilder cmdString = new StringBuilder();
        cmdString.append(commandName.toLowerCase(Locale.ENGLISH));

        // Example: password "abc" gives "admconnect .password abc"; the value is written as
        // stored, with no encoding.
        if (_paramPresentDict.get("Password")) {
            cmdString.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append(this.Password);
        }

        return cmdString.toString();
    }

    @Override
    public void FromString(String cmdOut) {

        String[] list = cmdOut.split(",");
        list = list[0].split("\\.");


        String val = ASCIIUtil.GetNodeValue(list, "Password");
        // A blank or missing value leaves any earlier password and its flag unchanged.
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.Password = val;
            _paramPresentDict.put("Password", true);
        }
    }
}
