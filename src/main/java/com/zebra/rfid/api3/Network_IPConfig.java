package com.zebra.rfid.api3;

/**
 * Contains reader Network configuration parameters.
 * 
 */
public class Network_IPConfig {
	/**
	 * Every field starts null. Setters store strings as given, with no check of address format or
	 * of consistency with type.
	 */
	private NETWORK_CONFIG type;
    private String ipaddress;    // network information
    private String netmask;
    private String gateway;
    private String dns;
    private String macAddress;
    
    /**
     * Kept the same way as the other fields: a plain string, null until set.
     */
    public String getMacAddress() {
        return macAddress;
    }
    /**
     * @return This returns Network Configuration Type
     */
    public NETWORK_CONFIG getType() {
		return type;
	}
    /**
     * @return the value of DNS Address
     */
    public String getdns() {
        return dns;
    }
    /**
     * @return the value of Gateway
     */
    public String getgateway() {
        return gateway;
    }
    /**
     * @return the value of Ip Address
     */
    public String getipaddress() {
        return ipaddress;
    }
    /**
     * @return the value of Net Mask Address
     */
    public String getnetmask() {
        return netmask;
    }
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
    /**
     * This assigns Network Configuration type
     * @param type network config type
     */
    public void setType(NETWORK_CONFIG type) {
		// Setting the type leaves the stored address strings unchanged.
		this.type = type;
	}
    /**
     * Sets the value of DNS for network configuration
     */
    public void setdns(String dns) {
        this.dns = dns;
    }
    /**
     * Sets the value of GateWay address for network configuration
     */
    public void setgateway(String gateway) {
        this.gateway = gateway;
    }
    /**
     * Sets the value of IP address for network configuration
     */
    public void setipaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }
    /**
     * Sets the value of NetMask for network configuration
     */
    public void setnetmask(String netmask) {
        this.netmask = netmask;
    }

}
