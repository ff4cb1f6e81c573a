/*
 * Plain holder of USB operation settings: override flag, enumMode, mode and a reserved array.
 */
package com.zebra.rfid.api3;

class USB_OPERATION_INFO
{
	public boolean allowLLRPConnectionOverride;
	public short enumMode;
	public USB_OPERATION_MODE mode;
	public int[] reserved;
}
