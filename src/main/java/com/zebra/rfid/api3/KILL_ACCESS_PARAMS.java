/*
 * Plain holder of a kill password and a reserved int array.
 */
package com.zebra.rfid.api3;

class KILL_ACCESS_PARAMS {

	public long killPassword;
	public int[] reserved;

}
