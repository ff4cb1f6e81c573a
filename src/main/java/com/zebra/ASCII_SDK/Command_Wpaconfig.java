/*
 * Builds and parses the text form of the wpaconfig command for wireless network setup. Each setter
 * stores its value and marks its key true in a shared presence map. ToString writes only the
 * marked parts, in a fixed order: option word, ssid, password, then the attached config object's
 * own text. FromString reads option, ssid and password back from a reply and marks each one it
 * finds. The config object is only ever set through its setter, never by parsing.
 */
package com.zebra.ASCII_SDK;

import com.zebra.rfid.api3.ENUM_WIFI_COMMAND_TYPE;
import com.zebra.rfid.api3.ENUM_WIFI_PROTOCOL_TYPE;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Wpaconfig extends Command  {
    /**
     * Tracks which parameters have been set or parsed, keyed "Command", "ssid", "password" and
     * "config"; ToString emits a part only when its key is true.
     */
    private Map<String, Boolean> _paramPresentDict = null;
    private String Command;
    private String ssid;
    private String password;
    public Param_WifiConfig Paramwificonfig = null;
    /**
     * Translates each wifi command type to the option word written after ".option"; filled in the
     * constructor.
     */
    public EnumMap<ENUM_WIFI_COMMAND_TYPE, String> wifi_cmdmap;
    private EnumMap<ENUM_WIFI_PROTOCOL_TYPE, String>wifi_protocolmap;
    public static final String commandName = "wpaconfig";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WPACONFIG;
    }

    /**
     * Seeds every presence key with false because ToString unboxes each lookup, and a missing key
     * would return null and throw NullPointerException.
     */
    public Command_Wpaconfig() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Command", false);
        _paramPresentDict.put("ssid", false);
        _paramPresentDict.put("password", false);
        _paramPresentDict.put("config", false);

        wifi_cmdmap = new EnumMap<ENUM_WIFI_COMMAND_TYPE, String>(ENUM_WIFI_COMMAND_TYPE.class);
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SETCONFIG, "set");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, "status");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ENABLE, "enable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISABLE, "disable");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS, "add");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS, "delete");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS, "list");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, "save");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN, "scan");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, "connect");
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT, "disconnect");
        // This entry's value carries its own spaces, dot and quotes, so it is written into the
        // command text exactly as stored.
        wifi_cmdmap.put(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES, "upload .f \"list\"");

        wifi_protocolmap = new EnumMap<ENUM_WIFI_PROTOCOL_TYPE,String>(ENUM_WIFI_PROTOCOL_TYPE.class);
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.WPAPSK,"WPA-PSK");
        wifi_protocolmap.put(ENUM_WIFI_PROTOCOL_TYPE.IEEE8021X,"IEE8021X");

    }

    public String get_wpaconfigCommand() {
        return this.Command;
    }

    /**
     * Marks the option present even when cmd has no entry in the map; Command is then null, and
     * ToString appends it as the text "null".
     */
    public void set_wpaconfigCommand(ENUM_WIFI_COMMAND_TYPE cmd) {
        _paramPresentDict.put("Command", true);
        if(wifi_cmdmap.size() > 0) {
            this.Command = wifi_cmdmap.get(cmd);
        }
    }

    public String get_wifissid() {
        return this.ssid;
    }

    public void set_wifissid(String wifi_ssid) {
        _paramPresentDict.put("ssid", true);
        this.ssid = wifi_ssid;

    }

    public String get_wifipassword() {
        return this.password;
    }

    public void set_wifipassword(String wifi_password) {
        _paramPresentDict.put("password", true);
        this.password = wifi_password;
    }

    public Param_WifiConfig get_paramwificonfig() {
        return this.Paramwificonfig;
    }

    public void set_paramwificonfig(Param_WifiConfig paramwificonfig) {
        _paramPresentDict.put("config", true);
        this.Paramwificonfig = paramwificonfig;
    }


    /**
     * Example: option WIFI_CONNECT and ssid "Lab" produce "wpaconfig .option connect .ssid Lab";
     * each part adds its own leading space.
     */
    @Override
    public String ToString() {
        StringBuilder cmdString = new StringBuilder();
        cmdString.append(commandName.toLowerCase(Locale.ENGLISH));
        if(_paramPresentDict.get("Command")) {
            cmdString.append(" " + ".option ".toLowerCase(Locale.ENGLISH));
            cmdString.append(this.Command);
        }
        if(_paramPresentDict.get("ssid")) {
            cmdString.append(" " + ".ssid ".toLowerCase(Locale.ENGLISH));
            cmdString.append(this.ssid);
        }
        if(_paramPresentDict.get("password")) {
            cmdString.append(" " + ".password ".toLowerCase(Locale.ENGLISH));
            cmdString.append(this.password);
        }
        // Needs both the flag and a non-null object; the config text is appended with no separator
        // added here.
        if(_paramPresentDict.get("config")) {
            if(this.Paramwificonfig != null) {
                cmdString.append(this.Paramwificonfig.ToString());
            }
        }

        return cmdString.toString();
    }

    /**
     * Only the text before the first comma is searched, split into dot-separated segments, so a
     * value containing a dot or comma is cut short. Blank or missing values leave the current
     * field and flag unchanged.
     */
    @Override
    public void FromString(String cmdOut) {
        String[] list = cmdOut.split(",");
        list = list[0].split("\\.");
        String val_ssid = ASCIIUtil.GetNodeValue(list, "ssid");
        String val_password = ASCIIUtil.GetNodeValue(list, "password");
        String val_cmd = ASCIIUtil.GetNodeValue(list, "option");
        if (!ASCIIUtil.isNullOrBlank(val_cmd)) {
            Command = val_cmd;
            _paramPresentDict.put("Command", true);
        }
        if (!ASCIIUtil.isNullOrBlank(val_ssid)) {
            ssid = val_ssid;
            _paramPresentDict.put("ssid", true);
        }

        if (!ASCIIUtil.isNullOrBlank(val_password)) {
            password = val_password;
            _paramPresentDict.put("password", true);
        }
    }
}
