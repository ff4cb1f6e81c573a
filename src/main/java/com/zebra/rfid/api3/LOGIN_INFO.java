/*
 * Plain field holder for login credentials, host name, version and force-login flag.
 */
package com.zebra.rfid.api3;

class LOGIN_INFO {

	public RFID_VERSION rfidVersion;
	public boolean forceLogin;
	public int[] reserved;
	public byte[] reserved1;
	public String password;
	public String userName;
	public String hostName;

}
