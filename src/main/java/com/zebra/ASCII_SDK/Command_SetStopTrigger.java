/*
 * Models the reader command that configures stop-trigger conditions, turning typed settings into a
 * text command line and reading them back from one. Each setter stores a value and marks it
 * present in a shared name-to-flag map. ToString walks the parameters in a fixed order and writes
 * only those marked present, so the output never depends on the order the setters were called in.
 * FromString splits an incoming line into dot-separated nodes and fills the same fields and flags
 * through ASCIIUtil lookups. The getters read the fields directly and do not consult the presence
 * map.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_SetStopTrigger extends Command {
    /**
     * Paired enable/disable and stop/ignore booleans are sent as bare switches: only a true value
     * that has been set produces output.
     */
    private boolean StopOnHandHeldTrigger;
    private boolean IgnoreHandHeldTrigger;
    /**
     * Sent as the result of getEnumValue, not as the enum constant itself.
     */
    private ENUM_TRIGGER_ID TriggerType;
    private boolean EnableStopOntagcount;
    private boolean DisableStopOntagcount;
    /**
     * Counts and the timeout are held as long, while StopAccessCount below is an int, which also
     * sets the parse type used in FromString.
     */
    private long StopTagCount;
    private boolean EnableStopOnTimeout;
    private boolean DisableStopOnTimeout;
    private long StopTimeout;
    private boolean EnableStopOnInventoryCount;
    private boolean DisableStoponInventoryCount;
    private long StopInventoryCount;
    private boolean enableStopOnAccessCount;
    private boolean DisableStopOnAccessCount;
    private int StopAccessCount;
    /**
     * Returns a dedicated command type rather than NON_CONFIG.
     */
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETSTOPTRIGGER;
    }
    /**
     * Written lowercased as the first token, and Locale.ENGLISH keeps that lowercasing independent
     * of the device locale.
     */
    public static final String commandName="SetStopTrigger";


    /**
     * Keyed by the exact field name. A true value means the parameter was supplied by a setter or
     * by FromString and will be written by ToString. Keys are never removed, and once a key is
     * true it is never set back to false.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();

    /**
     * Seeds every key with false. This is required because ToString unboxes each get result in an
     * if. A key missing from the map would return null and throw NullPointerException, so any new
     * parameter needs an entry here.
     */
    public Command_SetStopTrigger () {
        _paramPresentDict.put("StopOnHandHeldTrigger", false);
        _paramPresentDict.put("IgnoreHandHeldTrigger", false);
        _paramPresentDict.put("TriggerType", false);
        _paramPresentDict.put("EnableStopOntagcount", false);
        _paramPresentDict.put("DisableStopOntagcount", false);
        _paramPresentDict.put("StopTagCount", false);
        _paramPresentDict.put("EnableStopOnTimeout", false);
        _paramPresentDict.put("DisableStopOnTimeout", false);
        _paramPresentDict.put("StopTimeout", false);
        _paramPresentDict.put("EnableStopOnInventoryCount", false);
        _paramPresentDict.put("DisableStoponInventoryCount", false);
        _paramPresentDict.put("StopInventoryCount", false);
        _paramPresentDict.put("enableStopOnAccessCount", false);
        _paramPresentDict.put("DisableStopOnAccessCount", false);
        _paramPresentDict.put("StopAccessCount", false);
}

/**
 * Each setter follows the same two steps: it marks the key present and stores the value. Calling
 * it with false still marks the key present, though ToString then writes nothing for it.
 */
public void setStopOnHandHeldTrigger(boolean p)
        {
        _paramPresentDict.put("StopOnHandHeldTrigger", true);
        this.StopOnHandHeldTrigger = p;
        }
public void setIgnoreHandHeldTrigger(boolean p)
        {
        _paramPresentDict.put("IgnoreHandHeldTrigger", true);
        this.IgnoreHandHeldTrigger = p;
        }
/**
 * Marks TriggerType present so ToString appends its enum value after the '.triggertype' token.
 */
public void setTriggerType(ENUM_TRIGGER_ID p)
        {
        _paramPresentDict.put("TriggerType", true);
        this.TriggerType = p;
        }
public void setEnableStopOntagcount(boolean p)
        {
        _paramPresentDict.put("EnableStopOntagcount", true);
        this.EnableStopOntagcount = p;
        }
