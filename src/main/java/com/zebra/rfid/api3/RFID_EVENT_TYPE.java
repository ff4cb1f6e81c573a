package com.zebra.rfid.api3;

/**
 * Reader event kinds. Events.processReceivedEvents switches on getValue(), which fixes the
 * numbers; 13 has no case there, so heartbeats are registered but not dispatched.
 */
public enum RFID_EVENT_TYPE {
    GPI_EVENT(0), TAG_READ_EVENT(1), BUFFER_FULL_WARNING_EVENT(2), ANTENNA_EVENT(3), INVENTORY_START_EVENT(4),
    INVENTORY_STOP_EVENT(5), ACCESS_START_EVENT(6), ACCESS_STOP_EVENT(7), DISCONNECTION_EVENT(8), BUFFER_FULL_EVENT(9),
    NXP_EAS_ALARM_EVENT(10), READER_EXCEPTION_EVENT(11), HANDHELD_TRIGGER_EVENT(12), HEARTBEAT_EVENT(13),
    TEMPERATURE_ALARM_EVENT(14), OPERATION_END_SUMMARY_EVENT(15), BATCH_MODE_EVENT(16), POWER_EVENT(17),
    BATTERY_EVENT(18), WPA_EVENT(19), SCAN_DATA_EVENT(20), INFO_EVENT(21), CRADLE_EVENT(22), FIRMWARE_UPDATE_EVENT(23);

    private final int value;

    RFID_EVENT_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
