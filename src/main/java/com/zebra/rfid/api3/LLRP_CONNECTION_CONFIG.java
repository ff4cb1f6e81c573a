/*
 * Plain field holder for LLRP host, port, client mode and secure-mode settings.
 */
package com.zebra.rfid.api3;

class LLRP_CONNECTION_CONFIG {
	
	public String hostServerIP;
	public boolean isClient;
	public SEC_LLRP_CONFIG pSecureModeConfig;
	public int port;
	public int[] reserved;
	

}
