/*
 * Represents the "network" command, which has four string settings and two boolean flags, with a
 * presence map deciding which of them ToString writes. String parameters are emitted as " .name
 * value", and flags are emitted as a bare " .name" only when both present and true. FromString
 * reads the same nodes back from the text before the first comma.
 */
package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: Command implementation for network.
 */
public class Command_NetworkConfig extends Command
{
	/**
	 * Every key is seeded false in the constructor, so the unboxed lookups in ToString never meet
	 * a missing entry; the address is tracked under "ipaddress" even though its node is named
	 * "ipaddr".
	 */
	private Map<String, Boolean> _paramPresentDict = new HashMap<String, Boolean>();

	public static final String commandName = "network";

	@Override
	public COMMAND_TYPE getCommandType() { return COMMAND_TYPE.COMMAND_NETWORK; }

	/**
	 * Description: IP address <br/>
	 * Name: ipaddr <br/>
	 * Type: String
	 */
	private String ipaddress;

	/**
	 * Description: Subnet mask <br/>
	 * Name: netmask <br/>
	 * Type: String
	 */
	private String netmask;

	/**
	 * Description: DNS details <br/>
	 * Name: dns <br/>
	 * Type: String
	 */
	private String dns;

	/**
	 * Description: Gateway details <br/>
	 * Name: gateway <br/>
	 * Type: String
	 */
	private String gateway;

	/**
	 * Description: Show the interface  information. <br/>
	 * Name: status <br/>
	 * Type: flag
	 */
	private boolean status;

	/**
	 * Description: Do not execute the command. <br/>
	 * Name: noexec <br/>
	 * Type: flag
	 */
	private boolean noexec;


	public Command_NetworkConfig()
	{	
		_paramPresentDict.put("ipaddress", false);
		_paramPresentDict.put("netmask", false);
		_paramPresentDict.put("dns", false);
		_paramPresentDict.put("gateway", false);
		_paramPresentDict.put("status", false);
		_paramPresentDict.put("noexec", false);
	}


	/**
	 * No null or format check is made; a null value would be appended by StringBuilder as the text
	 * "null".
	 */
	public void setipaddress(String ipaddress)
	{
		_paramPresentDict.put("ipaddress", true);
		this.ipaddress = ipaddress;
	}

	public void setnetmask(String netmask)
	{
		_paramPresentDict.put("netmask", true);
		this.netmask = netmask;
	}

	public void setdns(String dns)
	{
		_paramPresentDict.put("dns", true);
		this.dns = dns;
	}

	public void setgateway(String gateway)
	{
		_paramPresentDict.put("gateway", true);
		this.gateway = gateway;
	}

	/**
	 * Calling setstatus(false) raises the flag, but the node is still not written because ToString
	 * also requires the value to be true.
	 */
	public void setstatus(boolean status)
	{
		_paramPresentDict.put("status", true);
		this.status = status;
	}

	public void setnoexec(boolean noexec)
	{
		_paramPresentDict.put("noexec", true);
		this.noexec = noexec;
	}



	@Override
	public String ToString()
	{
		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(Command_NetworkConfig.commandName.toLowerCase(Locale.ENGLISH));

		if (_paramPresentDict.get("ipaddress"))
		{
			// Example: setipaddress(v) followed by setstatus(true) produces "network .ipaddr v
			// .status".
			stringBuilder.append(" " + ".ipaddr".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(ipaddress);
		}
		if (_paramPresentDict.get("netmask"))
		{
			stringBuilder.append(" " + ".netmask".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(netmask);
		}
		if (_paramPresentDict.get("dns"))
		{
			stringBuilder.append(" " + ".dns".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(dns);
		}
		if (_paramPresentDict.get("gateway"))
		{
			stringBuilder.append(" " + ".gateway".toLowerCase(Locale.ENGLISH) + " ");
			stringBuilder.append(gateway);
		}
		if (_paramPresentDict.get("status") &&status)
		{
			stringBuilder.append(" " + ".status".toLowerCase(Locale.ENGLISH));
		}
		if (_paramPresentDict.get("noexec") &&noexec)
		{
			stringBuilder.append(" " + ".noexec".toLowerCase(Locale.ENGLISH));
		}

		return stringBuilder.toString();
	}

	@Override
	public void FromString(String inputString)
	{
		String cmdNode = inputString.split(",")[0];
		String[] nodes = cmdNode.split("\\.");

		// The lookup uses the node name "ipaddr", which matches what ToString writes, while the
		// presence key stays "ipaddress".
		String ipaddress_nodeValue = ASCIIUtil.GetNodeValue(nodes, "ipaddr");
		if (!ASCIIUtil.isNullOrBlank(ipaddress_nodeValue))
		{
			// The raw node text is stored as is, without parsing or validation.
			this.ipaddress =ipaddress_nodeValue;
            _paramPresentDict.put("ipaddress", true);
		}
		String netmask_nodeValue = ASCIIUtil.GetNodeValue(nodes, "netmask");
		if (!ASCIIUtil.isNullOrBlank(netmask_nodeValue))
		{
			this.netmask =netmask_nodeValue;
            _paramPresentDict.put("netmask", true);
		}
		String dns_nodeValue = ASCIIUtil.GetNodeValue(nodes, "dns");
		if (!ASCIIUtil.isNullOrBlank(dns_nodeValue))
		{
			this.dns =dns_nodeValue;
            _paramPresentDict.put("dns", true);
		}
		String gateway_nodeValue = ASCIIUtil.GetNodeValue(nodes, "gateway");
		if (!ASCIIUtil.isNullOrBlank(gateway_nodeValue))
		{
			this.gateway =gateway_nodeValue;
            _paramPresentDict.put("gateway", true);
		}
		// Flags carry no value: the presence of the node alone sets the field to true.
		if (ASCIIUtil.IsNodePresent(nodes, "status"))
		{
			this.status = true;
            _paramPresentDict.put("status", true);
		}
		else
		{
			// An absent node forces the field to false but leaves any earlier presence flag
			// raised; ToString still omits the node because the value is now false.
			this.status = false;
		}
		if (ASCIIUtil.IsNodePresent(nodes, "noexec"))
		{
			this.noexec = true;
            _paramPresentDict.put("noexec", true);
		}
		else
		{
			this.noexec = false;
		}
	}


	public boolean getStatus()
    {
        return status;
    }

    public String getdns()
    {
        return dns;
    }

    public String getgateway()
    {
        return gateway;
    }

    public String getipaddress()
    {
        return ipaddress;
    }

    public String getnetmask()
    {
        return netmask;
    }

    public boolean getnoexec()
    {
        return noexec;
    }
}
