/*
 * Models a cloud command that sets the state of one general-purpose output port, and serialises it
 * as a JSON body for the PUT /cloud/gpo endpoint. Port and state are set through plain setters
 * before ToJsonString is called.
 */
package com.zebra.rfid.ZIOTC_SDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Command_SetGpoState extends Command
{
    public static final String cloudCommand = "PUT:/cloud/gpo";
    public static final String commandName = "SetGpoState";

    private int                  Port;
    private boolean                gpo_state;

    /**
     * Both entries are seeded false, and nothing in this class reads or updates them afterwards.
     */
    private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

    public Command_SetGpoState()
    {
        _paramPresentDict.put("Port", false);
        _paramPresentDict.put("gpo_state", false);
    }

    @Override
    public String getCommand() { return cloudCommand; }
    @Override
    public String getCommandName()
    {
        return commandName;
    }

    @Override
    public COMMAND_TYPE getCommandType()
    {
        return COMMAND_TYPE.COMMAND_SETGPOSTATE;
    }

    public int getPort()
    {
        return Port;
    }

    public boolean isGpo_state() {
        return gpo_state;
    }

    public void setGpo_state(boolean gpo_state) {
        this.gpo_state = gpo_state;
    }

    public void setPort( int port)
    {
        Port = port;
    }

    @Override
    public String ToJsonString()
    {
        // Both keys are always written, so unset fields go out as their defaults. For example,
        // setPort(2) alone yields {"port":2,"state":false}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("port",getPort());
            jsonObject.put("state",isGpo_state());
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and whatever was put so far is still
            // returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void FromJsonString(String jsonString)
    {

    }


}
