package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class enables the user to specify the operation start conditions.
 * Sample of the structure format is shown below:
 * .SetStartTrigger.StartOnHandheldTrigger .IgnoreHandheldTrigger .TriggerType 1 .StartDelay 500
 * .NoRepeat
 */
public class Command_SetStartTrigger extends Command {
    public static final String commandName = "SetStartTrigger";
    /**
     * Presence flags, one per parameter. ToString emits only the flagged parameters.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    private boolean StartOnHandHeldTrigger;
    private boolean IgnoreHandHeldTrigger;
    private ENUM_TRIGGER_ID TriggerType;
    private long StartDelay;
    private boolean Repeat;
    private boolean NoRepeat;

    /**
     * Override of inherited abstract method that returns the command type.
     *          */
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETSTARTTRIGGER;
    }

    /**
     * Constructor
     */
    public Command_SetStartTrigger() {
        // These keys must match exactly the ones read in ToString, because a missing key would
        // make the unboxed get() throw NullPointerException.
        _paramPresentDict.put("StartOnHandHeldTrigger", false);
        _paramPresentDict.put("IgnoreHandHeldTrigger", false);
        _paramPresentDict.put("TriggerType", false);
        _paramPresentDict.put("StartDelay", false);
        _paramPresentDict.put("Repeat", false);
        _paramPresentDict.put("NoRepeat", false);
    }

    /**
     * This parameter enables the start trigger condition through the external source(host).
     * Host can trigger the inventory operation or the access operation depending on the status of this flag.
     *          */
    public void setStartOnHandHeldTrigger(boolean value) {
        _paramPresentDict.put("StartOnHandHeldTrigger", true);
        StartOnHandHeldTrigger = value;
    }

    /**
     * This parameter ignores the start trigger conditions from the external source(host).
     *          */
    public void setIgnoreHandHeldTrigger(boolean value) {
        _paramPresentDict.put("IgnoreHandHeldTrigger", true);
        IgnoreHandHeldTrigger = value;
    }

    /**
     * This parameter enables the user to specify the trigger type which is used to enables the
     * operation start condition.
     *          */
    public void setTriggerType(ENUM_TRIGGER_ID value) {
        _paramPresentDict.put("TriggerType", true);
        TriggerType = value;
    }

    /**
     * This parameter specifies the delay (in ms) between the detection of a start trigger and
     * the start of the operation.
     *          */
    public void setStartDelay(long value) {
        _paramPresentDict.put("StartDelay", true);
        StartDelay = value;
    }

    /**
     * This parameter specifies the trigger to run the operation in a repetitive fashion
     *          */
    public void setRepeat(boolean value) {
        _paramPresentDict.put("Repeat", true);
        Repeat = value;
    }

    /**
     * This parameter specifies the trigger which cancels the repetitive operation.
     *          */
    public void setNoRepeat(boolean value) {
        _paramPresentDict.put("NoRepeat", true);
        NoRepeat = value;
    }

    /**
     * Override of inherited abstract method that returns the ASCII command as a String.
     *          */
    @Override
    public String ToString() {
        StringBuilder builder = new StringBuilder();
        builder.append(commandName.toLowerCase(Locale.ENGLISH));

        // Flag tokens are emitted only when they are both flagged and true. Setting one to false
        // sends nothing, so a flag can never be sent in a negative form.
        if ((_paramPresentDict.get("StartOnHandHeldTrigger")) && StartOnHandHeldTrigger) {
            builder.append(" " + ".StartOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
        }

        if ((_paramPresentDict.get("IgnoreHandHeldTrigger")) && IgnoreHandHeldTrigger) {
            builder.append(" " + ".IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
        }

        if ((_paramPresentDict.get("TriggerType"))) {
            builder.append(" " + ".TriggerType".toLowerCase(Locale.ENGLISH) + " ");
            // A flagged TriggerType must be non-null, because getEnumValue is called on it without
            // a check. The same holds after FromString assigns it from getEnum.
            builder.append(TriggerType.getEnumValue());
        }

        if ((_paramPresentDict.get("StartDelay"))) {
            builder.append(" " + ".StartDelay".toLowerCase(Locale.ENGLISH) + " ");
            // The delay is written as a plain decimal count of milliseconds, so 500 gives "
            // .startdelay 500".
            builder.append(StartDelay);
        }

        // Repeat and NoRepeat are kept independently. If both are flagged true, both tokens are
        // sent.
        if ((_paramPresentDict.get("Repeat")) && Repeat) {
            builder.append(" " + ".Repeat".toLowerCase(Locale.ENGLISH));
        }

        if ((_paramPresentDict.get("NoRepeat")) && NoRepeat) {
            builder.append(" " + ".NoRepeat".toLowerCase(Locale.ENGLISH));
        }

        return builder.toString();
    }

    /**
     * Override of inherited abstract method that returns an initialized struct from an ASCII command.
     * @param stringValue Contains the ASCII command to parse and store.
     *          */
    @Override
    public void FromString(String stringValue){
        // Only the text before the first comma is parsed. Splitting on '.' yields one token per
        // node.
        String[] arr = stringValue.split(",")[0].split("\\.");
        String node;

        if (ASCIIUtil.IsNodePresent(arr, "StartOnHandHeldTrigger")) {
            _paramPresentDict.put("StartOnHandHeldTrigger", true);
            StartOnHandHeldTrigger = true;
        } else {
            // An absent flag clears the value but leaves its presence entry as it was, so ToString
            // skips the flag either way.
            StartOnHandHeldTrigger = false;
        }

        if (ASCIIUtil.IsNodePresent(arr, "IgnoreHandHeldTrigger")) {
            _paramPresentDict.put("IgnoreHandHeldTrigger", true);
            IgnoreHandHeldTrigger = true;
        } else {
            IgnoreHandHeldTrigger = false;
        }

        node = ASCIIUtil.GetNodeValue(arr, "TriggerType");

        // A blank or missing TriggerType keeps the previous value and flag. StartDelay below
        // follows the same rule.
        if (!ASCIIUtil.isNullOrBlank(node)) {
            TriggerType =  ENUM_TRIGGER_ID.getEnum(node);
            _paramPresentDict.put("TriggerType", true);
        }

            node = ASCIIUtil.GetNodeValue(arr, "StartDelay");

        if (!ASCIIUtil.isNullOrBlank(node)) {
            StartDelay =  (long)ASCIIUtil.ParseValueTypeFromString(node, "long", "");
            _paramPresentDict.put("StartDelay", true);
        }

        if (ASCIIUtil.IsNodePresent(arr, "Repeat")) {
            _paramPresentDict.put("Repeat", true);
            Repeat = true;
        } else {
            Repeat = false;
        }

        if (ASCIIUtil.IsNodePresent(arr, "NoRepeat")) {
            _paramPresentDict.put("NoRepeat", true);
            NoRepeat = true;
        } else {
            NoRepeat = false;
        }
    }

    public boolean getIgnoreHandHeldTrigger() {
        return IgnoreHandHeldTrigger;
    }

    public boolean getNoRepeat() {
        return NoRepeat;
    }

    public boolean getRepeat() {
        return Repeat;
    }

    public long getStartDelay() {
        return StartDelay;
    }

    public boolean getStartOnHandHeldTrigger() {
        return StartOnHandHeldTrigger;
    }

    public ENUM_TRIGGER_ID getTriggerType() {
        return TriggerType;
    }
}
