/*
 * Groups a change-config word with an access password and a reserved int array.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class NXP_CHANGE_CONFIG_PARAMS {
	public short ChangeConfigWord;
	public long accessPassword;
	public int[] reserved;
	
}
