/*
 * Builds and parses the command that simulates inventory, which carries three optional numeric
 * settings. Setters store a value and mark it present in a shared map. ToString writes only the
 * present values, in the fixed order version, mode, readrate. FromString fills the fields and
 * flags from the dot-separated nodes of a received line.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SimulateInventory extends Command {
    private short version;
    private short mode;
    private int readrate;
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.NON_CONFIG;
    }
    public static final String commandName="SimulateInventory";


    /**
     * Every key is seeded in the constructor because ToString unboxes the map lookup, and a
     * missing key would throw NullPointerException.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    public Command_SimulateInventory () {
        _paramPresentDict.put("version", false);
        _paramPresentDict.put("mode", false);
        _paramPresentDict.put("readrate", false);
}

public void setversion(short p)
        {
        _paramPresentDict.put("version", true);
        this.version = p;
        }
public void setmode(short p)
        {
        _paramPresentDict.put("mode", true);
        this.mode = p;
        }
public void setreadrate(int p)
        {
        _paramPresentDict.put("readrate", true);
        this.readrate = p;
        }


/**
 * Each present value is written as ' .name value', zero included. For example, calling
 * setreadrate(100) and then setmode(2) gives 'simulateinventory .mode 2 .readrate 100'.
 */
@Override
public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        if (_paramPresentDict.get("version")) {
        SB.append(" " + ".version".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.version);
        }
        if (_paramPresentDict.get("mode")) {
        SB.append(" " + ".mode".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.mode);
        }
        if (_paramPresentDict.get("readrate")) {
        SB.append(" " + ".readrate".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.readrate);
        }
return SB.toString();
}

/**
 * Parses only the text before the first comma. A node whose value is blank or absent leaves both
 * the field and its presence flag unchanged.
 */
@Override
public void FromString(String commandString) {
        String[] split = commandString.split(","); // split command and additional attributes
        String command = split[0];

        String[] nodes = command.split("\\.");
        String versionFromString = ASCIIUtil.GetNodeValue(nodes, "version");
        if (!ASCIIUtil.isNullOrBlank(versionFromString)) {
        // ParseValueTypeFromString is given the type name 'short' to match the field, and the cast
        // narrows the result.
        this.version = (short) ASCIIUtil.ParseValueTypeFromString(versionFromString, "short","");
        _paramPresentDict.put("version", true);
        }
        String modeFromString = ASCIIUtil.GetNodeValue(nodes, "mode");
        if (!ASCIIUtil.isNullOrBlank(modeFromString)) {
        this.mode = (short) ASCIIUtil.ParseValueTypeFromString(modeFromString, "short","");
        _paramPresentDict.put("mode", true);
        }
        String readrateFromString = ASCIIUtil.GetNodeValue(nodes, "readrate");
        if (!ASCIIUtil.isNullOrBlank(readrateFromString)) {
        this.readrate = (int) ASCIIUtil.ParseValueTypeFromString(readrateFromString, "int","");
        _paramPresentDict.put("readrate", true);
        }

}

/**
 * Getters ignore the presence map, so unset values read as 0.
 */
public short getmode()
        {
        return this.mode;
        }
public int getreadrate()
        {
        return this.readrate;
        }
public short getversion()
        {
        return this.version;
        }
        } // command end
