/*
 * Supplies the data records behind reader events. EventInfo tracks one registered event type under
 * a process-wide unique handle. StatusEventData pre-creates one data object per status kind, so
 * that native code can fill the one that matches its status type in place. The remaining nested
 * classes hold the details of one event kind each. Several of them are empty.
 */
package com.zebra.rfid.api3;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Event records made by Events (iEvents.new X()). The data objects of a StatusEventData are
 * created with it, since API3Wrapper.GetEventData fills them in place.
 */
public class IEvents {

    /**
     * Static, so handles are unique across every IEvents instance. The atomic increment keeps the
     * handles distinct even when threads create EventInfo objects at the same time.
     */
    private static final AtomicInteger lastEventHandle = new AtomicInteger();

    /**
     * One registered event type. The handle is unique and never 0; it is what
     * API3Wrapper.WaitForEventNotification returns for this event.
     */
    public class EventInfo {
        int m_hEventHandle;
        boolean m_bIsRegistered;
        boolean m_bNotifyApp;
        boolean m_bNotifyDll;
        RFID_EVENT_TYPE m_eEventType;

        EventInfo(int eventType) {
            // incrementAndGet starts from 0, so the first handle is 1 and the next is 2. This is
            // why a handle of 0 cannot match a registered event.
            m_hEventHandle = lastEventHandle.incrementAndGet();
        }

        /**
         * Only clears the registered flag. The handle is kept and is never handed out again.
         */
        void dispose() {
            m_bIsRegistered = false;
        }
    }

    /**
     * Every data field is created up front, so none is null when the wrapper fills it. The status
     * type tells which of them holds the current event.
     */
    public class StatusEventData {
        private STATUS_EVENT_TYPE m_eStatusEventType;
        public GPIEventData GPIEventData = new GPIEventData();
        public AntennaEventData AntennaEventData = new AntennaEventData();
        public DisconnectionEventData DisconnectionEventData = new DisconnectionEventData();
        public NXPEASAlarmEventData NXPEASAlarmEventData = new NXPEASAlarmEventData();
        public ReaderExceptionEventData ReaderExceptionEventData = new ReaderExceptionEventData();
        public HandheldTriggerEventData HandheldTriggerEventData = new HandheldTriggerEventData();
        public TemperatureAlarmData TemperatureAlarmData = new TemperatureAlarmData();
        public OPERATION_END_SUMMARY OperationEndSummaryData = new OPERATION_END_SUMMARY();
        public BatchModeEventData BatchModeEventData = new BatchModeEventData();
        public POWER_EVENT PowerData = new POWER_EVENT();
        public BATTERY_EVENT BatteryData = new BATTERY_EVENT();
        public WPA_EVENT WPAEventData = new WPA_EVENT();
        public InfoData InfoData = new InfoData();
        public CRADLE_EVENT cradleData = new CRADLE_EVENT();
        public FIRMWARE_UPDATE_EVENT_DATA FWEventData = new FIRMWARE_UPDATE_EVENT_DATA();

        public STATUS_EVENT_TYPE getStatusEventType() {
            return m_eStatusEventType;
        }

        void setStatusEventType(STATUS_EVENT_TYPE statusEventType) {
            m_eStatusEventType = statusEventType;
        }
    }

    public class DisconnectionEventData {
        private DISCONNECTION_EVENT_TYPE m_eDisconnectionEvent;

        public DISCONNECTION_EVENT_TYPE getDisconnectionEvent() {
            return m_eDisconnectionEvent;
        }

        /**
         * Reads data.eventInfo directly, so a null argument throws NullPointerException.
         */
        void setDisconnectionEvent(DISCONNECTION_EVENT_DATA data) {
            m_eDisconnectionEvent = data.eventInfo;
        }
    }

    public class HandheldTriggerEventData {
        private HANDHELD_TRIGGER_EVENT_TYPE m_eHandheldEvent;

        public HANDHELD_TRIGGER_EVENT_TYPE getHandheldEvent() {
            return m_eHandheldEvent;
        }

        void SetHandheldTriggerEventData(HANDHELD_TRIGGER_EVENT_TYPE handheldEvent) {
            m_eHandheldEvent = handheldEvent;
        }
    }

    // No transport in this build reports the following events' details, so they carry none.
    public class GPIEventData {
    }

    public class AntennaEventData {
    }

    public class NXPEASAlarmEventData {
    }

    public class ReaderExceptionEventData {
    }

    public class TemperatureAlarmData {
        int m_nCurrentTemperature;

        /**
         * The reader's temperature in degrees Celsius.
         */
        public int getCurrentTemperature() {
            return m_nCurrentTemperature;
        }
    }

    public class BatchModeEventData {
    }

    public class InfoData {
    }

    public class ReadEventData {
        /**
         * Created with the record, so the tag data can be filled in place without a null check.
         */
        public TagData tagData = new TagData();
    }

    public class WifiScanEventData {
        public WifiScanData wifiscandata = new WifiScanData();
    }
}
