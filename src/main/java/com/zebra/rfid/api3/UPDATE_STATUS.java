/*
 * Plain holder of an update percentage and info text, with no behavior.
 */
package com.zebra.rfid.api3;

class UPDATE_STATUS
{
	public int percentage;
	public String updateInfo;
}
