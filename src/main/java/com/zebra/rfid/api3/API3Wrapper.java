/*
 * Forwards each reader call, by reader handle, to API3ProtocolWrapper as a static call, often
 * dropping arguments that call does not take, such as antenna info, UTC flags and sometimes the
 * handle itself. Calls with no protocol counterpart return whatever
 * API3ProtocolWrapper.Unsupported() gives, or that value's getValue() where an int is expected. A
 * few calls need no protocol work at all. Tag-data handles are only numbers from a shared counter,
 * and deallocating, stopping an access and stopping an access sequence just report success.
 * Several void setters have empty bodies, so calling them changes nothing.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.net.Uri;

import com.zebra.rfid.api3.common.TagStorageSettings;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

/**
 * The calls the reader classes make on a reader, by reader handle. Every reader here speaks the
 * text protocol, so each call goes to API3ProtocolWrapper. Calls that protocol does not carry give
 * RFID_API_UNSUPPORTED (as its value where a call returns an int).
 */
class API3Wrapper {

    /**
     * Shared by all readers and starts at 0, so the first handle AllocateTag gives is 1, then 2, 3
     * and so on. It is atomic so concurrent allocations never get the same number. After
     * Integer.MAX_VALUE, incrementAndGet wraps to Integer.MIN_VALUE, so handles turn negative
     * rather than failing.
     */
    private static final AtomicInteger lastTagDataHandle = new AtomicInteger();

    //region Connection, capabilities, errors

    static RFIDResults Connect(int[] hReader, String readerName, String transport) {
        // hReader is an array and is passed on as is, so the protocol call can set the new
        // reader's handle in its first slot. The transport string goes along so the protocol can
        // pick the transport for this reader.
        return API3ProtocolWrapper.Connect(hReader, readerName, transport);
    }

    static boolean IsConnected(int hReader) {
        // The handle is passed through, so the answer comes from the protocol for that handle
        // alone; this class keeps no connection state of its own.
        return API3ProtocolWrapper.IsConnected(hReader);
    }

    static RFIDResults Disconnect(int hReader) {
        // After this, handles such as those from AllocateTag are not reset here; the counter keeps
        // counting across connections.
        return API3ProtocolWrapper.Disconnect(hReader);
    }

    static RFIDResults GetReaderCaps(int hReader, ReaderCapabilities readerCapabilities) {
        // The caller's ReaderCapabilities object is filled in place; the returned result says
        // whether it was filled.
        return API3ProtocolWrapper.GetReaderCaps(hReader, readerCapabilities);
    }

    static RFIDResults GetDeviceVersionInfo(int hReader, HashMap<String, String> info) {
        // The caller's map receives the version entries; its keys and values are whatever the
        // protocol puts in.
        return API3ProtocolWrapper.GetDeviceVersionInfo(hReader, info);
    }

    static RFIDResults GetLastErrorInfo(int hReader, ERROR_INFO errorInfo) {
        // hReader is not passed on, so the error info is what the protocol holds as the last
        // error, not one kept per reader.
        return API3ProtocolWrapper.GetLastErrorInfo(errorInfo);
    }

    static String GetErrorDescription(RFIDResults result) {
        // Needs no reader: the text depends only on the result value.
        return API3ProtocolWrapper.GetErrorDescription(result);
    }

    //endregion

    //region Attributes and key layout

    static RFIDResults GetAttribute(int hReader, int attnum, AttributeInfo attributeInfo) {
        // attnum picks the attribute; the caller's AttributeInfo is filled in place.
        return API3ProtocolWrapper.GetAttribute(hReader, attnum, attributeInfo);
    }

    static RFIDResults SetAttribute(int hReader, SetAttribute attribute) {
        // The whole SetAttribute object goes to the protocol, which reads the attribute number and
        // value from it.
        return API3ProtocolWrapper.SetAttribute(hReader, attribute);
    }

    static RFIDResults SetKeyLayoutType(int hReader, ENUM_NEW_KEYLAYOUT_TYPE upper, ENUM_NEW_KEYLAYOUT_TYPE lower) {
        // Both halves of the key layout travel in one call, so the upper and lower layouts are
        // always set together.
        return API3ProtocolWrapper.SetKeyLayoutType(hReader, upper, lower);
    }