public void setDisableStopOntagcount(boolean p)
        {
        _paramPresentDict.put("DisableStopOntagcount", true);
        this.DisableStopOntagcount = p;
        }
/**
 * No range check is made, and the long is written out exactly as given.
 */
public void setStopTagCount(long p)
        {
        _paramPresentDict.put("StopTagCount", true);
        this.StopTagCount = p;
        }
public void setEnableStopOnTimeout(boolean p)
        {
        _paramPresentDict.put("EnableStopOnTimeout", true);
        this.EnableStopOnTimeout = p;
        }
public void setDisableStopOnTimeout(boolean p)
        {
        _paramPresentDict.put("DisableStopOnTimeout", true);
        this.DisableStopOnTimeout = p;
        }
public void setStopTimeout(long p)
        {
        _paramPresentDict.put("StopTimeout", true);
        this.StopTimeout = p;
        }
public void setEnableStopOnInventoryCount(boolean p)
        {
        _paramPresentDict.put("EnableStopOnInventoryCount", true);
        this.EnableStopOnInventoryCount = p;
        }
public void setDisableStoponInventoryCount(boolean p)
        {
        _paramPresentDict.put("DisableStoponInventoryCount", true);
        this.DisableStoponInventoryCount = p;
        }
public void setStopInventoryCount(long p)
        {
        _paramPresentDict.put("StopInventoryCount", true);
        this.StopInventoryCount = p;
        }
/**
 * The lower-case initial in this setter, field and key is used consistently. The map key must stay
 * 'enableStopOnAccessCount' to match the constructor, ToString and FromString.
 */
public void setenableStopOnAccessCount(boolean p)
        {
        _paramPresentDict.put("enableStopOnAccessCount", true);
        this.enableStopOnAccessCount = p;
        }
public void setDisableStopOnAccessCount(boolean p)
        {
        _paramPresentDict.put("DisableStopOnAccessCount", true);
        this.DisableStopOnAccessCount = p;
        }
public void setStopAccessCount(int p)
        {
        _paramPresentDict.put("StopAccessCount", true);
        this.StopAccessCount = p;
        }


/**
 * Builds the command line by appending, in the fixed order below, ' .name' for each true switch
 * and ' .name value' for each present value, with all names lowercased. For example, calling
 * setStopTagCount(5) and then setEnableStopOntagcount(true) gives 'setstoptrigger
 * .enablestopontagcount .stoptagcount 5', because the switch comes before the count in this method
 * whatever the call order.
 */
