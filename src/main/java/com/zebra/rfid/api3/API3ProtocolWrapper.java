package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetCapabilities;
import com.zebra.ASCII_SDK.Command_GetTags;
import com.zebra.ASCII_SDK.Command_GetVersion;
import com.zebra.ASCII_SDK.Command_Inventory;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.METADATA_TagData;
import com.zebra.ASCII_SDK.METADATA_TagProximityPercent;
import com.zebra.ASCII_SDK.METADATA_VersionInfo;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import com.zebra.ASCII_SDK.Response_VersionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.logging.Level;

/**
 * The reader's text protocol. Each call is written as a command line, sent through the
 * transport of the connected reader, and answered by data rows (",,...") and a status line
 * ("Command:<name>,Status:<text>"), whose text gives the result. Notifications ("Notification:...")
 * and the transport's notices become events: they are queued for GetEventData and their handle is
 * signalled to WaitForEventNotification.
 */
class API3ProtocolWrapper {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    private static final METADATA_VersionInfo VERSION_ROW = new METADATA_VersionInfo();
    static {
        VERSION_ROW.Device_index = 2;
        VERSION_ROW.Version_index = 3;
    }

    /**
     * A tag row: ",,EPC,PC,RSSI,Phase,Channel,SeenCount,FirstSeen,LastSeen"; after an access the
     * access status and value follow (ACCESS_ROW).
     */
    private static final METADATA_TagData TAG_ROW = new METADATA_TagData();
    private static final METADATA_TagProximityPercent LOCATE_ROW = new METADATA_TagProximityPercent();
    static {
        TAG_ROW.EPCId_index = 2;
        TAG_ROW.PC_index = 3;
        TAG_ROW.RSSI_index = 4;
        TAG_ROW.Phase_index = 5;
        TAG_ROW.ChannelIndex_index = 6;
        TAG_ROW.TagSeenCount_index = 7;
        TAG_ROW.Firstseentime_index = 8;
        TAG_ROW.Lastseentime_index = 9;
        LOCATE_ROW.Proximitypercent_index = 2;
        LOCATE_ROW.TagNumber_index = 3;
    }

    private static final Object m_CommandLock = new Object();
    private static final BlockingQueue<String> m_Replies = new LinkedBlockingQueue<>();
    private static volatile int m_hReader;
    private static int m_nLastHandle;

    private static RFIDResults m_LastError;
    private static String m_sLastErrorText;
    private static String m_sLastErrorLine;

    private static final Map<RFID_EVENT_TYPE, Integer> m_EventHandles = new ConcurrentHashMap<>();
    private static final Map<RFID_EVENT_TYPE, Queue<Consumer<Object>>> m_EventData = new ConcurrentHashMap<>();
    private static final BlockingQueue<Integer> m_SignalledEvents = new LinkedBlockingQueue<>();

    /**
     * Rows of the running inventory or locate (between "Notification:StartOperation" and
     * "Notification:StopOperation"), as what fills a TagData, for GetReadTag(s).
     */
    private static final Queue<Consumer<TagData>> m_ReadTags = new ConcurrentLinkedQueue<>();
    private static volatile boolean m_bOperationRunning;
    private static volatile boolean m_bLocating;

    //region Lines from the transport

    static void DataReceived(String line) {
        if (line.startsWith("Notification:")) {
            Notification(line);
        } else if (m_bOperationRunning && line.startsWith(",,")) {
            m_ReadTags.add(m_bLocating ? LocateRow(line) : TagRow(line));
            Signal(RFID_EVENT_TYPE.TAG_READ_EVENT, null);
        } else {
            m_Replies.add(line);
        }
    }

    private static void Notification(String line) {
        if (line.startsWith("Notification:StartOperation")) {
            m_bOperationRunning = true;
            Signal(RFID_EVENT_TYPE.INVENTORY_START_EVENT, null);
        } else if (line.startsWith("Notification:StopOperation")) {
            m_bOperationRunning = false;
            m_bLocating = false;
            Signal(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT, null);
            Signal(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, data -> {
                ((OPERATION_END_SUMMARY) data).setTotalRounds(Integer.parseInt(NotificationValue(line, "TotalRounds")));
                ((OPERATION_END_SUMMARY) data).setTotalTags(Integer.parseInt(NotificationValue(line, "TotalTags")));
                ((OPERATION_END_SUMMARY) data).setTotalTimeuS(Long.parseLong(NotificationValue(line, "TotalTimeuS")));
            });
        } else if (line.startsWith("Notification:TriggerEvent")) {
            HANDHELD_TRIGGER_EVENT_TYPE trigger = "0".equals(NotificationValue(line, "TriggerValue"))
                    ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED;
            Signal(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT,
                    data -> ((IEvents.HandheldTriggerEventData) data).SetHandheldTriggerEventData(trigger));
        } else if (line.startsWith("Notification:BatteryEvent")) {
            int level = Integer.parseInt(NotificationValue(line, "Level"));
            boolean charging = "1".equals(NotificationValue(line, "Charging"));
            Signal(RFID_EVENT_TYPE.BATTERY_EVENT, data -> {
                ((BATTERY_EVENT) data).setLevel(level);
                ((BATTERY_EVENT) data).setCharging(charging);
            });
        }
    }

