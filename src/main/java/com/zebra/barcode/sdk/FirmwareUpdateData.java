/*
 * Carries one firmware update notification: the stage, the record counters, the software component
 * and the result status. LegacySdkEventHandler builds it from the scanner library's event and
 * wraps it for listeners; the constructor is package-private, so code outside the package only
 * reads it.
 */
package com.zebra.barcode.sdk;

public class FirmwareUpdateData {


    /**
     * Numeric codes are not contiguous (0 through 9, then 16, 22, 34, 44 and 58), so value cannot
     * be used as an ordinal index.
     */
    public enum Status {

        SUCCESS(0),
        FAILURE(1),
        SCANNER_NOT_AVAILABLE(2),
        SCANNER_NOT_ACTIVE(3),
        INVALID_PARAMETER(4),
        RESPONSE_TIME_OUT(5),
        OPCODE_NOT_SUPPORTED(6),
        SCANNER_ALREADY_ACTIVE(7),
        FIRMWARE_UPDATE_IN_PROGRESS(8),
        FIRMWARE_UPDATE_ABORTED(9),
        SCALE_NOT_PRESENTED(16),
        FIRMWARE_UPDATE_FAILED_LOW_BATTERY_LEVEL(22),
        FIRMWARE_UPDATE_FAILED_COMMANDS_ARE_OUT_OF_SYNC(34),
        FIRMWARE_UPDATE_FAILED_HAS_OVERLAPPING_ADDRESS(44),
        FIRMWARE_UPDATE_FAILED_LOAD_COUNT_ERROR(58);

        public int value;

        Status(int aStatus) {
            this.value = aStatus;
        }
    }

    /**
     * Codes run 11 to 16; the handler maps status events and any unrecognised library event type
     * to ERROR.
     */
    public enum FirmwareUpdateEventType {

        SESSION_START(11),
        Dl_START(12),
        DL_PROGRESS(13),
        Dl_END(14),
        SESSION_END(15),
        ERROR(16);

        public int value;

        FirmwareUpdateEventType(int aEventType) {
            this.value = aEventType;
        }
    }


    FirmwareUpdateEventType eventType;
    int maxRecords;
    int softwareComponent;
    int currentRecord;
    Status status;

    FirmwareUpdateData(FirmwareUpdateEventType eventType, int max_records, int swComponent, int currentRecord, Status status) {
        this.eventType = eventType;
        this.maxRecords = max_records;
        this.softwareComponent = swComponent;
        this.currentRecord = currentRecord;
        this.status = status;
    }

    public int getCurrentRecord() {
        return currentRecord;
    }

    public FirmwareUpdateEventType getEventType() {
        return eventType;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public int getSoftwareComponent() {
        return softwareComponent;
    }

    public Status getStatus() {
        return status;
    }
}
