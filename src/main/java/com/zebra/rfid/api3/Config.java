/*
 * Wraps a native RFID reader handle behind a configuration API, turning each getter or setter into
 * a call on API3Wrapper or API3ProtocolWrapper and sending every non-success result code to
 * ProcessErrorCode.ThrowException together with the handle and an operation label. Many reader
 * settings are plain numbered attributes that travel as strings through getAttribute and
 * setAttribute, and the string-to-enum mapping for each one is written out inline. init must run
 * after m_hReaderHandle and m_ReaderCaps are assigned: it allocates the native tag-data buffer and
 * builds the GPI, GPO and antenna collections once. dispose drops those collections so a later
 * init call rebuilds them. Several private fields cache the last value read from or written to the
 * reader.
 */
package com.zebra.rfid.api3;

import static com.zebra.rfid.api3.READER_POWER_STATE.POWER_STATE_UNKNOWN;
import static com.zebra.rfid.api3.RFIDResults.RFID_API_PARAM_ERROR;
import static com.zebra.rfid.api3.RFIDResults.RFID_API_SUCCESS;
import static com.zebra.rfid.api3.RFIDResults.RFID_COMMAND_OPTION_WITHOUT_DELIMITER;

import android.content.Intent;

import com.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;
import com.zebra.rfid.api3.common.TagStorageSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import org.json.JSONObject;

public class Config {
    /**
     * Shared logger under the "API3" name; setTriggerMode writes its scanner-plugin progress
     * messages here.
     */
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    final int DEFAULT_READTAGS_COUNT = 10;
    /**
     * Native reader handle that goes to every handle-based wrapper call and error report. Nothing
     * in this class assigns it, so package code must set it before init or any reader call.
     */
    int m_hReaderHandle;
    /**
     * Holds the native tag-data handle. init stores it first because initTagStorage reads and
     * replaces the handle kept here.
     */
    NativeLibParams m_nativeLibParams;
    /**
     * Source of the GPI, GPO and antenna port counts in init. setRegulatoryConfig refreshes it
     * after a successful change, if it is set.
     */
    ReaderCapabilities m_ReaderCaps;
    BatteryStatistics m_BatteryStatistics;
    private String TAG = "RFIDAPI3";
    /**
     * Raw Vector caching the trace levels last accepted by the native layer. getTraceLevel copies
     * it out and the setTraceLevel overloads replace it.
     */
    private Vector m_eTraceLevel = new Vector();
    private int m_nDefaultReadTagsCount = 10;
    /**
     * Last duty cycle index read or written. It starts at 0 until getDutyCycleIndex or
     * setDutyCycleIndex succeeds.
     */
    short m_DutyCycleIndex;
    /**
     * These three public collections stay null from construction until init and are nulled again
     * by dispose, so callers may see null outside that window.
     */
    public Antennas Antennas;
    public GPIs GPI;
    public GPOs GPO;
    /**
     * The fields from here on cache the last enum value each getter decoded or each setter sent.
     * Getters return the cached field, so when a read fails and the error handler returns, the
     * previous value comes back.
     */
    private UNIQUE_TAG_REPORT_SETTING m_eUniqueTagReport;
    private RADIO_POWER_STATE m_eRadioPowerState;
    private BATCH_MODE m_eBatcMode;
    private USB_BATCH_MODE m_eUsbBatchMode;
    private SCAN_BATCH_MODE m_eScanBatchMode;
    private BEEPER_VOLUME m_eBeeperVoloume;
    private READER_POWER_STATE m_eReaderPowerState;
    private Integer m_batteryHealth;
    private boolean mEnableLed = true;
    private DYNAMIC_POWER_OPTIMIZATION m_eDPOState;

    //Construtor, only package access needed.
    Config() {
        // The cache begins with TRACE_LEVEL_OFF alone, so getTraceLevel returns a one-element
        // array before any successful setTraceLevel call.
        m_eTraceLevel.add(TRACE_LEVEL.TRACE_LEVEL_OFF);
        m_DutyCycleIndex = 0;
        Antennas = null;
        GPI = null;
        GPO = null;
    }

    /**
     * Expects m_ReaderCaps to be assigned already, because the port counts below are read from it
     * without a null check.
     */
    void init(NativeLibParams nativelibParams) throws InvalidUsageException {
        m_nativeLibParams = nativelibParams;
        // The tag buffer is (re)allocated before the collections are built, and on every init
        // call, even when the collections already exist.
        initTagStorage();
        // The collections are created only when null, so a repeat init keeps the existing objects
        // and any state they hold, unless dispose ran in between.
        if (GPI == null) {
            GPI = new GPIs(m_hReaderHandle, m_ReaderCaps.m_nNumGPIPorts);
        }
        if (GPO == null) {
            GPO = new GPOs(m_hReaderHandle, m_ReaderCaps.m_nNumGPOPorts);
        }
        if (Antennas == null) {
            Antennas = new Antennas(m_hReaderHandle, m_ReaderCaps.m_nNumAntennaSupported);
        }
    }

