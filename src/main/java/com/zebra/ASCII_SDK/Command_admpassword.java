/*
 * Builds and parses the admpassword command, which carries new password, re-entered password and
 * old password values. Each setter stores its value and marks it in a presence map. ToString
 * writes only the marked values, always in the order password, reenter, oldpassword. FromString
 * reads the same three values from the text before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_admpassword extends Command  {
    private Map<String, Boolean> _paramPresentDict = null;
    private String Password;
    private String ReEnter;
    private String OldPassword;


    public static final String commandName = "admpassword";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_ADMPASSWORD;
    }

    /**
     * All three keys start false so ToString's unboxing lookups never meet a missing key.
     */
    public Command_admpassword() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("ReEnter", false);
        _paramPresentDict.put("OldPassword", false);
    }

    public String getPassword() {
        return this.Password;
    }

    public void setPassword(String password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }

    public String getReEnter() {
        return this.ReEnter;
    }

    public void setReEnter(String reEnter) {
        _paramPresentDict.put("ReEnter", true);
        this.ReEnter = reEnter;
    }

    public String getOldPassword() {
        return this.OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        _paramPresentDict.put("OldPassword", true);
        this.OldPassword = oldPassword;
    }


    /**
     * Example: password "n1", reenter "n1" and old password "o1" give "admpassword .password n1
     * .reenter n1 .oldpassword o1"; values are not compared or checked here.
     */
    @Override
    public String ToString() {
        StringBuilder cmdString = new StringBuilder();
        cmdString.append(commandName.toLowerCase(Locale.ENGLISH));

        if (_paramPresentDict.get("Password")) {
            cmdString.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append(this.Password);
        }
        if (_paramPresentDict.get("ReEnter")) {
            cmdString.append(" " + ".ReEnter".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append(this.ReEnter);
        }
        if (_paramPresentDict.get("OldPassword")) {
            cmdString.append(" " + ".OldPassword".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append(this.OldPassword);
        }

        return cmdString.toString();
    }

    /**
     * Each value is read on its own; a blank or missing one keeps its earlier value and flag.
     */
    @Override
    public void FromString(String cmdOut) {

        String[] list = cmdOut.split(",");
        list = list[0].split("\\.");


        String val = ASCIIUtil.GetNodeValue(list, "Password");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.Password = val;
            _paramPresentDict.put("Password", true);
        }
        val = ASCIIUtil.GetNodeValue(list, "ReEnter");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.ReEnter = val;
            _paramPresentDict.put("ReEnter", true);
        }
        val = ASCIIUtil.GetNodeValue(list, "OldPassword");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.OldPassword = val;
            _paramPresentDict.put("OldPassword", true);
        }
    }
}
