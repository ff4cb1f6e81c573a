package com.zebra.rfid.api3;

import java.util.TreeMap;

/**
 * The Class UNIQUE_TAG_REPORT_SETTING.
 */
public class UNIQUE_TAG_REPORT_SETTING {
	
	/** The disable. */
	public static final UNIQUE_TAG_REPORT_SETTING DISABLE = new UNIQUE_TAG_REPORT_SETTING("DISABLE",0);

	/** The enable. */
	public static final UNIQUE_TAG_REPORT_SETTING ENABLE = new UNIQUE_TAG_REPORT_SETTING("ENABLE",1);

	/** The unique tag report setting map. */
	private static TreeMap uniqueTagReportSettingMap = new TreeMap();
	
	static {
		uniqueTagReportSettingMap.put(new Integer(DISABLE.ordinal),DISABLE);
		uniqueTagReportSettingMap.put(new Integer(ENABLE.ordinal),ENABLE);
		
	}

	/** The name. */
	private final String name;
	
	/** The ordinal. */
	public final int ordinal;
	
	/**
	 * Instantiates a new uniqu tag report setting.
	 *
	 * @param name the name
	 * @param ordinal the ordinal
	 */
	private UNIQUE_TAG_REPORT_SETTING(String name,int ordinal) {
		this.name = name;
		this.ordinal = ordinal;
	}
	
	/**
	 * Gets the uniqu tag report setting.
	 *
	 * @param ordinal the ordinal
	 * @return the uniqu tag report setting
	 */
	public static Object GetUniqueTagReportSetting(int ordinal) {
		return uniqueTagReportSettingMap.get(new Integer(ordinal));
	}

	/**
	 * Equals.
	 *
	 * @param ordinal the ordinal
	 * @return true, if successful
	 */
	public boolean equals(int ordinal) {
		return ordinal == this.ordinal;
	}
	
	/**
	 * Gets the value.
	 *
	 * @return the value
	 */
	public int getValue() {return ordinal;}
	
	/**
	 * To string.
	 *
	 * @return the string
	 */
	public String toString() {return name;}
}
