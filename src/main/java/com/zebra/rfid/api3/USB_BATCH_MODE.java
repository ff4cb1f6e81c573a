/*
 * Two batch-mode constants, DISABLE as 0 and ENABLE as 1, looked up by code or by decimal string
 * through an ordinal-keyed map.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class USB_BATCH_MODE {

	public static final USB_BATCH_MODE DISABLE = new USB_BATCH_MODE("DISABLE", 0);
	public static final USB_BATCH_MODE ENABLE = new USB_BATCH_MODE("ENABLE", 1);
	private static TreeMap usbBatchModeMap = new TreeMap();
	private final String name;
	public final int ordinal;

	public USB_BATCH_MODE(String name, int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}

	static {
		usbBatchModeMap.put(new Integer(DISABLE.ordinal), DISABLE);
		usbBatchModeMap.put(new Integer(ENABLE.ordinal), ENABLE);
	}

	public static Object GetBatchModeCodeValue(int value) {
		return usbBatchModeMap.get(new Integer(value));
	}

	public static Object GetBatchModeCodeValue(String value) {
		// The string is parsed as a decimal integer. So "1" gives ENABLE, "2" gives null, and "on"
		// throws NumberFormatException.
		return usbBatchModeMap.get(new Integer(value));
	}

	/**
	 * Compares only the ordinal with a raw int. This overloads Object.equals rather than
	 * overriding it.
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
