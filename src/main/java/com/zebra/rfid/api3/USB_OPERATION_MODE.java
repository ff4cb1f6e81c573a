/*
 * Two USB operation modes, ACTIVE_SYNC as 0 and NETWORK as 1, kept as single constants. They are
 * found by code through a map built in the static block.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

class USB_OPERATION_MODE
{
	public static final USB_OPERATION_MODE ACTIVE_SYNC = new USB_OPERATION_MODE("ACTIVE_SYNC", 0);
	public static final USB_OPERATION_MODE NETWORK = new USB_OPERATION_MODE("NETWORK", 1);
	private static TreeMap usbOperationModeMap = new TreeMap();
	private final String name;
	public final int ordinal;

	private USB_OPERATION_MODE(String name, int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}

	static {
		usbOperationModeMap.put(new Integer(ACTIVE_SYNC.ordinal), ACTIVE_SYNC);
		usbOperationModeMap.put(new Integer(NETWORK.ordinal), NETWORK);
	}

	public static USB_OPERATION_MODE GetUsbOperationModeValue(int value) {
		// Returns null for any code other than 0 or 1.
		return (USB_OPERATION_MODE) usbOperationModeMap.get(new Integer(value));
	}

	/**
	 * Takes an int, so equals(1) holds for NETWORK. Object.equals itself stays identity-based.
	 */
	public boolean equals(int value) {
		boolean isEqual = false;
		if (value == this.ordinal) {
			isEqual = true;
		}
		return isEqual;
	}

	public int getValue() {
		return this.ordinal;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
