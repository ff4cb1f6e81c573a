/*
 * Holds the major, minor, build and flag parts of a version as shorts.
 */
package com.zebra.rfid.api3;

public class REL_VERSION_s
{
	public short major;
	public short minor;
	public short build;
	public short flag;	
}
