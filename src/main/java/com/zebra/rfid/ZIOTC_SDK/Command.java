package com.zebra.rfid.ZIOTC_SDK;

/**
 * A command sent to the reader's REST interface: getCommand gives "VERB:/path", ToJsonString the body.
 */
public abstract class Command {
    public abstract String getCommand();

    public abstract String getCommandName();

    public abstract COMMAND_TYPE getCommandType();

    public abstract String ToJsonString();

    public abstract void FromJsonString(String jsonString);
}
