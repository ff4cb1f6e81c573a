/*
 * Builds and parses the text form of the tag write command. Setters store each parameter and mark
 * it in a presence map, so ToString writes only the parameters that were set. It first appends the
 * report and access config objects when present, then password, bank, offset, data, block-write
 * flag and criteria index in that order. FromString rebuilds both config objects from the full
 * reply, then reads each parameter from the text before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Command_Write  extends Command {
    /**
     * Presence flags per parameter; a flag stays true once set, and ToString reads each one.
     */
    private Map<String, Boolean> _paramPresentDict = null;
    private long Password;
    private ENUM_MEMORY_BANK Bank;
    private short Offset;
    private byte[] Data;
    private boolean DoBlockWrite;
    private short CriteriaIndex;
    /**
     * Not tracked in the presence map; ToString includes these whenever they are non-null.
     */
    public Param_ReportConfig ReportConfig;
    public Param_AccessConfig AccessConfig;



    public static final String commandName = "Write";

    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_WRITE;
    }

    /**
     * Seeds every presence key with false because ToString unboxes each lookup and a missing key
     * would throw NullPointerException.
     */
    public Command_Write() {
        _paramPresentDict = new HashMap<String, Boolean>();
        _paramPresentDict.put("Password", false);
        _paramPresentDict.put("Bank", false);
        _paramPresentDict.put("Offset", false);
        _paramPresentDict.put("Data", false);
        _paramPresentDict.put("DoBlockWrite", false);
        _paramPresentDict.put("CriteriaIndex", false);
    }

    public long getPassword() {
        return this.Password;
    }

    public void setPassword(long password) {
        _paramPresentDict.put("Password", true);
        this.Password = password;
    }

    public ENUM_MEMORY_BANK getBank() {
        return this.Bank;
    }

    public void setBank(ENUM_MEMORY_BANK bank) {
        _paramPresentDict.put("Bank", true);
        this.Bank = bank;
    }

    public short getOffset() {
        return this.Offset;
    }

    public void setOffset(short offset) {
        _paramPresentDict.put("Offset", true);
        this.Offset = offset;
    }

    public byte[] getData() {
        return this.Data;
    }

    public void setData(byte[] data) {
        _paramPresentDict.put("Data", true);
        this.Data = data;
    }

    public boolean getDoBlockWrite() {
        return this.DoBlockWrite;
    }

    public void setDoBlockWrite(boolean doBlockWrite) {
        _paramPresentDict.put("DoBlockWrite", true);
        this.DoBlockWrite = doBlockWrite;
    }

    public short getCriteriaIndex() {
        return this.CriteriaIndex;
    }

    public void setCriteriaIndex(short criteriaIndex) {
        _paramPresentDict.put("CriteriaIndex", true);
        this.CriteriaIndex = criteriaIndex;
    }


    /**
     * Config objects go first with no separator added here, then each flagged parameter as " .name
     * value" in lowercase.
     */
    @Override
    public String ToString() {
        StringBuilder cmdString = new StringBuilder();
        cmdString.append(commandName.toLowerCase(Locale.ENGLISH));

        if (ReportConfig!=null) {
            cmdString.append(ReportConfig.ToString());
        }
        if (AccessConfig!=null) {
            cmdString.append(AccessConfig.ToString());
        }

        if (_paramPresentDict.get("Password")) {
            cmdString.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
            // Hex digits in upper case, at least two wide: 5 becomes "05" and 0x1234ABCD becomes
            // "1234ABCD".
            cmdString.append( String.format("%02X", this.Password));
        }
        if (_paramPresentDict.get("Bank")) {
            cmdString.append(" " + ".Bank".toLowerCase(Locale.ENGLISH) + " ");
            // Bank must be non-null once flagged, or this call throws.
            cmdString.append( this.Bank.getEnumValue());
        }
        if (_paramPresentDict.get("Offset")) {
            cmdString.append(" " + ".Offset".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append( this.Offset);
        }
        if (_paramPresentDict.get("Data")) {
            cmdString.append(" " + ".Data".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append( ASCIIUtil.ConvertArrayToString(this.Data,"byteArray","Hex"));
        }
        // Written as a bare ".doblockwrite" with no value, and only when the flag holds true; a
        // false value writes nothing.
        if (_paramPresentDict.get("DoBlockWrite")) {
            if(this.DoBlockWrite) {
                cmdString.append(" " + ".DoBlockWrite".toLowerCase(Locale.ENGLISH));
            }
        }
        if (_paramPresentDict.get("CriteriaIndex")) {
            cmdString.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
            cmdString.append( this.CriteriaIndex);
        }

        return cmdString.toString();
    }

    /**
     * Reads a reply; fields whose values are blank or missing keep their earlier values and flags.
     */
    @Override
    public void FromString(String cmdOut) {

        String[] list = cmdOut.split(",");
        list = list[0].split("\\.");

        // Both config objects are always replaced and parse the full reply, not just the first
        // comma segment.
        ReportConfig = new Param_ReportConfig();
        ReportConfig.FromString(cmdOut);
        AccessConfig = new Param_AccessConfig();
        AccessConfig.FromString(cmdOut);

        String val = ASCIIUtil.GetNodeValue(list, "Password");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            // Password is parsed as hexadecimal, matching the %02X form ToString writes.
            this.Password = (long) ASCIIUtil.ParseValueTypeFromString(val, "long", "Hex");
            _paramPresentDict.put("Password", true);
        }
        val = ASCIIUtil.GetNodeValue(list, "Bank");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.Bank = ENUM_MEMORY_BANK.getEnum(val);
            _paramPresentDict.put("Bank", true);
        }
        val = ASCIIUtil.GetNodeValue(list, "Offset");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.Offset = (short) ASCIIUtil.ParseValueTypeFromString(val, "short", "");
            _paramPresentDict.put("Offset", true);
        }
        val = ASCIIUtil.GetNodeValue(list, "Data");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.Data = (byte[]) ASCIIUtil.ParseArrayFromString(val,  "byteArray", "Hex");
            _paramPresentDict.put("Data", true);
        }
        // Only presence matters here; absence sets the value false but leaves the flag as it was,
        // and ToString then writes nothing for it.
        if (ASCIIUtil.IsNodePresent(list, "DoBlockWrite")) {
            this.DoBlockWrite = true;
            _paramPresentDict.put("DoBlockWrite", true);
        } else {
            this.DoBlockWrite = false;
        }
        val = ASCIIUtil.GetNodeValue(list, "CriteriaIndex");
        if (!ASCIIUtil.isNullOrBlank(val)) {
            this.CriteriaIndex = (short) ASCIIUtil.ParseValueTypeFromString(val, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
        }
    }
}
