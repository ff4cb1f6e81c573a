package com.zebra.rfid.api3;

import com.zebra.ASCII_SDK.Command;
import com.zebra.ASCII_SDK.Command_GetAttrInfo;
import com.zebra.ASCII_SDK.Command_GetCapabilities;
import com.zebra.ASCII_SDK.Command_GetTags;
import com.zebra.ASCII_SDK.Command_GetVersion;
import com.zebra.ASCII_SDK.Command_Inventory;
import com.zebra.ASCII_SDK.Command_Kill;
import com.zebra.ASCII_SDK.Command_LocateTag;
import com.zebra.ASCII_SDK.Command_Log;
import com.zebra.ASCII_SDK.Command_NetworkConfig;
import com.zebra.ASCII_SDK.Command_PowerOff;
import com.zebra.ASCII_SDK.Command_GetAllSupportedRegions;
import com.zebra.ASCII_SDK.Command_GetDeviceInfo;
import com.zebra.ASCII_SDK.Command_GetRegion;
import com.zebra.ASCII_SDK.Command_GetSupportedLinkprofiles;
import com.zebra.ASCII_SDK.Command_SetRegulatory;
import com.zebra.ASCII_SDK.Command_SetSelectRecords;
import com.zebra.ASCII_SDK.Command_SetStartTrigger;
import com.zebra.ASCII_SDK.Command_SetStopTrigger;
import com.zebra.ASCII_SDK.Command_UpdateFirmware;
import com.zebra.ASCII_SDK.Command_WifiConfig;
import com.zebra.ASCII_SDK.Command_Wpaconfig;
import com.zebra.ASCII_SDK.Command_Lock;
import com.zebra.ASCII_SDK.Command_Write;
import com.zebra.ASCII_SDK.ENUM_ACCESS_PERMISSIONS;
import com.zebra.ASCII_SDK.ENUM_MEMORY_BANK;
import com.zebra.ASCII_SDK.Command_PurgeTags;
import com.zebra.ASCII_SDK.Command_abort;
import com.zebra.ASCII_SDK.Command_admconnect;
import com.zebra.ASCII_SDK.Command_admdisconnect;
import com.zebra.ASCII_SDK.METADATA_RegulatoryConfig;
import com.zebra.ASCII_SDK.METADATA_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.METADATA_SupportedRegions;
import com.zebra.ASCII_SDK.METADATA_TagData;
import com.zebra.ASCII_SDK.METADATA_TagProximityPercent;
import com.zebra.ASCII_SDK.METADATA_VersionInfo;
import com.zebra.ASCII_SDK.METADATA_WPAListBSS;
import com.zebra.ASCII_SDK.METADATA_WPASTATUS;
import com.zebra.ASCII_SDK.METADATA_WPAScan;
import com.zebra.ASCII_SDK.METADATA_WifiConfig;
import com.zebra.ASCII_SDK.Param_SelectRecord;
import com.zebra.ASCII_SDK.Response_RegulatoryConfig;
import com.zebra.ASCII_SDK.Response_Status;
import com.zebra.ASCII_SDK.Response_SupportedLinkProfiles;
import com.zebra.ASCII_SDK.Response_SupportedRegions;
import com.zebra.ASCII_SDK.Response_TagData;
import com.zebra.ASCII_SDK.Response_TagProximityPercent;
import com.zebra.ASCII_SDK.Response_VersionInfo;
import com.zebra.ASCII_SDK.Response_WPAListBSS;
import com.zebra.ASCII_SDK.Response_WPAScan;
import com.zebra.ASCII_SDK.Response_WPAStatus;
import com.zebra.ASCII_SDK.Response_WifiConfig;
import com.zebra.rfid.api3.common.TagStorageSettings;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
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
 * signalled to WaitForEventNotification. The rows an inventory or locate sends while it runs become
 * the tags read (GetReadTag(s)), each signalling the tag read event.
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

    private static final METADATA_WPAScan WIFI_SCAN_ROW = new METADATA_WPAScan();
    private static final METADATA_WPAListBSS WIFI_PROFILE_ROW = new METADATA_WPAListBSS();
    private static final METADATA_WPASTATUS WIFI_STATUS_ROW = new METADATA_WPASTATUS();
    private static final METADATA_WifiConfig WIFI_CONFIG_ROW = new METADATA_WifiConfig();
    static {
        WIFI_SCAN_ROW.ssid = 2;
        WIFI_SCAN_ROW.macaddress = 3;
        WIFI_SCAN_ROW.Protocol = 4;
        WIFI_SCAN_ROW.Level = 5;
        WIFI_PROFILE_ROW.state = 2;
        WIFI_PROFILE_ROW.ssid = 3;
        WIFI_PROFILE_ROW.Password = 4;
        WIFI_PROFILE_ROW.Config = 5;
        WIFI_STATUS_ROW.Name = 2;
        WIFI_STATUS_ROW.Value = 3;
        WIFI_CONFIG_ROW.NxpModuleStatus = 2;
    }

    private static final Map<RFID_EVENT_TYPE, Integer> m_EventHandles = new ConcurrentHashMap<>();
    private static final Map<RFID_EVENT_TYPE, Queue<Consumer<Object>>> m_EventData = new ConcurrentHashMap<>();
    private static final BlockingQueue<Integer> m_SignalledEvents = new LinkedBlockingQueue<>();

    /**
     * The Wi-Fi networks of the last scan, for GetWifiScanData.
     */
    private static final Queue<Response_WPAScan> m_WifiScanData = new ConcurrentLinkedQueue<>();

    /**
     * Rows of the running inventory or locate (between "Notification:StartOperation" and
     * "Notification:StopOperation"), as what fills a TagData, for GetReadTag(s).
     */
    private static final Queue<Consumer<TagData>> m_ReadTags = new ConcurrentLinkedQueue<>();
    private static volatile boolean m_bOperationRunning;
    private static volatile boolean m_bLocating;

    /**
     * Of the last access call, the index of the access sequence operation that ran last and the
     * access status code of its failure (0 when every tag succeeded).
     */
    private static int m_nLastAccessOperation;
    private static int m_nLastAccessError;

    /**
     * The connected reader's SDK-side state: its capabilities, pre-filters (set on the reader as
     * its select records), access sequence, singulation and the settings of the tags read kept
     * here. Each connection gets a new one.
     */
    private static RfidGlobalData m_GlobalData = NewGlobalData();

    /**
     * The reader's transmit power levels (tenths of dBm) that the antenna's power index points
     * into.
     */
    private static int[] m_TransmitPowerLevels = new int[0];
    /**
     * With unique tag report on, a tag is reported once per inventory: the EPCs it reported.
     */
    private static volatile boolean m_bUniqueTagReport;
    private static final Set<String> m_ReportedTags = ConcurrentHashMap.newKeySet();
    /**
     * The post filter of the last inventory, whose select records the reader may still hold, or null.
     */
    private static volatile PostFilter m_PostFilter;
    /**
     * Gen2 Select action codes of the state unaware actions, by their value.
     */
    private static final int[] STATE_UNAWARE_SELECT_ACTIONS = {0, 1, 2, 5, 4, 6};
    /**
     * The Select target of a state unaware action: the SL flag.
     */
    private static final int TARGET_SL = 4;

    //region Lines from the transport

    static void DataReceived(String line) {
        if (line.startsWith("Notification:")) {
            Notification(line);
        } else if (m_bOperationRunning && line.startsWith(",,")) {
            if (!m_bLocating && m_bUniqueTagReport && !m_ReportedTags.add(line.split(",", 4)[2])) {
                return;
            }
            if (m_ReadTags.size() < m_GlobalData.GetTagStorageSettings().getMaxTagCount()) {
                m_ReadTags.add(m_bLocating ? LocateRow(line) : TagRow(line));
            }
            Signal(RFID_EVENT_TYPE.TAG_READ_EVENT, null);
        } else {
            m_Replies.add(line);
        }
    }

    private static void Notification(String line) {
        if (line.startsWith("Notification:StartOperation")) {
            m_ReportedTags.clear();
            m_bOperationRunning = true;
            Signal(RFID_EVENT_TYPE.INVENTORY_START_EVENT, null);
        } else if (line.startsWith("Notification:StopOperation")) {
            m_bOperationRunning = false;
            m_bLocating = false;
            if (m_GlobalData.GetTagStorageSettings().isTagsOnInventoryStopDiscarded()) {
                m_ReadTags.clear();
            }
            Signal(RFID_EVENT_TYPE.INVENTORY_STOP_EVENT, null);
            Signal(RFID_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT, data -> {
                ((OPERATION_END_SUMMARY) data).setTotalRounds(Integer.parseInt(NotificationValue(line, "TotalRounds")));
                ((OPERATION_END_SUMMARY) data).setTotalTags(Integer.parseInt(NotificationValue(line, "TotalTags")));
                ((OPERATION_END_SUMMARY) data).setTotalTimeuS(Long.parseLong(NotificationValue(line, "TotalTimeuS")));
            });
        } else if (line.startsWith("Notification:TriggerEvent")) {
            SignalTrigger(NotificationValue(line, "TriggerValue"));
        } else if (line.startsWith("Notification:WPAEvent")) {
            Signal(RFID_EVENT_TYPE.WPA_EVENT, data -> {
                ((WPA_EVENT) data).setType(NotificationValue(line, "Type"));
                ((WPA_EVENT) data).setssid(NotificationValue(line, "SSID"));
            });
        } else if (line.startsWith("Notification:FirmwareUpdateEvent")) {
            Signal(RFID_EVENT_TYPE.FIRMWARE_UPDATE_EVENT, data -> {
                ((FIRMWARE_UPDATE_EVENT_DATA) data).setStatus(NotificationValue(line, "Status"));
                ((FIRMWARE_UPDATE_EVENT_DATA) data).setImageDownloadProgress(
                        Integer.parseInt(NotificationValue(line, "ImageDownloadProgress")));
                ((FIRMWARE_UPDATE_EVENT_DATA) data).setOverallUpdateProgress(
                        Integer.parseInt(NotificationValue(line, "OverallUpdateProgress")));
            });
        } else if (line.startsWith("Notification:BatteryEvent")) {
            SignalBattery(Integer.parseInt(NotificationValue(line, "Level")), "1".equals(NotificationValue(line, "Charging")));
        }
    }

    private static void SignalBattery(int level, boolean charging) {
        Signal(RFID_EVENT_TYPE.BATTERY_EVENT, data -> {
            ((BATTERY_EVENT) data).setLevel(level);
            ((BATTERY_EVENT) data).setCharging(charging);
        });
    }

    /**
     * A handheld trigger event for the reader's trigger value: 0 pressed, 1 released.
     */
    private static void SignalTrigger(String value) {
        HANDHELD_TRIGGER_EVENT_TYPE trigger = "0".equals(value)
                ? HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED : HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED;
        Signal(RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT,
                data -> ((IEvents.HandheldTriggerEventData) data).SetHandheldTriggerEventData(trigger));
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
            if (!IsConnected(hReader)) {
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
     * A result of RfidGlobalData's checks, kept for GetLastErrorInfo when it is a failure.
     */
    private static RFIDResults Checked(RFIDResults result) {
        return result == RFIDResults.RFID_API_SUCCESS ? result : Failed(result, null, null);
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

    static RFIDResults GetLastErrorInfo(ERROR_INFO errorInfo) {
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
     * reader handle. The reader connected before is disconnected first, its handle then ended.
     */
    static RFIDResults Connect(int[] hReader, String readerName, String transport) {
        Disconnect(m_hReader);
        RFIDResults result = API3TransportWrapper.Connect(transport, readerName);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return Failed(result, null, null);
        }
        synchronized (m_CommandLock) {
            m_hReader = ++m_nLastHandle;
            m_GlobalData = NewGlobalData();
        }
        result = Send(m_hReader, "connect", new ArrayList<String>());
        if (result != RFIDResults.RFID_API_SUCCESS) {
            Disconnect(m_hReader);
            return result;
        }
        hReader[0] = m_hReader;
        return result;
    }

    /**
     * A connection's state: default tag storage settings, an empty access sequence and no
     * pre-filter slots until GetReaderCaps gives the antennas.
     */
    private static RfidGlobalData NewGlobalData() {
        RfidGlobalData data = new RfidGlobalData();
        data.SetTagStorageSettings(new TagStorageSettings());
        data.getOpSequence(new TreeMap<Integer, TagAccess.Sequence.Operation>());
        data.setPreFilterList(new ArrayList<TreeMap<Integer, PRE_FILTER>>());
        return data;
    }

    static boolean IsConnected(int hReader) {
        return hReader != 0 && hReader == m_hReader;
    }

    /**
     * Closes the connection, also one the transport reported lost, and drops its events, tags
     * and the state kept here.
     */
    static RFIDResults Disconnect(int hReader) {
        if (hReader == m_hReader || m_hReader == 0) {
            m_hReader = 0;
            API3TransportWrapper.Disconnect();
            m_EventHandles.clear();
            m_EventData.clear();
            m_SignalledEvents.clear();
            m_ReadTags.clear();
            m_WifiScanData.clear();
            m_bOperationRunning = false;
            m_bLocating = false;
            m_GlobalData = NewGlobalData();
            m_bUniqueTagReport = false;
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Fills the capabilities from the reader's "|"-separated NAME,value list; they become the
     * connection's, which gets a pre-filter and a singulation slot per antenna the first time.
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
        caps.m_nMaxNumOperationsInAccessSequence = Short.parseShort(values.getOrDefault("MAX_ACCESS_SEQUENCE_OPS", "0"));
        caps.m_bIsBlockWriteSupported = Boolean.parseBoolean(values.get("BLOCK_WRITE"));
        caps.m_bIsTagLocationingSupported = Boolean.parseBoolean(values.get("TAG_LOCATIONING"));
        caps.m_bIsHoppingEnabled = Boolean.parseBoolean(values.get("HOPPING"));
        m_GlobalData.setReaderCapabilities(caps);
        if (m_GlobalData.getPreFilterList().isEmpty()) {
            m_GlobalData.getPreFilterList().addAll(Collections.nCopies(caps.m_nNumAntennaSupported, null));
            m_GlobalData.setM_UserPreFilterActionction(new ArrayList<>(
                    Collections.nCopies(caps.m_nNumAntennaSupported, FILTER_ACTION.FILTER_ACTION_DEFAULT)));
            for (int i = 0; i < caps.m_nNumAntennaSupported; i++) {
                m_GlobalData.getSingulationInfoArray().add(new SingulationControlInfo());
            }
        }
        if (values.containsKey("TX_POWER_MAX")) {
            int min = Integer.parseInt(values.get("TX_POWER_MIN"));
            int step = Integer.parseInt(values.get("TX_POWER_STEP"));
            int[] levels = new int[(Integer.parseInt(values.get("TX_POWER_MAX")) - min) / step + 1];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = min + i * step;
            }
            caps.m_TransmitPowerLevelValues = levels;
            m_TransmitPowerLevels = levels;
        }
        return GetLinkProfiles(hReader, caps.RFModes);
    }

    /**
     * The reader's link profiles become one RF mode table.
     */
    private static RFIDResults GetLinkProfiles(int hReader, RFModes modes) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, new Command_GetSupportedLinkprofiles(), rows);
        METADATA_SupportedLinkProfiles meta = new METADATA_SupportedLinkProfiles();
        meta.RFModeIndex_index = 2;
        meta.DivideRatio_index = 3;
        meta.BDR_index = 4;
        meta.M_index = 5;
        meta.FLM_index = 6;
        meta.PIE_index = 7;
        meta.MinTari_index = 8;
        meta.MaxTari_index = 9;
        meta.StepTari_index = 10;
        meta.SpectralMaskIndicator_index = 11;
        meta.EPCHAGTCConformance_index = 12;
        RFModeTable table = new RFModeTable();
        for (String row : rows) {
            Response_SupportedLinkProfiles profile = Response_SupportedLinkProfiles.FromString(row, meta);
            RFModeTableEntry entry = new RFModeTableEntry();
            entry.modeIdentifer = profile.RFModeIndex;
            entry.divideRatio = profile.DivideRatio;
            entry.bdrValue = profile.BDR;
            entry.modulation = MODULATION.GetModulationValue(profile.M.getEnumValue());
            entry.pieValue = profile.PIE;
            entry.minTariValue = profile.MinTari;
            entry.maxTariValue = profile.MaxTari;
            entry.stepTariValue = profile.StepTari;
            entry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(
                    profile.SpectralMaskIndicator.getEnumValue());
            entry.epcHAGTCConformance = profile.EPCHAGTCConformance;
            table.m_RFModeTableEntries.add(entry);
        }
        modes.m_RFModeTables.clear();
        modes.m_RFModeTables.add(table);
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

    /**
     * Runs an inventory; triggerInfo, when given, first becomes the reader's start and stop
     * triggers.
     */
    static RFIDResults PerformInventory(int hReader, PostFilter postFilter, TriggerInfo triggerInfo) {
        if (triggerInfo != null) {
            RFIDResults result = SetStartTriggerSettings(hReader, triggerInfo.StartTrigger);
            if (result == RFIDResults.RFID_API_SUCCESS) {
                result = SetStopTriggerSettings(hReader, triggerInfo.StopTrigger);
            }
            if (result != RFIDResults.RFID_API_SUCCESS) {
                return result;
            }
        }
        if (postFilter != null || m_PostFilter != null) {
            // The post filter's patterns become select records after the pre-filters for this
            // inventory; the next inventory without one, or tag access, sets the pre-filters alone again.
            RFIDResults result = SetSelectRecords(hReader, postFilter == null ? Collections.emptyList()
                    : FilterRecords(postFilter.TagPatternA, postFilter.TagPatternB, postFilter.getPostFilterMatchPattern(),
                    !PreFilters().isEmpty()));
            if (result != RFIDResults.RFID_API_SUCCESS) {
                return result;
            }
        }
        m_PostFilter = postFilter;
        return Send(hReader, new Command_Inventory());
    }

    /**
     * The select records that leave the SL flag set on the tags the patterns A and B, combined by the
     * match pattern, match: A's record sets the flag, or with and clears it where A fails, and B's
     * clears it where B fails or, negated, where B matches.
     */
    private static List<String> FilterRecords(TagPatternBase a, TagPatternBase b, FILTER_MATCH_PATTERN match, boolean and) {
        boolean notA = match == FILTER_MATCH_PATTERN.NOTA_AND_B || match == FILTER_MATCH_PATTERN.NOTA_AND_NOTB;
        boolean notB = match == FILTER_MATCH_PATTERN.NOTA_AND_NOTB || match == FILTER_MATCH_PATTERN.A_AND_NOTB;
        List<String> records = new ArrayList<>(Collections.singletonList(SelectRecord(a, notA ? (and ? 5 : 4) : (and ? 2 : 0))));
        if (match != FILTER_MATCH_PATTERN.A) {
            records.add(SelectRecord(b, notB ? 5 : 2));
        }
        return records;
    }

    /**
     * The select record of a tag pattern with the Gen2 select action: its bank, bit pointer and
     * length, the pattern and, when given, the mask of the bits compared.
     */
    private static String SelectRecord(TagPatternBase pattern, int action) {
        return ".target " + TARGET_SL + " .action " + action + " .bank " + pattern.getMemoryBank().ordinal + " .pointer "
                + pattern.getBitOffset() + " .length " + pattern.getTagPatternBitCount() + " .mask "
                + pattern.getTagPattern() + (pattern.getTagMask() == null ? "" : " .tagmask " + pattern.getTagMask());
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
    static RFIDResults GetReadTag(TagData tagData) {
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
    static TagData[] GetReadTags(int limit) {
        List<TagData> tags = new ArrayList<>();
        TagData tagData = new TagData();
        while (tags.size() < limit && GetReadTag(tagData) == RFIDResults.RFID_API_SUCCESS) {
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

    /**
     * Locates the tags whose EPC matches tagPattern under tagMask (hex; null for all bits); each
     * proximity the reader reports reaches the tags read as the tag's LocationInfo.
     */
    static RFIDResults PerformTagLocationing(int hReader, String tagPattern, String tagMask) {
        Command_LocateTag command = new Command_LocateTag();
        command.setepc((byte[]) Util.ParseArrayFromString(tagPattern, "byteArrayTwoNibble", "HEX"));
        if (tagMask != null) {
            command.setepm((byte[]) Util.ParseArrayFromString(tagMask, "byteArrayTwoNibble", "HEX"));
        }
        m_bLocating = true;
        RFIDResults result = Send(hReader, command);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            m_bLocating = false;
        }
        return result;
    }

    static RFIDResults GetTagStorageSettings(TagStorageSettings settings) {
        CopyTagStorageSettings(m_GlobalData.GetTagStorageSettings(), settings);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The tags read are kept here: at most the settings' tag count, dropped at the inventory's
     * stop if the settings say so.
     */
    static RFIDResults SetTagStorageSettings(TagStorageSettings settings) {
        CopyTagStorageSettings(settings, m_GlobalData.GetTagStorageSettings());
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults SetUniqueTagReport(boolean uniqueTagReport) {
        m_bUniqueTagReport = uniqueTagReport;
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults GetUniqueTagReport(UNIQUE_TAG_REPORT_SETTING[] setting) {
        setting[0] = m_bUniqueTagReport ? UNIQUE_TAG_REPORT_SETTING.ENABLE : UNIQUE_TAG_REPORT_SETTING.DISABLE;
        return RFIDResults.RFID_API_SUCCESS;
    }

    private static void CopyTagStorageSettings(TagStorageSettings from, TagStorageSettings to) {
        to.setMaxTagCount(from.getMaxTagCount());
        to.setMaxMemoryBankByteCount(from.getMaxMemoryBankByteCount());
        to.setMaxTagIDLength(from.getMaxTagIDLength());
        to.setTagFields(from.getTagFields());
        to.discardTagsOnInventoryStop(from.isTagsOnInventoryStopDiscarded());
        to.enableAccessReports(from.isAccessReportsEnabled());
    }

    //endregion

    //region Antennas, singulation, triggers, region

    /**
     * The options of the reader's stored setting "set<name> .option value ..." (as read with
     * "get<name>"): option name to value, "" for a flag.
     */
    private static RFIDResults GetStoredSetting(int hReader, String name, Map<String, String> options) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, "get" + name, rows);
        if (result == RFIDResults.RFID_API_SUCCESS && !rows.isEmpty()) {
            String key = null;
            for (String token : rows.get(0).substring(2).trim().split("\\s+")) {
                if (token.startsWith(".")) {
                    key = token.substring(1);
                    options.put(key, "");
                } else if (key != null) {
                    options.put(key, token);
                }
            }
        }
        return result;
    }

    /**
     * The transmit power index points into the reader's power levels; the RF mode table index is
     * the reader's link profile, sent with the tari.
     */
    static RFIDResults SetAntennaRfConfig(int hReader, short antennaID, Antennas.AntennaRfConfig config) {
        if (config.getTransmitPowerIndex() < 0 || config.getTransmitPowerIndex() >= m_TransmitPowerLevels.length) {
            return Failed(RFIDResults.RFID_API_PARAM_OUT_OF_RANGE, null, null);
        }
        return Send(hReader, "setantennaconfig .antenna " + antennaID + " .power "
                + m_TransmitPowerLevels[config.getTransmitPowerIndex()] + " .linkprofile " + config.getrfModeTableIndex()
                + " .tari " + config.getTari(), new ArrayList<String>());
    }

    static RFIDResults GetAntennaRfConfig(int hReader, Antennas.AntennaRfConfig config) {
        Map<String, String> options = new HashMap<>();
        RFIDResults result = GetStoredSetting(hReader, "antennaconfig", options);
        if (options.containsKey("power")) {
            int power = Integer.parseInt(options.get("power"));
            for (int i = 0; i < m_TransmitPowerLevels.length; i++) {
                if (m_TransmitPowerLevels[i] == power) {
                    config.setTransmitPowerIndex(i);
                }
            }
        }
        config.setrfModeTableIndex(Long.parseLong(options.getOrDefault("linkprofile", "0")));
        config.setTari(Long.parseLong(options.getOrDefault("tari", "0")));
        return result;
    }

    /**
     * The reader keeps the session and tag population; the settings are also kept here, with
     * their state aware action.
     */
    static RFIDResults SetSingulationControl(int hReader, short antennaID, Antennas.SingulationControl singulation) {
        RFIDResults result = m_GlobalData.setSingulationControl(antennaID, singulation);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return Failed(result, null, null);
        }
        return Send(hReader, "setsingulation .session " + singulation.getSession().ordinal + " .population "
                + singulation.getTagPopulation(), new ArrayList<String>());
    }

    static RFIDResults GetSingulationControl(int hReader, short antennaID, Antennas.SingulationControl singulation) {
        m_GlobalData.getSingulationControl(antennaID, singulation);
        Map<String, String> options = new HashMap<>();
        RFIDResults result = GetStoredSetting(hReader, "singulation", options);
        singulation.setSession(SESSION.GetSession(Integer.parseInt(options.getOrDefault("session", "0"))));
        singulation.setTagPopulation(Short.parseShort(options.getOrDefault("population", "0")));
        return result;
    }

    /**
     * A handheld start trigger makes the inventory wait for the trigger press; a periodic one
     * starts it after its period, repeatedly; others start at once.
     */
    static RFIDResults SetStartTriggerSettings(int hReader, StartTrigger trigger) {
        Command_SetStartTrigger command = new Command_SetStartTrigger();
        command.setStartOnHandHeldTrigger(trigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
        if (trigger.getTriggerType() == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
            command.setStartDelay(trigger.Periodic.getPeriod());
            command.setRepeat(true);
        }
        return Send(hReader, command);
    }

    static RFIDResults GetStartTriggerSettings(int hReader, StartTrigger trigger) {
        Map<String, String> options = new HashMap<>();
        RFIDResults result = GetStoredSetting(hReader, "starttrigger", options);
        trigger.setTriggerType(options.containsKey("startonhandheldtrigger") ? START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD
                : options.containsKey("repeat") ? START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC
                : START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE);
        trigger.Periodic.setPeriod(Integer.parseInt(options.getOrDefault("startdelay", "0")));
        return result;
    }

    /**
     * A duration stops the inventory after its milliseconds; handheld with timeout at the trigger
     * release, tag observation after N tags and N attempts after N inventory rounds, or at the
     * timeout (when it has one), whichever comes first.
     */
    static RFIDResults SetStopTriggerSettings(int hReader, StopTrigger trigger) {
        Command_SetStopTrigger command = new Command_SetStopTrigger();
        if (trigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
            command.setStopTimeout(trigger.getDurationMilliSeconds());
        } else if (trigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
            command.setStopOnHandHeldTrigger(true);
            command.setStopTimeout(trigger.Handheld.getHandheldTriggerTimeout());
        } else if (trigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
            command.setStopTagCount(trigger.TagObservation.getN());
            if (trigger.TagObservation.getTimeout() > 0) {
                command.setStopTimeout(trigger.TagObservation.getTimeout());
            }
        } else if (trigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
            command.setStopInventoryCount(trigger.NumAttempts.getN());
            if (trigger.NumAttempts.getTimeout() > 0) {
                command.setStopTimeout(trigger.NumAttempts.getTimeout());
            }
        }
        return Send(hReader, command);
    }

    static RFIDResults GetStopTriggerSettings(int hReader, StopTrigger trigger) {
        Map<String, String> options = new HashMap<>();
        RFIDResults result = GetStoredSetting(hReader, "stoptrigger", options);
        int timeout = Integer.parseInt(options.getOrDefault("stoptimeout", "0"));
        if (options.containsKey("stoponhandheldtrigger")) {
            trigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
            trigger.Handheld.setHandheldTriggerTimeout(timeout);
        } else if (options.containsKey("stoptagcount") || options.containsKey("stopinventorycount")) {
            boolean tags = options.containsKey("stoptagcount");
            trigger.setTriggerType(tags ? STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT
                    : STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
            TriggerWithTimeout count = tags ? trigger.TagObservation : trigger.NumAttempts;
            count.setN(Short.parseShort(options.get(tags ? "stoptagcount" : "stopinventorycount")));
            count.setTimeout(timeout);
        } else if (options.containsKey("stoptimeout")) {
            trigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
            trigger.setDurationMilliSeconds(timeout);
        } else {
            trigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE);
        }
        return result;
    }

    /**
     * The reader's region row: ",,code,hopping configurable,channels" for another region,
     * ",,code,hopping configurable,enabled channels,hopping on,supported channels" for its own.
     */
    private static RFIDResults GetRegion(int hReader, String region, List<String> row) {
        Command_GetRegion command = new Command_GetRegion();
        if (region != null) {
            command.setregion(region);
        }
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, command, rows);
        if (!rows.isEmpty()) {
            row.addAll(Arrays.asList(rows.get(0).split(",", -1)));
        }
        return result;
    }

    static RFIDResults GetRegulatoryConfig(int hReader, RegulatoryConfig config) {
        List<String> row = new ArrayList<>();
        RFIDResults result = GetRegion(hReader, null, row);
        if (row.size() > 5) {
            config.setRegion(row.get(2));
            config.setEnabledChannels(row.get(4).split(" "));
            config.setIsHoppingOn(Boolean.parseBoolean(row.get(5)));
        }
        return result;
    }

    static RFIDResults SetRegulatoryConfig(int hReader, RegulatoryConfig config) {
        Command_SetRegulatory command = new Command_SetRegulatory();
        command.setregion(config.getRegion());
        if (config.isHoppingon()) {
            command.sethoppingon(true);
        } else {
            command.sethoppingoff(true);
        }
        if (config.getEnabledchannels() != null) {
            command.setenabledchannels(String.join(",", config.getEnabledchannels()));
        }
        return Send(hReader, command);
    }

    /**
     * The reader management's active region (the reader has no communication standards) and its
     * frequency setting go to the reader as the regulatory config does.
     */
    static RFIDResults SetActiveRegion(String regionId) {
        Command_SetRegulatory command = new Command_SetRegulatory();
        command.setregion(regionId);
        return Send(m_hReader, command);
    }

    static RFIDResults SetFrequencySetting(int hReader, boolean hopping, int[] channels) {
        Command_SetRegulatory command = new Command_SetRegulatory();
        command.sethoppingon(hopping);
        command.sethoppingoff(!hopping);
        command.setenabledchannels(String.join(",", Arrays.stream(channels).mapToObj(String::valueOf).toArray(String[]::new)));
        return Send(hReader, command);
    }

    /**
     * The region named by regionInfo's code, or the reader's current one when it has none (whose
     * row has its enabled channels and hopping before its supported channels).
     */
    static RFIDResults GetRegionInfo(int hReader, RegionInfo regionInfo) {
        List<String> row = new ArrayList<>();
        RFIDResults result = GetRegion(hReader, regionInfo.m_sRegionCode, row);
        if (row.size() > 4) {
            METADATA_RegulatoryConfig meta = new METADATA_RegulatoryConfig();
            meta.RegionCode_index = 2;
            meta.HoppingConfigurable_index = 3;
            meta.SupportedChannels_index = row.size() > 6 ? 6 : 4;
            Response_RegulatoryConfig region = Response_RegulatoryConfig.FromString(String.join(",", row), meta);
            regionInfo.m_sRegionCode = region.RegionCode;
            regionInfo.m_bHoppingConfigurable = region.HoppingConfigurable;
            regionInfo.m_SupportedChannels = region.SupportedChannels.split(" ");
        }
        List<String> names = new ArrayList<>();
        if (result == RFIDResults.RFID_API_SUCCESS) {
            result = SupportedRegions(hReader, names);
        }
        for (String region : names) {
            if (region.startsWith(regionInfo.m_sRegionCode + ",")) {
                regionInfo.m_sName = region.substring(regionInfo.m_sRegionCode.length() + 1);
            }
        }
        return result;
    }

    static RFIDResults GetSupportedRegionList(int hReader, ArrayList<String> regions) {
        List<String> codes = new ArrayList<>();
        RFIDResults result = SupportedRegions(hReader, codes);
        for (String region : codes) {
            regions.add(region.split(",")[0]);
        }
        return result;
    }

    /**
     * The reader's regions as "code,name".
     */
    private static RFIDResults SupportedRegions(int hReader, List<String> regions) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, new Command_GetAllSupportedRegions(), rows);
        METADATA_SupportedRegions meta = new METADATA_SupportedRegions();
        meta.RegionCode_index = 2;
        meta.Name_index = 3;
        for (String row : rows) {
            Response_SupportedRegions region = Response_SupportedRegions.FromString(row, meta);
            regions.add(region.RegionCode + "," + region.Name);
        }
        return result;
    }

    //endregion

    //region Pre-filters

    static int AddPreFilter(int hReader, short antennaID, PRE_FILTER preFilter, int[] filterIndex) {
        RFIDResults result = m_GlobalData.AddPrefilter(antennaID, preFilter);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return Failed(result, null, null).getValue();
        }
        result = SetSelectRecords(hReader);
        if (result == RFIDResults.RFID_API_SUCCESS) {
            filterIndex[0] = preFilter.m_nFilterIndex;
        } else {
            m_GlobalData.DeletePrefilters(antennaID, preFilter.m_nFilterIndex);
        }
        return result.getValue();
    }

    /**
     * Replaces the pre-filters with preFilters.
     */
    static int AddPreFilter(int hReader, PRE_FILTER[] preFilters) {
        DeletePreFilters();
        for (PRE_FILTER filter : preFilters) {
            RFIDResults result = m_GlobalData.AddPrefilter(filter.antennaID, filter);
            if (result != RFIDResults.RFID_API_SUCCESS) {
                return Failed(result, null, null).getValue();
            }
        }
        return SetSelectRecords(hReader).getValue();
    }

    /**
     * Antenna 0 stands for all antennas; the reader gets the pre-filters left. PreFilters lowers the
     * index of every filter it holds after a delete, so the filters kept here are renumbered alike.
     */
    static int DeletePreFilter(int hReader, short antennaID, int filterIndex) {
        RFIDResults deleted = m_GlobalData.DeletePrefilters(antennaID, filterIndex);
        boolean lowered = deleted == RFIDResults.RFID_API_SUCCESS || deleted == RFIDResults.RFID_FILTER_NO_FILTER;
        for (TreeMap<Integer, PRE_FILTER> antenna : m_GlobalData.getPreFilterList()) {
            if (lowered && antenna != null) {
                TreeMap<Integer, PRE_FILTER> kept = new TreeMap<>(antenna);
                antenna.clear();
                kept.forEach((index, filter) -> antenna.put(index - 1, filter));
            }
        }
        return SetSelectRecordsAfter(hReader, deleted).getValue();
    }

    /**
     * Sets the connection's pre-filters, none after a connect, on the reader, which keeps its select
     * records over a reconnect.
     */
    static RFIDResults SetPreFilters() {
        return SetSelectRecords(m_hReader);
    }

    static RFIDResults DeleteAllPreFilters(int hReader) {
        return SetSelectRecordsAfter(hReader, DeletePreFilters());
    }

    /**
     * Drops every antenna's pre-filters (filter index 0 of an antenna is all of them); an antenna
     * without any makes the result RFID_FILTER_NO_FILTER.
     */
    private static RFIDResults DeletePreFilters() {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        for (short antenna = 1; antenna <= m_GlobalData.getReaderCapabilities().getNumAntennaSupported(); antenna++) {
            RFIDResults deleted = m_GlobalData.DeletePrefilters(antenna, 0);
            if (deleted != RFIDResults.RFID_API_SUCCESS) {
                result = deleted;
            }
        }
        return result;
    }

    /**
     * Sets the pre-filters left after a deletion on the reader; a failed deletion's result is
     * the result.
     */
    private static RFIDResults SetSelectRecordsAfter(int hReader, RFIDResults deleted) {
        RFIDResults result = SetSelectRecords(hReader);
        return deleted == RFIDResults.RFID_API_SUCCESS ? result : Failed(deleted, null, null);
    }

    /**
     * The pre-filters, each once (a filter for all antennas is on each), by antenna and index.
     */
    private static List<PRE_FILTER> PreFilters() {
        Set<PRE_FILTER> filters = new LinkedHashSet<>();
        for (TreeMap<Integer, PRE_FILTER> antenna : m_GlobalData.getPreFilterList()) {
            if (antenna != null) {
                filters.addAll(antenna.values());
            }
        }
        return new ArrayList<>(filters);
    }

    /**
     * Sets the pre-filters on the reader as select records: ".target T .action A .bank B .pointer
     * bits .length bits .mask hex", with the Gen2 Select target and action.
     */
    private static RFIDResults SetSelectRecords(int hReader) {
        return SetSelectRecords(hReader, Collections.emptyList());
    }

    /**
     * Sets the pre-filters and the extra select records (their options) after them.
     */
    private static RFIDResults SetSelectRecords(int hReader, List<String> extraRecords) {
        List<PRE_FILTER> preFilters = PreFilters();
        Command_SetSelectRecords command = new Command_SetSelectRecords();
        command.SelectRecord = new Param_SelectRecord[preFilters.size() + extraRecords.size()];
        for (int i = 0; i < extraRecords.size(); i++) {
            command.SelectRecord[preFilters.size() + i] = new Param_SelectRecord();
            command.SelectRecord[preFilters.size() + i].FromString(extraRecords.get(i));
        }
        for (int i = 0; i < preFilters.size(); i++) {
            PRE_FILTER filter = preFilters.get(i);
            int target = TARGET_SL;
            int action = 0;
            if (filter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_AWARE) {
                target = filter.filterActionParams.stateAwareParams.target.ordinal();
                action = filter.filterActionParams.stateAwareParams.stateAwareAction.getValue();
            } else if (filter.filterAction == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE) {
                action = STATE_UNAWARE_SELECT_ACTIONS[filter.filterActionParams.stateUnawareAction.getValue()];
            }
            command.SelectRecord[i] = new Param_SelectRecord();
            command.SelectRecord[i].FromString(".target " + target + " .action " + action + " .bank " + filter.memoryBank.ordinal
                    + " .pointer " + filter.bitOffset + " .length " + filter.tagPatternBitCount + " .mask "
                    + Util.ConvertArrayToString(filter.tagPattern, "byteArrayTwoNibble", "HEX"));
        }
        return Send(hReader, command);
    }

    //endregion

    //region Wi-Fi and firmware

    static RFIDResults Wifi_poweron(boolean powerOn) {
        Command_WifiConfig command = new Command_WifiConfig();
        if (powerOn) {
            command.setwifion();
        } else {
            command.setwifioff();
        }
        return Send(m_hReader, command);
    }

    /**
     * The wpaconfig option of the command, with the profile's SSID and password where it has
     * them. A scan's networks come as scan data events.
     */
    static RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE commandType, WifiProfile profile) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Wpaconfig(commandType, profile, rows);
        if (commandType == ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN) {
            for (String row : rows) {
                m_WifiScanData.add(Response_WPAScan.FromString(row, WIFI_SCAN_ROW));
                Signal(RFID_EVENT_TYPE.SCAN_DATA_EVENT, null);
            }
        }
        return result;
    }

    private static RFIDResults Wpaconfig(ENUM_WIFI_COMMAND_TYPE commandType, WifiProfile profile, List<String> rows) {
        Command_Wpaconfig command = new Command_Wpaconfig();
        command.set_wpaconfigCommand(commandType);
        if (profile != null && profile.getssid() != null) {
            command.set_wifissid(profile.getssid());
        }
        if (profile != null && profile.getpassword() != null) {
            command.set_wifipassword(profile.getpassword());
        }
        return Send(m_hReader, command, rows);
    }

    static RFIDResults GetWifiScanData(WifiScanData wifiScanData) {
        Response_WPAScan network = m_WifiScanData.poll();
        if (network == null) {
            return RFIDResults.RFID_API_NO_DATA;
        }
        wifiScanData.setssid(network.ssid);
        wifiScanData.setMacaddress(network.macaddress);
        wifiScanData.setProtocol(network.Protocol);
        wifiScanData.setLevel(network.Level);
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * The stored profiles; state 0 is the connected one.
     */
    static RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE commandType, ArrayList<WifiProfile> profiles) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Wpaconfig(commandType, null, rows);
        for (String row : rows) {
            Response_WPAListBSS stored = Response_WPAListBSS.FromString(row, WIFI_PROFILE_ROW);
            WifiProfile profile = new WifiProfile();
            profile.setssid(stored.ssid);
            profile.setpassword(stored.password);
            profile.setstate("0".equals(stored.state) ? ENUM_WIFI_STATE.STATE_CONNECTED : ENUM_WIFI_STATE.STATE_DISCONNECTED);
            profiles.add(profile);
        }
        return result;
    }

    static RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE commandType, HashMap<String, String> status) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Wpaconfig(commandType, null, rows);
        for (String row : rows) {
            Response_WPAStatus entry = Response_WPAStatus.FromString(row, WIFI_STATUS_ROW);
            status.put(entry.Name, entry.Value);
        }
        return result;
    }

    /**
     * The names of the certificates the reader holds, one a row.
     */
    static RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE commandType, ArrayList<String> certificates) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Wpaconfig(commandType, null, rows);
        for (String row : rows) {
            certificates.add(row.substring(2));
        }
        return result;
    }

    static RFIDResults SetStaticIP(Network_IPConfig ipConfig) {
        Command_NetworkConfig command = new Command_NetworkConfig();
        if (ipConfig.getipaddress() != null) {
            command.setipaddress(ipConfig.getipaddress());
        }
        if (ipConfig.getnetmask() != null) {
            command.setnetmask(ipConfig.getnetmask());
        }
        if (ipConfig.getdns() != null) {
            command.setdns(ipConfig.getdns());
        }
        if (ipConfig.getgateway() != null) {
            command.setgateway(ipConfig.getgateway());
        }
        return Send(m_hReader, command);
    }

    /**
     * The reader's network settings, from its ",,name,value" rows.
     */
    static RFIDResults GetNetworkStatus(Network_IPConfig ipConfig) {
        Command_NetworkConfig command = new Command_NetworkConfig();
        command.setstatus(true);
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(m_hReader, command, rows);
        for (String row : rows) {
            String[] entry = row.split(",", -1);
            switch (entry[2]) {
                case "ipaddr":
                    ipConfig.setipaddress(entry[3]);
                    break;
                case "netmask":
                    ipConfig.setnetmask(entry[3]);
                    break;
                case "dns":
                    ipConfig.setdns(entry[3]);
                    break;
                case "gateway":
                    ipConfig.setgateway(entry[3]);
                    break;
            }
        }
        return result;
    }

    /**
     * Starts the reader's firmware update; its progress comes as firmware update events.
     */
    static RFIDResults UpdateFirmware() {
        return Send(m_hReader, new Command_UpdateFirmware());
    }

    //endregion

    //region Device status

    /**
     * Asks the reader for its battery, power and temperature state; each answer comes back as
     * the status event of its kind (battery, power, temperature).
     */
    static RFIDResults GetDeviceStatus(int hReader, boolean battery, boolean power, boolean temperature) {
        Command_GetDeviceInfo command = new Command_GetDeviceInfo();
        command.setbattery(battery);
        command.setpower(power || battery);
        command.settemperature(temperature);
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, command, rows);
        Map<String, String> info = new HashMap<>();
        for (String row : rows) {
            String[] tokens = row.split(",");
            info.put(tokens[2], tokens[3]);
        }
        if (battery && info.containsKey("battery")) {
            SignalBattery(Integer.parseInt(info.get("battery")), "charging".equals(info.get("power")));
        }
        if (power && info.containsKey("power")) {
            Signal(RFID_EVENT_TYPE.POWER_EVENT, data -> ((POWER_EVENT) data).setCause(info.get("power")));
        }
        if (temperature && info.containsKey("temperature")) {
            int degrees = Integer.parseInt(info.get("temperature"));
            Signal(RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT,
                    data -> ((IEvents.TemperatureAlarmData) data).m_nCurrentTemperature = degrees);
        }
        return result;
    }

    /**
     * The trigger's state comes back as a handheld trigger event.
     */
    static RFIDResults GetTriggerStatus() {
        Command_GetDeviceInfo command = new Command_GetDeviceInfo();
        command.setTrigger(true);
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(m_hReader, command, rows);
        for (String row : rows) {
            SignalTrigger(row.split(",")[3]);
        }
        return result;
    }

    //endregion

    //region Login, power, log and reset

    /**
     * Logs in with the reader's admin password; the reader management handle is the connected
     * reader's, also when the reader refuses the password, so that its text reaches the caller.
     */
    static RFIDResults Login(int[] hReaderManagement, String password) {
        Command_admconnect command = new Command_admconnect();
        command.setPassword(password);
        hReaderManagement[0] = m_hReader;
        return Send(m_hReader, command);
    }

    static RFIDResults Logout(int hReaderManagement) {
        return Send(hReaderManagement, new Command_admdisconnect());
    }

    /**
     * The parts of the reader that "poweroff" last turned off (.sled, .radio) are off.
     */
    static RFIDResults GetPowerState(int hReader, READER_POWER_STATE[] readerState, RADIO_POWER_STATE[] radioState) {
        Map<String, String> off = new HashMap<>();
        RFIDResults result = GetStoredSetting(hReader, "poweroff", off);
        readerState[0] = off.containsKey("sled") ? READER_POWER_STATE.POWER_STATE_OFF : READER_POWER_STATE.POWER_STATE_ON;
        radioState[0] = off.containsKey("radio") ? RADIO_POWER_STATE.OFF : RADIO_POWER_STATE.ON;
        return result;
    }

    /**
     * Sets the reader (sled) and radio power; a state not given (null) stays as the reader has it.
     */
    static RFIDResults SetPowerState(int hReader, READER_POWER_STATE readerState, RADIO_POWER_STATE radioState) {
        READER_POWER_STATE[] reader = new READER_POWER_STATE[1];
        RADIO_POWER_STATE[] radio = new RADIO_POWER_STATE[1];
        RFIDResults result = GetPowerState(hReader, reader, radio);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }
        Command_PowerOff command = new Command_PowerOff();
        command.setSled((readerState != null ? readerState : reader[0]) == READER_POWER_STATE.POWER_STATE_OFF);
        command.setRadio((radioState != null ? radioState : radio[0]) == RADIO_POWER_STATE.OFF);
        return Send(hReader, command);
    }

    /**
     * The reader's log: option 1 turns it on or off (choice 1 or 0), option 2 gives its lines
     * (target 1: its debug log); a level sets its trace level.
     */
    static RFIDResults SetTraceLevel(int hReader, int traceLevel) {
        Command_Log command = new Command_Log();
        command.setLevel((short) traceLevel);
        return Send(hReader, command);
    }

    static RFIDResults SetReaderLog(boolean enable) {
        Command_Log command = new Command_Log();
        command.setOption((short) 1);
        command.setChoice((short) (enable ? 1 : 0));
        return Send(m_hReader, command);
    }

    /**
     * Writes the reader's log lines to the file at path.
     */
    static RFIDResults GetReaderLog(String path, boolean debug) {
        Command_Log command = new Command_Log();
        command.setOption((short) 2);
        command.setTarget((short) (debug ? 1 : 0));
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(m_hReader, command, rows);
        if (result != RFIDResults.RFID_API_SUCCESS) {
            return result;
        }
        List<String> lines = new ArrayList<>();
        for (String row : rows) {
            lines.add(row.substring(2));
        }
        try {
            Files.write(Paths.get(path), lines);
        } catch (IOException e) {
            return Failed(RFIDResults.RFID_API_UNKNOWN_ERROR, e.getMessage(), path);
        }
        return RFIDResults.RFID_API_SUCCESS;
    }

    /**
     * Resets the reader, or restores its factory defaults (RFIDCommMgr spaces these commands and
     * reconnects after them).
     */
    static RFIDResults Reset(int hReader, boolean factoryDefaults) {
        return Send(hReader, factoryDefaults ? "restorefactorydefaults" : "reset", new ArrayList<String>());
    }

    //endregion

    //region Tag access

    /**
     * Runs the access operation (or the access sequence) on the tag tagID, or, when tagID is
     * empty, on the tags the access filter's pattern A matches (among all tags), else on the tags
     * the pre-filters choose. The reader answers one access row per tag: for a tagID,
     * the first fills tagData and an access error fails the call with its text; otherwise each
     * joins the tags read, for the tag read event.
     */
    static RFIDResults AccessOperation(int hReader, String tagID, AccessOperationParams params, AccessFilter accessFilter,
            TagData tagData) {
        if (params.isPerformingAccessSequence) {
            RFIDResults result = RFIDResults.RFID_API_SUCCESS;
            for (TagAccess.Sequence.Operation operation : m_GlobalData.getOpSequence().values()) {
                AccessOperationParams step = new AccessOperationParams();
                step.m_AccessOperationCode = operation.getAccessOperationCode();
                step.m_ReadAccessParams = operation.ReadAccessParams;
                step.m_WriteAccessParams = step.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE
                        ? operation.BlockWriteAccessParams : operation.WriteAccessParams;
                step.m_LockAccessParams = operation.LockAccessParams;
                step.m_KillAccessParams = operation.KillAccessParams;
                result = AccessOperation(hReader, tagID, step, accessFilter, null);
                m_nLastAccessOperation = operation.m_nOperationIndex;
                if (result != RFIDResults.RFID_API_SUCCESS || m_nLastAccessError != 0) {
                    break;
                }
            }
            return result;
        }
        ACCESS_OPERATION_CODE code = params.m_AccessOperationCode;
        String command = AccessCommand(params);
        if (command == null) {
            return Unsupported();
        }
        boolean filtered = tagID.isEmpty() && accessFilter != null && accessFilter.TagPatternA.getTagPattern() != null;
        if (!tagID.isEmpty()) {
            command += " .epc " + tagID;
        } else if (filtered) {
            // The access filter's patterns become select records after the pre-filters, the access's
            // criteria, for this call.
            RFIDResults result = SetSelectRecords(hReader, FilterRecords(accessFilter.TagPatternA,
                    accessFilter.TagPatternB, accessFilter.getAccessFilterMatchPattern(), false));
            if (result != RFIDResults.RFID_API_SUCCESS) {
                return result;
            }
            command += " .criteriaindex " + PreFilters().size();
        } else if (m_PostFilter != null) {
            // The last inventory's post filter narrowed that inventory alone.
            RFIDResults result = SetSelectRecords(hReader);
            if (result != RFIDResults.RFID_API_SUCCESS) {
                return result;
            }
            m_PostFilter = null;
        }
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, command, rows);
        if (filtered) {
            SetSelectRecords(hReader);
        }
        m_nLastAccessOperation = 0;
        m_nLastAccessError = 0;
        METADATA_TagData accessRow = AccessRow(command.split(" ", 2)[0]);
        for (String row : rows) {
            Response_TagData tag = Response_TagData.FromString(row, accessRow);
            ACCESS_OPERATION_STATUS status = AccessStatus(tag.tagAcessOprations[0].operationStatus);
            if (status != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                m_nLastAccessError = status.ordinal;
            }
            Consumer<TagData> fill = TagRow(row).andThen(data -> {
                data.m_eOpStatus = status;
                if (code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
                    data.m_eMemoryBank = params.m_ReadAccessParams.getMemoryBank();
                    String read = tag.tagAcessOprations[0].memoryBankData;
                    data.m_MemoryBankData = read == null ? null : (byte[]) Util.ParseArrayFromString(read, "byteArrayTwoNibble", "HEX");
                }
            });
            if (tagID.isEmpty()) {
                m_ReadTags.add(fill);
                Signal(RFID_EVENT_TYPE.TAG_READ_EVENT, null);
            } else if (row == rows.get(0)) {
                if (tagData != null) {
                    fill.accept(tagData);
                }
                if (status != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                    result = Failed(RFIDResults.RFID_API_UNKNOWN_ERROR, tag.tagAcessOprations[0].operationStatus, row);
                }
            }
        }
        return result;
    }

    /**
     * The reader's command line for a read, write, block write, lock or kill; null for other
     * operations.
     */
    private static String AccessCommand(AccessOperationParams params) {
        ACCESS_OPERATION_CODE code = params.m_AccessOperationCode;
        if (code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
            TagAccess.ReadAccessParams read = params.m_ReadAccessParams;
            return "read .password " + String.format("%02X", read.getAccessPassword()) + " .bank "
                    + read.getMemoryBank().ordinal + " .offset " + read.getOffset() + " .length " + read.getCount();
        }
        if (code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE || code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
            TagAccess.WriteAccessParams write = params.m_WriteAccessParams;
            return WriteCommand(write.getAccessPassword(), write.getMemoryBank(), write.getOffset(), write.getWriteData(),
                    write.getWriteDataLength(), code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);
        }
        if (code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
            TagAccess.LockAccessParams lock = params.m_LockAccessParams;
            LOCK_PRIVILEGE[] privileges = lock.getLockPrivilege();
            Command_Lock command = new Command_Lock();
            command.setPassword(lock.getAccessPassword());
            if (privileges[lock.getKillPasswordMemoryIndex()] != LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE) {
                command.setKillPwd(Permission(privileges[lock.getKillPasswordMemoryIndex()]));
            }
            if (privileges[lock.getAccessPasswordMemoryIndex()] != LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE) {
                command.setAccessPwd(Permission(privileges[lock.getAccessPasswordMemoryIndex()]));
            }
            if (privileges[lock.getEPCMemoryIndex()] != LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE) {
                command.setEpcMem(Permission(privileges[lock.getEPCMemoryIndex()]));
            }
            if (privileges[lock.getTIDMemoryIndex()] != LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE) {
                command.setTidMem(Permission(privileges[lock.getTIDMemoryIndex()]));
            }
            if (privileges[lock.getUserMemoryIndex()] != LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE) {
                command.setUserMem(Permission(privileges[lock.getUserMemoryIndex()]));
            }
            return command.ToString();
        }
        if (code == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
            Command_Kill command = new Command_Kill();
            command.setPassword(params.m_KillAccessParams.getKillPassword());
            return command.ToString();
        }
        return null;
    }

    /**
     * The write of length words of data at the word offset of the bank.
     */
    private static String WriteCommand(long password, MEMORY_BANK bank, int offset, byte[] data, int length, boolean block) {
        Command_Write command = new Command_Write();
        command.setPassword(password);
        command.setBank(ENUM_MEMORY_BANK.getEnum(String.valueOf(bank.ordinal)));
        command.setOffset((short) offset);
        command.setData(Arrays.copyOf(data, Math.min(data.length, length * 2)));
        command.setDoBlockWrite(block);
        return command.ToString();
    }

    /**
     * Writes the tag's EPC (EPC bank from word 2), kill password (reserved words 0-1) or access
     * password (reserved words 2-3). The params hold the field's value one hex digit per byte.
     */
    static RFIDResults SpecificFieldWrite(int hReader, String tagID, TagAccess.WriteSpecificFieldAccessParams params,
            WRITE_FIELD_CODE field) {
        byte[] data = (byte[]) Util.ParseArrayFromString(params.getStringWriteData(), "byteArrayTwoNibble", "HEX");
        MEMORY_BANK bank = field == WRITE_FIELD_CODE.WRITE_FIELD_TAGID ? MEMORY_BANK.MEMORY_BANK_EPC : MEMORY_BANK.MEMORY_BANK_RESERVED;
        String command = WriteCommand(params.getAccessPassword(), bank, field == WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD ? 0 : 2,
                data, data.length / 2, false);
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(hReader, command + " .epc " + tagID, rows);
        if (result == RFIDResults.RFID_API_SUCCESS && !rows.isEmpty()) {
            Response_TagData tag = Response_TagData.FromString(rows.get(0), AccessRow("write"));
            String status = tag.tagAcessOprations[0].operationStatus;
            if (AccessStatus(status) != ACCESS_OPERATION_STATUS.ACCESS_SUCCESS) {
                result = Failed(RFIDResults.RFID_API_UNKNOWN_ERROR, status, rows.get(0));
            }
        }
        return result;
    }

    /**
     * An access row: the tag row, then the operation's status and value.
     */
    private static METADATA_TagData AccessRow(String operation) {
        METADATA_TagData accessRow = new METADATA_TagData();
        accessRow.EPCId_index = TAG_ROW.EPCId_index;
        accessRow.RSSI_index = TAG_ROW.RSSI_index;
        accessRow.TagSeenCount_index = TAG_ROW.TagSeenCount_index;
        accessRow.accessIndex = new int[]{10};
        accessRow.accessOperation = new String[]{operation};
        return accessRow;
    }

    private static ENUM_ACCESS_PERMISSIONS Permission(LOCK_PRIVILEGE privilege) {
        return ENUM_ACCESS_PERMISSIONS.getEnum(String.valueOf(privilege.ordinal));
    }

    /**
     * The access status an access row's status text stands for ("ok" for an empty one).
     */
    static ACCESS_OPERATION_STATUS AccessStatus(String text) {
        switch (text) {
            case "ok":
                return ACCESS_OPERATION_STATUS.ACCESS_SUCCESS;
            case "Incorrect Password":
                return ACCESS_OPERATION_STATUS.ACCESS_TAG_PASSWORD_ERROR;
            case "Tag Memory Locked":
                return ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_LOCKED_ERROR;
            case "Tag Memory Overrun":
                return ACCESS_OPERATION_STATUS.ACCESS_TAG_MEMORY_OVERRUN_ERROR;
            default:
                return ACCESS_OPERATION_STATUS.ACCESS_TAG_UNSPECIFIED_ERROR;
        }
    }

    static RFIDResults GetLastAccessResult(int[] accessSequenceOpsIndex, int[] errorCode) {
        accessSequenceOpsIndex[0] = m_nLastAccessOperation;
        errorCode[0] = m_nLastAccessError;
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults InitializeAccessSequence() {
        return m_GlobalData.DeleteOperationFromAccessSequence(0);
    }

    static RFIDResults AddOperationToAccessSequence(TagAccess.Sequence.Operation operation) {
        return Checked(m_GlobalData.AddOperationToAccessSequence(operation, 0));
    }

    /**
     * Drops the operation with that index, or all of them for -1 (RfidGlobalData's 0).
     */
    static RFIDResults DeleteOperationFromAccessSequence(int operationIndex) {
        return Checked(m_GlobalData.DeleteOperationFromAccessSequence(operationIndex == -1 ? 0 : operationIndex));
    }

    //endregion

    //region Events

    static int RegisterEventNotification(RFID_EVENT_TYPE eventType, int eventHandle) {
        m_EventHandles.put(eventType, eventHandle);
        return RFIDResults.RFID_API_SUCCESS.getValue();
    }

    static int DeregisterEventNotification(RFID_EVENT_TYPE eventType) {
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
    static RFIDResults GetEventData(RFID_EVENT_TYPE eventType, Object eventData) {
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

    /**
     * The Wi-Fi radio's state ("ON" or "OFF") as "NxpModuleStatus".
     */
    static RFIDResults getwifi_config(HashMap<String, String> config) {
        List<String> rows = new ArrayList<>();
        RFIDResults result = Send(m_hReader, new Command_WifiConfig(), rows);
        for (String row : rows) {
            config.put("NxpModuleStatus", Response_WifiConfig.FromString(row, WIFI_CONFIG_ROW).NxpModuleStatus);
        }
        return result;
    }

    static RFIDResults GetChargeTerminalState(String[] state) {
        return Unsupported();
    }

    static RFIDResults DeleteProfile(int hReader, String profileName) {
        return Unsupported();
    }

    //endregion
}