@Override
public String ToString() {
        StringBuilder SB = new StringBuilder();
        SB.append(commandName.toLowerCase(Locale.ENGLISH));

        // Switch pattern: the outer test checks presence and the inner one checks the value, so a
        // present false switch and an absent switch give identical output.
        if (_paramPresentDict.get("StopOnHandHeldTrigger")) {
        if (this.StopOnHandHeldTrigger) {
        SB.append(" " + ".StopOnHandHeldTrigger".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("IgnoreHandHeldTrigger")) {
        if (this.IgnoreHandHeldTrigger) {
        SB.append(" " + ".IgnoreHandHeldTrigger".toLowerCase(Locale.ENGLISH));
        }
        }
        // Value pattern: the value is written whenever it is present, as the lowercased name, a
        // space, and then the value.
        if (_paramPresentDict.get("TriggerType")) {
        SB.append(" " + ".TriggerType".toLowerCase(Locale.ENGLISH) + " ");
        // Appends the result of getEnumValue rather than the enum constant itself.
        SB.append(this.TriggerType.getEnumValue());
        }
        if (_paramPresentDict.get("EnableStopOntagcount")) {
        if (this.EnableStopOntagcount) {
        SB.append(" " + ".EnableStopOntagcount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("DisableStopOntagcount")) {
        if (this.DisableStopOntagcount) {
        SB.append(" " + ".DisableStopOntagcount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("StopTagCount")) {
        SB.append(" " + ".StopTagCount".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.StopTagCount);
        }
        if (_paramPresentDict.get("EnableStopOnTimeout")) {
        if (this.EnableStopOnTimeout) {
        SB.append(" " + ".EnableStopOnTimeout".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("DisableStopOnTimeout")) {
        if (this.DisableStopOnTimeout) {
        SB.append(" " + ".DisableStopOnTimeout".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("StopTimeout")) {
        SB.append(" " + ".StopTimeout".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.StopTimeout);
        }
        if (_paramPresentDict.get("EnableStopOnInventoryCount")) {
        if (this.EnableStopOnInventoryCount) {
        SB.append(" " + ".EnableStopOnInventoryCount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("DisableStoponInventoryCount")) {
        if (this.DisableStoponInventoryCount) {
        SB.append(" " + ".DisableStoponInventoryCount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("StopInventoryCount")) {
        SB.append(" " + ".StopInventoryCount".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.StopInventoryCount);
        }
        if (_paramPresentDict.get("enableStopOnAccessCount")) {
        if (this.enableStopOnAccessCount) {
        SB.append(" " + ".enableStopOnAccessCount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("DisableStopOnAccessCount")) {
        if (this.DisableStopOnAccessCount) {
        SB.append(" " + ".DisableStopOnAccessCount".toLowerCase(Locale.ENGLISH));
        }
        }
        if (_paramPresentDict.get("StopAccessCount")) {
        SB.append(" " + ".StopAccessCount".toLowerCase(Locale.ENGLISH) + " ");
        SB.append(this.StopAccessCount);
        }
// No trailing space follows the last token, since each switch ends with its name and each value
// ends with its number.
return SB.toString();
}

/**
 * Parses a received command line into this object. Only the text before the first comma is
 * examined, and it is cut at every dot into nodes. Each switch is then looked up with
 * ASCIIUtil.IsNodePresent and each value with ASCIIUtil.GetNodeValue, in the same parameter order
 * as ToString.
 */
@Override
public void FromString(String commandString) {
        // With no comma in the input, split[0] is the whole string.
        String[] split = commandString.split(","); // split command and additional attributes
        String command = split[0];

        // The dot is escaped because split takes a regular expression, in which an unescaped dot
        // matches any character.
        String[] nodes = command.split("\\.");
        // Switch parsing sets the field to whether the node is present. When the node is absent,
        // the field becomes false but the presence flag keeps its earlier value, which ToString
        // then treats like an absent switch because the value is false.
        if (ASCIIUtil.IsNodePresent(nodes, "StopOnHandHeldTrigger")) {
        _paramPresentDict.put("StopOnHandHeldTrigger", true);
        this.StopOnHandHeldTrigger = true;
        } else {
        this.StopOnHandHeldTrigger = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "IgnoreHandHeldTrigger")) {
        _paramPresentDict.put("IgnoreHandHeldTrigger", true);
        this.IgnoreHandHeldTrigger = true;
        } else {
        this.IgnoreHandHeldTrigger = false;
        }
        // Value parsing acts only on a non-blank result. Otherwise both the field and its presence
        // flag are left as they were, so parsing a line without this node keeps any earlier
        // setting.
        String TriggerFromString = ASCIIUtil.GetNodeValue(nodes, "TriggerType");
        if (!ASCIIUtil.isNullOrBlank(TriggerFromString)) {
        this.TriggerType = ENUM_TRIGGER_ID.getEnum(TriggerFromString);
        _paramPresentDict.put("TriggerType", true);
        }
        if (ASCIIUtil.IsNodePresent(nodes, "EnableStopOntagcount")) {
        _paramPresentDict.put("EnableStopOntagcount", true);
        this.EnableStopOntagcount = true;
        } else {
        this.EnableStopOntagcount = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "DisableStopOntagcount")) {
        _paramPresentDict.put("DisableStopOntagcount", true);
        this.DisableStopOntagcount = true;
        } else {
        this.DisableStopOntagcount = false;
        }
        String StopTagCountFromString = ASCIIUtil.GetNodeValue(nodes, "StopTagCount");
        if (!ASCIIUtil.isNullOrBlank(StopTagCountFromString)) {
        // The text is converted by ASCIIUtil.ParseValueTypeFromString with the type name 'long'
        // and the result is cast to long. StopTimeout and StopInventoryCount below are handled the
        // same way.
        this.StopTagCount = (long) ASCIIUtil.ParseValueTypeFromString(StopTagCountFromString, "long","");
        _paramPresentDict.put("StopTagCount", true);
        }
        if (ASCIIUtil.IsNodePresent(nodes, "EnableStopOnTimeout")) {
        _paramPresentDict.put("EnableStopOnTimeout", true);
        this.EnableStopOnTimeout = true;
        } else {
        this.EnableStopOnTimeout = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "DisableStopOnTimeout")) {
        _paramPresentDict.put("DisableStopOnTimeout", true);
        this.DisableStopOnTimeout = true;
        } else {
        this.DisableStopOnTimeout = false;
        }
        String StopTimeoutFromString = ASCIIUtil.GetNodeValue(nodes, "StopTimeout");
        if (!ASCIIUtil.isNullOrBlank(StopTimeoutFromString)) {
        this.StopTimeout = (long) ASCIIUtil.ParseValueTypeFromString(StopTimeoutFromString, "long","");
        _paramPresentDict.put("StopTimeout", true);
        }
        if (ASCIIUtil.IsNodePresent(nodes, "EnableStopOnInventoryCount")) {
        _paramPresentDict.put("EnableStopOnInventoryCount", true);
        this.EnableStopOnInventoryCount = true;
        } else {
        this.EnableStopOnInventoryCount = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "DisableStoponInventoryCount")) {
        _paramPresentDict.put("DisableStoponInventoryCount", true);
        this.DisableStoponInventoryCount = true;
        } else {
        this.DisableStoponInventoryCount = false;
        }
        String StopInventoryCountFromString = ASCIIUtil.GetNodeValue(nodes, "StopInventoryCount");
        if (!ASCIIUtil.isNullOrBlank(StopInventoryCountFromString)) {
        this.StopInventoryCount = (long) ASCIIUtil.ParseValueTypeFromString(StopInventoryCountFromString, "long","");
        _paramPresentDict.put("StopInventoryCount", true);
        }
        if (ASCIIUtil.IsNodePresent(nodes, "enableStopOnAccessCount")) {
        _paramPresentDict.put("enableStopOnAccessCount", true);
        this.enableStopOnAccessCount = true;
        } else {
        this.enableStopOnAccessCount = false;
        }
        if (ASCIIUtil.IsNodePresent(nodes, "DisableStopOnAccessCount")) {
        _paramPresentDict.put("DisableStopOnAccessCount", true);
        this.DisableStopOnAccessCount = true;
        } else {
        this.DisableStopOnAccessCount = false;
        }
        String StopAccessCountFromString = ASCIIUtil.GetNodeValue(nodes, "StopAccessCount");
        if (!ASCIIUtil.isNullOrBlank(StopAccessCountFromString)) {
        // This one uses the type name 'int' and an int cast, matching the field's type.
        this.StopAccessCount = (int) ASCIIUtil.ParseValueTypeFromString(StopAccessCountFromString, "int","");
        _paramPresentDict.put("StopAccessCount", true);
        }

}

/**
 * Getters return the stored fields without checking presence, so an unset parameter reads as
 * false, 0 or null, the Java defaults, exactly as if it had been set to those values.
 */
public boolean getDisableStopOnAccessCount()
        {
        return this.DisableStopOnAccessCount;
        }
public boolean getDisableStopOnTimeout()
        {
        return this.DisableStopOnTimeout;
        }
public boolean getDisableStopOntagcount()
        {
        return this.DisableStopOntagcount;
        }
public boolean getDisableStoponInventoryCount()
        {
        return this.DisableStoponInventoryCount;
        }
public boolean getEnableStopOnInventoryCount()
        {
        return this.EnableStopOnInventoryCount;
        }
public boolean getEnableStopOnTimeout()
        {
        return this.EnableStopOnTimeout;
        }
public boolean getEnableStopOntagcount()
        {
        return this.EnableStopOntagcount;
        }
public boolean getIgnoreHandHeldTrigger()
        {
        return this.IgnoreHandHeldTrigger;
        }
public int getStopAccessCount()
        {
        return this.StopAccessCount;
        }
public long getStopInventoryCount()
        {
        return this.StopInventoryCount;
        }
public boolean getStopOnHandHeldTrigger()
        {
        return this.StopOnHandHeldTrigger;
        }
public long getStopTagCount()
        {
        return this.StopTagCount;
        }
public long getStopTimeout()
        {
        return this.StopTimeout;
        }
public ENUM_TRIGGER_ID getTriggerType()
        {
        return this.TriggerType;
        }
public boolean getenableStopOnAccessCount()
        {
        return this.enableStopOnAccessCount;
        }
        } // command end