    //endregion

    //region Events

    static int RegisterEventNotification(int hReader, RFID_EVENT_TYPE eventType, int eventHandle) {
        // hReader is dropped: registration goes by event type and event handle only, so it is not
        // tied to a reader here. The int result is the protocol's, not an RFIDResults value.
        return API3ProtocolWrapper.RegisterEventNotification(eventType, eventHandle);
    }

    static int DeregisterEventNotification(int hReader, RFID_EVENT_TYPE eventType, Integer eventHandle) {
        // Both hReader and eventHandle are dropped, so deregistration goes by event type alone.
        return API3ProtocolWrapper.DeregisterEventNotification(eventType);
    }

    static int WaitForEventNotification() throws InterruptedException {
        // May block until an event arrives; an interrupt of the waiting thread ends it with
        // InterruptedException, which reaches the caller unchanged.
        return API3ProtocolWrapper.WaitForEventNotification();
    }

    static RFIDResults GetEventData(int hReader, RFID_EVENT_TYPE eventType, Object eventData) {
        // Neither hReader nor a handle is passed, so the data is the protocol's latest for that
        // event type; eventData is filled in place.
        return API3ProtocolWrapper.GetEventData(eventType, eventData);
    }

    //endregion

    //region Tag data

    /**
     * A handle for the reader's tag data; tag data is kept by the protocol, so it only names it.
     */
    static int AllocateTag(int hReader) {
        // hReader is ignored, so handles are unique across all readers, not per reader.
        return lastTagDataHandle.incrementAndGet();
    }

