package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class enables the user to specify the regulatory parameters.
 * Sample of the structure format is shown below:
 * .setregulatory.region <String> .hoppingon
 */
public class Command_SetRegulatory extends Command {
    public static final String commandName = "SetRegulatory";
    /**
     * Records which parameters were set or parsed. ToString emits only the flagged ones, so a
     * field left at its default is never sent.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    private String region;
    private boolean hoppingon;
    private boolean hoppingoff;
    private String enabledchannels;

    /**
     * Override of inherited abstract method that returns the command type.
     *          */
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETREGULATORY;
    }

    /**
     * Constructor
     */
    public Command_SetRegulatory() {
        // Every key is seeded false because ToString unboxes get() directly, and a missing key
        // would throw NullPointerException.
        _paramPresentDict.put("region", false);
        _paramPresentDict.put("hoppingon", false);
        _paramPresentDict.put("hoppingoff", false);
        _paramPresentDict.put("enabledchannels", false);
    }

    /**
     * This parameter indicates the selected regulatory region
     *          */
    public void setregion(String value) {
        _paramPresentDict.put("region", true);
        region = value;
    }

    /**
     * This parameter is similar to the CLI command hoppingon in the CLI interface
     *          */
    public void sethoppingon(boolean value) {
        _paramPresentDict.put("hoppingon", true);
        hoppingon = value;
    }

    /**
     * This parameter is similar to the CLI command hoppingoff in the CLI interface
     *          */
    public void sethoppingoff(boolean value) {
        _paramPresentDict.put("hoppingoff", true);
        hoppingoff = value;
    }

    /**
     * This parameter is similar to the CLI command enabledchannels in the CLI interface
     *          */
    public void setenabledchannels(String value) {
        _paramPresentDict.put("enabledchannels", true);
        enabledchannels = value;
    }

    /**
     * Override of inherited abstract method that returns the ASCII command as a String.
     *          */
    @Override
    public String ToString() {
        StringBuilder builder = new StringBuilder();
        // Locale.ENGLISH keeps the lower-casing independent of the device's default locale.
        builder.append(commandName.toLowerCase(Locale.ENGLISH));

        if ((_paramPresentDict.get("region"))) {
            builder.append(" " + ".region".toLowerCase(Locale.ENGLISH) + " ");
            builder.append(region);
        }

        // A hopping flag is emitted only when it is both flagged and true, so setting it false
        // sends no token at all. Example output: "setregulatory .region X .hoppingon".
        if ((_paramPresentDict.get("hoppingon")) && hoppingon) {
            builder.append(" " + ".hoppingon".toLowerCase(Locale.ENGLISH));
        }

        if ((_paramPresentDict.get("hoppingoff")) && hoppingoff) {
            builder.append(" " + ".hoppingoff".toLowerCase(Locale.ENGLISH));
        }

        if ((_paramPresentDict.get("enabledchannels"))) {
            builder.append(" " + ".enabledchannels".toLowerCase(Locale.ENGLISH) + " ");
            builder.append(enabledchannels);
        }

        return builder.toString();
    }

    /**
     * Override of inherited abstract method that returns an initialized struct from an ASCII command.
     * @param stringValue Contains the ASCII command to parse and store.
     *          */
    @Override
    public void FromString(String stringValue) {
        // Only the text before the first comma is parsed. Splitting on '.' yields one token per
        // node.
        String[] arr = stringValue.split(",")[0].split("\\.");
        String node = ASCIIUtil.GetNodeValue(arr, "region");

        // A blank or missing value leaves the previous region and its presence flag unchanged.
        if (!ASCIIUtil.isNullOrBlank(node)) {
            region =  node;
            _paramPresentDict.put("region", true);
        }

        if (ASCIIUtil.IsNodePresent(arr, "hoppingon")) {
            _paramPresentDict.put("hoppingon", true);
            hoppingon = true;
        } else {
            hoppingon = false;
        }

        if (ASCIIUtil.IsNodePresent(arr, "hoppingoff")) {
            _paramPresentDict.put("hoppingoff", true);
            hoppingoff = true;
        } else {
            hoppingoff = false;
        }

        node = ASCIIUtil.GetNodeValue(arr, "enabledchannels");

        if (!ASCIIUtil.isNullOrBlank(node)) {
            enabledchannels =  node;
            _paramPresentDict.put("enabledchannels", true);
        }
    }

    public String getenabledchannels() {
        return enabledchannels;
    }

    public boolean gethoppingoff() {
        return hoppingoff;
    }

    public boolean gethoppingon() {
        return hoppingon;
    }

    public String getregion() {
        return region;
    }
}