    public short getDutyCycleIndex() throws InvalidUsageException, OperationFailureException {
        // The single-element array is the out-parameter the native call writes the index into.
        short dutyCyleindex[] = new short[1];
        RFIDResults rfidResults = API3Wrapper.GetDutyCycle(m_hReaderHandle, dutyCyleindex);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDutyCycle", rfidResults, true);
        }
        // The cache is updated only after the call succeeds; if the read fails and the error
        // handler returns, the cache still receives whatever the array holds, which is 0 for a
        // fresh short array.
        m_DutyCycleIndex = dutyCyleindex[0];
        return m_DutyCycleIndex;
    }

    public void setDutyCycleIndex(short index) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults = API3Wrapper.SetDutyCycle(m_hReaderHandle, index);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDutyCycle", rfidResults, true);
        }
        // Reached once the set call succeeds, or when the error handler returns without throwing,
        // so the cache follows the requested index.
        m_DutyCycleIndex = index;
    }

    //Get Radio Power State
    public RADIO_POWER_STATE getRadioPowerState() throws InvalidUsageException, OperationFailureException {
        RADIO_POWER_STATE[] radioPowerState = new RADIO_POWER_STATE[1];
        // OFF is placed in the out-array first, so it is the value seen if the native call leaves
        // the slot untouched.
        radioPowerState[0] = RADIO_POWER_STATE.OFF;
        RFIDResults rfidResults = API3Wrapper.GetRadioPowerState(m_hReaderHandle, radioPowerState);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            // The cache changes only on success; on failure the return below gives the earlier
            // cached state, which is null before any successful call.
            m_eRadioPowerState = radioPowerState[0];
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetRadioPowerState", rfidResults, true);
        }
        return m_eRadioPowerState;
    }

    //Set Radio Power State
    public void setRadioPowerState(RADIO_POWER_STATE radioPowerState) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults = API3Wrapper.SetRadioPowerState(m_hReaderHandle, radioPowerState);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetRadioPowerState", rfidResults, true);
        }
        // Assigned after the error check, so the cache holds the requested state once
        // SetRadioPowerState succeeds.
        m_eRadioPowerState = radioPowerState;
    }

    //Get Logging Level
    public TRACE_LEVEL[] getTraceLevel() {
        // Copies the Vector into a fresh array, so callers cannot change the cache through the
        // returned array.
        TRACE_LEVEL[] TraceLevel = new TRACE_LEVEL[m_eTraceLevel.size()];
        for (int i = 0; i < m_eTraceLevel.size(); i++) {
            TraceLevel[i] = (TRACE_LEVEL) m_eTraceLevel.get(i);
        }
        return TraceLevel;
    }

    //Set Logging Level
    public void setTraceLevel(TRACE_LEVEL[] traceLevel) {
        // Combines all requested levels into one int by adding their ordinal fields. For example,
        // ordinal fields of 1 and 4 give 5 sent to SetTraceLevel. Duplicates are added twice, so
        // passing the same level twice doubles its share.
        int nLastTraceLevel = 0;
        for (int i = 0; i < traceLevel.length; i++) {
            nLastTraceLevel += traceLevel[i].ordinal;
        }
        RFIDResults rfidResults = API3Wrapper.SetTraceLevel(m_hReaderHandle, nLastTraceLevel);
        // On failure nothing is thrown and the cached list stays as it was; callers only see the
        // outcome by calling getTraceLevel again.
        if (RFID_API_SUCCESS == rfidResults) {
            m_eTraceLevel.clear();
            for (int i = 0; i < traceLevel.length; i++) {
                m_eTraceLevel.add(traceLevel[i]);
            }
        }
    }

    public void setLogLevel(Level nLastLogLevel) {
        // The native call's outcome is not examined, and the local result below is never used, so
        // this method reports no failure.
        API3Wrapper.SetLogLevel(m_hReaderHandle, nLastLogLevel);
        RFIDResults rfidResults = RFIDResults.RFID_API_SUCCESS;
    }

    //Set ReaderLog Level and Name
    public void setreaderlog(String readerlogpath, boolean enable) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults;
        // Takes no reader handle, so the log setting goes through a wrapper-level call; the handle
        // is used only in the error report.
        rfidResults = API3Wrapper.SetReaderLog(readerlogpath, enable);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setreaderlog", rfidResults, true);
        }
    }

    /**
     * The path and debug flag go straight to GetReaderLog; a non-success result goes to the error
     * handler under the label "getreaderlog".
     */
    public void getreaderlog(String readerlogpath, boolean mCaseByDbg) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults = API3Wrapper.GetReaderLog(readerlogpath, mCaseByDbg);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getreaderlog", rfidResults, true);
        }
    }

    public String GetLogBuffer() throws InvalidUsageException {
        // Both handlers are flushed before the shared buffer is read, so records they still hold
        // appear in the returned text.
        RFIDReader.memoryHandler.flush();
        RFIDReader.streamHandler.flush();
        return RFIDReader.LogBuffer.toString();
    }

    //Get Device Version info
    public void getDeviceVersionInfo(HashMap<String, String> info) throws InvalidUsageException, OperationFailureException {
        // The caller's map is the output: GetDeviceVersionInfo fills it in place and nothing is
        // returned.
        RFIDResults rfidResults = API3Wrapper.GetDeviceVersionInfo(m_hReaderHandle, info);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceVersionInfo", rfidResults, true);
        }
    }

    //Get Device Status and Power config
    public void getDeviceStatus(boolean deviceStatusReq, boolean powerState, boolean batteryState) throws InvalidUsageException, OperationFailureException {
        // The three flags choose which parts of the status the native layer requests. Results are
        // delivered outside this method, since it returns nothing.
        RFIDResults rfidResults = API3Wrapper.GetDeviceStatus(m_hReaderHandle, deviceStatusReq, powerState, batteryState);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", rfidResults, true);
        }
    }

    public RFIDResults getDeviceStatus(DeviceStatus deviceStatus) throws InvalidUsageException, OperationFailureException {
        // This overload takes no handle and fills the caller's DeviceStatus. Success is returned
        // as the result code, since other codes go to the error handler.
        RFIDResults rfidResults = API3Wrapper.GetDeviceStatus(deviceStatus);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", rfidResults, true);
        }
        return rfidResults;
    }

    public void getDeviceStatus(boolean deviceStatusReq, boolean powerState, boolean batteryState, boolean readerTempStatus) throws InvalidUsageException, OperationFailureException {
        // Same as the three-flag overload plus a flag asking for reader temperature status.
        RFIDResults rfidResults = API3Wrapper.GetDeviceStatus(m_hReaderHandle, deviceStatusReq, powerState, batteryState, readerTempStatus);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDeviceStatus", rfidResults, true);
        }
    }

    //Get default RFID profile.
    public String getDefaultProfile() {
        String profile;
        // Protocol-level query with no handle and no error check; whatever string the wrapper
        // returns is passed on as is.
        profile = API3ProtocolWrapper.GetDefaultProfile();
        return profile;
    }

    //Get current RFID profile.
    public String getRFIDProfile() {
        String profile;
        profile = API3ProtocolWrapper.GetRfidProfile();
        return profile;
    }

    //Set current RFID profile.
    public boolean setRFIDProfile(String profile) {
        boolean profileset;
        // The wrapper's boolean is returned as is; no exception path exists here, so callers must
        // check the return value.
        profileset = API3ProtocolWrapper.SetRfidProfile(profile);
        return profileset;
    }

    //Set Device property 
    public void setDeviceProperty(ENUM_DEVICE_PROPERTY enum_device_property, String time) throws OperationFailureException, InvalidUsageException {
        // Only IDLE_POWER_OFF_TIMEOUT is handled; any other property makes no call and returns
        // quietly. The given string is written unchanged as attribute 1765 of type "B" through
        // setAttribute, which does the null and result checks.
        if (enum_device_property.equals(ENUM_DEVICE_PROPERTY.IDLE_POWER_OFF_TIMEOUT)) {
            SetAttribute setattribute = new SetAttribute();
            setattribute.setAttnum(1765);
            setattribute.setAtttype("B");
            setattribute.setAttvalue(time);
            setAttribute(setattribute);
        }
    }

    //Get Device property 
    public String getDeviceProperty(ENUM_DEVICE_PROPERTY enum_device_property) throws OperationFailureException, InvalidUsageException {
        // Starts as an empty string, which is what callers get for any property other than
        // IDLE_POWER_OFF_TIMEOUT.
        String value = "";
        if (enum_device_property.equals(ENUM_DEVICE_PROPERTY.IDLE_POWER_OFF_TIMEOUT)) {
            AttributeInfo attributeInfo = new AttributeInfo();
            // Reads attribute 1765, the same one setDeviceProperty writes; the value may be null
            // if the attribute comes back with none.
            getAttribute(1765, attributeInfo);
            value = attributeInfo.getValue();
        }
        return value;
    }

    //Set a single trace level
    public void setTraceLevel(TRACE_LEVEL traceLevel) {
        RFIDResults rfidResults;
        // Unlike the array overload, this one sends the level's getValue() rather than adding
        // ordinal fields.
        rfidResults = API3Wrapper.SetTraceLevel(m_hReaderHandle, traceLevel.getValue());
        // As in the array overload, a failure is silent and leaves the cached list unchanged;
        // success replaces it with this one level.
        if (rfidResults == RFID_API_SUCCESS) {
            m_eTraceLevel.clear();
            m_eTraceLevel.add(traceLevel);
        }
    }

    //Get Tag Storage Settings
    public TagStorageSettings getTagStorageSettings() throws InvalidUsageException, OperationFailureException {
        // A fresh settings object is the out-parameter; the native layer fills it and the same
        // object is returned.
        TagStorageSettings tagStorageSettings = new TagStorageSettings();
        RFIDResults rfidResults = API3Wrapper.GetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "TagStorageSettings", rfidResults, true);
        }
        return tagStorageSettings;
    }

    //Set Tag Storage Settings to store the specific tag attributes during the inventory operations. 
    public void setTagStorageSettings(TagStorageSettings tagStorageSettings) throws InvalidUsageException, OperationFailureException {
        // A null argument is rejected before any native call.
        if (tagStorageSettings == null) {
            throw new InvalidUsageException("SetTagStorageSettings - tagStorageSettings", "ERROR_PARAMETER_NULL");
        }
        RFIDResults rfidResults = API3Wrapper.SetTagStorageSettings(m_hReaderHandle, tagStorageSettings);
        // The tag buffer is rebuilt only after the reader accepts the new settings, so its layout
        // matches them. On failure the old buffer is kept.
        if (RFID_API_SUCCESS == rfidResults) {
            //Re-init tag data handle with new settings
            initTagStorage();
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "TagStorageSettings", rfidResults, true);
        }
    }

    //Resets configuration completely to factory default.
    public void resetFactoryDefaults() throws InvalidUsageException, OperationFailureException {
        // Only the result code is checked; cached fields in this class such as m_eRadioPowerState
        // are not cleared, so they may differ from the reader until each getter runs again.
        RFIDResults rfidResults = API3Wrapper.ResetConfigToFactoryDefaults(m_hReaderHandle);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "ResetConfigToFactoryDefaults", rfidResults, true);
        }
    }

    public void SaveLlrpConfig() throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults = API3Wrapper.SaveLlrpConfig(m_hReaderHandle);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveLlrpConfig", rfidResults, true);
        }
    }

    /**
     * When cancel is false no native call is made and the method returns without error. Only a
     * true flag sends SaveLlrpConfigStatus and checks its result.
     */
    public void GetSaveLlrpConfigStatus(boolean cancel) throws InvalidUsageException, OperationFailureException {
        RFIDResults result = RFIDResults.RFID_API_SUCCESS;
        if (cancel == true) {
            result = API3Wrapper.SaveLlrpConfigStatus(cancel);
        }
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveLlrpConfigStatus", result, true);
        }
    }

    /**
     * Swaps the native tag-data buffer: a handle of 0 means none is held, so one is allocated.
     * Otherwise the old one is freed first and a new one allocated, so each call leaves exactly
     * one buffer recorded in m_nativeLibParams.
     */
    void initTagStorage() throws InvalidUsageException {
        int nativeTagData = 0;
        int mtagdatahandle;
        mtagdatahandle = m_nativeLibParams.getTagDataHandle();
        if (mtagdatahandle == 0) {
            nativeTagData = API3Wrapper.AllocateTag(m_hReaderHandle);
        } else {
            // Deallocation comes before allocation so the replaced handle is released; skipping it
            // would leave the old native buffer allocated and unreferenced.
            API3Wrapper.DeallocateTag(m_hReaderHandle, mtagdatahandle);
            nativeTagData = API3Wrapper.AllocateTag(m_hReaderHandle);
        }
        // The new handle is stored even if AllocateTag returned 0, since its result is not
        // checked.
        m_nativeLibParams.setTagDataHandle(nativeTagData);
    }

    //Get Start Trigger Config Settings
    public StartTrigger getStartTrigger() throws InvalidUsageException, OperationFailureException {
        // Reads into a fresh StartTrigger and returns it; callers get a new object on each call.
        StartTrigger ref_trigger = new StartTrigger();
        RFIDResults rfidResults = API3Wrapper.GetStartTriggerSettings(m_hReaderHandle, ref_trigger);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", rfidResults, true);
        }
        return ref_trigger;
    }

    //Set Config settings for starting software-controlled antenna operations
    public void setStartTrigger(StartTrigger startTriggerSettings) throws InvalidUsageException, OperationFailureException {
        // A null trigger is rejected before the native call.
        if (startTriggerSettings == null) {
            throw new InvalidUsageException("SetstartTriggerSettings - startTriggerSettings", "ERROR_PARAMETER_NULL");
        }
        final RFIDResults rfidResults = API3Wrapper.SetStartTriggerSettings(m_hReaderHandle, startTriggerSettings);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", rfidResults, true);
        }
    }

    /**
     * Maps the older layout enum to an (upper, lower) pair by its enum value: 0 sends (RFID,
     * TERMINAL_SCAN), 1 sends (TERMINAL_SCAN, RFID), 2 sends (RFID, SLED_SCAN), 3 sends
     * (SLED_SCAN, RFID). Any other value makes no call and returns null. These pairs match what
     * the trigger getters below decode for stored values 0 to 3.
     */
    public RFIDResults setKeylayoutType(ENUM_KEYLAYOUT_TYPE enum_keylayout_type) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults = null;
        if (enum_keylayout_type.getEnumValue() == 0) {
            rfidResults = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.RFID, ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN);
            if (RFID_API_SUCCESS != rfidResults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", rfidResults, true);
            }
        }
        if (enum_keylayout_type.getEnumValue() == 1) {
            rfidResults = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN, ENUM_NEW_KEYLAYOUT_TYPE.RFID);
            if (RFID_API_SUCCESS != rfidResults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", rfidResults, true);
            }
        }
        if (enum_keylayout_type.getEnumValue() == 2) {
            rfidResults = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.RFID, ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN);
            if (RFID_API_SUCCESS != rfidResults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", rfidResults, true);
            }
        }
        if (enum_keylayout_type.getEnumValue() == 3) {
            rfidResults = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN, ENUM_NEW_KEYLAYOUT_TYPE.RFID);
            if (RFID_API_SUCCESS != rfidResults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", rfidResults, true);
            }
        }
        return rfidResults;
    }

    /**
     * Sends any upper and lower combination directly, including ones the four-value overload
     * cannot express.
     */
    public RFIDResults setKeylayoutType(ENUM_NEW_KEYLAYOUT_TYPE upper_trigger_value, ENUM_NEW_KEYLAYOUT_TYPE lower_trigger_value) throws InvalidUsageException, OperationFailureException {
        RFIDResults rfidResults;
        rfidResults = API3Wrapper.SetKeyLayoutType(m_hReaderHandle, upper_trigger_value, lower_trigger_value);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "keylayoutType", rfidResults, true);
        }
        return rfidResults;
    }

    /**
     * Returns attribute 2269 as a raw string, the same value the trigger getters below parse. A
     * missing value is reported as RFID_API_PARAM_ERROR.
     */
    public String getKeylayoutType() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        } else if (attributeInfo.getValue() != null) {
            return attributeInfo.getValue();
        } else {
            rfidResults = RFID_API_PARAM_ERROR;
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        }
        // Reached only if the error handler returns instead of throwing.
        return null;
    }

    /**
     * Decodes the upper trigger from a layout code string. Codes 0 to 3 are fixed pairs; from 4
     * on, the upper value is (code - 4) / 5 by integer division, looked up with getEnum. Example:
     * "17" gives 13 / 5 = 2, so getEnum("2"). Non-numeric text makes Integer.parseInt throw
     * NumberFormatException.
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getUpperTriggerValue(String payLoad) throws InvalidUsageException, OperationFailureException {
        int keylayouttype = Integer.parseInt(payLoad);
        if (keylayouttype == 0) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else if (keylayouttype == 1) {
            return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
        } else if (keylayouttype == 2) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else if (keylayouttype == 3) {
            return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
        } else {
            int upperTrigger = keylayouttype - 4;
            int multiLocation = upperTrigger / 5;
            return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(multiLocation));
        }
    }

    /**
     * Reads attribute 2269 from the reader and applies the same decoding as
     * getUpperTriggerValue(String); a null value is reported as RFID_API_PARAM_ERROR.
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getUpperTriggerValue() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        } else if (attributeInfo.getValue() != null) {
            int keylayouttype = Integer.parseInt(attributeInfo.getValue());
            if (keylayouttype == 0) {
                return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
            } else if (keylayouttype == 1) {
                return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
            } else if (keylayouttype == 2) {
                return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
            } else if (keylayouttype == 3) {
                return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
            } else {
                // Codes from 4 upward pack two values in base 5: for 14, 10 / 5 = 2 is the upper
                // part. getLowerTriggerValue takes 10 % 5 = 0 as the lower part.
                int upperTrigger = keylayouttype - 4;
                int multiLocation = upperTrigger / 5;
                return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(multiLocation));
            }
        } else {
            rfidResults = RFID_API_PARAM_ERROR;
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        }
        return null;
    }

    /**
     * Lower trigger counterpart of getUpperTriggerValue(String). Fixed codes 0 to 3 give the
     * second element of each pair, and from 4 on the value is (code - 4) % 5. Example: "17" gives
     * 13 % 5 = 3, so getEnum("3"), while the upper part of the same code is 2.
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getLowerTriggerValue(String payLoad) throws InvalidUsageException, OperationFailureException {
        int keylayouttype = Integer.parseInt(payLoad);
        if (keylayouttype == 0) {
            return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
        } else if (keylayouttype == 1) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else if (keylayouttype == 2) {
            return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
        } else if (keylayouttype == 3) {
            return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
        } else {
            int lowerTrigger = keylayouttype - 4;
            int multiLocation = lowerTrigger % 5;
            return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(multiLocation));
        }
    }

    /**
     * Reads attribute 2269 and applies the lower trigger decoding; a null value is reported as
     * RFID_API_PARAM_ERROR, and null is returned only if that handler returns.
     */
    public ENUM_NEW_KEYLAYOUT_TYPE getLowerTriggerValue() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 2269, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        } else if (attributeInfo.getValue() != null) {
            int keylayouttype = Integer.parseInt(attributeInfo.getValue());
            if (keylayouttype == 0) {
                return ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN;
            } else if (keylayouttype == 1) {
                return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
            } else if (keylayouttype == 2) {
                return ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN;
            } else if (keylayouttype == 3) {
                return ENUM_NEW_KEYLAYOUT_TYPE.RFID;
            } else {
                int lowerTrigger = keylayouttype - 4;
                int multiLocation = lowerTrigger % 5;
                return ENUM_NEW_KEYLAYOUT_TYPE.getEnum(String.valueOf(multiLocation));
            }
        } else {
            rfidResults = RFID_API_PARAM_ERROR;
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getkeylayouttype", rfidResults, true);
        }
        return null;
    }

    //Get Stop Trigger Config Settings
    public StopTrigger getStopTrigger() throws InvalidUsageException, OperationFailureException {
        // Mirrors getStartTrigger: a fresh StopTrigger is filled by the native call and returned.
        StopTrigger ref_trigger = new StopTrigger();
        RFIDResults rfidResults = API3Wrapper.GetStopTriggerSettings(m_hReaderHandle, ref_trigger);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StartTriggerSettings", rfidResults, true);
        }
        return ref_trigger;
    }

    //Set Config settings for stopping software-controlled antenna operations
    public void setStopTrigger(StopTrigger stopTriggerSettings) throws InvalidUsageException, OperationFailureException {
        // A null trigger is rejected before the native call.
        if (stopTriggerSettings == null) {
            throw new InvalidUsageException("SetstopTriggerSettings - stopTriggerSettings", "ERROR_PARAMETER_NULL");
        }
        final RFIDResults rfidResults = API3Wrapper.SetStopTriggerSettings(m_hReaderHandle, stopTriggerSettings);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StopTriggerSettings", rfidResults, true);
        }
    }

    public void getTriggerStatus() throws OperationFailureException, InvalidUsageException {
        // Takes no handle and returns nothing, so any status it fetches is delivered outside this
        // method; only the result code is checked here.
        RFIDResults results = API3Wrapper.GetTriggerStatus();
        if (results != RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getTriggerStatus", results, true);
        }
    }

    public void setAccessOperationWaitTimeout(int timeOut) throws InvalidUsageException, OperationFailureException {
        // Timeouts below 500 are rejected with ERROR_PARAMS_OUT_OF_RANGE before any native call;
        // 500 itself is accepted. No upper bound is checked here.
        if (timeOut >= 500) {
            RFIDResults results = API3Wrapper.SetAccessOperationWaitTimeout(m_hReaderHandle, timeOut);
            if (results != RFID_API_SUCCESS) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "setAccessOperationWaitTimeout", results, true);
            }
        } else {
            throw new InvalidUsageException("setAccessOperationWaitTimeout - timeout", "ERROR_PARAMS_OUT_OF_RANGE");
        }
    }

    //Get Dynamic Power optimization state
    public DYNAMIC_POWER_OPTIMIZATION getDPOState() throws InvalidUsageException, OperationFailureException {
        DYNAMIC_POWER_OPTIMIZATION[] Pwr_opt = new DYNAMIC_POWER_OPTIMIZATION[1];
        // DISABLE is placed in the out-array first, so it is what the native call sees if it does
        // not write the slot.
        Pwr_opt[0] = DYNAMIC_POWER_OPTIMIZATION.DISABLE;
        RFIDResults rfidResults = API3Wrapper.GetDPOState(m_hReaderHandle, Pwr_opt);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            // The cache changes only on success.
            m_eDPOState = Pwr_opt[0];
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetDPOState", rfidResults, true);
        }
        return m_eDPOState;
    }

    /**
     * Set Dynamic Power optimization state
     * 
     * @param dpoState
     *            dynamic power optimization state
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setDPOState(DYNAMIC_POWER_OPTIMIZATION dpoState) throws InvalidUsageException, OperationFailureException {
        // A null state is rejected before the native call. After a successful set the cache takes
        // the requested state.
        if (dpoState == null) {
            throw new InvalidUsageException("setDPOState - dpoState", "ERROR_PARAMETER_NULL");
        }
        RFIDResults rfidResults = API3Wrapper.SetDPOState(m_hReaderHandle, dpoState);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDPOState", rfidResults, true);
        }
        m_eDPOState = dpoState;
    }

    //Get the Current Batch Mode.
    public BATCH_MODE getBatchModeConfig() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        // Attribute 1500 holds the batch mode as a decimal string, decoded as 0 DISABLE, 1 AUTO, 2
        // ENABLE. Any other number also becomes DISABLE.
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 1500, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatchModeConfig", rfidResults, true);
        } else {
            int nActiveMode = Integer.valueOf(attributeInfo.getValue());
            switch (nActiveMode) {
            case 0:
                m_eBatcMode = BATCH_MODE.DISABLE;
                break;
            case 1:
                m_eBatcMode = BATCH_MODE.AUTO;
                break;
            case 2:
                m_eBatcMode = BATCH_MODE.ENABLE;
                break;
            default:
                m_eBatcMode = BATCH_MODE.DISABLE;
                break;
            }
        }
        return m_eBatcMode;
    }

    //Set the Batch Mode Config.
    public void setBatchMode(BATCH_MODE batchMode) throws InvalidUsageException, OperationFailureException {
        if (batchMode == null) {
            throw new InvalidUsageException("setBatchMode - batchMode", "ERROR_PARAMETER_NULL");
        }
        // The enum's ordinal field, as a decimal string, is the stored value written to attribute
        // 1500 with type "B"; getBatchModeConfig reads it back through the 0 to 2 mapping.
        final String nModeID = "" + batchMode.ordinal;
        SetAttribute setattribute = new SetAttribute(1500, "B", nModeID, 0);
        final RFIDResults rfidResults = API3Wrapper.SetAttribute(m_hReaderHandle, setattribute);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBatchMode", rfidResults, true);
        }
    }

    //Get The USB Batch Mode And The Scan Batch Mode Config.
    public USB_BATCH_MODE getUsbBatchModeConfig() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        // Attribute 2325 is shared with getScanBatchModeConfig and setScanBatchMode, so a scan
        // batch write changes what this getter reports. Both 1 and 2 read as ENABLE; 0 and any
        // other number read as DISABLE.
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 2325, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatchModeConfig", rfidResults, true);
        } else {
            if (attributeInfo.getValue() != null) {
                int nActiveMode = Integer.valueOf(attributeInfo.getValue());
                switch (nActiveMode) {
                case 0:
                    m_eUsbBatchMode = USB_BATCH_MODE.DISABLE;
                    break;
                case 1:
                    m_eUsbBatchMode = USB_BATCH_MODE.ENABLE;
                    break;
                case 2:
                    m_eUsbBatchMode = USB_BATCH_MODE.ENABLE;
                    break;
                default:
                    m_eUsbBatchMode = USB_BATCH_MODE.DISABLE;
                    break;
                }
            } else {
                // A null value returns DISABLE directly without touching the cached field, unlike
                // the number paths.
                return USB_BATCH_MODE.DISABLE;
            }
        }
        return m_eUsbBatchMode;
    }

    public void setUsbBatchMode(USB_BATCH_MODE usbbatchMode) throws InvalidUsageException, OperationFailureException {
        if (usbbatchMode == null) {
            throw new InvalidUsageException("setUsbBatchMode - usbBatchMode", "ERROR_PARAMETER_NULL");
        }
        // An ordinal field of 1 is written as "2", which getUsbBatchModeConfig decodes as ENABLE.
        // Every other ordinal goes out as is, so 0 stays "0".
        String mode = "" + usbbatchMode.ordinal;
        if (mode.equals("1")) {
            mode = "2";
        } else {
            mode = "" + usbbatchMode.ordinal;
        }
        // Writes the same attribute 2325 as setScanBatchMode; the most recent of the two setters
        // decides the stored value.
        SetAttribute setattribute = new SetAttribute(2325, "B", mode, 0);
        final RFIDResults rfidResults = API3Wrapper.SetAttribute(m_hReaderHandle, setattribute);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setUsbBatchMode", rfidResults, true);
        }
    }

    /**
     * Decodes shared attribute 2325 with the scan mapping: 0 DISABLE, 1 AUTO, 2 ENABLE, anything
     * else DISABLE. A stored 2 therefore reads as ENABLE here and also in getUsbBatchModeConfig.
     */
    public SCAN_BATCH_MODE getScanBatchModeConfig() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 2325, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getScanBatchModeConfig", rfidResults, true);
        } else {
            int nActiveMode = Integer.parseInt(attributeInfo.getValue());
            switch (nActiveMode) {
            case 0:
                m_eScanBatchMode = SCAN_BATCH_MODE.DISABLE;
                break;
            case 1:
                m_eScanBatchMode = SCAN_BATCH_MODE.AUTO;
                break;
            case 2:
                m_eScanBatchMode = SCAN_BATCH_MODE.ENABLE;
                break;
            default:
                m_eScanBatchMode = SCAN_BATCH_MODE.DISABLE;
                break;
            }
        }
        return m_eScanBatchMode;
    }

    //Set the Scan Batch Mode Config.
    public RFIDResults setScanBatchMode(SCAN_BATCH_MODE scanbatchMode) throws InvalidUsageException, OperationFailureException {
        // Returns the SetAttribute result on success. The non-null argument goes out as its
        // ordinal field string to attribute 2325, the one the USB batch mode also uses.
        RFIDResults rfidResults = null;
        if (scanbatchMode == null) {
            throw new InvalidUsageException("setScanBatchMode - scanBatchMode", "ERROR_PARAMETER_NULL");
        } else {
            final String nScanModeID = "" + scanbatchMode.ordinal;
            SetAttribute setattribute = new SetAttribute(2325, "B", nScanModeID, 0);
            rfidResults = API3Wrapper.SetAttribute(m_hReaderHandle, setattribute);
            if (RFID_API_SUCCESS != rfidResults) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "setScanBatchMode", rfidResults, true);
                rfidResults = null;
            }
        }
        return rfidResults;
    }

    //Get the Current Beeper Volume level.
    public BEEPER_VOLUME getBeeperVolume() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        // Attribute 140 is decoded as 0 HIGH_BEEP, 1 MEDIUM_BEEP, 2 LOW_BEEP, 3 QUIET_BEEP, and
        // any other number also QUIET_BEEP. A missing value is reported as RFID_API_PARAM_ERROR.
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 140, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBeeperVolume", rfidResults, true);
        } else {
            if (attributeInfo.getValue() != null) {
                int nActiveVolume = Integer.valueOf(attributeInfo.getValue());
                switch (nActiveVolume) {
                case 0:
                    m_eBeeperVoloume = BEEPER_VOLUME.HIGH_BEEP;
                    break;
                case 1:
                    m_eBeeperVoloume = BEEPER_VOLUME.MEDIUM_BEEP;
                    break;
                case 2:
                    m_eBeeperVoloume = BEEPER_VOLUME.LOW_BEEP;
                    break;
                case 3:
                    m_eBeeperVoloume = BEEPER_VOLUME.QUIET_BEEP;
                    break;
                default:
                    m_eBeeperVoloume = BEEPER_VOLUME.QUIET_BEEP;
                    break;
                }
            } else {
                rfidResults = RFID_API_PARAM_ERROR;
                ProcessErrorCode.ThrowException(m_hReaderHandle, "getBeeperVolume", rfidResults, true);
            }
        }
        return m_eBeeperVoloume;
    }

    //Set the Beeper Volume level.
    public void setBeeperVolume(BEEPER_VOLUME BeeperVolume) throws InvalidUsageException, OperationFailureException {
        if (BeeperVolume == null) {
            throw new InvalidUsageException("setBeeperVolume - beeperVolume", "ERROR_PARAMETER_NULL");
        }
        // The volume's ordinal field is written to attribute 140; getBeeperVolume maps it back
        // through the 0 to 3 table.
        final String nVolumeID = "" + BeeperVolume.ordinal;
        SetAttribute setattribute = new SetAttribute(140, "B", nVolumeID, 0);
        final RFIDResults rfidResults = API3Wrapper.SetAttribute(m_hReaderHandle, setattribute);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBeeperVolume", rfidResults, true);
        }
    }

    /**
     * General attribute reader used by getDeviceProperty and isUsbMiFiEnabled. It fills the
     * caller's object in place and returns that same instance, after rejecting a null holder.
     */
    public AttributeInfo getAttribute(int nAttributeNumber, AttributeInfo AttributeInfo) throws InvalidUsageException,
            OperationFailureException {
        if (AttributeInfo == null) {
            throw new InvalidUsageException("getAttribute - attributeInfo", "ERROR_PARAMETER_NULL");
        }
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, nAttributeNumber, AttributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getAttribute", rfidResults, true);
        }
        return AttributeInfo;
    }

    /**
     * General attribute writer used by setDeviceProperty and setUsbMiFiEnable. A null request is
     * rejected before the native call.
     */
    public void setAttribute(SetAttribute setAttribute) throws InvalidUsageException, OperationFailureException {
        if (setAttribute == null) {
            throw new InvalidUsageException("setAttribute - setAttributeInfo", "ERROR_PARAMETER_NULL");
        }
        final RFIDResults rfidResults = API3Wrapper.SetAttribute(m_hReaderHandle, setAttribute);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setAttribute", rfidResults, true);
        }
    }

    public void saveConfig() throws InvalidUsageException, OperationFailureException {
        // Always sends CONFIG_MODE.SAVE_CONFIG; there is no option to pass another mode.
        final RFIDResults rfidResults = API3Wrapper.SaveConfig(m_hReaderHandle, CONFIG_MODE.SAVE_CONFIG);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SaveConfig", rfidResults, true);
        }
    }

    public RegulatoryConfig getRegulatoryConfig() throws InvalidUsageException, OperationFailureException {
        // Fills and returns a fresh RegulatoryConfig on each call.
        RegulatoryConfig regulatoryConfig = new RegulatoryConfig();
        final RFIDResults rfidResults = API3Wrapper.GetRegulatoryConfig(m_hReaderHandle, regulatoryConfig);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getRegulatoryConfig", rfidResults, true);
        }
        return regulatoryConfig;
    }

    public void setRegulatoryConfig(RegulatoryConfig regulatoryConfig) throws InvalidUsageException, OperationFailureException {
        if (regulatoryConfig == null) {
            throw new InvalidUsageException("setRegulatoryConfig - regulatoryConfig", "ERROR_PARAMETER_NULL");
        }
        // After a successful change the cached reader capabilities are refreshed, if present, so
        // later capability reads reflect the new regulatory setup. A failure leaves them as they
        // were.
        final RFIDResults rfidResults = API3Wrapper.SetRegulatoryConfig(m_hReaderHandle, regulatoryConfig);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setRegulatoryConfig", rfidResults, true);

        } else if (null != m_ReaderCaps) {
            m_ReaderCaps.updateReaderCaps();
        }
    }

    public RegionInfo getRegionInfo(RegionInfo regionInfo) throws InvalidUsageException, OperationFailureException {
        if (regionInfo == null) {
            throw new InvalidUsageException("getRegionInfo - regionInfo", "ERROR_PARAMETER_NULL");
        }

        // Fills the caller's RegionInfo in place and returns the same object; the error label
        // reused here is "getRegulatoryConfig".
        final RFIDResults rfidResults = API3Wrapper.GetRegionInfo(m_hReaderHandle, regionInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getRegulatoryConfig", rfidResults, true);
        }
        return regionInfo;
    }

    //Set Unique Tag Report Mode 
    public boolean setUniqueTagReport(boolean flag) throws InvalidUsageException, OperationFailureException {
        // Returns true on success. A failure goes to the error handler, and false comes back only
        // if that handler returns.
        RFIDResults rfidResults = API3Wrapper.SetUniqueTagReport(m_hReaderHandle, flag);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setUniqueTagReport", rfidResults, true);
        }
        return ((rfidResults == RFIDResults.RFID_API_SUCCESS));
    }

    //Get Unique Tag Report mode 
    public UNIQUE_TAG_REPORT_SETTING getUniqueTagReport() throws InvalidUsageException, OperationFailureException {
        UNIQUE_TAG_REPORT_SETTING[] tagFormat = new UNIQUE_TAG_REPORT_SETTING[1];
        // DISABLE is placed in the out-array first; the cache below changes only on success.
        tagFormat[0] = UNIQUE_TAG_REPORT_SETTING.DISABLE;
        RFIDResults rfidResults = API3Wrapper.GetUniqueTagReport(m_hReaderHandle, tagFormat);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            m_eUniqueTagReport = tagFormat[0];
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getUniqueTagReport", rfidResults, true);
        }
        return m_eUniqueTagReport;

    }

    public void setLedBlinkEnable(boolean status) throws InvalidUsageException, OperationFailureException {
        // Wrapper-level call with no handle. mEnableLed is not touched, so this setting is not
        // cached here.
        RFIDResults rfidResults = API3Wrapper.SetLedBlinkEnable(status);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setLedBlinkEnable", rfidResults, true);
        }
    }

    //Set Trigger mode
    public boolean setTriggerMode(ENUM_TRIGGER_MODE eTriggerMode, boolean setSynchronously) throws InvalidUsageException,
            OperationFailureException {
        // The mode is applied to the reader first. The scanner plugin broadcast below follows even
        // if the error handler returns after a failure.
        RFIDResults rfidResults = API3Wrapper.SetTriggerMode(m_hReaderHandle, eTriggerMode);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setTriggerMode", rfidResults, true);
        }
        if (setSynchronously) {
            // The received flag is cleared before broadcasting, so a reply left over from an
            // earlier call cannot end the wait below early.
            Readers.mScannerStatusReceived = false;
            // BARCODE_MODE asks for the scanner input plugin to be enabled; every other mode asks
            // for it to be disabled. SEND_RESULT requests a reply, and the command identifier
            // marks which request it belongs to.
            if (eTriggerMode == ENUM_TRIGGER_MODE.BARCODE_MODE) {

                Intent i = new Intent();
                i.setAction("com.symbol.datawedge.api.ACTION");
                i.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "ENABLE_PLUGIN");
                i.putExtra("SEND_RESULT", "true");
                i.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_ENABLE_SCANNER");
                // Needs Readers.m_scontext to hold an Android Context, since the broadcast goes
                // through it.
                Readers.m_scontext.sendBroadcast(i);
                LOGGER.log(Level.INFO, "setTriggerMode" + eTriggerMode + " " + Readers.mScannerStatus);
            } else {
                Intent i = new Intent();
                i.setAction("com.symbol.datawedge.api.ACTION");
                i.putExtra("com.symbol.datawedge.api.SCANNER_INPUT_PLUGIN", "DISABLE_PLUGIN");
                i.putExtra("SEND_RESULT", "true");
                i.putExtra("COMMAND_IDENTIFIER", "RFIDAPI3_DISABLE_SCANNER");
                Readers.m_scontext.sendBroadcast(i);
                LOGGER.log(Level.INFO, "setTriggerMode" + eTriggerMode + " " + Readers.mScannerStatus);
            }
            // wait up to about one second for the scanner status reply
            int c = 0;
            // Polls at most 10 times with 100 ms sleeps, about one second. The loop ends early
            // once Readers.mScannerStatusReceived turns true. If no reply comes the method still
            // goes on; an interrupt is only logged and polling continues.
            while ((c++ < 10) && !Readers.mScannerStatusReceived) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
            LOGGER.log(Level.INFO, "setTriggerMode synchronization done");
        }
        // True only when SetTriggerMode succeeded; the scanner reply does not affect the return
        // value.
        return (rfidResults != RFIDResults.RFID_API_SUCCESS) ? false : true;
    }

    public boolean setDefaultConfigurations(Antennas.AntennaRfConfig antennaConfig, Antennas.SingulationControl singulationControl,
            TagStorageSettings tagStorageSettings, boolean reset, boolean saveConfig, SetAttribute[] setAttrList) throws InvalidUsageException,
            OperationFailureException {
        // Passes every default setting, plus the reset and save flags and the attribute list, to
        // one native call. It returns true only on success.
        RFIDResults rfidResults = API3Wrapper.SetDefaultConfigurations(m_hReaderHandle, antennaConfig, singulationControl,
                tagStorageSettings, reset, saveConfig, setAttrList);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetDefaultConfigurations", rfidResults, true);
        }

        return (rfidResults != RFIDResults.RFID_API_SUCCESS) ? false : true;
    }

    public BatteryStatistics getBatteryStats() throws OperationFailureException, InvalidUsageException {
        // Reads into a fresh BatteryStatistics through a wrapper call with no handle; the
        // m_BatteryStatistics field is not updated.
        BatteryStatistics batterystats = new BatteryStatistics();
        RFIDResults results = API3Wrapper.GetBatteryStats(batterystats);
        if (results != RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBatteryStats", results, true);
        }
        return batterystats;
    }

    public RFIDResults setBluetoothMode(ENUM_BLUETOOTH_MODE eBluetoothMode) throws InvalidUsageException, OperationFailureException {
        // Enum values outside 0 to 1 are rejected with ERROR_PARAMETER_INVALID before the native
        // call.
        if (eBluetoothMode.getEnumValue() < 0 || eBluetoothMode.getEnumValue() > 1) {
            throw new InvalidUsageException("setBluetoothMode - bluetoothmode", "ERROR_PARAMETER_INVALID");
        }
        RFIDResults rfidResults = API3Wrapper.SetBluetoothMode(eBluetoothMode);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setBluetoothMode", rfidResults, true);
        }
        return rfidResults;
    }

    public ENUM_BLUETOOTH_MODE getBluetoothMode() throws InvalidUsageException, OperationFailureException {
        AttributeInfo attributeInfo = new AttributeInfo();
        // Attribute 1587 is turned back into a mode by getEnum on its raw string. A null value is
        // reported as RFID_API_PARAM_ERROR, and null is returned only if the handler returns.
        RFIDResults rfidResults = API3Wrapper.GetAttribute(m_hReaderHandle, 1587, attributeInfo);
        if (RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBluetoothMode", rfidResults, true);
        } else if (attributeInfo.getValue() != null) {
            return ENUM_BLUETOOTH_MODE.getEnum(attributeInfo.getValue());
        } else {
            rfidResults = RFID_API_PARAM_ERROR;
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getBluetoothMode", rfidResults, true);
        }
        return null;
    }

    public RFIDResults wifi_poweron(boolean status) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // Wrapper-level call with no handle; the result code is returned after the error check.
        result = API3Wrapper.Wifi_poweron(status);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_poweron", result, true);
        }
        return result;
    }

    public ENUM_WIFI_STATE getWifiState() throws OperationFailureException, InvalidUsageException {
        RFIDResults result;
        HashMap<String, String> curState = new HashMap<>();
        // Status comes back as string pairs in a local map. The state is STATE_ON only when the
        // looked-up status entry equals "ON" exactly; a missing entry or any other text gives
        // STATE_OFF.
        result = API3ProtocolWrapper.getwifi_config(curState);
        if (result == RFID_API_SUCCESS) {
            return "ON".equals(curState.get("NxpModuleStatus")) ? ENUM_WIFI_STATE.STATE_ON : ENUM_WIFI_STATE.STATE_OFF;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getWifiState", result, true);
        }
        return ENUM_WIFI_STATE.STATE_OFF;
    }

    public RFIDResults wifiEnable() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // Enable, disable, save, roaming connect, disconnect and scan all send their command with
        // a null profile; only the command type differs.
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_ENABLE, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiEnable", result, true);
        }
        return result;
    }

    public RFIDResults wifiDisable() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DISABLE, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDisable", result, true);
        }
        return result;
    }

    public RFIDResults wifiAddProfile(WifiProfile mInprofile) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // A null profile is rejected. The profile is added and then saved, and the save runs only
        // after the add succeeds, so a failed add does not save.
        if (mInprofile == null) {
            throw new InvalidUsageException("wifi_addprofile", "ERROR_PARAMETER_NULL");
        } else {
            result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_ADDBSS, mInprofile);
            if (RFID_API_SUCCESS != result) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiAddProfile", result, true);
            } else {
                result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, mInprofile);
                if (RFID_API_SUCCESS != result) {
                    ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_saveProfile", result, true);
                }
            }
        }
        return result;
    }

    public RFIDResults wifiDeleteProfile(String bssid) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // A null argument leaves the new profile's ssid unset; otherwise the given value is stored
        // as the ssid. The profile is deleted and then saved, with the save only after a
        // successful delete.
        WifiProfile mInprofile = new WifiProfile();
        if (bssid != null) {
            mInprofile.setssid(bssid);
        }
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DELETEBSS, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDeleteProfile", result, true);
        } else {
            result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, mInprofile);
            if (RFID_API_SUCCESS != result) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "wifi_saveProfile", result, true);
            }
        }
        return result;
    }

    public RFIDResults wifiSaveProfile() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SAVEBSS, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiSaveProfile", result, true);
        }
        return result;
    }

    public RFIDResults wifiConnectNonRoaming(String mInSSID) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // A null ssid is rejected first, so the later null check always passes.
        if (null == mInSSID) {
            throw new InvalidUsageException("wifiConnectNonRoaming", "ERROR_PARAMETER_NULL");
        }
        WifiProfile mInprofile = new WifiProfile();
        if (mInSSID != null) {
            mInprofile.setssid(mInSSID);
        }
        // Uses the same WIFI_CONNECT command as wifiConnectRoaming, but with a profile naming one
        // ssid instead of a null profile.
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiConnectNonRoaming", result, true);
        }
        return result;
    }

    public RFIDResults wifiConnectRoaming() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_CONNECT, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiConnectRoaming", result, true);
        }
        return result;
    }

    public RFIDResults wifiDisconnect() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_DISCONNECT, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiDisconnect", result, true);
        }
        return result;
    }

    public RFIDResults wifiScan() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        WifiProfile mInprofile = null;
        result = API3Wrapper.WpaSet(ENUM_WIFI_COMMAND_TYPE.WIFI_SCAN, mInprofile);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiScan", result, true);
        }
        return result;
    }

    public ArrayList<WifiProfile> wifiListProfile() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // The native call fills this fresh list; it is returned on success, and null is returned
        // only if the error handler returns.
        ArrayList<WifiProfile> mOutProfile = new ArrayList<WifiProfile>();
        result = API3Wrapper.WpaGetListBss(ENUM_WIFI_COMMAND_TYPE.WIFI_lISTBSS, mOutProfile);
        if (result == RFID_API_SUCCESS) {
            return mOutProfile;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiListProfile", result, true);
        }
        return null;
    }

    public RFIDResults wifiGetStatus(HashMap<String, String> mOutWifiStatus) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // The caller's map must be non-null and is filled in place. Success returns
        // RFID_API_SUCCESS directly.
        if (null == mOutWifiStatus) {
            throw new InvalidUsageException("wifiGetStatus", "ERROR_PARAMETER_NULL");
        } else {
            result = API3Wrapper.WpaGetStatus(ENUM_WIFI_COMMAND_TYPE.WIFI_GETSTATUS, mOutWifiStatus);
            if (result == RFID_API_SUCCESS) {
                return RFID_API_SUCCESS;
            } else {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetStatus", result, true);
            }
        }
        return result;
    }

    public ArrayList<String> wifiGetCertificates() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // The native call fills this fresh list with certificate names as strings; it is returned
        // on success.
        ArrayList<String> mOutCerts = new ArrayList<String>();
        result = API3Wrapper.WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE.WIFI_GET_CERTIFICATES, mOutCerts);
        if (result == RFID_API_SUCCESS) {
            return mOutCerts;
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "wifiGetCertificates", result, true);
        }
        return null;
    }

    public RFIDResults Nw_setDhcpEnable() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        result = API3Wrapper.SetDHCPEnable();
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_setDhcpEnable", result, true);
        }
        return result;
    }

    public RFIDResults Nw_setStaticIP(Network_IPConfig mNetworkIPConfig) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        // A null configuration is rejected before SetStaticIP; the result code is returned after
        // the error check.
        if (null == mNetworkIPConfig) {
            throw new InvalidUsageException("Nw_setStaticIP", "ERROR_PARAMETER_NULL");
        } else {
            result = API3Wrapper.SetStaticIP(mNetworkIPConfig);
            if (RFID_API_SUCCESS != result) {
                ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_setStaticIP", result, true);
            }
        }
        return result;
    }

    public RFIDResults Nw_getNetworkStatus(Network_IPConfig mOutNetworkIPConfig) throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // The caller's object is filled in place with the current network settings; null is
        // rejected first.
        if (null == mOutNetworkIPConfig) {
            throw new InvalidUsageException("Nw_getNetworkStatus", "ERROR_PARAMETER_NULL");
        }
        results = API3Wrapper.GetNetworkStatus(mOutNetworkIPConfig);
        if (RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_getNetworkStatus", results, true);
        }
        return results;
    }

    public boolean Nw_getDhcpStatus() throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // The native call fills a fresh DhcpStatus, and only its dhcpstatus flag is returned.
        DhcpStatus mDhcpStatus = new DhcpStatus();
        results = API3Wrapper.GetDhcpStatus(mDhcpStatus);
        if (RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Nw_getDhcpStatus", results, true);
        }
        return mDhcpStatus.dhcpstatus;
    }

    public RFIDResults setChargeTerminalEnable(boolean enable) throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        result = API3Wrapper.SetChargeTerminalEnable(enable);
        if (RFID_API_SUCCESS != result) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setChargeTerminal", result, true);
        }
        return result;
    }

    public boolean getChargeTerminalState() {
        RFIDResults result;
        // Defaults to false and never throws. A failed query, or any text other than "Enable" or
        // "Disable", leaves the result false.
        boolean chargeTermialState = false;
        String[] sChargeTerminalState = new String[1];
        sChargeTerminalState[0] = "Disable";
        result = API3ProtocolWrapper.GetChargeTerminalState(sChargeTerminalState);
        if (result == RFID_API_SUCCESS) {
            switch (sChargeTerminalState[0]) {
            case "Enable":
                chargeTermialState = true;
                break;
            case "Disable":
                chargeTermialState = false;
                break;
            }
        }
        return chargeTermialState;
    }

    public RFIDResults setFriendlyName(String friendlyName) throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // Names longer than 17 characters are rejected before the native call; exactly 17 is
        // accepted.
        int lengthOfName = friendlyName.length();
        if (lengthOfName > 17) {
            throw new InvalidUsageException("Error!! Reader Name Change - Maximum Characters allowed is 17.",
                    "ERROR_PARAMETER_LENGTH_INVALID");
        }
        results = API3Wrapper.SetFriendlyName(friendlyName);
        // RFID_COMMAND_OPTION_WITHOUT_DELIMITER counts as acceptable here alongside success and is
        // returned to the caller instead of going to the error handler.
        if (RFID_API_SUCCESS != results && RFID_COMMAND_OPTION_WITHOUT_DELIMITER != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setFriendlyName", results, true);
        }
        return results;
    }

    public String getFriendlyName() throws InvalidUsageException, OperationFailureException {
        // The name comes back in element zero of this array, which stays null if the native call
        // does not set it.
        String[] friendlyName = new String[1];
        RFIDResults results = API3Wrapper.GetFriendlyName(friendlyName);
        if (RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getFriendlyName", results, true);
        }
        return friendlyName[0];
    }

    public boolean getCradleStatus() throws InvalidUsageException, OperationFailureException {
        RFIDResults result;
        boolean status = false;
        String[] mcradlestatus = new String[1];
        // "false" is preset. Boolean.parseBoolean returns true only for "true", ignoring case, so
        // any other reply counts as false.
        mcradlestatus[0] = "false";
        result = API3Wrapper.GetCradleStatus(mcradlestatus);
        if (result == RFID_API_SUCCESS) {
            status = Boolean.parseBoolean(mcradlestatus[0]);
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getCradleStatus", result, true);
        }
        return status;
    }

    public READER_POWER_STATE getReaderPowerState() throws InvalidUsageException, OperationFailureException {
        READER_POWER_STATE[] readerPowerState = new READER_POWER_STATE[1];
        // POWER_STATE_UNKNOWN is placed in the out-array first; the cache changes only on success.
        readerPowerState[0] = POWER_STATE_UNKNOWN;
        RFIDResults rfidResults = API3Wrapper.GetReaderPowerState(m_hReaderHandle, readerPowerState);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            m_eReaderPowerState = readerPowerState[0];
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderPowerState", rfidResults, true);
        }
        return m_eReaderPowerState;
    }

    public void setReaderPowerState(READER_POWER_STATE readerPowerState) throws InvalidUsageException, OperationFailureException {
        // A null state is rejected. After a successful set the cache holds the requested state.
        if (readerPowerState == null) {
            throw new InvalidUsageException("setReaderPowerState - readerPowerState is null", "ERROR_PARAMETER_NULL");
        }
        RFIDResults rfidResults = API3Wrapper.SetReaderPowerState(m_hReaderHandle, readerPowerState);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setReaderPowerState", rfidResults, true);
        }
        m_eReaderPowerState = readerPowerState;
    }

    /**
     * set user feedback settings
     * 
     * @param profile
     *            profile number to configure the reader user feedback settings with
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setUserFeedback(Integer profile) throws InvalidUsageException, OperationFailureException {
        // A null profile number is rejected before the native call; the Integer is then passed on
        // as is.
        if (profile == null) {
            throw new InvalidUsageException("SetUserFeedback - profile", "ERROR_PARAMETER_NULL");
        }

        RFIDResults rfidResults = API3Wrapper.SetUserFeedback(m_hReaderHandle, profile);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "SetUserFeedback", rfidResults, true);
        }
    }

    public Integer getBatteryHealth() throws InvalidUsageException, OperationFailureException {
        Integer[] BatteryHealth = new Integer[1];
        // -1 is placed in the out-array first, so it is the value cached if the call succeeds
        // without writing the slot.
        BatteryHealth[0] = -1;
        RFIDResults rfidResults = API3Wrapper.GetBatteryHealth(m_hReaderHandle, BatteryHealth);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            m_batteryHealth = BatteryHealth[0];
        } else {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getReaderPowerState", rfidResults, true);
        }
        return m_batteryHealth;
    }

    //USBMiFi
    public void setUsbMiFiEnable(boolean param) throws OperationFailureException, InvalidUsageException {
        // Writes attribute 2356 with type "B", as "1" for true and "0" for false, through
        // setAttribute.
        SetAttribute setattribute = new SetAttribute();
        setattribute.setAttnum(2356);
        setattribute.setAtttype("B");
        if (param == true) {
            setattribute.setAttvalue("1");
        } else {
            setattribute.setAttvalue("0");
        }
        setAttribute(setattribute);
    }

    public Boolean isUsbMiFiEnabled() throws OperationFailureException, InvalidUsageException {
        AttributeInfo attributeInfo = new AttributeInfo();
        getAttribute(2356, attributeInfo);
        // A missing value reads as false.
        if (attributeInfo.getValue() == null) {
            return false;
        }
        String value = attributeInfo.getValue();
        Boolean status = null;
        // "0" and "1" map to false and true. Any other string leaves status null, so callers must
        // handle a null Boolean.
        switch (value) {
        case "0":
            status = false;
            break;
        case "1":
            status = true;
            break;
        }
        return status;
    }

    public JSONObject getMode() {
        // These four methods pass straight through to API3Wrapper with no result check or argument
        // validation.
        return API3Wrapper.getMode();
    }

    public void setOperatingMode(ENUM_OPERATING_MODE ptlOperatingMode) {
        API3Wrapper.setOperatingMode(ptlOperatingMode);
    }

    public void setInventoryModeSettings(String ptlLightSequence, int startTriggerTimeout) {
        API3Wrapper.setInventoryModeSettings(ptlLightSequence, startTriggerTimeout);
    }

    public void setportalModeSettings(int gtsHighSensitivityMode, String presetMask, int dwellTime) {
        API3Wrapper.setportalModeSettings(gtsHighSensitivityMode, presetMask, dwellTime);
    }

    public RFIDResults updateFirmware(String firmwarefilepath, String deviceserialnumber) throws InvalidUsageException,
            OperationFailureException {
        // Takes a file path and a serial number instead of the reader handle, which is used only
        // in the error report.
        RFIDResults rfidResults = API3Wrapper.UpdateFirmware(firmwarefilepath, deviceserialnumber);
        if (RFIDResults.RFID_API_SUCCESS != rfidResults) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "updateFirmware", rfidResults, true);
        }
        return rfidResults;
    }

    //Antenna Cable Loss Compensation
    public RFIDResults setCableLossCompensation(CableLossCompensation[] cableLossCompensation) throws InvalidUsageException,
            OperationFailureException {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        // Antenna id 0 is always sent alongside the whole array, so the ids inside the array
        // entries carry the per-antenna detail.
        int antennaId = 0;
        results = API3Wrapper.SetCableLossCompensation(antennaId, cableLossCompensation);
        if (results != RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setCableLossCompensation", results, true);
        }
        return results;
    }

    public CableLossCompensation getCableLossCompensation(int antennaId) throws InvalidUsageException, OperationFailureException {
        RFIDResults results = RFIDResults.RFID_API_SUCCESS;
        CableLossCompensation cableLossCompensation = new CableLossCompensation();
        // The antenna id is set on the object before the native call as well as passed beside it;
        // the filled object is returned.
        cableLossCompensation.setAntennaID(antennaId);
        results = API3Wrapper.GetCableLossCompensation(antennaId, cableLossCompensation);
        if (results != RFID_API_SUCCESS) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getCableLossCompensation", results, true);
        }
        return cableLossCompensation;
    }

    /**
     * Only drops the three collections so a following init builds new ones. Cached enum fields and
     * the native tag buffer are left as they are.
     */
    void dispose() {
        Antennas = null;
        GPI = null;
        GPO = null;

    }
}