    static RFIDResults DeallocateTag(int hReader, int tagDataHandle) {
        // Always success, since AllocateTag reserves nothing that needs releasing; an unknown or
        // reused handle also returns success.
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults GetReadTag(int hReader, TagData tagData, int tagDataHandle, boolean utcTime) {
        // The handle, hReader and utcTime are not used; each call fills tagData with the next tag
        // the protocol has, whatever handle was given.
        return API3ProtocolWrapper.GetReadTag(tagData);
    }

    /**
     * Fills tagData with up to limit tags read and gives their number.
     */
    static int GetReadTags(int hReader, TAG_DATA[] tagDataStructs, int limit, boolean utcTime, TagData[] tagData) {
        // tagDataStructs, hReader and utcTime are not used; tags go only into the caller's tagData
        // array.
        int count = 0;
        // The bound is checked before GetReadTag, so no tag is taken from the protocol once the
        // array or the limit is full, and tagData[count] never runs past the array. Example: limit
        // 10, an array of 4 and 2 tags ready gives 2; with 6 ready it gives 4 and leaves 2 with
        // the protocol. A limit of zero or less gives 0 without any protocol call.
        while (count < Math.min(limit, tagData.length)
                && API3ProtocolWrapper.GetReadTag(tagData[count]) == RFIDResults.RFID_API_SUCCESS) {
            // The loop stops at the first result other than success, so a failure counts like
            // running out of tags.
            count++;
        }
        // Entries of tagData from index count on are left as they were.
        return count;
    }

    static TagData[] GetReadTags(int hReader, TAG_DATA[] tagDataStructs, int limit, boolean utcTime) {
        // Only limit is passed on; the array comes from the protocol, and hReader, tagDataStructs
        // and utcTime are not used.
        return API3ProtocolWrapper.GetReadTags(limit);
    }

    static RFIDResults PurgeTags(int hReader) {
        // Keeps hReader, unlike GetReadTag, so purging goes through the protocol for that reader.
        return API3ProtocolWrapper.PurgeTags(hReader);
    }

    static RFIDResults GetBatchedTags(int hReader) {
        // The result only reports the request; batched tags are then read with the GetReadTag
        // calls.
        return API3ProtocolWrapper.GetBatchedTags(hReader);
    }

    static RFIDResults GetTagStorageSettings(int hReader, TagStorageSettings tagStorageSettings) {
        // hReader is dropped, so the settings read are the protocol's single set, not one kept per
        // reader.
        return API3ProtocolWrapper.GetTagStorageSettings(tagStorageSettings);
    }

    static RFIDResults SetTagStorageSettings(int hReader, TagStorageSettings tagStorageSettings) {
        // Like the getter, no reader handle goes with it.
        return API3ProtocolWrapper.SetTagStorageSettings(tagStorageSettings);
    }

    //endregion

    //region Inventory, locating and tag access

    static RFIDResults PerformInventory(int hReader, PostFilter postFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        // antennaInfo is not passed on, so an inventory cannot be limited to antennas through this
        // call.
        return API3ProtocolWrapper.PerformInventory(hReader, postFilter, triggerInfo);
    }

    static RFIDResults StopInventory(int hReader) {
        // Goes to the protocol for that reader even when no inventory is running; what that
        // returns is up to the protocol.
        return API3ProtocolWrapper.StopInventory(hReader);
    }

    static RFIDResults PerformTagLocationing(int hReader, String tagPattern, String tagMask) {
        // tagPattern and tagMask are passed as given, with no checking here.
        return API3ProtocolWrapper.PerformTagLocationing(hReader, tagPattern, tagMask);
    }

    static RFIDResults Reset(int hReader) {
        // false here selects a plain reset; ResetConfigToFactoryDefaults and Restart share this
        // call, with true and false.
        return API3ProtocolWrapper.Reset(hReader, false);
    }

    static RFIDResults PerformNXPEASScan(int hReader, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {
        // EAS scanning and brand checks here all take the same Unsupported path, so the antenna
        // and trigger arguments are never looked at.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults StopNXPEASScan(int hReader) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults PerformBrandCheck(int hReader, String brandId, int tagMask) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults C1G2AccessOperation(int hReader, String tagID, AccessOperationParams accessOperationParams,
            AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo, TagData tagData, TAG_DATA tagDataStruct,
            int tagDataHandle, boolean utcTime, boolean reportUniqueTags, boolean wait) {
        // Only the tag ID, the operation parameters, the access filter and tagData go on;
        // antennas, triggers, the tag-data handle, utcTime, reportUniqueTags and wait are dropped.
        // The result of the access comes back through tagData.
        return API3ProtocolWrapper.AccessOperation(hReader, tagID, accessOperationParams, accessFilter, tagData);
    }

    static RFIDResults C1G2SpecificFieldWriteAccessOperation(int hReader, String tagID,
            TagAccess.WriteSpecificFieldAccessParams writeParams, WRITE_FIELD_CODE fieldCode, AntennaInfo antennaInfo) {
        // antennaInfo is dropped; fieldCode says which field writeParams applies to.
        return API3ProtocolWrapper.SpecificFieldWrite(hReader, tagID, writeParams, fieldCode);
    }

    static RFIDResults InitializeAccessSequence(int hReader) {
        // No reader handle goes with it, so the sequence started is not tied to hReader.
        return API3ProtocolWrapper.InitializeAccessSequence();
    }

    static RFIDResults AddOperationToAccessSequence(int hReader, TagAccess.Sequence.Operation operation) {
        // Operations are added in call order; DeleteOperationFromAccessSequence removes one by its
        // index.
        return API3ProtocolWrapper.AddOperationToAccessSequence(operation);
    }

    static RFIDResults DeleteOperationFromAccessSequence(int hReader, int operationIndex) {
        // The index is passed unchecked; an out-of-range index is for the protocol to handle.
        return API3ProtocolWrapper.DeleteOperationFromAccessSequence(operationIndex);
    }

    /**
     * An access sequence runs within its perform call, so none is left to stop.
     */
    static RFIDResults StopAccessSequence(int hReader) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults DeinitializeAccessSequence(int hReader) {
        return API3ProtocolWrapper.InitializeAccessSequence();
    }

    static RFIDResults GetLastAccessResult(int hReader, int[] accessSequenceOpsIndex, int[] errorCode) {
        // Both arrays are filled in place: the index of the operation the result is for, and its
        // error code.
        return API3ProtocolWrapper.GetLastAccessResult(accessSequenceOpsIndex, errorCode);
    }

    /**
     * An access runs within its call, so none is left to stop.
     */
    static RFIDResults StopAccess(int hReader) {
        return RFIDResults.RFID_API_SUCCESS;
    }

    static RFIDResults SetAccessOperationWaitTimeout(int hReader, int timeout) {
        // A wait timeout cannot be set; accesses run within their calls, as StopAccess notes.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults G2V2AuthenticateOperation(int hReader, Gen2v2Params params, AccessFilter accessFilter,
            TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        // Each Gen2 v2 operation below takes the Unsupported path without reading params or
        // filters.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults G2V2CryptoOperation(int hReader, Gen2v2Params params, AccessFilter accessFilter,
            TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults G2V2ReadBufferOperation(int hReader, Gen2v2Params params, AccessFilter accessFilter,
            TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults G2V2UntraceableOperation(int hReader, Gen2v2Params params, AccessFilter accessFilter,
            TriggerInfo triggerInfo, AntennaInfo antennaInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    //endregion

    //region Pre-filters

    /**
     * A connection starts with no pre-filters, so the list stays empty; the reader is given none
     * either.
     */
    static void getPreFilterList(ArrayList preFilters) {
        API3ProtocolWrapper.SetPreFilters();
    }

    static int AddPreFilter(int hReader, short antennaID, PRE_FILTER preFilter, int[] filterIndex) {
        // The new filter's index is set in filterIndex[0] by the protocol; the int result is the
        // protocol's.
        return API3ProtocolWrapper.AddPreFilter(hReader, antennaID, preFilter, filterIndex);
    }

    static int AddPreFilter(int hReader, PRE_FILTER[] preFilters, Antennas.SingulationControl singulationControl) {
        // singulationControl is dropped, so only the filters themselves reach the protocol.
        return API3ProtocolWrapper.AddPreFilter(hReader, preFilters);
    }

    static int DeletePreFilter(int hReader, short antennaID, int filterIndex) {
        // Needs the same antenna ID and index the filter was added under.
        return API3ProtocolWrapper.DeletePreFilter(hReader, antennaID, filterIndex);
    }

    static RFIDResults DeleteAllPreFilters(int hReader) {
        // Clears filters added through either AddPreFilter form.
        return API3ProtocolWrapper.DeleteAllPreFilters(hReader);
    }

    //endregion

    //region Antennas, singulation, triggers, region

    static RFIDResults GetAntennaRfConfig(int hReader, short antennaID, Antennas.AntennaRfConfig antennaRfConfig) {
        // antennaID is not passed, so the config read is the same whatever antenna is asked for;
        // the setter does pass it.
        return API3ProtocolWrapper.GetAntennaRfConfig(hReader, antennaRfConfig);
    }

    static RFIDResults SetAntennaRfConfig(int hReader, short antennaID, Antennas.AntennaRfConfig antennaRfConfig) {
        // Only the named antenna's config is set, unlike the getter.
        return API3ProtocolWrapper.SetAntennaRfConfig(hReader, antennaID, antennaRfConfig);
    }

    static RFIDResults GetSingulationControl(int hReader, short antennaID, Antennas.SingulationControl singulationControl) {
        // The caller's SingulationControl is filled in place for that antenna.
        return API3ProtocolWrapper.GetSingulationControl(hReader, antennaID, singulationControl);
    }

    static RFIDResults SetSingulationControl(int hReader, short antennaID, Antennas.SingulationControl singulationControl) {
        return API3ProtocolWrapper.SetSingulationControl(hReader, antennaID, singulationControl);
    }

    static RFIDResults GetAntennaMode(int hReader, int[] antennaMode) {
        // Antenna mode is read and set nowhere; both calls take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetAntennaMode(int hReader, ANTENNA_MODE antennaMode) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetStartTriggerSettings(int hReader, StartTrigger startTrigger) {
        // Start and stop trigger settings are read into, or taken from, the caller's objects.
        return API3ProtocolWrapper.GetStartTriggerSettings(hReader, startTrigger);
    }

    static RFIDResults SetStartTriggerSettings(int hReader, StartTrigger startTrigger) {
        return API3ProtocolWrapper.SetStartTriggerSettings(hReader, startTrigger);
    }

    static RFIDResults GetStopTriggerSettings(int hReader, StopTrigger stopTrigger) {
        return API3ProtocolWrapper.GetStopTriggerSettings(hReader, stopTrigger);
    }

    static RFIDResults SetStopTriggerSettings(int hReader, StopTrigger stopTrigger) {
        return API3ProtocolWrapper.SetStopTriggerSettings(hReader, stopTrigger);
    }

    static RFIDResults GetTriggerStatus() {
        // Takes no handle, so it reports the trigger of whatever reader the protocol is talking
        // to.
        return API3ProtocolWrapper.GetTriggerStatus();
    }

    static RFIDResults SetTriggerMode(int hReader, ENUM_TRIGGER_MODE triggerMode) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetRegulatoryConfig(int hReader, RegulatoryConfig regulatoryConfig) {
        // Reads into the caller's RegulatoryConfig; the setter sends the object's current values.
        return API3ProtocolWrapper.GetRegulatoryConfig(hReader, regulatoryConfig);
    }

    static RFIDResults SetRegulatoryConfig(int hReader, RegulatoryConfig regulatoryConfig) {
        return API3ProtocolWrapper.SetRegulatoryConfig(hReader, regulatoryConfig);
    }

    static RFIDResults GetRegionInfo(int hReader, RegionInfo regionInfo) {
        return API3ProtocolWrapper.GetRegionInfo(hReader, regionInfo);
    }

    static RFIDResults GetSupportedRegionList(int hReader, ArrayList<String> regions) {
        // Region names are added to the caller's list; clearing it first is up to the caller.
        return API3ProtocolWrapper.GetSupportedRegionList(hReader, regions);
    }

    static RFIDResults GetRegionStandardList(int hReader, String regionName, ArrayList<CommunicationStandardInfo> standards) {
        // Region standards cannot be listed or read, only region names, through
        // GetSupportedRegionList.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetActiveRegionStandardInfo(int hReader, CommunicationStandardInfo standardInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetActiveRegion(String regionId, String standardId) {
        // standardId is dropped and no handle is taken; only the region ID reaches the protocol.
        return API3ProtocolWrapper.SetActiveRegion(regionId);
    }

    static RFIDResults SetFrequencySetting(int hReader, boolean hopping, int[] frequencies) {
        // hopping and the frequency list go together, so both are set by one call.
        return API3ProtocolWrapper.SetFrequencySetting(hReader, hopping, frequencies);
    }

    static RFIDResults GetDutyCycle(int hReader, short[] dutyCycleIndex) {
        // Duty cycle and dynamic power optimization take the Unsupported path in both directions.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetDutyCycle(int hReader, short dutyCycleIndex) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetDPOState(int hReader, DYNAMIC_POWER_OPTIMIZATION[] dpoState) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetDPOState(int hReader, DYNAMIC_POWER_OPTIMIZATION dpoState) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetUniqueTagReport(int hReader, UNIQUE_TAG_REPORT_SETTING[] uniqueTagReport) {
        // The setting comes back in the first slot of the caller's array.
        return API3ProtocolWrapper.GetUniqueTagReport(uniqueTagReport);
    }

    static RFIDResults SetUniqueTagReport(int hReader, boolean uniqueTagReport) {
        // Takes a boolean, not the enum the getter returns.
        return API3ProtocolWrapper.SetUniqueTagReport(uniqueTagReport);
    }

    static RFIDResults GetCableLossCompensation(int hReader, CableLossCompensation cableLossCompensation) {
        // Cable loss, default configurations and saving the config take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetCableLossCompensation(int hReader, CableLossCompensation[] cableLossCompensation) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetDefaultConfigurations(int hReader, Antennas.AntennaRfConfig antennaRfConfig,
            Antennas.SingulationControl singulationControl, TagStorageSettings tagStorageSettings, boolean reset,
            boolean saveConfig, SetAttribute[] attributes) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SaveConfig(int hReader, CONFIG_MODE configMode) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults ResetConfigToFactoryDefaults(int hReader) {
        // true selects a factory reset, where Reset and Restart pass false.
        return API3ProtocolWrapper.Reset(hReader, true);
    }

    //endregion

    //region Device status, power, feedback

    /**
     * The state asked for comes back as status events; deviceStatus asks for all of it.
     */
    static RFIDResults GetDeviceStatus(int hReader, boolean deviceStatus, boolean powerState, boolean batteryState) {
        // The flag is passed twice, so asking for device status also asks for temperature; with it
        // false, temperature is not asked for.
        return GetDeviceStatus(hReader, deviceStatus, powerState, batteryState, deviceStatus);
    }

    static RFIDResults GetDeviceStatus(int hReader, boolean deviceStatus, boolean powerState, boolean batteryState,
            boolean temperature) {
        // Battery goes in the second argument and power in the third, each also set by
        // deviceStatus. Example: deviceStatus false, powerState true, batteryState false gives
        // (false, true, temperature); deviceStatus true gives (true, true, temperature).
        return API3ProtocolWrapper.GetDeviceStatus(hReader, deviceStatus || batteryState, deviceStatus || powerState,
                temperature);
    }

    static RFIDResults GetDeviceStatus(DeviceStatus deviceStatus) {
        // This form has no handle and always takes the Unsupported path; the boolean forms above
        // do reach the protocol.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetBatteryStats(BatteryStatistics batteryStatistics) {
        // Battery statistics and health, cradle status and charge terminal take the Unsupported
        // path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetBatteryHealth(int hReader, Integer[] batteryHealth) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetCradleStatus(String[] cradleStatus) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetChargeTerminalEnable(boolean enable) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetReaderPowerState(int hReader, READER_POWER_STATE[] powerState) {
        // A throwaway one-slot radio array gives the protocol somewhere to write the radio state;
        // the caller sees only the reader state.
        return API3ProtocolWrapper.GetPowerState(hReader, powerState, new RADIO_POWER_STATE[1]);
    }

    static RFIDResults SetReaderPowerState(int hReader, READER_POWER_STATE powerState) {
        // null goes in the radio slot, so only the reader power state is given.
        return API3ProtocolWrapper.SetPowerState(hReader, powerState, null);
    }

    static RFIDResults GetRadioPowerState(int hReader, RADIO_POWER_STATE[] radioPowerState) {
        // The mirror of GetReaderPowerState: the throwaway array takes the reader state and the
        // caller gets the radio state.
        return API3ProtocolWrapper.GetPowerState(hReader, new READER_POWER_STATE[1], radioPowerState);
    }

    static RFIDResults SetRadioPowerState(int hReader, RADIO_POWER_STATE radioPowerState) {
        // null goes in the reader slot, so only the radio power state is given.
        return API3ProtocolWrapper.SetPowerState(hReader, null, radioPowerState);
    }

    static RFIDResults SetUserFeedback(int hReader, Integer profile) {
        // User feedback, LED blinking, Bluetooth mode and friendly name take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetLedBlinkEnable(boolean enable) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetBluetoothMode(ENUM_BLUETOOTH_MODE bluetoothMode) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetFriendlyName(String[] friendlyName) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetFriendlyName(String friendlyName) {
        return API3ProtocolWrapper.Unsupported();
    }

    //endregion

    //region Wi-Fi, network, firmware

    static RFIDResults Wifi_poweron(boolean powerOn) {
        // No reader handle is taken; these Wi-Fi calls go to the protocol with only their own
        // arguments.
        return API3ProtocolWrapper.Wifi_poweron(powerOn);
    }

    static RFIDResults WpaSet(ENUM_WIFI_COMMAND_TYPE command, WifiProfile profile) {
        // command says what to do with profile; the profile object is passed as given.
        return API3ProtocolWrapper.WpaSet(command, profile);
    }

    static RFIDResults WpaGetStatus(ENUM_WIFI_COMMAND_TYPE command, HashMap<String, String> status) {
        // Status entries are written into the caller's map.
        return API3ProtocolWrapper.WpaGetStatus(command, status);
    }

    static RFIDResults WpaGetListBss(ENUM_WIFI_COMMAND_TYPE command, ArrayList<WifiProfile> profiles) {
        // Scanned networks are added to the caller's list as WifiProfile objects.
        return API3ProtocolWrapper.WpaGetListBss(command, profiles);
    }

    static RFIDResults WpaGetCertificates(ENUM_WIFI_COMMAND_TYPE command, ArrayList<String> certificates) {
        // Certificate names are added to the caller's list.
        return API3ProtocolWrapper.WpaGetCertificates(command, certificates);
    }

    static RFIDResults GetWifiScanData(int hReader, WifiScanData wifiScanData) {
        // hReader is dropped; the scan data is filled in place.
        return API3ProtocolWrapper.GetWifiScanData(wifiScanData);
    }

    static RFIDResults GetNetworkStatus(Network_IPConfig ipConfig) {
        // The IP configuration is filled in place; SetStaticIP sends the same type back.
        return API3ProtocolWrapper.GetNetworkStatus(ipConfig);
    }

    static RFIDResults GetDhcpStatus(DhcpStatus dhcpStatus) {
        // DHCP status and enabling DHCP take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetDHCPEnable() {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetStaticIP(Network_IPConfig ipConfig) {
        // Sends the addresses in ipConfig as given.
        return API3ProtocolWrapper.SetStaticIP(ipConfig);
    }

    static RFIDResults UpdateFirmware(String firmwarePath, String serialNumber) {
        // Neither firmwarePath nor serialNumber reaches the protocol.
        return API3ProtocolWrapper.UpdateFirmware();
    }

    //endregion

    //region Logs and modes

    static void SetLogLevel(int hReader, Level level) {
    }

    static RFIDResults SetTraceLevel(int hReader, int traceLevel) {
        // Unlike SetLogLevel, which does nothing, the trace level goes to the protocol for that
        // reader.
        return API3ProtocolWrapper.SetTraceLevel(hReader, traceLevel);
    }

    static RFIDResults SetReaderLog(String path, boolean enable) {
        // path is dropped; only the enable flag is passed.
        return API3ProtocolWrapper.SetReaderLog(enable);
    }

    /**
     * Fetches the reader's log (its debug log with debug) into the file at path.
     */
    static RFIDResults GetReaderLog(String path, boolean debug) {
        // Unlike SetReaderLog, this one passes the path on.
        return API3ProtocolWrapper.GetReaderLog(path, debug);
    }

    static void SetNGEErrorLogs(boolean enable) {
    }

    static void SetNGELogs(boolean enable) {
    }

    static RFIDResults SaveLlrpConfig(int hReader) {
        // Saving the LLRP config and its status take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SaveLlrpConfigStatus(boolean cancel) {
        return API3ProtocolWrapper.Unsupported();
    }

    static JSONObject getMode() {
        // The result of Unsupported is discarded, so callers always get null and must check for
        // it.
        API3ProtocolWrapper.Unsupported();
        return null;
    }

    static void setOperatingMode(ENUM_OPERATING_MODE operatingMode) {
    }

    static void setInventoryModeSettings(String lightSequence, int startTriggerTimeout) {
    }

    static void setportalModeSettings(int highSensitivityMode, String presetMask, int dwellTime) {
    }

    static RFIDResults GetDllVersionInfo(VERSION_INFO versionInfo) {
        // Library version info takes the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    //endregion

    //region Reader management (fixed readers)

    /**
     * Logs in to the connected reader with the login's password.
     */
    static RFIDResults Login(int[] hReaderManagement, LoginInfo loginInfo, READER_TYPE readerType) {
        // readerType is dropped and only the password is sent; a null loginInfo throws before any
        // protocol call. hReaderManagement is passed on as is, so the protocol can set a handle in
        // it.
        return API3ProtocolWrapper.Login(hReaderManagement, loginInfo.getPassword());
    }

    static RFIDResults Logout(int hReaderManagement) {
        // Logs out by the management handle Login gave.
        return API3ProtocolWrapper.Logout(hReaderManagement);
    }

    static RFIDResults Restart(int hReaderManagement) {
        // The same protocol call as Reset, with a management handle in place of a reader handle.
        return API3ProtocolWrapper.Reset(hReaderManagement, false);
    }

    static RFIDResults GetHealthStatus(int hReaderManagement, SERVICE_ID serviceID, HEALTH_STATUS[] healthStatus,
            String[] vendorMessage) {
        // Health status and reader statistics take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetReaderStats(int hReaderManagement, short antennaID, ReaderStatistics readerStatistics) {
        return API3ProtocolWrapper.Unsupported();
    }

    static int RFID_ClearReaderStats(int hReaderManagement) {
        // Returns the int value of the unsupported result, as the other int-returning calls below
        // do.
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static RFIDResults GetReaderInfo(int hReaderManagement, ReaderInfo readerInfo) {
        // Reader info, system info and USB operation mode take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetReaderInfo(int hReaderManagement, ReaderInfo readerInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetSystemInfo(int hReaderManagement, SystemInfo systemInfo) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetUSBOperationMode(int hReaderManagement, USBOperationMode usbOperationMode) {
        return API3ProtocolWrapper.Unsupported();
    }

    static int RFID_SetUSBOperationMode(int hReaderManagement, USB_OPERATION_INFO usbOperationInfo) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static RFIDResults GetLocalTime(int hReaderManagement, SYSTEMTIME localTime) {
        // Local time, time zones and NTP servers take the Unsupported path for both reading and
        // setting.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetLocalTime(int hReaderManagement, SYSTEMTIME localTime) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetTimeZoneList(int hReaderManagement, String[] timeZones, int[] activeTimeZone) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetTimeZone(int hReaderManagement, short timeZone) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetNtpServer(int hReaderManagement, ArrayList<String> servers) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetNtpServer(int hReaderManagement, String server) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetUserLED(int hReaderManagement, LedInfo ledInfo) {
        // LED, radio idle timeout and GPI debounce settings take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetRadioIdleTimeout(int hReaderManagement, int[] idleTimeout) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults TurnOffRadioWhenIdle(int hReaderManagement, int idleTimeout) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetGPIDebounceTime(int hReaderManagement, int[] debounceTime, int[] reserved) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetGPIDebounceTime(int hReaderManagement, int debounceTime, int[] reserved) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetGPIState(int hReader, int port, boolean[] enabled, GPI_PORT_STATE[] state) {
        // GPI and GPO ports can be neither read nor set.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults EnableGPIPort(int hReader, int port, boolean enable) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetGPOState(int hReader, int port, boolean[] state) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetGPOState(int hReader, int port, boolean state) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults InitiateLLRPConnectionFromReader(int hReader, int[] reserved) {
        // LLRP connections from the reader and their config take the Unsupported path.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults DisconnectLLRPConnectionFromReader(int hReader) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetLLRPConnectionConfig(int hReader, LLRPConnectionConfig config) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetLLRPConnectionConfig(int hReader, LLRPConnectionConfig config) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults GetProfileList(int hReaderManagement, String[] profiles, int[] activeProfile) {
        // Profiles cannot be listed, activated, deleted, exported or imported.
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults SetActiveProfile(int hReaderManagement, String profileName) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults DeleteProfile(int hReaderManagement, String profileName) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults ExportProfileToReader(int hReaderManagement, String profileName, String path, boolean activate) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults ExportProfileToReaderUri(int hReaderManagement, Uri path, Context context, String profileName,
            boolean activate) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults ImportProfileFromReader(int hReaderManagement, String profileName, String path) {
        return API3ProtocolWrapper.Unsupported();
    }

    static RFIDResults importProfileFromUri(int hReaderManagement, Context context, String profileName) {
        return API3ProtocolWrapper.Unsupported();
    }

    static int InstallUserApp(int hReaderManagement, String path) {
        // User apps take the Unsupported path; the int forms return its int value.
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static int UninstallUserApp(int hReaderManagement, String appName) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static int StartUserApp(int hReaderManagement, String appName) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static int StopUserApp(int hReaderManagement, String appName) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static int GetCurrentUserAppRunStatus(int hReaderManagement, String appName, RUN_STATUS runStatus) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static int SetAutoStartUserApp(int hReaderManagement, String appName, boolean autoStart) {
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    static RFIDResults ListUserApps(int hReaderManagement, UserAppInfo[] userApps) {
        // The caller's array is left untouched.
        return API3ProtocolWrapper.Unsupported();
    }

    static int NumInstalledApps(int hReaderManagement) {
        // Returns the unsupported result's int value, not a count, so callers should not read it
        // as a number of apps.
        return API3ProtocolWrapper.Unsupported().getValue();
    }

    //endregion
}