    /**
     * The value of "Key:value" in a notification line, or null.
     */
    private static String NotificationValue(String line, String key) {
        for (String pair : line.split(",")) {
            if (pair.startsWith(key + ":")) {
                return pair.substring(key.length() + 1);
            }
        }
        return null;
    }

    /**
     * A transport notice. "disconnected": the reader is lost, the connection ends with a
     * disconnection event.
     */
    static void NotificationsFromTransport(String type, String readerName) {
        if ("disconnected".equals(type)) {
            m_hReader = 0;
            DISCONNECTION_EVENT_DATA lost = new DISCONNECTION_EVENT_DATA();
            lost.eventInfo = DISCONNECTION_EVENT_TYPE.CONNECTION_LOST;
            lost.setreadername(readerName);
            Signal(RFID_EVENT_TYPE.DISCONNECTION_EVENT,
                    data -> ((IEvents.DisconnectionEventData) data).setDisconnectionEvent(lost));
        }
    }

    //endregion

    //region Commands

    /**
     * Sends one command line to the connected reader hReader and collects its data rows until its
     * status line.
     */
    private static RFIDResults Send(int hReader, String command, List<String> rows) {
        synchronized (m_CommandLock) {
            if (hReader == 0 || hReader != m_hReader) {
                return Failed(RFIDResults.RFID_API_NOT_CONNECTED, null, null);
            }
            m_Replies.clear();
            API3TransportWrapper.Write(command + "\r\n");
            long deadline = System.currentTimeMillis() + Constants.RESPONSE_TIMEOUT;
            try {
                String line;
                while ((line = m_Replies.poll(deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                    if (line.startsWith("Command:")) {
                        String status = Response_Status.FromString(line).Status;
                        RFIDResults result = StatusResult(status);
                        return result == RFIDResults.RFID_API_SUCCESS ? result : Failed(result, status, line);
                    }
                    if (line.startsWith(",,")) {
                        rows.add(line);
                    }
                }
            } catch (InterruptedException e) {
                LOGGER.log(Level.INFO, "Interrupted waiting for " + command);
                Thread.currentThread().interrupt();
            }
            return Failed(RFIDResults.RFID_API_RESPONSE_TIMEOUT, null, command);
        }
    }

    private static RFIDResults Send(int hReader, Command command, List<String> rows) {
        return Send(hReader, command.ToString(), rows);
    }

    private static RFIDResults Send(int hReader, Command command) {
        return Send(hReader, command.ToString(), new ArrayList<String>());
    }

    /**
     * The result a reader's status text stands for.
     */
    static RFIDResults StatusResult(String status) {
        if (status == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        switch (status) {
            case "OK":
            case "Connection Successful":
                return RFIDResults.RFID_API_SUCCESS;
            case "Command Not Found":
                return RFIDResults.RFID_API_UNSUPPORTED;
            case "Invalid Parameter":
                return RFIDResults.RFID_API_PARAM_ERROR;
            case "No Radio Operation in Progress":
                return RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS;
            default:
                return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
    }

    /**
     * Keeps a failure for GetLastErrorInfo: the reader's status text (or the result's description)
     * and the line it came with.
     */
    private static RFIDResults Failed(RFIDResults result, String text, String line) {
        m_LastError = result;
        m_sLastErrorText = text != null ? text : GetErrorDescription(result);
        m_sLastErrorLine = line;
        return result;
    }

    /**
     * The result of a call the reader's protocol does not (yet) carry.
     */
    static RFIDResults Unsupported() {
        return Failed(RFIDResults.RFID_API_UNSUPPORTED, null, null);
    }

    static RFIDResults GetLastErrorInfo(int hReader, ERROR_INFO errorInfo) {
        if (m_LastError == null) {
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }
        errorInfo.rfidStatusCode = m_LastError;
        errorInfo.enumRfidStatusCode = m_LastError.getValue();
        errorInfo.statusDesc = m_sLastErrorText;
        errorInfo.vendorMessage = m_sLastErrorLine;
        return RFIDResults.RFID_API_SUCCESS;
    }

    static String GetErrorDescription(RFIDResults result) {
        return result.toString();
    }

    //endregion

    //region Connection and reader information

    /**
     * Opens the transport and runs the reader's connect exchange; hReader[0] receives the new
     * reader handle.
     */
    static RFIDResults Connect(int[] hReader, String readerName, String transport) {
        RFIDResults result = API3TransportWrapper.Connect(transport, readerName);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return Failed(result, null, null);
        }
        synchronized (m_CommandLock) {
            m_hReader = ++m_nLastHandle;
        }
        result = Send(m_hReader, "connect", new ArrayList<String>());
        if (result != RFIDResults.RFID_API_SUCCESS) {
            Disconnect(m_hReader);
            return result;
        }
        hReader[0] = m_hReader;
        return result;
    }

    static boolean IsConnected(int hReader) {
        return hReader != 0 && hReader == m_hReader;
    }

    /**
     * Closes the connection, also one the transport reported lost, and drops its events.
     */
    static RFIDResults Disconnect(int hReader) {
        if (hReader == m_hReader || m_hReader == 0) {
            m_hReader = 0;
            API3TransportWrapper.Disconnect();
            m_EventHandles.clear();
            m_EventData.clear();
            m_SignalledEvents.clear();
            m_ReadTags.clear();
            m_bOperationRunning = false;
            m_bLocating = false;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Fills the capabilities from the reader's "|"-separated NAME,value list.
     */
    static RFIDResults GetReaderCaps(int hReader, ReaderCapabilities caps) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, new Command_GetCapabilities(), rows);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }
        Map<String, String> values = new HashMap<>();
        for (String row : rows) {
            for (String entry : row.substring(2).split("\\|")) {
                String[] pair = entry.split(",", 2);
                if (pair.length == 2) {
                    values.put(pair[0], pair[1]);
                }
            }
        }
        caps.m_hReaderHandle = hReader;
        caps.m_sModelName = values.get("MODEL_NAME");
        caps.m_sSerialNumber = values.get("SERIAL_NUMBER");
        caps.m_sManufacturingDate = values.get("MANUFACTURING_DATE");
        caps.m_sFirwareVersion = values.get("FIRMWARE_VERSION");
        caps.m_nNumAntennaSupported = Short.parseShort(values.getOrDefault("NUMBER_OF_ANTENNAS", "0"));
        caps.m_nMaxNumPreFilters = Short.parseShort(values.getOrDefault("MAX_SELECT_RECORDS", "0"));
        if (values.containsKey("TX_POWER_MAX")) {
            int min = Integer.parseInt(values.get("TX_POWER_MIN"));
            int step = Integer.parseInt(values.get("TX_POWER_STEP"));
            int[] levels = new int[(Integer.parseInt(values.get("TX_POWER_MAX")) - min) / step + 1];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = min + i * step;
            }
            caps.m_TransmitPowerLevelValues = levels;
        }
        return result;
    }

    /**
     * Device name to version, one per row of the reader's version list.
     */
    static RFIDResults GetDeviceVersionInfo(int hReader, HashMap<String, String> info) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, new Command_GetVersion(), rows);
        for (String row : rows) {
            Response_VersionInfo version = Response_VersionInfo.FromString(row, VERSION_ROW);
            info.put(version.Device, version.Version);
        }
        return result;
    }

    //endregion

    //region Attributes

    /**
     * The reader answers an attribute with the row ",,number,type,value".
     */
    static RFIDResults GetAttribute(int hReader, int attnum, AttributeInfo attributeInfo) {
        Command_GetAttrInfo command = new Command_GetAttrInfo();
        command.setattnum(attnum);
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, command, rows);
        if (!rows.isEmpty()) {
            String[] tokens = rows.get(0).split(",", -1);
            if (tokens.length > 4) {
                attributeInfo.value = tokens[4];
            }
        }
        return result;
    }

    static RFIDResults SetAttribute(int hReader, SetAttribute attribute) {
        return Send(hReader, "setattr .attnum " + attribute.attnum + " .atttype " + attribute.atttype + " .attvalue "
                + attribute.attvalue, new ArrayList<String>());
    }

    /**
     * Attribute 2269 holds the trigger pair as 4 + upper * 5 + lower; Config decodes it.
     */
    static RFIDResults SetKeyLayoutType(int hReader, ENUM_NEW_KEYLAYOUT_TYPE upper, ENUM_NEW_KEYLAYOUT_TYPE lower) {
        String value = String.valueOf(4 + upper.getEnumValue() * 5 + lower.getEnumValue());
        return SetAttribute(hReader, new SetAttribute(2269, "B", value, 0));
    }

    //endregion

    //region Operations

    static RFIDResults PerformInventory(int hReader, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        return Send(hReader, new Command_Inventory());
    }

    static RFIDResults StopInventory(int hReader) {
        return Send(hReader, new Command_abort());
    }

    static RFIDResults PurgeTags(int hReader) {
        m_ReadTags.clear();
        return Send(hReader, new Command_PurgeTags());
    }

    /**
     * The reader's stored tags (batch mode) join the tags read.
     */
    static RFIDResults GetBatchedTags(int hReader) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, new Command_GetTags(), rows);
        for (String row : rows) {
            m_ReadTags.add(TagRow(row));
        }
        return result;
    }

    /**
     * Fills tagData with the oldest tag read; RFID_API_NO_DATA when there is none.
     */
    static RFIDResults GetReadTag(int hReader, TagData tagData) {
        Consumer<TagData> tag = m_ReadTags.poll();
        if (tag == null) {
            return RFIDResults.RFID_API_NO_DATA;
        }
        tag.accept(tagData);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Up to limit of the tags read, oldest first.
     */
    static TagData[] GetReadTags(int hReader, int limit) {
        List<TagData> tags = new ArrayList<>();
        TagData tagData = new TagData();
        while (tags.size() < limit && GetReadTag(hReader, tagData) == RFIDResults.RFID_API_SUCCESS) {
            tags.add(tagData);
            tagData = new TagData();
        }
        return tags.toArray(new TagData[0]);
    }

    private static Consumer<TagData> TagRow(String row) {
        Response_TagData tag = Response_TagData.FromString(row, TAG_ROW);
        return tagData -> {
            tagData.m_sTagID = tag.EPCId;
            tagData.m_PeakRSSI = Short.parseShort(tag.RSSI);
            tagData.m_TagSeenCount = Integer.parseInt(tag.TagSeenCount);
            tagData.m_AntennaID = 1;
        };
    }

    private static Consumer<TagData> LocateRow(String row) {
        Response_TagProximityPercent tag = Response_TagProximityPercent.FromString(row, LOCATE_ROW);
        return tagData -> {
            tagData.m_sTagID = tag.TagNumber;
            tagData.m_bContainsLocationInfo = true;
            tagData.LocationInfo.m_RelativeDistance = Short.parseShort(tag.Proximitypercent);
        };
    }

    //endregion

    //region Events

    static int RegisterEventNotification(int hReader, RFID_EVENT_TYPE eventType, int eventHandle) {
        m_EventHandles.put(eventType, eventHandle);
        return RFIDResults.RFID_API_SUCCESS.getValue();
    }

    static int DeregisterEventNotification(int hReader, RFID_EVENT_TYPE eventType, Integer eventHandle) {
        m_EventHandles.remove(eventType);
        m_EventData.remove(eventType);
        return RFIDResults.RFID_API_SUCCESS.getValue();
    }

    /**
     * Queues an event's data (as what fills the event object), if it has any, and signals the handle registered
     * for its type; nothing happens for a type not registered.
     */
    private static void Signal(RFID_EVENT_TYPE eventType, Consumer<Object> data) {
        Integer handle = m_EventHandles.get(eventType);
        if (handle != null) {
            if (data != null) {
                m_EventData.computeIfAbsent(eventType, type -> new ConcurrentLinkedQueue<>()).add(data);
            }
            m_SignalledEvents.add(handle);
        }
    }

    static int WaitForEventNotification() throws InterruptedException {
        return m_SignalledEvents.take();
    }

    /**
     * Fills eventData with the oldest pending data of the event type.
     */
    static RFIDResults GetEventData(int hReader, RFID_EVENT_TYPE eventType, Object eventData) {
        Queue<Consumer<Object>> pending = m_EventData.get(eventType);
        Consumer<Object> data = pending == null ? null : pending.poll();
        if (data == null) {
            return RFIDResults.RFID_API_NO_DATA;
        }
        data.accept(eventData);
        return RFIDResults.RFID_API_SUCCESS;
    }

    //endregion

    //region Calls the first commit makes here

    static String GetDefaultProfile() {
        Unsupported();
        return null;
    }

    static String GetRfidProfile() {
        Unsupported();
        return null;
    }

    static boolean SetRfidProfile(String profile) {
        Unsupported();
        return false;
    }

    static RFIDResults getwifi_config(HashMap<String, String> config) {
        return Unsupported();
    }

    static RFIDResults GetChargeTerminalState(String[] state) {
        return Unsupported();
    }

    static RFIDResults DeleteProfile(int hReader, String profileName) {
        return Unsupported();
    }

    //endregion
}
