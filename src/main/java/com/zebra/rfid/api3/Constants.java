/*
 * Gathers shared static values: numeric limits and timeouts, command strings, region index
 * numbers, and string keys for intent actions, reader states, preferences, filters and
 * notifications. The class holds no logic. Most members are final, but INVENTORY_LIST_MARGIN_SIZE,
 * INVENTORY_LIST_FONT_SIZE, COLLAPSED_HEIGHT and EXTRA_DEVICE are mutable statics shared by every
 * user of the class, so a write made anywhere is seen everywhere.
 */
package com.zebra.rfid.api3;

public class Constants {

	/**
	 * Not initialized here, so both start at 0 until some code assigns them.
	 */
	public static int INVENTORY_LIST_MARGIN_SIZE;
	public static int INVENTORY_LIST_FONT_SIZE;

	/**
	 * A compile-time constant, so other classes inline its value when they are compiled; changing
	 * it only takes effect once those classes are recompiled as well.
	 */
	public static final boolean DEBUG = false;
	public static final int AUTO_RECONNECTION_COUNT = 5;
	public static final int UNIQUE_TAG_LIMIT = 30000;

	public static int COLLAPSED_HEIGHT = 75;

	/**
	 * Expressed in milliseconds: 1000 * 6 gives 6000.
	 */
	public static final int RESPONSE_TIMEOUT = 1000 * 6;// 6 secs.

	/**
	 * ON and OFF hold the words ENABLE and DISABLE rather than booleans, so any text comparison
	 * must use these exact upper-case strings.
	 */
	public static final String ON = "ENABLE";
	public static final String OFF = "DISABLE";

	public static final String LOCATE_TAG_EMPTY = "Please fill Tag Id";
	/**
	 * Plain command text; SAVE_CONFIG_COMMAND_STRING ends with a space, so an argument can be
	 * appended directly after it.
	 */
	public static final String BATTERY_LEVEL_REQ_STRING = "getdevicestatus .batterylevel";
	public static final String SAVE_CONFIG_COMMAND_STRING = "saveconfig ";

	// DOMAIN Std Indexes
	public static final int DOMAIN_FCC_Part_15_STD_INDEX_KOREA_FHSS = 4;
	/**
	 * These index numbers are not in ascending order and form a numbering separate from the
	 * COMMUNICATION_STANDARDS codes: India is 25 here but 36 there, so the two sets must not be
	 * mixed.
	 */
	public static final int DOMAIN_ETSI_302_208_STD_INDEX_HONG_KONG_1 = 6;
	public static final int DOMAIN_ETSI_302_208_STD_INDEX_NEWETSI_GENERIC = 2;
	public static final int DOMAIN_STD_INDEX_Israel = 22;
	public static final int DOMAIN_STD_INDEX_Vietnam_ETSI = 24;
	public static final int DOMAIN_STD_INDEX_India = 25;
	public static final int DOMAIN_STD_INDEX_LAOS_ETSI = 28;
	public static final int DOMAIN_STD_INDEX_CAMBODIA_ETSI = 31;
	public static final int DOMAIN_STD_INDEX_Japan_Generic = 12;
	public static final int DOMAIN_STD_INDEX_Japan_LBT = 18;



	/**
	 * Unlike the neighbouring key, this one is not final and can be reassigned at run time.
	 */
	public static String EXTRA_DEVICE = "device.extra.DEVICE";
	public final static String DATA_BLUETOOTH_DEVICE = "com.rfid.data.bluetooth.device";

	// Intent Action identifiers
	public final static String ACTION_USB_DEVICE_ATTACHED = "attached";
	/**
	 * Action values are short bare words; two action constants with the same text could not be
	 * told apart in a string comparison.
	 */
	public final static String ACTION_USB_DEVICE_DEATTACHED = "deattached";
	public final static String ACTION_READER_OFF = "reader_off";
	public final static String ACTION_READER_ON = "reader_on";

	// reader states
	public final static String ACTION_READER_DISAPPERED = "disappeared";
	public final static String ACTION_READER_AVAILABLE = "available";
	public final static String ACTION_READER_CONNECTED = "connected";
	public final static String ACTION_READER_DISCONNECTED = "disconnected";
	public static final String ACTION_READER_CONN_FAILED = "connection.failed";

	// reader status(reader status trigger)
	public final static String ACTION_READER_STATUS_OBTAINED = "status.received";

	// Extra payload types
	public final static String INTENT_ACTION = "intent_action";
	public final static String INTENT_DATA = "intent_data";

	public final static String GENX_DEVICE = "RFID_DEVICE";

	// Tag Virtualization
	public final static String TAG_ID = "tagID";
	public final static String TAG_PREFS = "TagPrefsFile";

	// preference parameters
	public static final String SETTING_ITEM_ID = "settingItemId";
	/**
	 * Setting labels such as Periodic or N attempts contain mixed case and spaces, so any matching
	 * against them needs the exact text.
	 */
	public static final String NGE = "NGE";
	public static final String HANDHELD = "Handheld";
	public static final String PERIODIC = "Periodic";
	public static final String IMMEDIATE = "Immediate";
	public static final String DURATION = "Duration";
	public static final String N_ATTEMPTS = "N attempts";
	public static final String TAG_OBSERVATION = "Tag Observation";
	public static final String EPC_MEMORY = "EPC MEMORY";
	public static final String RESERVED_MEMORY = "RESERVED MEMORY";
	public static final String TID_MEMORY = "TID MEMORY";
	public static final String USER_MEMORY = "USER MEMORY";

