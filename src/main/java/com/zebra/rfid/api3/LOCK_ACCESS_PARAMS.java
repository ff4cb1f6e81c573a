/*
 * Holds an access password, privilege entries in two forms, and reserved ints.
 */
package com.zebra.rfid.api3;

class LOCK_ACCESS_PARAMS  {
	
	public short[] enumPrivilege;
	public long accessPassword;
	public int[] reserved;
	public LOCK_PRIVILEGE[] privilege;

}
