package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: Command implementation for Lock.
 */
public class Command_Lock extends Command
{
	/**
	 * Tracks which optional parameters were set, by a setter or by FromString. ToString writes
	 * only parameters whose entry is true, and an entry never goes back to false.
	 */
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	public static final String commandName = "Lock";

	@Override
	public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.COMMAND_LOCK; }

	/**
	 * Description: Access configurations <br/>
	 * Type: Composite
	 */
	public Param_AccessConfig AccessConfig;

	/**
	 * Description: Access password of tag to be locked/unlocked <br/>
	 * Name: Password <br/>
	 * Type: unsignedInt
	 */
	private long Password;

	/**
	 * Description: Access permissions to kill password <br/>
	 * Name: KillPwd <br/>
	 * Type: enum
	 */
	private ENUM_ACCESS_PERMISSIONS KillPwd;

	/**
	 * Description: Access permissions of access password <br/>
	 * Name: AccessPwd <br/>
	 * Type: enum
	 */
	private ENUM_ACCESS_PERMISSIONS AccessPwd;

	/**
	 * Description: Access permissions to EPC memory bank <br/>
	 * Name: EpcMem <br/>
	 * Type: enum
	 */
	private ENUM_ACCESS_PERMISSIONS EpcMem;

	/**
	 * Description: Access permissions to TID memory bank <br/>
	 * Name: TidMem <br/>
	 * Type: enum
	 */
	private ENUM_ACCESS_PERMISSIONS TidMem;

	/**
	 * Description: Access permissions to USER memory bank <br/>
	 * Name: UserMem <br/>
	 * Type: enum
	 */
	private ENUM_ACCESS_PERMISSIONS UserMem;

	/**
	 * Description: Index of a criterion on the arriving tag population <br/>
	 * Name: CriteriaIndex <br/>
	 * Type: unsignedShort
	 */
	private short CriteriaIndex;

	/**
	 * Description: Report configurations <br/>
	 * Type: Composite
	 */
	public Param_ReportConfig ReportConfig;


	/**
	 * Every key read in ToString must be seeded here. A missing key makes get return null, and
	 * unboxing that null in an if condition throws NullPointerException.
	 */
	public Command_Lock()
	{	
		_paramPresentDict.put("Password", false);
		_paramPresentDict.put("KillPwd", false);
		_paramPresentDict.put("AccessPwd", false);
		_paramPresentDict.put("EpcMem", false);
		_paramPresentDict.put("TidMem", false);
		_paramPresentDict.put("UserMem", false);
		_paramPresentDict.put("CriteriaIndex", false);
	}


	public void setPassword(long Password)
	{
		_paramPresentDict.put("Password", true);
		this.Password = Password;
	}

	/**
	 * UNKNOWN is rejected before the presence flag is touched, so a failed call leaves the
	 * previous value and flag as they were.
	 */
	public void setKillPwd(ENUM_ACCESS_PERMISSIONS KillPwd)
	{
		if (KillPwd == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		else
		{
		    _paramPresentDict.put("KillPwd", true);
		    this.KillPwd = KillPwd;
		}

	    _paramPresentDict.put("KillPwd", true);
	    this.KillPwd = KillPwd;
	}

	public void setAccessPwd(ENUM_ACCESS_PERMISSIONS AccessPwd)
	{
		if (AccessPwd == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		else
		{
		    _paramPresentDict.put("AccessPwd", true);
		    this.AccessPwd = AccessPwd;
		}

	    _paramPresentDict.put("AccessPwd", true);
	    this.AccessPwd = AccessPwd;
	}

	public void setEpcMem(ENUM_ACCESS_PERMISSIONS EpcMem)
	{
		if (EpcMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		else
		{
		    _paramPresentDict.put("EpcMem", true);
		    this.EpcMem = EpcMem;
		}

	    _paramPresentDict.put("EpcMem", true);
	    this.EpcMem = EpcMem;
	}

	public void setTidMem(ENUM_ACCESS_PERMISSIONS TidMem)
	{
		if (TidMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		else
		{
		    _paramPresentDict.put("TidMem", true);
		    this.TidMem = TidMem;
		}

	    _paramPresentDict.put("TidMem", true);
	    this.TidMem = TidMem;
	}

	public void setUserMem(ENUM_ACCESS_PERMISSIONS UserMem)
	{
		if (UserMem == ENUM_ACCESS_PERMISSIONS.UNKNOWN)
			throw new IllegalArgumentException("The argument ENUM_ACCESS_PERMISSIONS.UNKNOWN is not a valid");
		else
		{
		    _paramPresentDict.put("UserMem", true);
		    this.UserMem = UserMem;
		}

	    _paramPresentDict.put("UserMem", true);
	    this.UserMem = UserMem;
	}

	public void setCriteriaIndex(short CriteriaIndex)
	{
		_paramPresentDict.put("CriteriaIndex", true);
		this.CriteriaIndex = CriteriaIndex;
	}



	@Override
	public String ToString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		// Locale.ENGLISH keeps lower-casing independent of the device locale. Output is "lock",
		// then report and access configuration text, then this command's parameters in a fixed
		// order that does not depend on setter order.
		stringBuilder.append(Command_Lock.commandName.toLowerCase(Locale.ENGLISH));

		if (ReportConfig != null)
			stringBuilder.append(ReportConfig.ToString());
		if (AccessConfig != null)
			stringBuilder.append(AccessConfig.ToString());
		if (_paramPresentDict.get("Password"))
		{
			stringBuilder.append(" " + ".Password".toLowerCase(Locale.ENGLISH) + " ");
			// Written as upper-case hex padded to at least two digits: 0x5 gives "05", 0xDEADBEEF
			// gives "DEADBEEF". A long keeps the whole unsigned 32-bit range non-negative.
			stringBuilder.append(String.format("%02X", Password));
		}
		if (_paramPresentDict.get("KillPwd"))
		{
			stringBuilder.append(" " + ".KillPwd".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(KillPwd.getEnumValue());
		}
		if (_paramPresentDict.get("AccessPwd"))
		{
			stringBuilder.append(" " + ".AccessPwd".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(AccessPwd.getEnumValue());
		}
		if (_paramPresentDict.get("EpcMem"))
		{
			stringBuilder.append(" " + ".EpcMem".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(EpcMem.getEnumValue());
		}
		if (_paramPresentDict.get("TidMem"))
		{
			stringBuilder.append(" " + ".TidMem".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(TidMem.getEnumValue());
		}
		if (_paramPresentDict.get("UserMem"))
		{
			stringBuilder.append(" " + ".UserMem".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(UserMem.getEnumValue());
		}
		if (_paramPresentDict.get("CriteriaIndex"))
		{
			stringBuilder.append(" " + ".CriteriaIndex".toLowerCase(Locale.ENGLISH) + " ");
			// Written in decimal, unlike the hex password.
			stringBuilder.append(CriteriaIndex);
		}

		return stringBuilder.toString();
	}

	@Override
	public void FromString(String inputString)
	{
		// Only the text before the first comma is searched for this command's own parameters.
		// ReportConfig and AccessConfig below receive the whole input.
		String cmdNode = inputString.split(",")[0];
		String[] nodes = cmdNode.split("\\.");

		// Both composites are always replaced with fresh instances, so objects assigned earlier
		// are dropped even when the input holds none of their values.
		ReportConfig = new Param_ReportConfig();
		ReportConfig.FromString(inputString);

		AccessConfig = new Param_AccessConfig();
		AccessConfig.FromString(inputString);

		// A parameter that is absent or blank leaves its field and presence flag unchanged.
		// Parsing into a used instance therefore merges with earlier values.
		String Password_nodeValue = ASCIIUtil.GetNodeValue(nodes, "Password");
		if (!ASCIIUtil.isNullOrBlank(Password_nodeValue))
		{
			// Parsed as hex, matching the hex form ToString writes.
			this.Password = (Long) ASCIIUtil.ParseValueTypeFromString(Password_nodeValue, "long", "Hex");
            _paramPresentDict.put("Password", true);
		}
		String KillPwd_nodeValue = ASCIIUtil.GetNodeValue(nodes, "KillPwd");
		if (!ASCIIUtil.isNullOrBlank(KillPwd_nodeValue))
		{
			this.KillPwd = ENUM_ACCESS_PERMISSIONS.getEnum(KillPwd_nodeValue);
            _paramPresentDict.put("KillPwd", true);
		}
		String AccessPwd_nodeValue = ASCIIUtil.GetNodeValue(nodes, "AccessPwd");
		if (!ASCIIUtil.isNullOrBlank(AccessPwd_nodeValue))
		{
			this.AccessPwd = ENUM_ACCESS_PERMISSIONS.getEnum(AccessPwd_nodeValue);
            _paramPresentDict.put("AccessPwd", true);
		}
		String EpcMem_nodeValue = ASCIIUtil.GetNodeValue(nodes, "EpcMem");
		if (!ASCIIUtil.isNullOrBlank(EpcMem_nodeValue))
		{
			this.EpcMem = ENUM_ACCESS_PERMISSIONS.getEnum(EpcMem_nodeValue);
            _paramPresentDict.put("EpcMem", true);
		}
		String TidMem_nodeValue = ASCIIUtil.GetNodeValue(nodes, "TidMem");
		if (!ASCIIUtil.isNullOrBlank(TidMem_nodeValue))
		{
			this.TidMem = ENUM_ACCESS_PERMISSIONS.getEnum(TidMem_nodeValue);
            _paramPresentDict.put("TidMem", true);
		}
		String UserMem_nodeValue = ASCIIUtil.GetNodeValue(nodes, "UserMem");
		if (!ASCIIUtil.isNullOrBlank(UserMem_nodeValue))
		{
			this.UserMem = ENUM_ACCESS_PERMISSIONS.getEnum(UserMem_nodeValue);
            _paramPresentDict.put("UserMem", true);
		}
		String CriteriaIndex_nodeValue = ASCIIUtil.GetNodeValue(nodes, "CriteriaIndex");
		if (!ASCIIUtil.isNullOrBlank(CriteriaIndex_nodeValue))
		{
			// Parsed without the "Hex" format used for the password, matching the decimal form
			// ToString writes.
			this.CriteriaIndex = (Short) ASCIIUtil.ParseValueTypeFromString(CriteriaIndex_nodeValue, "short", "");
            _paramPresentDict.put("CriteriaIndex", true);
		}
	}


	/**
	 * Access permissions of access password<br/>
	 * Name: AccessPwd <br/>
	 * Type: enum
	 */
	public ENUM_ACCESS_PERMISSIONS getAccessPwd()
	{
	    return AccessPwd;
	}

	/**
	 * Index of a criterion on the arriving tag population<br/>
	 * Name: CriteriaIndex <br/>
	 * Type: unsignedShort
	 */
	public short getCriteriaIndex()
	{
	    return CriteriaIndex;
	}

	/**
	 * Access permissions to EPC memory bank<br/>
	 * Name: EpcMem <br/>
	 * Type: enum
	 */
	public ENUM_ACCESS_PERMISSIONS getEpcMem()
	{
	    return EpcMem;
	}

	/**
	 * Access permissions to kill password<br/>
	 * Name: KillPwd <br/>
	 * Type: enum
	 */
	public ENUM_ACCESS_PERMISSIONS getKillPwd()
	{
	    return KillPwd;
	}

	/**
	 * Access password of tag to be locked/unlocked<br/>
	 * Name: Password <br/>
	 * Type: unsignedInt
	 */
	public long getPassword()
	{
	    return Password;
	}

	/**
	 * Access permissions to TID memory bank<br/>
	 * Name: TidMem <br/>
	 * Type: enum
	 */
	public ENUM_ACCESS_PERMISSIONS getTidMem()
	{
	    return TidMem;
	}

	/**
	 * Access permissions to USER memory bank<br/>
	 * Name: UserMem <br/>
	 * Type: enum
	 */
	public ENUM_ACCESS_PERMISSIONS getUserMem()
	{
	    return UserMem;
	}
}