	public static final String TRIGGER_STATUS = "TriggersStatus";

	/**
	 * Start and stop trigger keys share the prefixes StartTriggers and StopTriggers, followed by
	 * the option they name, as in StopTriggersHandheldTimeout.
	 */
	public static final String START_TRIGGER_STATUS = "StartTriggersStatus";
	public static final String STOP_TRIGGER_STATUS = "StopTriggersStatus";
	public static final String START_TRIGGER_HANDHELD_PRESSED_CHECKED = "StartTriggersHandheldPressed";
	public static final String START_TRIGGER_HANDHELD_RELEASED_CHECKED = "StartTriggersHandheldReleased";
	public static final String START_TRIGGER_PERIODIC_DURATION = "StartTriggersPeriodicDuration";
	public static final String START_TRIGGER_PERIODIC_START_TIME = "StartTriggersPeriodicStartTime";
	public static final String STOP_TRIGGER_HANDHELD_PRESSED_CHECKED = "StopTriggersHandheldPressed";
	public static final String STOP_TRIGGER_HANDHELD_RELEASED_CHECKED = "StopTriggersHandheldReleased";
	public static final String STOP_TRIGGER_HANDHELD_TIMEOUT = "StopTriggersHandheldTimeout";
	public static final String STOP_TRIGGER_DURATION = "StopTriggersDuration";
	public static final String STOP_TRIGGER_N_ATTEMPTS_NO_OF_ATTEMPTS = "StopTriggersNAttemptsNoOfAttemps";
	public static final String STOP_TRIGGER_N_ATTEMPTS_TIMEOUT = "StopTriggersNAttemptsTimeout";
	public static final String STOP_TRIGGER_TAG_OBSERVE_NO_OF_TAGS = "StopTriggersTagObserveNoOfTags";
	public static final String STOP_TRIGGER_TAG_OBSERVE_TIMEOUT = "StopTriggersTagObserveTimeout";
	public static final String TAG_REPORT_STATUS = "TagReportingStatus";

	/**
	 * Each tag-report key is TagReport followed by the report field, for example TagReportRSSI.
	 */
	public static final String TAG_REPORT_CHANNEL_INDEX = "TagReportChannelIndex";
	public static final String TAG_REPORT_FIRST_SEEN_TIME = "TagReportFirstSeenTime";
	public static final String TAG_REPORT_LAST_SEEN_TIME = "TagReportLastSeenTime";
	public static final String TAG_REPORT_PC = "TagReportPC";
	public static final String TAG_REPORT_PHASE = "TagReportPhase";
	public static final String TAG_REPORT_RSSI = "TagReportRSSI";
	public static final String TAG_REPORT_TAG_SEEN_COUNT = "TagReportTagSeen";

	// Notification
	public static final String NOTIFICATIONS_ID = "notifications_id";
	public static final String NOTIFICATIONS_TEXT = "notifications_text";

	// Constants for filters.
	public static final String FILTER_1_STATUS = "Filter1Status";
	/**
	 * The filter 1 and filter 2 keys are parallel sets of seven that differ only in the digit, so
	 * a field added to one set needs a matching key in the other.
	 */
	public static final String FILTER_1_TARGET = "Filter1Target";
	public static final String FILTER_1_ACTION = "Filter1Action";
	public static final String FILTER_1_TAG_PATTERN = "Filter1TagPattern";
	public static final String FILTER_1_MEMORY_BANK = "Filter1MemoryBank";
	public static final String FILTER_1_OFFSET = "Filter1Offset";
	public static final String FILTER_1_ENABLED = "Filter1Enabled";

	public static final String FILTER_2_STATUS = "Filter2Status";
	public static final String FILTER_2_TARGET = "Filter2Target";
	public static final String FILTER_2_ACTION = "Filter2Action";
	public static final String FILTER_2_TAG_PATTERN = "Filter2TagPattern";
	public static final String FILTER_2_MEMORY_BANK = "Filter2MemoryBank";
	public static final String FILTER_2_OFFSET = "Filter2Offset";
	public static final String FILTER_2_ENABLED = "Filter2Enabled";

	// Constants for types of error and debug messages
	public static final int TYPE_DEBUG = 60;
	/**
	 * Two distinct ints, 60 and 61, telling debug messages apart from error messages.
	 */
	public static final int TYPE_ERROR = 61;

	/**
	 * Feature-switch keys for reader detection, notifications, reconnection and connection
	 * settings; their values are camel-case words close to, but not always identical to, the
	 * constant names.
	 */
	public static final String AUTO_DETECT_READERS = "AutoDetectReaders";
	public static final String NOTIFY_READER_AVAILABLE = "NotifyReaderAvailable";
	public static final String NOTIFY_READER_CONNECTION = "NotifyReaderConnection";
	public static final String AUTO_RECONNECT_READERS = "AutoReconnectReaders";
	public static final String NOTIFY_BATTERY_STATUS = "NotifyBatteryStatus";
	public static final String CONNECTION_SETTINGS_STATUS = "ConnectionSettingStatus";

//battery
	public static final String ACTION_READER_BATTERY_LOW = "battery.low";
	/**
	 * Battery action values share the battery. prefix followed by the level or state.
	 */
	public static final String ACTION_READER_BATTERY_CRITICAL = "battery.critical";
	public static final String ACTION_READER_BATTERY_CHARGING = "battery.charging";

}
