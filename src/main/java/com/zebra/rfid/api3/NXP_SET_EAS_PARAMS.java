/*
 * Groups a requested EAS state with an access password and reserved ints.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class NXP_SET_EAS_PARAMS {
	public boolean EASState;
	public long accessPassword;
	public int[] reserved;
}
