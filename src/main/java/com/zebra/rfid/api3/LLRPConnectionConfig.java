package com.zebra.rfid.api3;

/**
 * Class representing LLRP connection configurations
 *
 */
public class LLRPConnectionConfig {
	
	/**
	 * Defaults and setters do no range or format checks on port or host.
	 */
	private boolean m_IsClient;
	private int m_Port;
	private String m_HostServerIP;
	/**
	 * This field has the same name as its type. new SecureModeConfig() still resolves to the type,
	 * but a bare SecureModeConfig.member here resolves to the field.
	 */
	public  SecureModeConfig SecureModeConfig;

	/**
	 * constructor
	 */
	public LLRPConnectionConfig()
	{
		// Defaults are port 0, client false (passive) and an empty host. Each config gets its own
		// SecureModeConfig.
		m_Port = 0;
		m_IsClient = false;
		m_HostServerIP = "";
		SecureModeConfig = new SecureModeConfig();
	}

	/**
	 * 
	 * @param client	contains weather it is active/passive
	 * @param port	contains client port number
	 * @param hostServerIPAddress contains Host Server IP
	 */
	public LLRPConnectionConfig (boolean client, int port, String hostServerIPAddress)
	{
		m_Port =port;
		m_IsClient = client;
		m_HostServerIP = hostServerIPAddress;
		SecureModeConfig = new SecureModeConfig();
	}
	
	/**
	 *  retrieve Host server IP address
	 * @return String
	 */
	public  String getHostServerIP()
	{
		return  m_HostServerIP;
	}
	
	
	/**
	 *  Retrieve port number
	 * @return	int
	 */
	public  int getPort()
	{
		return  m_Port;
	}
	
	/**
	 *  Check for connection mode (active/passive)
	 * @return	boolean (returns true if connection is active)
	 */
	public  boolean isClient()
	{
		// true means active (client) mode, false means passive.
		return  m_IsClient;
	}

    /**
	 *  Set active/passive connection mode
     * @param	client (to set whether active(TRUE)/passive(FALSE))
     */
	public  void setClient(boolean client)
	{
		m_IsClient = client;
	}

    /**
	 *  Set HostServerIP
     * @param	hostServerIP
     */
	public  void setHostServerIP(String hostServerIP)
	{
		m_HostServerIP = hostServerIP;
	}

    /**
	 *  Set port number
     * @param	port
     */
	public  void setPort(int port)
	{
		m_Port = port;
	}

	

}
