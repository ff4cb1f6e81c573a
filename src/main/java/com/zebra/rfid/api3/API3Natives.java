package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * Managed wrappers around the native RFID API3 library.
 */
class API3Natives extends API3Abstract {
    /**
     * Number of privilege slots copied into a lock request, both for a single lock in
     * C1G2AccessOperation and for a lock added to an access sequence. The caller's lock privilege
     * array must hold at least this many entries, or the copy loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int NUM_LOCK_DATA_FIELDS = 5;
    /**
     * Event handles whose native registration succeeded. It is read and changed only inside
     * synchronized(this) blocks, so initNotificationWaitHandles gets a consistent snapshot while
     * registration runs on another thread. Entries are boxed Integers, which decides how
     * DeregisterEventNotification removes them.
     */
    private ArrayList<Integer> RegisteredEvents = new ArrayList<Integer>();
    /**
     * Placed in slot 0 of every wait list. WaitForEventNotification loops again only for
     * int_ReWaitEvent, so a signal on this handle ends the wait and the wait's return value goes
     * straight back to the caller.
     */
    private int int_WaitEvent;
    /**
     * Placed in slot 1 of every wait list and signalled after each successful register or
     * deregister call. A thread blocked in WaitForEventNotification then wakes, resets this event
     * and rebuilds its wait list from RegisteredEvents.
     */
    private int int_ReWaitEvent;
    /**
     * Set from the native out-array only when AcceptConnection succeeds. Wrappers whose parameter
     * is also named readerHandle use that parameter, which shadows this field.
     */
    private int readerHandle;
    private short antennaID;
    private int filterIndex[];
    private PRE_FILTER preFilter;

    static {
        // Chooses the JNI library by exact match on os.name. Only the strings "Windows CE" and
        // "Linux" select the device library and the Linux library; any other name, including
        // desktop Windows names, loads the host library. Doing this in the static initializer
        // binds the native methods before any instance or static call can reach them.
        String s = System.getProperty("os.name");
        if (s.compareTo("Windows CE") == 0) {
            System.loadLibrary("RFIDAPI3_JNI_DEVICE");
        } else if (s.compareTo("Linux") == 0) {
            System.loadLibrary("rfidapi32jni");
        } else {
            System.loadLibrary("RFIDAPI3_JNI_HOST");
        }
    }

    /**
     * Creates the two control events once per instance, before any wait can run. Both pass 1 for
     * the parameter named manualReset, so a signalled event stays signalled until
     * rfidUtils_ResetEvent is called. That is why WaitForEventNotification resets int_ReWaitEvent
     * before it rebuilds its list.
     */
    API3Natives() {
        super();
        int_WaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);
        int_ReWaitEvent = rfidUtils_CreateEvent(0, 1, 0, 0);
    }

    /**
     * Fills a POST_FILTER and the two caller-allocated TAG_PATTERN structs from a PostFilter. A
     * pattern is attached to the struct only when it has a non-zero bit count and non-null pattern
     * bytes; otherwise that slot is set to null. Pattern B is read only when the match pattern is
     * not A, and the RSSI range filter is attached only when the filter reports it in use. A null
     * postFilter leaves all three outputs untouched.
     */
    private static void ConvertPostFilterToStruct(PostFilter postFilter, POST_FILTER postFilterStruct, TAG_PATTERN TagPatternA,
                                                  TAG_PATTERN TagPatternB) {
        if (postFilter != null) {
            // Replaces any structInfo the caller already put on the struct, such as the one
            // PerformInventory allocates, with a fresh one.
            postFilterStruct.structInfo = new STRUCT_INFO();

            // Header fields are copied before the emptiness check, so a pattern that ends up
            // detached still holds its bank, offset and bit count. Offset and counts are narrowed
            // to short, so values above 32767 wrap negative.
            TagPatternA.memoryBank = postFilter.TagPatternA.getMemoryBank();
            TagPatternA.bitOffset = (short) postFilter.TagPatternA.getBitOffset();
            TagPatternA.tagPatternBitCount = (short) postFilter.TagPatternA.getTagPatternBitCount();

            // Both conditions are needed. For example, a bit count of 0 with eight pattern bytes
            // present still gives a null tagPatternA.
            if (postFilter.TagPatternA.getTagPatternBitCount() != 0 && postFilter.TagPatternA.getTagPattern() != null) {
                // Copies the bytes element by element into a new array, so the struct does not
                // share the array that getTagPattern returned.
                TagPatternA.tagPattern = new byte[postFilter.TagPatternA.getTagPattern().length];
                for (int index = 0; index < postFilter.TagPatternA.getTagPattern().length; index++) {
                    TagPatternA.tagPattern[index] = postFilter.TagPatternA.getTagPattern()[index];
                }
                // For pattern A the mask bit count is written only when mask bytes are present.
                // Without a mask, tagMaskBitCount keeps whatever value the TAG_PATTERN already
                // held.
                if (postFilter.TagPatternA.getTagMaskBitCount() != 0 && postFilter.TagPatternA.getTagMask() != null) {
                    TagPatternA.tagMaskBitCount = (short) postFilter.TagPatternA.getTagMaskBitCount();
                    TagPatternA.tagMask = new byte[postFilter.TagPatternA.getTagMask().length];
                    for (int index = 0; index < postFilter.TagPatternA.getTagMask().length; index++) {
                        TagPatternA.tagMask[index] = postFilter.TagPatternA.getTagMask()[index];
                    }
                }
                postFilterStruct.tagPatternA = TagPatternA;
            } else {
                postFilterStruct.tagPatternA = null;
            }

            // With match pattern A, pattern B is neither read nor assigned, so tagPatternB keeps
            // whatever the POST_FILTER held. Any other match pattern requires the PostFilter to
            // carry a TagPatternB object.
            if (postFilter.getPostFilterMatchPattern() != FILTER_MATCH_PATTERN.A) {
                TagPatternB.memoryBank = postFilter.TagPatternB.getMemoryBank();
                TagPatternB.bitOffset = (short) postFilter.TagPatternB.getBitOffset();
                TagPatternB.tagPatternBitCount = (short) postFilter.TagPatternB.getTagPatternBitCount();

                if (postFilter.TagPatternB.getTagPatternBitCount() != 0 && postFilter.TagPatternB.getTagPattern() != null) {
                    TagPatternB.tagPattern = new byte[postFilter.TagPatternB.getTagPattern().length];
                    for (int index = 0; index < postFilter.TagPatternB.getTagPattern().length; index++) {
                        TagPatternB.tagPattern[index] = postFilter.TagPatternB.getTagPattern()[index];
                    }
                    // Unlike pattern A, pattern B's mask bit count is copied whenever pattern
                    // bytes are present, even if the mask itself is absent.
                    TagPatternB.tagMaskBitCount = (short) postFilter.TagPatternB.getTagMaskBitCount();
                    if (postFilter.TagPatternB.getTagMaskBitCount() != 0 && postFilter.TagPatternB.getTagMask() != null) {
                        TagPatternB.tagMask = new byte[postFilter.TagPatternB.getTagMask().length];
                        for (int index = 0; index < postFilter.TagPatternB.getTagMask().length; index++) {
                            TagPatternB.tagMask[index] = postFilter.TagPatternB.getTagMask()[index];
                        }
                    }
                    postFilterStruct.tagPatternB = TagPatternB;
                } else {
                    postFilterStruct.tagPatternB = null;
                }
            }
            // The match pattern is passed through as given, including A.
            // ConvertAccessFilterToStruct handles A differently.
            postFilterStruct.matchPattern = postFilter.getPostFilterMatchPattern();

            // When the RSSI filter is off, rssiRangeFilter is forced to null, replacing the empty
            // RSSI_RANGE_FILTER that PerformInventory preallocates.
            if (postFilter.isRSSIRangeFilterUsed()) {
                RSSI_RANGE_FILTER rssiRangeFilter = new RSSI_RANGE_FILTER();

                rssiRangeFilter.matchRange = postFilter.RssiRangeFilter.getMatchRange();
                rssiRangeFilter.peakRSSILowerLimit = postFilter.RssiRangeFilter.getPeakRSSILowerLimit();
                rssiRangeFilter.peakRSSIUpperLimit = postFilter.RssiRangeFilter.getPeakRSSIUpperLimit();

                postFilterStruct.rssiRangeFilter = rssiRangeFilter;
            } else {
                postFilterStruct.rssiRangeFilter = null;
            }
        }
    }

    /**
     * Copies the antenna ID list and the optional per-antenna operation qualifiers into an
     * ANTENNA_INFO, with length set to the ID count. For example, IDs {1, 3} give length 2 and
     * antennaList {1, 3}. When antennaInfo or its ID array is null, nothing is written and the
     * struct keeps its defaults. A null qualifier array sets antennaOpList to null even when IDs
     * are present.
     */
    private static void ConvertAntennaInfoToStruct(AntennaInfo antennaInfo, ANTENNA_INFO antennaInfoStruct) {
        short[] antennaID;
        OPERATION_QUALIFIER[] AntennaOperationQualifier;

        if (antennaInfo != null && antennaInfo.getAntennaID() != null) {
            antennaInfoStruct.length = antennaInfo.getAntennaID().length;
            antennaID = new short[antennaInfoStruct.length];
            for (int index = 0; index < antennaInfo.getAntennaID().length; index++) {
                antennaID[index] = antennaInfo.getAntennaID()[index];
            }
            antennaInfoStruct.antennaList = antennaID;

            if (antennaInfo.getAntennaOperationQualifier() != null) {

                AntennaOperationQualifier = new OPERATION_QUALIFIER[antennaInfo.getAntennaOperationQualifier().length];
                for (int index = 0; index < antennaInfo.getAntennaOperationQualifier().length; index++) {
                    AntennaOperationQualifier[index] = antennaInfo.getAntennaOperationQualifier()[index];
                }
                antennaInfoStruct.antennaOpList = AntennaOperationQualifier;
            } else {
                antennaInfoStruct.antennaOpList = null;
            }
        }
    }

    /**
     * Builds the start trigger, stop trigger, tag report trigger, optional tag event report
     * settings and periodic report duration from a TriggerInfo. For each trigger, only the value
     * member matching its type is allocated and filled. A start or stop type not handled here is
     * rewritten to the IMMEDIATE type, which carries no value. A null triggerInfo leaves the
     * struct untouched.
     */
    private static void ConvertTriggerInfoToStruct(TriggerInfo triggerInfo, TRIGGER_INFO triggerInfoStruct) {

        if (triggerInfo != null) {
            triggerInfoStruct.startTrigger = new START_TRIGGER();
            triggerInfoStruct.stopTrigger = new STOP_TRIGGER();
            triggerInfoStruct.tagReportTrigger = triggerInfo.getTagReportTrigger();

            triggerInfoStruct.startTrigger.type = triggerInfo.StartTrigger.getTriggerType();
            triggerInfoStruct.startTrigger.value = new START_TRIGGER_VALUE();
            // A GPI start trigger reads only the first entry of StartTrigger.GPI, so that array
            // must have at least one element. The port number is narrowed to short.
            if (triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_GPI) {
                triggerInfoStruct.startTrigger.value.gpi = new GPI_TRIGGER();
                triggerInfoStruct.startTrigger.value.gpi.eventInfo = triggerInfo.StartTrigger.GPI[0].isGPIEvent();
                triggerInfoStruct.startTrigger.value.gpi.portNumber = (short) (triggerInfo.StartTrigger.GPI[0].getPortNumber());
                triggerInfoStruct.startTrigger.value.gpi.timeoutMilliseconds = triggerInfo.StartTrigger.GPI[0].getTimeout();
            } else if (triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC) {
                triggerInfoStruct.startTrigger.value.periodic = new PERIODIC_TRIGGER();
                triggerInfoStruct.startTrigger.value.periodic.periodMilliseconds = triggerInfo.StartTrigger.Periodic.getPeriod();
                // A null periodic start time is sent as null, not as an empty SYSTEMTIME.
                if (triggerInfo.StartTrigger.Periodic.StartTime != null) {
                    triggerInfoStruct.startTrigger.value.periodic.startTime = new SYSTEMTIME();
                    triggerInfoStruct.startTrigger.value.periodic.startTime = triggerInfo.StartTrigger.Periodic.StartTime;
                } else {
                    triggerInfoStruct.startTrigger.value.periodic.startTime = null;
                }
            } else if (triggerInfoStruct.startTrigger.type == START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD) {
                triggerInfoStruct.startTrigger.value.handheld = new HANDHELD_TRIGGER();
                triggerInfoStruct.startTrigger.value.handheld.handheldEvent = triggerInfo.StartTrigger.Handheld.getHandheldTriggerEvent();
                triggerInfoStruct.startTrigger.value.handheld.timeoutMilliseconds = triggerInfo.StartTrigger.Handheld.getHandheldTriggerTimeout();
            } else {
                // Any start type not matched above, including IMMEDIATE itself, ends here. It is
                // sent as IMMEDIATE with an allocated but unfilled value.
                triggerInfoStruct.startTrigger.type = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
            }

            triggerInfoStruct.stopTrigger.type = triggerInfo.StopTrigger.getTriggerType();
            triggerInfoStruct.stopTrigger.value = new STOP_TRIGGER_VALUE();
            // Duration is the only stop type stored as a bare number in the value union. The other
            // timed stop types allocate a nested struct holding a count or an event plus a
            // timeout.
            if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION) {
                triggerInfoStruct.stopTrigger.value.duration = triggerInfo.StopTrigger.getDurationMilliSeconds();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_GPI_WITH_TIMEOUT) {
                triggerInfoStruct.stopTrigger.value.gpi = new GPI_TRIGGER();
                // As with the start trigger, only GPI[0] of the stop trigger is read, and its port
                // is narrowed to short.
                triggerInfoStruct.stopTrigger.value.gpi.eventInfo = triggerInfo.StopTrigger.GPI[0].isGPIEvent();
                triggerInfoStruct.stopTrigger.value.gpi.portNumber = (short) (triggerInfo.StopTrigger.GPI[0].getPortNumber());
                triggerInfoStruct.stopTrigger.value.gpi.timeoutMilliseconds = triggerInfo.StopTrigger.GPI[0].getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT) {
                triggerInfoStruct.stopTrigger.value.numAttempts = new TRIGGER_WITH_TIMEOUT();
                triggerInfoStruct.stopTrigger.value.numAttempts.n = triggerInfo.StopTrigger.NumAttempts.getN();
                triggerInfoStruct.stopTrigger.value.numAttempts.timeoutMilliseconds = triggerInfo.StopTrigger.NumAttempts.getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT) {
                triggerInfoStruct.stopTrigger.value.tagObservation = new TRIGGER_WITH_TIMEOUT();
                triggerInfoStruct.stopTrigger.value.tagObservation.n = triggerInfo.StopTrigger.TagObservation.getN();
                triggerInfoStruct.stopTrigger.value.tagObservation.timeoutMilliseconds = triggerInfo.StopTrigger.TagObservation.getTimeout();
            } else if (triggerInfo.StopTrigger.getTriggerType() == STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT) {
                triggerInfoStruct.stopTrigger.value.handheld = new HANDHELD_TRIGGER();
                triggerInfoStruct.stopTrigger.value.handheld.handheldEvent = triggerInfo.StopTrigger.Handheld.getHandheldTriggerEvent();
                triggerInfoStruct.stopTrigger.value.handheld.timeoutMilliseconds = triggerInfo.StopTrigger.Handheld.getHandheldTriggerTimeout();
            } else {
                // A stop type not matched above falls back to IMMEDIATE, with the value union
                // allocated but empty.
                triggerInfoStruct.stopTrigger.type = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
            }

            // Tag event reporting is attached only when enabled. Otherwise tagEventReportInfo
            // keeps whatever the fresh TRIGGER_INFO held. All three moderated timeouts are copied
            // alongside the three report flags.
            if (triggerInfo.isEnableTagEventReport()) {
                triggerInfoStruct.tagEventReportInfo = new TAG_EVENT_REPORT_INFO();
                triggerInfoStruct.tagEventReportInfo.reportNewTagEvent = triggerInfo.TagEventReportInfo.getReportNewTagEvent();
                triggerInfoStruct.tagEventReportInfo.reportTagInvisibleEvent = triggerInfo.TagEventReportInfo.getReportTagInvisibleEvent();
                triggerInfoStruct.tagEventReportInfo.reportTagBackToVisibilityEvent = triggerInfo.TagEventReportInfo.getReportTagBackToVisibilityEvent();

                triggerInfoStruct.tagEventReportInfo.newTagEventModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getNewTagEventModeratedTimeoutMilliseconds();
                triggerInfoStruct.tagEventReportInfo.tagInvisibleEventModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getTagInvisibleEventModeratedTimeoutMilliseconds();
                triggerInfoStruct.tagEventReportInfo.tagBackToVisibilityModeratedTimeoutMilliseconds = triggerInfo.TagEventReportInfo.getTagBackToVisibilityModeratedTimeoutMilliseconds();
            }
            // Report triggers are always allocated when triggerInfo is non-null, and carry only
            // the periodic report duration.
            triggerInfoStruct.reportTriggers = new REPORT_TRIGGERS();
            triggerInfoStruct.reportTriggers.periodicReportDuration = triggerInfo.ReportTriggers.getPeriodicReportTrigger();
        }
    }

    /**
     * Copies one native TAG_DATA into a managed TagData field by field. The timeupstamp flag
     * selects which seen-time form is read: false reads the uptime counters and true reads the UTC
     * date-times. The struct must therefore have been allocated with the matching member, as
     * GetReadTag does, or a NullPointerException follows. Enum values arrive as ints and are
     * converted with the enum lookup helpers, and the converted values are also written back into
     * the TAG_DATA. Access results and location info are created on the managed side only when
     * they apply.
     */
    private static void ConvertTagDataToManagedType(TAG_DATA TagDataValue, TagData API3TagDataValue, boolean timeupstamp) {
        API3TagDataValue.m_sTagID = TagDataValue.tagID;
        API3TagDataValue.m_nTagIDAllocated = TagDataValue.tagIDAllocated;
        API3TagDataValue.m_PC = TagDataValue.PC;
        API3TagDataValue.m_XPC = TagDataValue.XPC;
        API3TagDataValue.m_CRC = TagDataValue.CRC;
        API3TagDataValue.m_AntennaID = TagDataValue.antennaID;
        if (!timeupstamp) {
            // Uptime mode copies the raw first-seen and last-seen counters with no validity check.
            API3TagDataValue.SeenTime.getUpTime().m_FirstSeenTimeStamp = TagDataValue.seenTime.upTime.firstSeenTimeStamp;
            API3TagDataValue.SeenTime.getUpTime().m_LastSeenTimeStamp = TagDataValue.seenTime.upTime.lastSeenTimeStamp;
        } else { //the values will be zero if not set
            // A UTC stamp is copied only when year, month and day are all non-zero. For example, a
            // stamp with Year 0 leaves the managed first-seen time unchanged.
            if ((TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Year != 0) && (TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Month != 0) && (TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Day != 0))
                API3TagDataValue.SeenTime.getUTCTime().setFirstSeenTimeStamp(TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Year, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Month, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Day, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.DayOfWeek, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Hour, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Minute, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Second, TagDataValue.seenTime.utcTime.firstSeenTimeStamp.Milliseconds);


            // The last-seen stamp is checked separately, so a record can carry a valid first-seen
            // time and no last-seen time.
            if ((TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Year != 0) && (TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Month != 0) && (TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Day != 0))
                API3TagDataValue.SeenTime.getUTCTime().setLastSeenTimeStamp(TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Year, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Month, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Day, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.DayOfWeek, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Hour, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Minute, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Second, TagDataValue.seenTime.utcTime.lastSeenTimeStamp.Milliseconds);

        }
        API3TagDataValue.m_PeakRSSI = TagDataValue.peakRSSI;
        API3TagDataValue.m_PhaseInfo = TagDataValue.phaseInfo;
        API3TagDataValue.m_ChannelIndex = TagDataValue.channelIndex;
        API3TagDataValue.m_TagSeenCount = TagDataValue.tagSeenCount;

        // Converts the int op code, status, memory bank and tag event to their enum types, storing
        // each in the native struct first, so both objects end up holding the same enum values.
        TagDataValue.opCode = ACCESS_OPERATION_CODE.GetAccessOperationCodeValue(TagDataValue.enumOPCode);
        API3TagDataValue.m_eOpCode = TagDataValue.opCode;
        TagDataValue.opStatus = ACCESS_OPERATION_STATUS.GetAccessOperationStatusValue(TagDataValue.enumOPStatus);
        API3TagDataValue.m_eOpStatus = TagDataValue.opStatus;
        TagDataValue.memoryBank = MEMORY_BANK.GetMemoryBankValue(TagDataValue.enumMemoryBank);
        API3TagDataValue.m_eMemoryBank = TagDataValue.memoryBank;
        API3TagDataValue.m_nMemoryBankDataOffset = TagDataValue.memoryBankDataByteOffset;
        API3TagDataValue.m_nMemoryBankDataAllocated = TagDataValue.memoryBankDataAllocated;

        // The memory bank data array is assigned, not copied, so the managed TagData and the
        // TAG_DATA share one array.
        API3TagDataValue.m_MemoryBankData = TagDataValue.memoryBankData;

        TagDataValue.tagEvent = TAG_EVENT.GetTagEventValue(TagDataValue.enumTagEvent);
        API3TagDataValue.m_tagEvent = TagDataValue.tagEvent;

        // The tag event time stamp is built only when day, month and year are all non-zero.
        // Otherwise m_tagEventTimeStamp keeps whatever value it had.
        if (TagDataValue.tagEventTimeStamp.Day != 0 && TagDataValue.tagEventTimeStamp.Month != 0 && TagDataValue.tagEventTimeStamp.Year != 0) {
            API3TagDataValue.m_tagEventTimeStamp = new SYSTEMTIME(TagDataValue.tagEventTimeStamp.Year, TagDataValue.tagEventTimeStamp.Month, TagDataValue.tagEventTimeStamp.Day, TagDataValue.tagEventTimeStamp.DayOfWeek, TagDataValue.tagEventTimeStamp.Hour, TagDataValue.tagEventTimeStamp.Minute, TagDataValue.tagEventTimeStamp.Second, TagDataValue.tagEventTimeStamp.Milliseconds);
        }

        API3TagDataValue.m_bContainsLocationInfo = TagDataValue.isContainLocationInfo;


        // Only QT read and NXP change-config results carry extra data. The raw int enumOPCode is
        // compared with each code's getValue(), and each case builds a fresh AccessOperationResult
        // from the matching member of the native result union.
        if (TagDataValue.enumOPCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.getValue()) {
            API3TagDataValue.AccessOperationResult = new AccessOperationResult();
            API3TagDataValue.AccessOperationResult.ImpinjQTData = new ImpinjQTData();
            API3TagDataValue.AccessOperationResult.ImpinjQTData.m_QTControlData = TagDataValue.AccessOperationResult.value.qtData.qtControlData;
        } else if (TagDataValue.enumOPCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG.getValue()) {
            API3TagDataValue.AccessOperationResult = new AccessOperationResult();
            API3TagDataValue.AccessOperationResult.NXPChangeConfigResult = new NXPChangeConfigResult();
            API3TagDataValue.AccessOperationResult.NXPChangeConfigResult.m_ConfigWord = TagDataValue.AccessOperationResult.value.nxpChangeConfigWordResult.ChangeConfigWord;
        }

        // Location info is created only when the native flag says it is present, and then holds
        // just the relative distance.
        if (API3TagDataValue.m_bContainsLocationInfo) {
            API3TagDataValue.LocationInfo = new LocationInfo();
            API3TagDataValue.LocationInfo.m_RelativeDistance = TagDataValue.location.relativeDistance;
        }
    }


    /**
     * Converts an AccessFilter into an ACCESS_FILTER using the same pattern rules as
     * ConvertPostFilterToStruct. Here the pattern fields are filled first and attached only at the
     * end, after the match pattern is settled. A match pattern of A is sent as A_AND_NOTB, and in
     * that case pattern B is never read from the filter. A null accessFilter leaves every output
     * untouched.
     */
    private static void ConvertAccessFilterToStruct(AccessFilter accessFilter, ACCESS_FILTER AccessFilterStruct, TAG_PATTERN TagPatternA,
                                                    TAG_PATTERN TagPatternB) {
        if (accessFilter != null) {
            TagPatternA.memoryBank = accessFilter.TagPatternA.getMemoryBank();
            TagPatternA.bitOffset = (short) accessFilter.TagPatternA.getBitOffset();
            TagPatternA.tagPatternBitCount = (short) accessFilter.TagPatternA.getTagPatternBitCount();
            // Pattern A's mask bit count is copied up front here, even when no mask bytes follow,
            // unlike the post-filter conversion.
            TagPatternA.tagMaskBitCount = (short) accessFilter.TagPatternA.getTagMaskBitCount();

            if (accessFilter.TagPatternA.getTagPatternBitCount() != 0 && accessFilter.TagPatternA.getTagPattern() != null) {
                TagPatternA.tagPattern = new byte[accessFilter.TagPatternA.getTagPattern().length];
                for (int index = 0; index < accessFilter.TagPatternA.getTagPattern().length; index++) {
                    TagPatternA.tagPattern[index] = accessFilter.TagPatternA.getTagPattern()[index];
                }
                if (accessFilter.TagPatternA.getTagMaskBitCount() != 0 && accessFilter.TagPatternA.getTagMask() != null) {
                    TagPatternA.tagMask = new byte[accessFilter.TagPatternA.getTagMask().length];
                    for (int index = 0; index < accessFilter.TagPatternA.getTagMask().length; index++) {
                        TagPatternA.tagMask[index] = accessFilter.TagPatternA.getTagMask()[index];
                    }
                }
            } else {
                // An unusable pattern A is cleared to null now. The later attach step uses the
                // same test, so the two never disagree.
                AccessFilterStruct.tagPatternA = null;
            }

            if (accessFilter.getAccessFilterMatchPattern() != FILTER_MATCH_PATTERN.A) {

                // Any match pattern other than A is passed through unchanged, and the filter must
                // then carry a TagPatternB object.
                AccessFilterStruct.matchPattern = accessFilter.getAccessFilterMatchPattern();
                TagPatternB.memoryBank = accessFilter.TagPatternB.getMemoryBank();
                TagPatternB.bitOffset = (short) accessFilter.TagPatternB.getBitOffset();
                TagPatternB.tagPatternBitCount = (short) accessFilter.TagPatternB.getTagPatternBitCount();


                if (accessFilter.TagPatternB.getTagPatternBitCount() != 0 && accessFilter.TagPatternB.getTagPattern() != null) {
                    TagPatternB.tagPattern = new byte[accessFilter.TagPatternB.getTagPattern().length];
                    for (int index = 0; index < accessFilter.TagPatternB.getTagPattern().length; index++) {
                        TagPatternB.tagPattern[index] = accessFilter.TagPatternB.getTagPattern()[index];
                    }
                    TagPatternB.tagMaskBitCount = (short) accessFilter.TagPatternB.getTagMaskBitCount();
                    if (accessFilter.TagPatternB.getTagMaskBitCount() != 0 && accessFilter.TagPatternB.getTagMask() != null) {
                        TagPatternB.tagMask = new byte[accessFilter.TagPatternB.getTagMask().length];
                        for (int index = 0; index < accessFilter.TagPatternB.getTagMask().length; index++) {
                            TagPatternB.tagMask[index] = accessFilter.TagPatternB.getTagMask()[index];
                        }
                    }
                } else {
                    AccessFilterStruct.tagPatternB = null;
                }
            } else {
                // Match pattern A is sent as A_AND_NOTB, and TagPatternB is left as the caller
                // allocated it, without being attached.
                AccessFilterStruct.matchPattern = FILTER_MATCH_PATTERN.A_AND_NOTB;
            }
            // Pattern A is attached only after the match pattern is set, under the same test used
            // when it was filled.
            if (accessFilter.TagPatternA.getTagPatternBitCount() != 0 && accessFilter.TagPatternA.getTagPattern() != null)
                AccessFilterStruct.tagPatternA = TagPatternA;


            // Pattern B is attached only for match patterns other than A, and only when it holds
            // pattern bytes, the same conditions under which it was filled above.
            if (accessFilter.getAccessFilterMatchPattern() != FILTER_MATCH_PATTERN.A
                    && accessFilter.TagPatternB.getTagPatternBitCount() != 0 && accessFilter.TagPatternB.getTagPattern() != null)
                AccessFilterStruct.tagPatternB = TagPatternB;

            // The RSSI range filter follows the post-filter rule: attached when in use, otherwise
            // null, replacing the empty one C1G2AccessOperation preallocates.
            if (accessFilter.isRSSIRangeFilterUsed()) {
                RSSI_RANGE_FILTER rssiRangeFilter = new RSSI_RANGE_FILTER();

                rssiRangeFilter.matchRange = accessFilter.RssiRangeFilter.getMatchRange();
                rssiRangeFilter.peakRSSILowerLimit = accessFilter.RssiRangeFilter.getPeakRSSILowerLimit();
                rssiRangeFilter.peakRSSIUpperLimit = accessFilter.RssiRangeFilter.getPeakRSSIUpperLimit();

                AccessFilterStruct.rssiRangeFilter = rssiRangeFilter;
            } else {
                AccessFilterStruct.rssiRangeFilter = null;
            }
        }
    }


    /**
     * Starts an inventory after converting the optional post filter, antenna list and trigger
     * settings. Each null argument reaches the native call as null. The result is only the
     * converted native status.
     */
    @Override
    protected RFIDResults PerformInventory(int readerHandle, PostFilter postFilter, AntennaInfo antennaInfo,
                                           TriggerInfo triggerInfo) {

        int status;
        POST_FILTER postFilterStruct = null;
        ANTENNA_INFO antennaInfoStruct = null;
        TRIGGER_INFO triggerInfoStruct = null;

        // When postFilter is null, all three structs are set to null here. The antenna and trigger
        // blocks below still run, so a non-null antennaInfo or triggerInfo is converted
        // regardless.
        if (postFilter == null) {
            postFilterStruct = null;
            antennaInfoStruct = null;
            triggerInfoStruct = null;
        } else {
            // The two TAG_PATTERN structs are allocated here so the converter can fill them and
            // attach them to postFilterStruct. The preallocated RSSI filter and structInfo are
            // replaced or cleared inside the converter.
            postFilterStruct = new POST_FILTER();
            TAG_PATTERN TagPatternA = new TAG_PATTERN();
            TAG_PATTERN TagPatternB = new TAG_PATTERN();
            postFilterStruct.rssiRangeFilter = new RSSI_RANGE_FILTER();
            postFilterStruct.structInfo = new STRUCT_INFO();
            ConvertPostFilterToStruct(postFilter, postFilterStruct, TagPatternA, TagPatternB);
        }
        if (antennaInfo == null) {
            antennaInfoStruct = null;
        } else {
            antennaInfoStruct = new ANTENNA_INFO();
            ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
        }

        if (triggerInfo != null) {
            triggerInfoStruct = new TRIGGER_INFO();
            ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
        }
        status = RFID_PerformInventory(readerHandle, postFilterStruct, antennaInfoStruct, triggerInfoStruct);

        return RFIDResults.GetRfidStatusValue(status);
    }


    /**
     * Performs one tag access operation, or runs the prepared access sequence when
     * AccessParams.isPerformingAccessSequence is set. Filter, antenna and trigger info are
     * converted first for both paths. A single operation then copies its parameters into the
     * matching native struct and calls the matching native function with the TID, its byte length
     * and a ten-slot status array. Read, block permalock, NXP change config and QT read fill the
     * caller's TAG_DATA natively; it is converted into TagDataValue only on success with a
     * non-blank TID. An op code with no branch returns RFID_API_PARAM_ERROR without any native
     * call.
     */
    @Override
    protected RFIDResults C1G2AccessOperation(int readerHandle, String TID, AccessOperationParams AccessParams,
                                              AccessFilter accessFilter, AntennaInfo antennaInfo, TriggerInfo triggerInfo,
                                              TagData TagDataValue, TAG_DATA TagData, int accessTimeout,
                                              boolean timeupstamp, boolean tagAllocatedValue, boolean antennaValue) {

        int status;
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        ACCESS_FILTER accessFilterStruct = null;
        ANTENNA_INFO antennaInfoStruct = null;
        TRIGGER_INFO triggerInfoStruct = null;
        // Ten-slot status array passed to each native access call. Its contents are not read back
        // in this method.
        int[] rfidStatus = new int[10];
        WRITE_ACCESS_PARAMS writeAccessParams = null;
        BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParams = null;
        KILL_ACCESS_PARAMS killAccessParams = null;
        LOCK_ACCESS_PARAMS lockAccessParams = null;
        READ_ACCESS_PARAMS readAccessParams = null;
        RECOMMISSION_ACCESS_PARAMS recommissionAccessParams = null;
        BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParams = null;
        NXP_READ_PROTECT_PARAMS readProtectParams = null;
        NXP_RESET_READ_PROTECT_PARAMS resetReadProtectParams = null;
        NXP_SET_EAS_PARAMS setEASParams = null;
        NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigParams = null;
        IMPINJ_QT_READ_PARAMS ImpinjQTReadParams = null;
        IMPINJ_QT_WRITE_PARAMS ImpinjQTWriteParams = null;

        if (accessFilter == null) {
            accessFilterStruct = null;
        } else {
            accessFilterStruct = new ACCESS_FILTER();
            TAG_PATTERN TagPatternA = new TAG_PATTERN();
            TAG_PATTERN TagPatternB = new TAG_PATTERN();
            accessFilterStruct.rssiRangeFilter = new RSSI_RANGE_FILTER();
            accessFilterStruct.structInfo = new STRUCT_INFO();

            ConvertAccessFilterToStruct(accessFilter, accessFilterStruct, TagPatternA, TagPatternB);
        }

        if (antennaInfo == null) {
            antennaInfoStruct = null;
        } else {
            antennaInfoStruct = new ANTENNA_INFO();
            ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
        }

        if (triggerInfo != null) {
            triggerInfoStruct = new TRIGGER_INFO();
            ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
        }

        // The native calls take the tag ID length as half the TID string's length; for example, a
        // 24-character TID gives 12. Because this runs before the branch, TID must be non-null
        // even when running a sequence.
        int tagLength = TID.length() / 2;

        // Single-operation path. triggerInfoStruct was built above, but only the sequence call at
        // the end passes it on.
        if (!AccessParams.isPerformingAccessSequence) {

            if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
                blockEraseAccessParams = new BLOCK_ERASE_ACCESS_PARAMS();

                // Count and offset are narrowed to short, so values above 32767 wrap negative
                // before they reach the native call.
                blockEraseAccessParams.memoryBank = AccessParams.m_BlockEraseAccessParams.getMemoryBank();
                blockEraseAccessParams.byteCount = (short) AccessParams.m_BlockEraseAccessParams.getByteCount();
                blockEraseAccessParams.byteOffset = (short) AccessParams.m_BlockEraseAccessParams.getByteOffset();
                blockEraseAccessParams.accessPassword = AccessParams.m_BlockEraseAccessParams.getAccessPassword();

                status = RFID_BlockErase(readerHandle, TID, tagLength, blockEraseAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                rfidResult = RFIDResults.GetRfidStatusValue(status);

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE ||
                    AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {

                // Block write and plain write share one WRITE_ACCESS_PARAMS layout and differ only
                // in the native function that is called.
                writeAccessParams = new WRITE_ACCESS_PARAMS();

                writeAccessParams.memoryBank = AccessParams.m_WriteAccessParams.getMemoryBank();
                writeAccessParams.writeDataLength = (short) AccessParams.m_WriteAccessParams.getWriteDataLength();
                // The buffer is sized from writeDataLength after the short cast, and exactly that
                // many bytes are copied, so getWriteData must hold at least that many. A length
                // above 32767 wraps negative and the allocation throws NegativeArraySizeException.
                writeAccessParams.writeData = new byte[writeAccessParams.writeDataLength];
                writeAccessParams.byteOffset = (short) AccessParams.m_WriteAccessParams.getByteOffset();
                writeAccessParams.accessPassword = AccessParams.m_WriteAccessParams.getAccessPassword();
                for (int index = 0; index < writeAccessParams.writeDataLength; index++) {
                    writeAccessParams.writeData[index] = AccessParams.m_WriteAccessParams.getWriteData()[index];

                }

                if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
                    status = RFID_BlockWrite(readerHandle, TID, tagLength, writeAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                } else {

                    status = RFID_Write(readerHandle, TID, tagLength, writeAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                }


            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {

                // Kill needs only the kill password, and no tag data comes back.
                killAccessParams = new KILL_ACCESS_PARAMS();

                killAccessParams.killPassword = AccessParams.m_KillAccessParams.getKillPassword();
                status = RFID_Kill(readerHandle, TID, tagLength, killAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                rfidResult = RFIDResults.GetRfidStatusValue(status);

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {

                lockAccessParams = new LOCK_ACCESS_PARAMS();

                lockAccessParams.accessPassword = AccessParams.m_LockAccessParams.getAccessPassword();
                // Each slot receives the privilege's ordinal field, or 0 when that slot's
                // privilege is null, so an unset slot is sent as 0.
                lockAccessParams.enumPrivilege = new short[NUM_LOCK_DATA_FIELDS];
                for (int innetIndex = 0; innetIndex < NUM_LOCK_DATA_FIELDS; innetIndex++) {
                    if (AccessParams.m_LockAccessParams.getLockPrivilege()[innetIndex] == null) {
                        lockAccessParams.enumPrivilege[innetIndex] = 0;
                    } else {
                        lockAccessParams.enumPrivilege[innetIndex] = (short) AccessParams.m_LockAccessParams.getLockPrivilege()[innetIndex].ordinal;
                    }
                }

                status = RFID_Lock(readerHandle, TID, tagLength, lockAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                rfidResult = RFIDResults.GetRfidStatusValue(status);

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {

                // Both read branches call RFID_Read the same way. When m_ReadAccessParams is null,
                // the native call receives a READ_ACCESS_PARAMS holding only default field values.
                readAccessParams = new READ_ACCESS_PARAMS();

                if (AccessParams.m_ReadAccessParams != null) {
                    readAccessParams.memoryBank = AccessParams.m_ReadAccessParams.getMemoryBank();
                    readAccessParams.byteCount = (short) AccessParams.m_ReadAccessParams.getByteCount();
                    readAccessParams.byteOffset = (short) AccessParams.m_ReadAccessParams.getByteOffset();
                    readAccessParams.accessPassword = AccessParams.m_ReadAccessParams.getAccessPassword();


                    status = RFID_Read(readerHandle, TID, tagLength, readAccessParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    // Tag data is converted only for a non-blank TID and a success status. For
                    // example, a TID made only of spaces returns the status without touching
                    // TagDataValue.
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                } else {
                    status = RFID_Read(readerHandle, TID, tagLength, readAccessParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION) {

                // Recommission copies the kill password and the recommission op code. A null
                // parameter object sends the unfilled struct.
                recommissionAccessParams = new RECOMMISSION_ACCESS_PARAMS();

                if (AccessParams.m_RecommisionAccessParams != null) {
                    recommissionAccessParams.killPassword = AccessParams.m_RecommisionAccessParams.getKillPassword();
                    recommissionAccessParams.opCode = AccessParams.m_RecommisionAccessParams.getOpCode();


                    status = RFID_Recommission(readerHandle, TID, tagLength, recommissionAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                } else {
                    status = RFID_Recommission(readerHandle, TID, tagLength, recommissionAccessParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {

                blockPermalockAccessParams = new BLOCK_PERMALOCK_ACCESS_PARAMS();

                if (AccessParams.m_BlockPermalockAccessParams != null) {
                    blockPermalockAccessParams.accessPassword = AccessParams.m_BlockPermalockAccessParams.getAccessPassword();
                    blockPermalockAccessParams.byteCount = (short) AccessParams.m_BlockPermalockAccessParams.getByteCount();
                    blockPermalockAccessParams.maskLength = (short) AccessParams.m_BlockPermalockAccessParams.getMaskLength();
                    blockPermalockAccessParams.memoryBank = AccessParams.m_BlockPermalockAccessParams.getMemoryBank();
                    blockPermalockAccessParams.byteOffset = (short) AccessParams.m_BlockPermalockAccessParams.getByteOffset();
                    blockPermalockAccessParams.readLock = AccessParams.m_BlockPermalockAccessParams.getReadLock();

                    // The mask is allocated and copied only for a non-zero mask length. maskLength
                    // bytes are read from getMask, which must hold at least that many. With length
                    // 0 the mask field stays unset.
                    if (blockPermalockAccessParams.maskLength != 0) {
                        blockPermalockAccessParams.mask = new byte[blockPermalockAccessParams.maskLength];
                        for (int index = 0; index < blockPermalockAccessParams.maskLength; index++) {
                            blockPermalockAccessParams.mask[index] = AccessParams.m_BlockPermalockAccessParams.getMask()[index];
                        }
                    }

                    // Block permalock takes the TAG_DATA, access timeout and time mode like a
                    // read, and its result is converted under the same TID and status rule.
                    status = RFID_BlockPermalock(readerHandle, TID, tagLength, blockPermalockAccessParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                } else {
                    status = RFID_BlockPermalock(readerHandle, TID, tagLength, blockPermalockAccessParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS) {

                // EAS takes an access password and a boolean state, and nothing is read back into
                // TagDataValue.
                setEASParams = new NXP_SET_EAS_PARAMS();

                if (AccessParams.m_SetEASParams != null) {
                    setEASParams.accessPassword = AccessParams.m_SetEASParams.getAccessPassword();
                    setEASParams.EASState = AccessParams.m_SetEASParams.isEASSet();

                    status = RFID_NXPSetEAS(readerHandle, TID, tagLength, setEASParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                } else {
                    status = RFID_NXPSetEAS(readerHandle, TID, tagLength, setEASParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT) {

                readProtectParams = new NXP_READ_PROTECT_PARAMS();

                if (AccessParams.m_ReadProtectParams != null) {
                    readProtectParams.accessPassword = AccessParams.m_ReadProtectParams.getAccessPassword();

                    status = RFID_NXPReadProtect(readerHandle, TID, tagLength, readProtectParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                } else {
                    status = RFID_NXPReadProtect(readerHandle, TID, tagLength, readProtectParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT) {

                // Reset read protect is the only single operation that sends neither the TID nor
                // the access filter to its native function, only the password, antenna info and
                // status array.
                resetReadProtectParams = new NXP_RESET_READ_PROTECT_PARAMS();
                if (AccessParams.m_ResetReadProtectParams != null) {
                    resetReadProtectParams.accessPassword = AccessParams.m_ResetReadProtectParams.getAccessPassword();

                    status = RFID_NXPResetReadProtect(readerHandle, resetReadProtectParams, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                } else {
                    status = RFID_NXPResetReadProtect(readerHandle, resetReadProtectParams, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);

                }
            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG) {
                // The change-config word is sent with the access password. On success the
                // converted tag data carries the returned word through NXPChangeConfigResult.
                nxpChangeConfigParams = new NXP_CHANGE_CONFIG_PARAMS();
                if (AccessParams.m_NXPChangeConfigParams != null) {
                    nxpChangeConfigParams.accessPassword = AccessParams.m_NXPChangeConfigParams.getAccessword();
                    nxpChangeConfigParams.ChangeConfigWord = AccessParams.m_NXPChangeConfigParams.getNXPChangeConfigWord();

                    status = RFID_NXPChangeConfig(readerHandle, TID, tagLength, nxpChangeConfigParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                } else {
                    status = RFID_NXPChangeConfig(readerHandle, TID, tagLength, nxpChangeConfigParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                }

            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ) {
                // QT read returns its control data in the result union of TAG_DATA, which
                // ConvertTagDataToManagedType exposes as ImpinjQTData.
                ImpinjQTReadParams = new IMPINJ_QT_READ_PARAMS();
                if (AccessParams.m_QTReadParams != null) {
                    ImpinjQTReadParams.accessPassword = AccessParams.m_QTReadParams.getAccessPassword();


                    status = RFID_ImpinjQTRead(readerHandle, TID, tagLength, ImpinjQTReadParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                } else {
                    status = RFID_ImpinjQTRead(readerHandle, TID, tagLength, ImpinjQTReadParams, accessFilterStruct, antennaInfoStruct, TagData, rfidStatus, accessTimeout, timeupstamp);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                    if (!TID.trim().equals("")) {
                        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                            ConvertTagDataToManagedType(TagData, TagDataValue, timeupstamp);
                        }
                    }
                }
            } else if (AccessParams.m_AccessOperationCode == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE) {
                // The QT data struct is allocated before the null check, so the native call
                // receives a non-null qtData even without parameters.
                ImpinjQTWriteParams = new IMPINJ_QT_WRITE_PARAMS();
                ImpinjQTWriteParams.qtData = new IMPINJ_QT_DATA();
                if (AccessParams.m_QTWriteParams != null) {
                    ImpinjQTWriteParams.accessPassword = AccessParams.m_QTWriteParams.getAccessPassword();
                    ImpinjQTWriteParams.qtPersist = AccessParams.m_QTWriteParams.isQTPersist();
                    ImpinjQTWriteParams.qtData.qtControlData = AccessParams.m_QTWriteParams.m_QTControlData;

                    status = RFID_ImpinjQTWrite(readerHandle, TID, tagLength, ImpinjQTWriteParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                } else {
                    status = RFID_ImpinjQTWrite(readerHandle, TID, tagLength, ImpinjQTWriteParams, accessFilterStruct, antennaInfoStruct, rfidStatus);
                    rfidResult = RFIDResults.GetRfidStatusValue(status);
                }
            } else {
                rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
            }
        }

        else {
            // The sequence path ignores TID, the access parameters and tag data. It runs the
            // operations added through AddOperationToAccessSequence under the converted filter,
            // antenna and trigger settings.
            status = RFID_PerformAccessSequence(readerHandle, accessFilterStruct, antennaInfoStruct, triggerInfoStruct, rfidStatus);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

        }

        return rfidResult;
    }


    /**
     * Writes a whole tag field, chosen by accessOp as tag ID, kill password or access password,
     * using one WRITE_SPECIFIC_FIELD_ACCESS_PARAMS for all three. No access filter is sent; the
     * tag is picked by TID, with its byte length taken as half the string length. The write data
     * is copied before the op code is checked, so an unsupported accessOp still copies the data
     * and then returns RFID_API_PARAM_ERROR without a native call.
     */
    @Override
    protected RFIDResults C1G2SpecificFieldWriteAccessOperation(int readerHandle, String TID, TagAccess.WriteSpecificFieldAccessParams WriteFieldParams,
                                                                WRITE_FIELD_CODE accessOp, AntennaInfo antennaInfo) {
        int status;
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        ANTENNA_INFO antennaInfoStruct = null;
        int[] rfidStatus = new int[10];
        WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeFieldAccessParams = null;

        if (antennaInfo == null) {
            antennaInfoStruct = null;
        } else {
            antennaInfoStruct = new ANTENNA_INFO();
            ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
        }

        int tagLength = TID.length() / 2;

        writeFieldAccessParams = new WRITE_SPECIFIC_FIELD_ACCESS_PARAMS();

        // writeDataLength is narrowed to short and used both to size the buffer and as the copy
        // count, so getWriteData must hold at least that many bytes.
        writeFieldAccessParams.writeDataLength = (short) WriteFieldParams.getWriteDataLength();
        writeFieldAccessParams.accessPassword = WriteFieldParams.getAccessPassword();
        writeFieldAccessParams.writeData = new byte[writeFieldAccessParams.writeDataLength];
        for (int index = 0; index < writeFieldAccessParams.writeDataLength; index++) {
            writeFieldAccessParams.writeData[index] = WriteFieldParams.getWriteData()[index];

        }

        if (accessOp == WRITE_FIELD_CODE.WRITE_FIELD_TAGID) {
            status = RFID_WriteTagID(readerHandle, TID, tagLength, writeFieldAccessParams, antennaInfoStruct, rfidStatus);
            rfidResult = RFIDResults.GetRfidStatusValue(status);
        } else if (accessOp == WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD) {
            status = RFID_WriteKillPassword(readerHandle, TID, tagLength, writeFieldAccessParams, antennaInfoStruct, rfidStatus);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

        } else if (accessOp == WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD) {
            status = RFID_WriteAccessPassword(readerHandle, TID, tagLength, writeFieldAccessParams, antennaInfoStruct, rfidStatus);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

        } else {
            rfidResult = RFIDResults.RFID_API_PARAM_ERROR;
        }

        return rfidResult;
    }

    /**
     * Translates one sequence operation into an OP_CODE_PARAMS that holds only the parameter
     * struct for its op code, and adds it to the native sequence. On success the native index
     * comes back in a one-element array and is stored in opData.m_nOperationIndex, the value that
     * DeleteOperationFromAccessSequence later passes to the native delete. An op code without a
     * branch returns RFID_API_UNKNOWN_ERROR rather than the parameter error C1G2AccessOperation
     * uses, and nothing is added.
     */
    @Override
    protected RFIDResults AddOperationToAccessSequence(int readerHandle, TagAccess.Sequence.Operation opData) {
        int[] opIndex = new int[1];
        OP_CODE_PARAMS opCodeParmas = new OP_CODE_PARAMS();

        // Set here and set again inside each branch to the matched value, so the op code in the
        // struct matches the one parameter struct that is filled.
        opCodeParmas.opCode = opData.getAccessOperationCode();
        if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ) {
            opCodeParmas.readAccessParamsStruct = new READ_ACCESS_PARAMS();
            opCodeParmas.readAccessParamsStruct.memoryBank = opData.ReadAccessParams.getMemoryBank();
            opCodeParmas.readAccessParamsStruct.byteCount = (short) opData.ReadAccessParams.getByteCount();
            opCodeParmas.readAccessParamsStruct.byteOffset = (short) opData.ReadAccessParams.getByteOffset();
            opCodeParmas.readAccessParamsStruct.accessPassword = opData.ReadAccessParams.getAccessPassword();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK) {
            opCodeParmas.lockAccessParamsStruct = new LOCK_ACCESS_PARAMS();
            opCodeParmas.lockAccessParamsStruct.accessPassword = opData.LockAccessParams.getAccessPassword();
            // Lock privileges follow the single-lock rule: five slots, 0 for a null privilege,
            // otherwise the privilege's ordinal field.
            opCodeParmas.lockAccessParamsStruct.enumPrivilege = new short[NUM_LOCK_DATA_FIELDS];
            for (int index = 0; index < NUM_LOCK_DATA_FIELDS; index++) {
                if (opData.LockAccessParams.getLockPrivilege()[index] == null)
                    opCodeParmas.lockAccessParamsStruct.enumPrivilege[index] = 0;
                else
                    opCodeParmas.lockAccessParamsStruct.enumPrivilege[index] = (short) opData.LockAccessParams.getLockPrivilege()[index].ordinal;
            }

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL) {
            opCodeParmas.killAccessParamsStruct = new KILL_ACCESS_PARAMS();
            opCodeParmas.killAccessParamsStruct.killPassword = opData.KillAccessParams.getKillPassword();
            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE) {
            opCodeParmas.writeAccessParamsStruct = new WRITE_ACCESS_PARAMS();
            opCodeParmas.writeAccessParamsStruct.memoryBank = opData.WriteAccessParams.getMemoryBank();
            opCodeParmas.writeAccessParamsStruct.writeDataLength = (short) opData.WriteAccessParams.getWriteDataLength();
            opCodeParmas.writeAccessParamsStruct.byteOffset = (short) opData.WriteAccessParams.getByteOffset();
            opCodeParmas.writeAccessParamsStruct.accessPassword = opData.WriteAccessParams.getAccessPassword();

            // Write and block write each copy writeDataLength bytes into a fresh buffer, from
            // WriteAccessParams or BlockWriteAccessParams respectively, so the operation must
            // carry the parameter object that matches its code.
            opCodeParmas.writeAccessParamsStruct.writeData = new byte[opCodeParmas.writeAccessParamsStruct.writeDataLength];
            for (int index = 0; index < opCodeParmas.writeAccessParamsStruct.writeDataLength; index++) {
                opCodeParmas.writeAccessParamsStruct.writeData[index] = opData.WriteAccessParams.getWriteData()[index];
            }
            opCodeParmas.opCode = opData.getAccessOperationCode();
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE) {
            opCodeParmas.writeAccessParamsStruct = new WRITE_ACCESS_PARAMS();
            opCodeParmas.writeAccessParamsStruct.memoryBank = opData.BlockWriteAccessParams.getMemoryBank();
            opCodeParmas.writeAccessParamsStruct.writeDataLength = (short) opData.BlockWriteAccessParams.getWriteDataLength();
            opCodeParmas.writeAccessParamsStruct.byteOffset = (short) opData.BlockWriteAccessParams.getByteOffset();
            opCodeParmas.writeAccessParamsStruct.accessPassword = opData.BlockWriteAccessParams.getAccessPassword();

            opCodeParmas.writeAccessParamsStruct.writeData = new byte[opCodeParmas.writeAccessParamsStruct.writeDataLength];
            for (int index = 0; index < opCodeParmas.writeAccessParamsStruct.writeDataLength; index++) {
                opCodeParmas.writeAccessParamsStruct.writeData[index] = opData.BlockWriteAccessParams.getWriteData()[index];
            }
            opCodeParmas.opCode = opData.getAccessOperationCode();
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE) {
            opCodeParmas.blockEraseAccessParamsStruct = new BLOCK_ERASE_ACCESS_PARAMS();

            opCodeParmas.blockEraseAccessParamsStruct.memoryBank = opData.BlockEraseAccessParams.getMemoryBank();
            opCodeParmas.blockEraseAccessParamsStruct.byteCount = (short) opData.BlockEraseAccessParams.getByteCount();
            opCodeParmas.blockEraseAccessParamsStruct.byteOffset = (short) opData.BlockEraseAccessParams.getByteOffset();
            opCodeParmas.blockEraseAccessParamsStruct.accessPassword = opData.BlockEraseAccessParams.getAccessPassword();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK) {
            opCodeParmas.blockPermalockAccessParamsStruct = new BLOCK_PERMALOCK_ACCESS_PARAMS();

            opCodeParmas.blockPermalockAccessParamsStruct.memoryBank = opData.BlockPermaLockAccessParams.getMemoryBank();
            opCodeParmas.blockPermalockAccessParamsStruct.byteCount = (short) opData.BlockPermaLockAccessParams.getByteCount();
            opCodeParmas.blockPermalockAccessParamsStruct.byteOffset = (short) opData.BlockPermaLockAccessParams.getByteOffset();
            opCodeParmas.blockPermalockAccessParamsStruct.accessPassword = opData.BlockPermaLockAccessParams.getAccessPassword();
            opCodeParmas.blockPermalockAccessParamsStruct.readLock = opData.BlockPermaLockAccessParams.getReadLock();

            opCodeParmas.blockPermalockAccessParamsStruct.maskLength = (short) opData.BlockPermaLockAccessParams.getMaskLength();
            // As in the single block permalock, the mask is copied only when maskLength is
            // non-zero, and getMask must hold at least that many bytes.
            if (opCodeParmas.blockPermalockAccessParamsStruct.maskLength != 0) {
                opCodeParmas.blockPermalockAccessParamsStruct.mask = new byte[opCodeParmas.blockPermalockAccessParamsStruct.maskLength];
                for (int index = 0; index < opCodeParmas.blockPermalockAccessParamsStruct.maskLength; index++) {
                    opCodeParmas.blockPermalockAccessParamsStruct.mask[index] = opData.BlockPermaLockAccessParams.getMask()[index];
                }
            }
            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS) {
            opCodeParmas.setEASParamsStruct = new NXP_SET_EAS_PARAMS();
            opCodeParmas.setEASParamsStruct.accessPassword = opData.SetEASParams.getAccessPassword();
            opCodeParmas.setEASParamsStruct.EASState = opData.SetEASParams.isEASSet();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT) {
            opCodeParmas.readProtectParamsStruct = new NXP_READ_PROTECT_PARAMS();
            opCodeParmas.readProtectParamsStruct.accessPassword = opData.ReadProtectParams.getAccessPassword();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT) {
            opCodeParmas.resetReadProtectParamsStruct = new NXP_RESET_READ_PROTECT_PARAMS();
            opCodeParmas.resetReadProtectParamsStruct.accessPassword = opData.ResetReadProtectParams.getAccessPassword();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG) {
            opCodeParmas.nxpChangeConfigParamsStruct = new NXP_CHANGE_CONFIG_PARAMS();
            opCodeParmas.nxpChangeConfigParamsStruct.accessPassword = opData.ChangeConfigParams.getAccessword();
            opCodeParmas.nxpChangeConfigParamsStruct.ChangeConfigWord = opData.ChangeConfigParams.getNXPChangeConfigWord();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ) {
            opCodeParmas.QTReadParamsStruct = new IMPINJ_QT_READ_PARAMS();
            opCodeParmas.QTReadParamsStruct.accessPassword = opData.QTReadAccessParams.getAccessPassword();


            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE) {
            opCodeParmas.QTWriteParamsStruct = new IMPINJ_QT_WRITE_PARAMS();
            opCodeParmas.QTWriteParamsStruct.qtData = new IMPINJ_QT_DATA();
            opCodeParmas.QTWriteParamsStruct.accessPassword = opData.QTWriteAccessParams.getAccessPassword();
            opCodeParmas.QTWriteParamsStruct.qtPersist = opData.QTWriteAccessParams.isQTPersist();
            // QT write reads its control data through getQTControlData here, while the single QT
            // write in C1G2AccessOperation reads the m_QTControlData field directly.
            opCodeParmas.QTWriteParamsStruct.qtData.qtControlData = opData.QTWriteAccessParams.getQTControlData();
            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE;
        } else if (opData.getAccessOperationCode() == ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION) {
            opCodeParmas.recommissionAccessParamsStruct = new RECOMMISSION_ACCESS_PARAMS();
            opCodeParmas.recommissionAccessParamsStruct.killPassword = opData.RecommisionAccessParams.getKillPassword();
            opCodeParmas.recommissionAccessParamsStruct.opCode = opData.RecommisionAccessParams.getOpCode();

            opCodeParmas.opCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;

        } else {
            // Returns before any native call, so opData's index keeps its previous value.
            return RFIDResults.RFID_API_UNKNOWN_ERROR;
        }

        int status = RFID_AddOperationToAccessSequence(readerHandle, opCodeParmas, opIndex);
        RFIDResults result = RFIDResults.GetRfidStatusValue(status);
        // The index is written back only on success, so a failed add leaves any earlier index in
        // place.
        if (result == RFIDResults.RFID_API_SUCCESS) {
            opData.m_nOperationIndex = opIndex[0];
        }
        return result;
    }

    /**
     * Removes one operation by the index that AddOperationToAccessSequence stored in
     * m_nOperationIndex. The value goes straight to the native call.
     */
    @Override
    protected RFIDResults DeleteOperationFromAccessSequence(int readerHandle, int operationID) {
        int status = RFID_DeleteOperationFromAccessSequence(readerHandle, operationID);
        return RFIDResults.GetRfidStatusValue(status);
    }

    /**
     * Connects to HostName on port, with the new handle returned in readerHandle[0] by the native
     * call. The connection info always declares RFID_API3_5_5. It carries secure settings only
     * when secureInfo is non-null and secure mode is enabled; otherwise secConnInfo stays null.
     * Each certificate, key and passphrase buffer is added only when its string is non-null, with
     * its size field set to the string's length() and its contents from getBytes().
     */
    @Override
    protected RFIDResults Connect(int[] readerHandle, String HostName, int port, int timeoutInMilliSeconds,
                                  SecureConnectionInfo secureInfo, String pad, String pad1, String pad2) {

        int status;
        CONNECTION_INFO connectionInfo = new CONNECTION_INFO();
        connectionInfo.version = RFID_VERSION.RFID_API3_5_5;
        connectionInfo.secConnInfo = null;

        if (secureInfo != null) {


            if (secureInfo.isSecureModeEnabled()) {
                connectionInfo.secConnInfo = new SEC_CONNECTION_INFO();
                connectionInfo.secConnInfo.secureMode = true;
                connectionInfo.secConnInfo.validatePeerCert = secureInfo.isValidatePeerCertificateEnabled();

                if (secureInfo.getRootCertificate() != null) {
                    connectionInfo.secConnInfo.sizeRootCertBuff = secureInfo.getRootCertificate().length();
                    connectionInfo.secConnInfo.rootCertBuff = new byte[connectionInfo.secConnInfo.sizeRootCertBuff];
                    connectionInfo.secConnInfo.rootCertBuff = secureInfo.getRootCertificate().getBytes();

                }
                if (secureInfo.getClientPrivateKey() != null) {
                    connectionInfo.secConnInfo.sizeKeyBuff = secureInfo.getClientPrivateKey().length();
                    connectionInfo.secConnInfo.clientKeyBuff = new byte[connectionInfo.secConnInfo.sizeKeyBuff];
                    connectionInfo.secConnInfo.clientKeyBuff = secureInfo.getClientPrivateKey().getBytes();
                }
                if (secureInfo.getClientCertificate() != null) {
                    connectionInfo.secConnInfo.sizeCertBuff = secureInfo.getClientCertificate().length();
                    connectionInfo.secConnInfo.clientCertBuff = new byte[connectionInfo.secConnInfo.sizeCertBuff];
                    connectionInfo.secConnInfo.clientCertBuff = secureInfo.getClientCertificate().getBytes();
                }
                if (secureInfo.getPhraseInfo() != null) {
                    connectionInfo.secConnInfo.sizePhraseBuff = secureInfo.getPhraseInfo().length();
                    connectionInfo.secConnInfo.phraseBuff = new byte[connectionInfo.secConnInfo.sizePhraseBuff];
                    connectionInfo.secConnInfo.phraseBuff = secureInfo.getPhraseInfo().getBytes();
                }
            }
        }

        status = RFID_Connect(readerHandle, HostName, port, timeoutInMilliSeconds, connectionInfo);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults Reconnect(int readerHandle, String unused) {
        // Reconnects the existing handle, with no connection settings resent from this side.
        int status = RFID_Reconnect(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    /**
     * Accepts a connection on connSocket with server info that always declares RFID_API3_5_5 and
     * the given timeout. On success it stores the handle from the native out-array in
     * this.readerHandle. Unlike Connect, the secure branch reads all four strings without null
     * checks, so with secure mode enabled the root certificate, client key, client certificate and
     * passphrase must all be non-null, or a NullPointerException is thrown.
     */
    @Override
    protected RFIDResults AcceptConnection(int reserved, long connSocket, int timeoutInMilliSecs, SecureConnectionInfo secureInfo) {
        SERVER_INFO serverInfo = new SERVER_INFO();
        int[] readerHandle = new int[1];
        int[] rfidStatus = new int[4];
        int status;
        serverInfo.rfidVersion = RFID_VERSION.RFID_API3_5_5;
        serverInfo.timeoutMilliseconds = timeoutInMilliSecs;
        serverInfo.secureConnectionInfo = null;

        if (secureInfo != null) {
            if (secureInfo.isSecureModeEnabled()) {
                serverInfo.secureConnectionInfo = new SEC_CONNECTION_INFO();
                serverInfo.secureConnectionInfo.secureMode = true;
                serverInfo.secureConnectionInfo.validatePeerCert = secureInfo.isValidatePeerCertificateEnabled();

                serverInfo.secureConnectionInfo.sizeRootCertBuff = secureInfo.getRootCertificate().length();
                serverInfo.secureConnectionInfo.rootCertBuff = new byte[serverInfo.secureConnectionInfo.sizeRootCertBuff];
                serverInfo.secureConnectionInfo.rootCertBuff = secureInfo.getRootCertificate().getBytes();

                serverInfo.secureConnectionInfo.sizeKeyBuff = secureInfo.getClientPrivateKey().length();
                serverInfo.secureConnectionInfo.clientKeyBuff = new byte[serverInfo.secureConnectionInfo.sizeKeyBuff];
                serverInfo.secureConnectionInfo.clientKeyBuff = secureInfo.getClientPrivateKey().getBytes();

                serverInfo.secureConnectionInfo.sizeCertBuff = secureInfo.getClientCertificate().length();
                serverInfo.secureConnectionInfo.clientCertBuff = new byte[serverInfo.secureConnectionInfo.sizeCertBuff];
                serverInfo.secureConnectionInfo.clientCertBuff = secureInfo.getClientCertificate().getBytes();

                serverInfo.secureConnectionInfo.sizePhraseBuff = secureInfo.getPhraseInfo().length();
                serverInfo.secureConnectionInfo.phraseBuff = new byte[serverInfo.secureConnectionInfo.sizePhraseBuff];
                serverInfo.secureConnectionInfo.phraseBuff = secureInfo.getPhraseInfo().getBytes();

            }
        }
        status = RFID_AcceptConnection(readerHandle, connSocket, serverInfo, rfidStatus);
        RFIDResults rfidResults = RFIDResults.GetRfidStatusValue(status);
        // The handle is saved only on success, so a failed accept leaves the earlier value in the
        // field.
        if (rfidResults == RFIDResults.RFID_API_SUCCESS) {
            this.readerHandle = readerHandle[0];
        }
        return rfidResults;
    }

    @Override
    protected RFIDResults Disconnect(int readerHandle_r) {
        // Closes the connection for the given handle, and the native status is the only result.
        int status = RFID_DisConnect(readerHandle_r);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetAntennaMode(int readerHandle_r, int[] aantennaState) {
        // The mode is returned as a raw int in aantennaState[0], with no enum conversion in this
        // method.
        int status = RFID_GetAntennaMode(readerHandle_r, aantennaState);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetAntennaMode(int readerHandle_r, ANTENNA_MODE antennaMode_r) {
        int status = RFID_SetAntennaMode(readerHandle_r, antennaMode_r);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults EnableReadPoint(int readerHandle_r, short readpointNumber, READPOINT_STATUS Status) {
        // Only READPOINT_STATUS.ENABLE maps to true. DISABLE, any other value and null all send
        // false.
        boolean enable = false;

        if (READPOINT_STATUS.ENABLE == Status)
            enable = true;

        int status = RFID_EnableReadPoint(readerHandle_r, readpointNumber, enable);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetReadPointStatus(int readerHandle_r, short readpointNumber, READPOINT_STATUS[] Status) {
        // Reads the flag into a one-element array preset to false, and sets Status[0] only on
        // success, so a failed call leaves the caller's Status[0] unchanged.
        boolean[] enable = new boolean[1];
        enable[0] = false;
        RFIDResults rfidResult;

        int status = RFID_GetReadPointStatus(readerHandle_r, readpointNumber, enable);
        rfidResult = RFIDResults.GetRfidStatusValue(status);

        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            if (true == enable[0])
                Status[0] = READPOINT_STATUS.ENABLE;
            else
                Status[0] = READPOINT_STATUS.DISABLE;
        }
        return rfidResult;
    }


    /**
     * Fetches the data for one event type into a freshly allocated internal struct, converts its
     * int enum fields, and hands it to eventData. eventData must be the IEvents type matching
     * eventType, or the cast throws ClassCastException. Event types that carry no data, and types
     * not listed here, keep the initial RFID_API_UNKNOWN_ERROR and make no native call.
     */
    @Override
    protected RFIDResults GetEventData(int readerHandle_r, RFID_EVENT_TYPE eventType, Object eventData) {

        RFIDResults rfidResult = RFIDResults.RFID_API_UNKNOWN_ERROR;

        if (eventType == RFID_EVENT_TYPE.BUFFER_FULL_WARNING_EVENT) {
            // no event data to fetch
        } else if (eventType == RFID_EVENT_TYPE.READER_EXCEPTION_EVENT) {
            READER_EXCEPTION_EVENT_DATA internalEventData = new READER_EXCEPTION_EVENT_DATA();

            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.ReaderExceptionEventData ReaderExceptionData = (IEvents.ReaderExceptionEventData) eventData;

                // The exception type arrives as an int and is converted to its enum inside the
                // struct before the struct is passed on.
                internalEventData.exceptionType = READER_EXCEPTION_EVENT_TYPE.GetReaderExceptionEventTypeValue(internalEventData.enumExceptionType);

                ReaderExceptionData.setReaderExceptionEventData(internalEventData);
            }

        } else if (eventType == RFID_EVENT_TYPE.INVENTORY_START_EVENT) {
            // no event data to fetch
        } else if (eventType == RFID_EVENT_TYPE.INVENTORY_STOP_EVENT) {
            // no event data to fetch
        } else if (eventType == RFID_EVENT_TYPE.ACCESS_START_EVENT) {
            // no event data to fetch
        } else if (eventType == RFID_EVENT_TYPE.ACCESS_STOP_EVENT) {
            // no event data to fetch
        } else if (eventType == RFID_EVENT_TYPE.DISCONNECTION_EVENT) {
            DISCONNECTION_EVENT_DATA internalEventData = new DISCONNECTION_EVENT_DATA();

            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.DisconnectionEventData disconnectionData = (IEvents.DisconnectionEventData) eventData;

                // The disconnection reason is converted from its int form in the struct before the
                // whole struct is handed to the managed event data.
                internalEventData.eventInfo = DISCONNECTION_EVENT_TYPE.GetDisconnectionEventTypeValue(internalEventData.enumEventInfo);

                disconnectionData.setDisconnectionEvent(internalEventData);
            }
        } else if (eventType == RFID_EVENT_TYPE.ANTENNA_EVENT) {
            ANTENNA_EVENT_DATA internalEventData = new ANTENNA_EVENT_DATA();
            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.AntennaEventData antennaEvent = (IEvents.AntennaEventData) eventData;
                internalEventData.antennaEvent = ANTENNA_EVENT_TYPE.GetAntennaEventTypeValue(internalEventData.enumAntennaEvent);

                // The antenna event is passed on as its ID and converted type rather than as the
                // struct.
                antennaEvent.SetAntennaEventData(internalEventData.antennaID, internalEventData.antennaEvent);
            }
        } else if (eventType == RFID_EVENT_TYPE.GPI_EVENT) {
            GPI_EVENT_DATA internalEventData = new GPI_EVENT_DATA();
            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.GPIEventData GPIInfo = (IEvents.GPIEventData) eventData;
                // GPI data is passed on as port and event info with no enum conversion.
                GPIInfo.setGPIEventData(internalEventData.port, internalEventData.eventInfo);
            }
        } else if (eventType == RFID_EVENT_TYPE.NXP_EAS_ALARM_EVENT) {
            NXP_EAS_ALARM_DATA internalEventData = new NXP_EAS_ALARM_DATA();
            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);

            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.NXPEASAlarmEventData TagAlarmInfo = (IEvents.NXPEASAlarmEventData) eventData;
                TagAlarmInfo.setEASAlarmData(internalEventData.alarmCode, internalEventData.antennaID);
            }
        } else if (eventType == RFID_EVENT_TYPE.TEMPERATURE_ALARM_EVENT) {
            TEMPERATURE_ALARM_DATA internalEventData = new TEMPERATURE_ALARM_DATA();
            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);
            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.TemperatureAlarmData temperatureData = (IEvents.TemperatureAlarmData) eventData;
                // Source and alarm level are both converted before the current temperature is
                // passed on with them.
                internalEventData.sourceName = TEMPERATURE_SOURCE.GetTemperatureSourceEventTypeValue(internalEventData.enumSourceName);
                internalEventData.alarmLevel = ALARM_LEVEL.GetAlarmLevelTypeValue(internalEventData.enumAlarmLevel);

                temperatureData.setTemperatureAlarmData(internalEventData.sourceName, internalEventData.alarmLevel, internalEventData.currentTemperature);
            }
        } else if (eventType == RFID_EVENT_TYPE.HANDHELD_TRIGGER_EVENT) {
            HANDHELD_TRIGGER_EVENT_DATA internalEventData = new HANDHELD_TRIGGER_EVENT_DATA();
            int status = RFID_GetEventData(readerHandle_r, eventType, internalEventData);
            rfidResult = RFIDResults.GetRfidStatusValue(status);
            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                IEvents.HandheldTriggerEventData handHeldTrigger = (IEvents.HandheldTriggerEventData) eventData;
                internalEventData.eventInfo = HANDHELD_TRIGGER_EVENT_TYPE.GetHandleTriggerEventTypeValue(internalEventData.enumEventInfo);
                handHeldTrigger.SetHandheldTriggerEventData(internalEventData.eventInfo);
            }
        }
        return rfidResult;
    }

    /**
     * Returns the raw native status int rather than an RFIDResults. filterIndex is handed over as
     * an array, the out-parameter form this class uses for native results.
     */
    @Override
    protected int AddPreFilter(int readerHandle_r, short antennaID, PRE_FILTER preFilter, int filterIndex[]) {

        int status = RFID_AddPreFilter(readerHandle_r, antennaID, preFilter, filterIndex);
        return status;

    }

    @Override
    protected int DeletePreFilter(int readerHandle_r, short antennaID, int filterIndex) {

        // Also returns the raw status int, and here the filter index is a plain input.
        int status = RFID_DeletePreFilter(readerHandle_r, antennaID, filterIndex);
        return status;

    }

    /*
     * Reader Properties Functions
     */

    @Override
    protected RFIDResults GetReaderCaps(int readerHandle, ReaderCapabilities ReaderCapsValue) {
        // Preallocates every nested table the native call fills, with fixed capacities: 256
        // receive sensitivity, transmit power, hop frequency and duty cycle values, 32 fixed
        // frequencies, one RF mode table of 48 entries and one hop table. After a success status,
        // only the counted prefix of each table is copied into ReaderCapsValue. For example, a
        // receive sensitivity numValues of 3 copies indices 0 to 2 into a new three-element array.
        // On failure ReaderCapsValue is left untouched.
        int status;

        READER_CAPS ReaderCaps = new READER_CAPS();
        ReaderCaps.readerID = new READER_ID();
        ReaderCaps.receiveSensitivtyTable = new RECEIVE_SENSITIVITY_TABLE();
        ReaderCaps.receiveSensitivtyTable.receiveSensitivityValueList = new int[256];
        ReaderCaps.transmitPowerLevelTable = new TRANSMIT_POWER_LEVEL_TABLE();
        ReaderCaps.transmitPowerLevelTable.powerValueList = new short[256];
        ReaderCaps.rfModes = new RF_MODES();
        // 1 + 0 gives a single RF mode table. Every entry object is created up front, so the copy
        // loop finds a non-null entry at each index below 48.
        ReaderCaps.rfModes.uhfTables = new UHF_RF_MODE_TABLE[1 + 0];


        for (int modeTableIncrement = 0; modeTableIncrement < ReaderCaps.rfModes.uhfTables.length; modeTableIncrement++) {
            ReaderCaps.rfModes.uhfTables[modeTableIncrement] = new UHF_RF_MODE_TABLE();
            ReaderCaps.rfModes.uhfTables[modeTableIncrement].tablesEntries = new RF_MODE_TABLE_ENTRY[48];
            for (int modeTableEntryIncrement = 0; modeTableEntryIncrement < ReaderCaps.rfModes.uhfTables[modeTableIncrement].tablesEntries.length; modeTableEntryIncrement++) {
                ReaderCaps.rfModes.uhfTables[modeTableIncrement].tablesEntries[modeTableEntryIncrement] = new RF_MODE_TABLE_ENTRY();
            }
        }


        ReaderCaps.freqHopInfo = new FREQ_HOP_INFO();
        ReaderCaps.freqHopInfo.freqTables = new FREQ_HOP_TABLE[1];

        for (int freqHopTableIncrement = 0; freqHopTableIncrement < ReaderCaps.freqHopInfo.freqTables.length; freqHopTableIncrement++) {
            ReaderCaps.freqHopInfo.freqTables[freqHopTableIncrement] = new FREQ_HOP_TABLE();
            ReaderCaps.freqHopInfo.freqTables[freqHopTableIncrement].freqList = new int[256];
        }

        ReaderCaps.fixedFreqInfo = new FIXED_FREQ_INFO();
        ReaderCaps.fixedFreqInfo.freqList = new int[32];
        ReaderCaps.dutyCycleTable = new DUTY_CYCLE_TABLE();
        ReaderCaps.dutyCycleTable.dutyCycleValueList = new short[256];

        status = RFID_GetReaderCaps(readerHandle, ReaderCaps);
        RFIDResults rfidResult = RFIDResults.GetRfidStatusValue(status);

        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            ReaderCapsValue.m_sFirwareVersion = ReaderCaps.firmWareVersion;
            ReaderCapsValue.m_sModelName = ReaderCaps.modelName;
            ReaderCapsValue.m_nNumAntennaSupported = ReaderCaps.numAntennas;
            ReaderCapsValue.m_nNumGPIPorts = ReaderCaps.numGPIs;
            ReaderCapsValue.m_nNumGPOPorts = ReaderCaps.numGPOs;
            ReaderCapsValue.m_bIsUTCClockSupported = ReaderCaps.utcClockSupported;
            ReaderCapsValue.m_bIsBlockEraseSupported = ReaderCaps.blockEraseSupported;
            ReaderCapsValue.m_bIsBlockWriteSupported = ReaderCaps.blockWriteSupported;
            ReaderCapsValue.m_bIsTagInventoryStateAwareSingulationSupported = ReaderCaps.stateAwareSingulationSupported;
            ReaderCapsValue.m_bIsRSSIFilterSupported = ReaderCaps.rssiFilterSupported;
            ReaderCapsValue.m_bIsTagEventReportingSupported = ReaderCaps.tagEventReportingSupported;
            ReaderCapsValue.m_bIsBlockPermalockSupported = ReaderCaps.blockPermalockSupported;
            ReaderCapsValue.m_bIsRecommisionSupported = ReaderCaps.recommissionSupported;
            ReaderCapsValue.m_bIsWriteUMISupported = ReaderCaps.writeUMISupported;
            ReaderCapsValue.m_bIsRadioPowerControlSupported = ReaderCaps.radioPowerControlSupported;
            ReaderCapsValue.m_bIsNXPCommandSupported = ReaderCaps.NXPCommandsSupported;
            ReaderCapsValue.m_bIsTagLocationingSupported = ReaderCaps.tagLocationingSupported;

            // Enum-valued capabilities arrive as ints and are converted inside the native struct
            // before being copied, as here for the reader ID type.
            ReaderCaps.readerID.type = READER_ID_TYPE.GetReaderIDType(ReaderCaps.readerID.enumType);
            ReaderCapsValue.ReaderID.m_eType = ReaderCaps.readerID.type;
            ReaderCapsValue.ReaderID.m_sID = ReaderCaps.readerID.value;

            short Numvalues = ReaderCaps.receiveSensitivtyTable.numValues;
            // A count of 0 leaves m_ReceiveSensitivityValues as it was instead of setting an empty
            // array. The transmit power and fixed frequency tables below follow the same rule.
            if (Numvalues > 0) {
                ReaderCapsValue.m_ReceiveSensitivityValues = new int[Numvalues];
                for (int index = 0; index < Numvalues; index++)
                    ReaderCapsValue.m_ReceiveSensitivityValues[index] = ReaderCaps.receiveSensitivtyTable.receiveSensitivityValueList[index];
            }

            ReaderCapsValue.m_nMaxNumOperationsInAccessSequence = ReaderCaps.maxNumOperationsInAccessSequence;
            ReaderCapsValue.m_nMaxNumPreFilters = ReaderCaps.maxNumPreFilters;
            ReaderCapsValue.m_nCountryCode = ReaderCaps.countryCode;

            ReaderCaps.communicationStandard = COMMUNICATION_STANDARD.GetCommunicationStandard(ReaderCaps.enumCommunicationStandard);
            ReaderCapsValue.m_eCommunicationStandard = ReaderCaps.communicationStandard;

            Numvalues = ReaderCaps.transmitPowerLevelTable.numValues;
            if (Numvalues > 0) {
                ReaderCapsValue.m_TransmitPowerLevelValues = new int[Numvalues];
                for (int index = 0; index < Numvalues; index++)
                    ReaderCapsValue.m_TransmitPowerLevelValues[index] = ReaderCaps.transmitPowerLevelTable.powerValueList[index];
            }
            ReaderCapsValue.m_bIsHoppingEnabled = ReaderCaps.hoppingEnabled;

            // Both table lists are cleared before they are refilled, so repeated calls do not pile
            // up duplicate tables.
            ReaderCapsValue.RFModes.m_RFModeTables.clear();
            Numvalues = ReaderCaps.rfModes.numTables;
            if (Numvalues > 0) {
                // The native counts bound these loops over the preallocated arrays directly, so
                // they must stay within one table and 48 entries per table.
                for (int index1 = 0; index1 < Numvalues; index1++) {
                    UHF_RF_MODE_TABLE modeTable = ReaderCaps.rfModes.uhfTables[index1];

                    RFModeTable RfModeTable = new RFModeTable();

                    RfModeTable.protocolID = modeTable.protocolID;

                    for (int index = 0; index < modeTable.numEntries; index++) {
                        RF_MODE_TABLE_ENTRY rfModeTableEntry = modeTable.tablesEntries[index];

                        RFModeTableEntry RfModeTableEntry = new RFModeTableEntry();

                        RfModeTableEntry.modeIdentifer = rfModeTableEntry.modeIdentifer;

                        // Each enum value is converted inside the native entry first and then
                        // copied into the managed entry.
                        rfModeTableEntry.modulation = MODULATION.GetModulationValue(rfModeTableEntry.enumModulation);
                        RfModeTableEntry.modulation = rfModeTableEntry.modulation;

                        rfModeTableEntry.divideRatio = DIVIDE_RATIO.GetDivideRatioValue(rfModeTableEntry.enumDivideRatio);
                        RfModeTableEntry.divideRatio = rfModeTableEntry.divideRatio;

                        rfModeTableEntry.forwardLinkModulationType = FORWARD_LINK_MODULATION.GetForwardLinkModulationMapValue(rfModeTableEntry.enumForwardLinkModulationType);
                        RfModeTableEntry.forwardLinkModulationType = rfModeTableEntry.forwardLinkModulationType;

                        RfModeTableEntry.pieValue = rfModeTableEntry.pieValue;
                        RfModeTableEntry.minTariValue = rfModeTableEntry.minTariValue;
                        RfModeTableEntry.maxTariValue = rfModeTableEntry.maxTariValue;
                        RfModeTableEntry.stepTariValue = rfModeTableEntry.stepTariValue;
                        RfModeTableEntry.bdrValue = rfModeTableEntry.bdrValue;
                        RfModeTableEntry.epcHAGTCConformance = rfModeTableEntry.epcHAGTCConformance;
                        rfModeTableEntry.spectralMaskIndicator = SPECTRAL_MASK_INDICATOR.GetSpectralMaskIndicatorValue(rfModeTableEntry.enumSpectralMaskIndicator);
                        RfModeTableEntry.spectralMaskIndicator = rfModeTableEntry.spectralMaskIndicator;

                        RfModeTable.m_RFModeTableEntries.add(RfModeTableEntry);
                    }

                    ReaderCapsValue.RFModes.m_RFModeTables.add(RfModeTable);
                }
            }

            ReaderCapsValue.FrequencyHopInfo.m_FrepuencyHopTables.clear();
            Numvalues = ReaderCaps.freqHopInfo.numTables;
            if (Numvalues > 0) {
                for (int index = 0; index < Numvalues; index++) {
                    FREQ_HOP_TABLE freqTable = ReaderCaps.freqHopInfo.freqTables[index];

                    FrequencyHopTable FrequencyTable = new FrequencyHopTable();

                    FrequencyTable.hopTableID = freqTable.hopTableID;

                    short numFreq = freqTable.numFreq;
                    // Each hop table copies its own numFreq values out of the 256 slots allocated
                    // for it, and a count of 0 leaves that table's value array unset.
                    if (numFreq > 0) {
                        FrequencyTable.m_FrequencyHopValues = new int[numFreq];
                        for (int index2 = 0; index2 < numFreq; index2++)
                            FrequencyTable.m_FrequencyHopValues[index2] = freqTable.freqList[index2];
                    }

                    ReaderCapsValue.FrequencyHopInfo.m_FrepuencyHopTables.add(FrequencyTable);
                }
            }

            short numFreq = ReaderCaps.fixedFreqInfo.numFreq;
            if (numFreq > 0) {
                ReaderCapsValue.m_FixedFreqValues = new int[numFreq];
                for (int index = 0; index < numFreq; index++)
                    ReaderCapsValue.m_FixedFreqValues[index] = ReaderCaps.fixedFreqInfo.freqList[index];
            }

            // The duty cycle array is rebuilt with length numValues, which may be 0, unlike the
            // other tables that skip a zero count.
            if (ReaderCaps.dutyCycleTable != null) {
                DUTY_CYCLE_TABLE dutyCycleTable = ReaderCaps.dutyCycleTable;
                ReaderCapsValue.m_DutyCycleValues = new short[dutyCycleTable.numValues];
                for (int index = 0; index < dutyCycleTable.numValues; index++) {
                    ReaderCapsValue.m_DutyCycleValues[index] = dutyCycleTable.dutyCycleValueList[index];
                }
            }
        }

        return rfidResult;
    }

    @Override
    protected RFIDResults PerformTagLocationing(int readerHandle, String TID, String pad, AntennaInfo antennaInfo) {
        // Starts locationing for the tag given by TID, with its byte length taken as half the
        // string length. Ten-slot arrays fill the two trailing native parameters, and a null
        // antennaInfo reaches the native call as null.
        int status;
        RFIDResults rfidResult;
        ANTENNA_INFO antennaInfoStruct = null;

        if (antennaInfo == null) {
            antennaInfoStruct = null;
        } else {
            antennaInfoStruct = new ANTENNA_INFO();
            ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
        }

        int[] rfidStatus = new int[10];
        int[] pad1 = new int[10];
        int tagLength = TID.length() / 2;

        status = RFID_PerformTagLocationing(readerHandle, TID, tagLength, antennaInfoStruct, rfidStatus, pad1);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        return rfidResult;
    }

    @Override
    protected RFIDResults PerformNXPEASScan(int readerHandle, AntennaInfo antennaInfo, TriggerInfo triggerInfo) {

        // Starts an EAS scan with optional antenna and trigger settings, converted by the same
        // helpers PerformInventory uses, with null options passed through as null.
        int status;
        int[] rfidStatus = new int[10];
        ANTENNA_INFO antennaInfoStruct = null;
        TRIGGER_INFO triggerInfoStruct = null;
        RFIDResults rfidResult;

        if (antennaInfo == null) {
            antennaInfoStruct = null;
        } else {
            antennaInfoStruct = new ANTENNA_INFO();
            ConvertAntennaInfoToStruct(antennaInfo, antennaInfoStruct);
        }

        if (triggerInfo != null) {
            triggerInfoStruct = new TRIGGER_INFO();
            ConvertTriggerInfoToStruct(triggerInfo, triggerInfoStruct);
        }

        status = RFID_PerformNXPEASScan(readerHandle, antennaInfoStruct, triggerInfoStruct, rfidStatus);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        return rfidResult;
    }

    @Override
    protected RFIDResults StopNXPEASScan(int readerHandle) {

        int status;
        RFIDResults rfidResult;
        status = RFID_StopNXPEASScan(readerHandle);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        return rfidResult;
    }


    @Override
    protected RFIDResults StopTagLocationing(int readerHandle) {

        int status = RFID_StopTagLocationing(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults StopInventory(int readerHandle) {

        int status = RFID_StopInventory(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }


    @Override
    protected RFIDResults GetLastAccessResult(int readerHandle, int[] opCode, int[] opStatus) {

        // The op code and status of the last access come back as raw ints in the first slot of
        // each array, with no enum conversion here.
        int status = RFID_GetLastAccessResult(readerHandle, opCode, opStatus);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults InitializeAccessSequence(int readerHandle) {

        // Prepares the native sequence that AddOperationToAccessSequence appends to and that
        // C1G2AccessOperation runs when isPerformingAccessSequence is set.
        int status = RFID_InitializeAccessSequence(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults StopAccessSequence(int readerHandle) {
        int status = RFID_StopAccessSequence(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);

    }

    @Override
    protected RFIDResults DeinitializeAccessSequence(int readerHandle) {
        int status = RFID_DeinitializeAccessSequence(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults InitiateLLRPConnectionFromReader(int readerHandle, int[] llrpConnectionStatus) {
        // The LLRP connection state comes back in llrpConnectionStatus[0] as a raw int.
        int status = RFID_InitiateLLRPConnectionFromReader(readerHandle, llrpConnectionStatus);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults DisconnectLLRPConnectionFromReader(int readerHandle) {
        int status = RFID_DisconnectLLRPConnectionFromReader(readerHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetLocalTime(int readerHandle, SYSTEMTIME systemTime) {
        // The native call reads or fills the caller's SYSTEMTIME directly, with no conversion on
        // this side; SetLocalTime below passes it the same way.
        int status = RFID_GetLocalTime(readerHandle, systemTime);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetLocalTime(int readerHandle, SYSTEMTIME systemTime) {
        int status = RFID_SetLocalTime(readerHandle, systemTime);
        return RFIDResults.GetRfidStatusValue(status);
    }

    /*
     * The GPI/O control Functions
     */
    @Override
    protected RFIDResults GetGPIState(int readerHandle, int port, boolean[] state, GPI_PORT_STATE[] portState) {
        // The port state is converted from its int form even when the call fails. In that case
        // portState[0] holds the conversion of the array's initial 0, unless the native side wrote
        // to it.
        RFIDResults rfidResult;
        int[] GPIPortState = new int[1];
        int status = RFID_GetGPIState(readerHandle, port, state, GPIPortState);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        portState[0] = GPI_PORT_STATE.GetGpiPortState(GPIPortState[0]);
        return rfidResult;
    }

    @Override
    protected RFIDResults GetGPOState(int readerHandle, int port, boolean[] gpoState) {

        int status = RFID_GetGPOState(readerHandle, port, gpoState);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetGPOState(int readerHandle, int port, boolean gpoState) {

        int status = RFID_SetGPOState(readerHandle, port, gpoState);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults EnableGPIPort(int readerHandle, int port, boolean State) {

        int status = RFID_EnableGPIPort(readerHandle, port, State);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetPhysicalAntennaProperties(int readerHandle, short antennaID, boolean[] status,
                                                       int[] powerLevels) {

        // Connection status and power level come back in the first slots of the two arrays.
        // Because the status parameter is a flag array, the native result code is held in mstatus.
        int mstatus = RFID_GetPhysicalAntennaProperties(readerHandle, antennaID, status, powerLevels);
        return RFIDResults.GetRfidStatusValue(mstatus);
    }

    @Override
    protected RFIDResults SetAntennaConfig(int readerHandle_r, short antennaID,
                                           Antennas.Config config) {
        // Passes the three indices from config straight through. antennaID widens from short to
        // the native int parameter.
        int status = RFID_SetAntennaConfig(readerHandle_r, antennaID, config.getReceiveSensitivityIndex(),
                config.getTransmitPowerIndex(), config.getTransmitFrequencyIndex());

        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetAntennaRfConfig(int readerHandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {

        // Copies the stop trigger and the port, sensitivity, RF mode, tari, frequency and power
        // settings from rfConfig into one ANTENNA_RF_CONFIG. Only the trigger returned by
        // getAntennaStopTriggerConfig is read, so it must be non-null.
        ANTENNA_RF_CONFIG antennaRfConfigStruct = new ANTENNA_RF_CONFIG();
        antennaRfConfigStruct.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();
        Antennas.AntennaRfConfig.AntennaStopTrigger antennaStopTriger = rfConfig.new AntennaStopTrigger();
        antennaStopTriger = rfConfig.getAntennaStopTriggerConfig();

        antennaRfConfigStruct.antennaStopTrigger.stopTriggerType = antennaStopTriger.getStopTriggerType();
        antennaRfConfigStruct.antennaStopTrigger.stopTriggerValue = antennaStopTriger.getAntennaStopConditionValue();

        antennaRfConfigStruct.receivePort = rfConfig.getReceivePort();
        antennaRfConfigStruct.receiveSensitivityIndex = rfConfig.getReceiveSensitivityIndex();
        antennaRfConfigStruct.rfModeTableIndex = rfConfig.getrfModeTableIndex();
        antennaRfConfigStruct.tari = rfConfig.getTari();
        antennaRfConfigStruct.transmitFrequencyIndex = rfConfig.getTransmitFrequencyIndex();
        antennaRfConfigStruct.transmitPort = rfConfig.getTransmitPort();
        antennaRfConfigStruct.transmitPowerIndex = rfConfig.getTransmitPowerIndex();

        return RFIDResults.GetRfidStatusValue(RFID_SetAntennaRfConfig(readerHandle, antennaID, antennaRfConfigStruct));


    }

    @Override
    protected RFIDResults GetAntennaRfConfig(int readerHandle, short antennaID, Antennas.AntennaRfConfig rfConfig) {
        // Reads the native ANTENNA_RF_CONFIG and, only on success, writes each field back into
        // rfConfig, including a new AntennaStopTrigger. The stop trigger type arrives as an int:
        // the two duration values map to their enum types, and any other value becomes N_ATTEMPTS.
        RFIDResults rfidResults;
        ANTENNA_RF_CONFIG antennaRfConfigStruct = new ANTENNA_RF_CONFIG();
        antennaRfConfigStruct.antennaStopTrigger = new ANTENNA_STOP_TRIGGER();
        Antennas.AntennaRfConfig.AntennaStopTrigger antennaStopTriger = rfConfig.new AntennaStopTrigger();
        int status = RFID_GetAntennaRfConfig(readerHandle, antennaID, antennaRfConfigStruct);
        rfidResults = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            if (antennaRfConfigStruct.antennaStopTrigger.enumstopTriggerType ==
                    ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS.getValue())
                antennaStopTriger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_MILLISECS);
            else if (antennaRfConfigStruct.antennaStopTrigger.enumstopTriggerType ==
                    ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS.getValue())
                antennaStopTriger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_DURATION_SECS);
            else
                antennaStopTriger.setStopTriggerType(ANTENNA_STOP_TRIGGER_TYPE.ANTENNA_STOP_TRIGGER_TYPE_N_ATTEMPTS);
            antennaStopTriger.setAntennaStopConditionValue(antennaRfConfigStruct.antennaStopTrigger.stopTriggerValue);

            rfConfig.setAntennaStopTriggerConfig(antennaStopTriger);

            rfConfig.setReceivePort(antennaRfConfigStruct.receivePort);
            rfConfig.setReceiveSensitivityIndex(antennaRfConfigStruct.receiveSensitivityIndex);
            rfConfig.setrfModeTableIndex(antennaRfConfigStruct.rfModeTableIndex);
            rfConfig.setTari(antennaRfConfigStruct.tari);
            rfConfig.setTransmitFrequencyIndex(antennaRfConfigStruct.transmitFrequencyIndex);
            rfConfig.setTransmitPort(antennaRfConfigStruct.transmitPort);
            rfConfig.setTransmitPowerIndex(antennaRfConfigStruct.transmitPowerIndex);
        }
        return rfidResults;

    }

    @Override
    protected RFIDResults SetDutyCycle(int readerHandle, short dutyCycleIndex) {
        int[] unUsedPad = new int[4];
        int status = RFID_SetDutyCycle(readerHandle, dutyCycleIndex, unUsedPad);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetDutyCycle(int readerHandle, short[] dutyCycleIndex) {
        int[] unUsedPad = new int[4];
        // The current duty cycle index comes back in dutyCycleIndex[0].
        int status = RFID_GetDutyCycle(readerHandle, dutyCycleIndex, unUsedPad);
        return RFIDResults.GetRfidStatusValue(status);
    }


    @Override
    protected String GetErrorDescription(RFIDResults errorNumber) {

        // Passes the RFIDResults enum itself, not its int value, and returns the native
        // description string.
        return (RFID_GetErrorDescription(errorNumber));
    }


    @Override
    protected RFIDResults SetTraceLevel(int readerHandle_r, int level) {

        int status = RFID_SetTraceLevel(readerHandle_r, level);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetDllVersionInfo(VERSION_INFO version) {

        // The native side fills the caller's VERSION_INFO directly.
        int status = RFID_GetDllVersionInfo(version);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults DeallocateTag(int readerHandle, int tagHandle) {

        // Releases a tag handle of the kind AllocateTag returns.
        int status = RFID_DeallocateTag(readerHandle, tagHandle);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults Login(int[] readerHandle, LoginInfo loginInfo, READER_TYPE readerType) {
        // Logs in to a reader, with the handle returned through readerHandle[0]. The login struct
        // always declares RFID_API3_5_5. https is true for any secure mode other than HTTP,
        // including null. When loginInfo is null, https stays false and a null struct is sent.
        RFIDResults rfidResult;
        LOGIN_INFO loginInfoStruct = null;
        // Ten-slot array passed as the native reserved parameter.
        int[] credentials = new int[10];
        boolean https = false;
        if (loginInfo != null) {
            loginInfoStruct = new LOGIN_INFO();
            loginInfoStruct.hostName = loginInfo.getHostName();
            loginInfoStruct.userName = loginInfo.getUserName();
            loginInfoStruct.password = loginInfo.getPassword();
            loginInfoStruct.rfidVersion = RFID_VERSION.RFID_API3_5_5;
            loginInfoStruct.forceLogin = loginInfo.getForceLogin();
            if (SECURE_MODE.HTTP != loginInfo.getSecureMode())
                https = true;
        }

        int status = RFID_Login(readerHandle, loginInfoStruct, readerType, https, credentials);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        return rfidResult;
    }

    @Override
    protected RFIDResults GetGPIDebounceTime(int readerHandle,
                                             int[] portsOut, int[] debounceTimeOut) {

        // Ports and debounce times come back through the two arrays, and the setter below also
        // passes its debounce time as an array.
        int status = RFID_GetGPIDebounceTime(readerHandle, portsOut, debounceTimeOut);
        return RFIDResults.GetRfidStatusValue(status);
    }


    @Override
    protected RFIDResults SetGPIDebounceTime(int readerHandle,
                                             int port, int[] debounceTime) {

        int status = RFID_SetGPIDebounceTime(readerHandle, port, debounceTime);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults UpdateRadioFirmware(int readerHandle, String imageFile) {

        // Passes the image file path through unchanged. Progress can be polled through
        // GetUpdateStatus, which reports a percentage.
        int status = RFID_UpdateRadioFirmware(readerHandle, imageFile);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults UpdateRadioConfig(int readerHandle, String configFile) {

        int status = RFID_UpdateRadioConfig(readerHandle, configFile);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetUpdateStatus(int readerHandle, UpdateStatus updateStatus) {

        RFIDResults rfidResult;
        int status;
        // The info string and percentage are copied only on success.
        UPDATE_STATUS internalStatus = new UPDATE_STATUS();
        status = RFID_GetUpdateStatus(readerHandle, internalStatus);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            updateStatus.m_sUpdateInfo = internalStatus.updateInfo;
            updateStatus.m_nPercentage = internalStatus.percentage;
        }
        return rfidResult;
    }

    @Override
    protected RFIDResults GetUSBOperationMode(int readerHandle, USBOperationMode usbMode) {
        RFIDResults rfidResult;
        int status;
        // On success, copies the LLRP override flag and converts the int mode to
        // USB_OPERATION_MODE inside the struct before setting it.
        USB_OPERATION_INFO internalStatus = new USB_OPERATION_INFO();
        status = RFID_GetUSBOperationMode(readerHandle, internalStatus);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            usbMode.setAllowLLRPConnectionOverride(internalStatus.allowLLRPConnectionOverride);
            internalStatus.mode = USB_OPERATION_MODE.GetUsbOperationModeValue(internalStatus.enumMode);
            usbMode.setMode(internalStatus.mode);
        }
        return rfidResult;
    }

    @Override
    protected RFIDResults SetUSBOperationMode(int readerHandle, USBOperationMode usbOperationMode) {
        // Sends the enum mode field directly, while the getter reads the int form and converts it.
        USB_OPERATION_INFO internalInfo = new USB_OPERATION_INFO();

        internalInfo.allowLLRPConnectionOverride =
                usbOperationMode.getAllowLLRPConnectionOverride();
        internalInfo.mode = usbOperationMode.getMode();

        int status = RFID_SetUSBOperationMode(readerHandle, internalInfo);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetHealthStatus(int readerHandle, SERVICE_ID serviceID, HEALTH_STATUS health[],
                                          int[] healthStatus) {
        // Health arrives as a short in a one-element array preset to 0, and is converted into
        // health[0] only on success.
        short healthValue[] = new short[1];
        RFIDResults rfidResult;
        int status;
        healthValue[0] = 0;
        status = RFID_GetHealthStatus(readerHandle, serviceID, healthValue, healthStatus);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            health[0] = HEALTH_STATUS.GetHealthStatusState(healthValue[0]);
        }
        return rfidResult;
    }

    @Override
    protected RFIDResults SetActiveProfile(int readerHandle, String profileName) {

        int status = RFID_SetActiveProfile(readerHandle, profileName);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetUserLED(int readerHandle, LedInfo ledInfo) {

        // A null ledInfo still makes the native call, with an LED_INFO holding only default
        // values.
        LED_INFO ledInfoStruct = new LED_INFO();
        if (ledInfo != null) {
            ledInfoStruct.ledColor = ledInfo.getLEDColor();
            ledInfoStruct.duration = ledInfo.getDurationSeconds();
            ledInfoStruct.blink = ledInfo.getBlink();
        }
        int status = RFID_SetUserLED(readerHandle, ledInfoStruct);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected int AllocateTag(int handle) {
        // Returns the native tag handle itself rather than a status.
        int tagHandle = RFID_AllocateTag(handle);
        return tagHandle;
    }

    @Override
    protected RFIDResults GetTimeZoneList(int readerHandle, String[] timeZonelist, int[] activeTimeZoneIndex) {
        // The native side returns every time zone as one '#'-separated string plus a count. On
        // success, the first numTimeZones pieces go into timeZonelist, which must hold at least
        // that many; for example, a count of 3 with "A#B#C" fills indices 0 to 2.
        // activeTimeZoneIndex[0] is set on success even when the count is 0.
        RFIDResults rfidResult;
        int status;
        TIME_ZONE_LIST_PRIVATE timeZoneListStruct = new TIME_ZONE_LIST_PRIVATE();
        status = RFID_GetTimeZoneList(readerHandle, timeZoneListStruct);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            if (timeZoneListStruct.numTimeZones > 0) {
                String[] internalList = GenericUtil.split(timeZoneListStruct.TimeZoneList, "#");

                for (int index = 0; index < timeZoneListStruct.numTimeZones; index++)
                    timeZonelist[index] = internalList[index];
            }

            activeTimeZoneIndex[0] = timeZoneListStruct.activeTimeZoneIndex;
        }

        return rfidResult;
    }

    @Override
    protected RFIDResults SetTimeZone(int readerHandle, short timeZoneIndex) {

        int status = RFID_SetTimeZone(readerHandle, timeZoneIndex);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetReaderInfo(int readerHandle, ReaderInfo readerInfo) {
        // The four descriptive strings are copied only on success.
        RFIDResults rfidResult;
        int status;
        READER_INFO readerInfoStruct = new READER_INFO();
        status = RFID_GetReaderInfo(readerHandle, readerInfoStruct);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            readerInfo.m_sName = readerInfoStruct.name;
            readerInfo.m_sDescription = readerInfoStruct.description;
            readerInfo.m_sLocation = readerInfoStruct.location;
            readerInfo.m_sContact = readerInfoStruct.contact;
        }
        return rfidResult;
    }

    @Override
    protected RFIDResults SetReaderInfo(int readerHandle, ReaderInfo readerInfo) {

        // A null readerInfo still sends a READER_INFO, with default fields.
        READER_INFO readerInfoStruct = new READER_INFO();
        if (readerInfo != null) {
            readerInfoStruct.name = readerInfo.m_sName;
            readerInfoStruct.description = readerInfo.m_sDescription;
            readerInfoStruct.location = readerInfo.m_sLocation;
            readerInfoStruct.contact = readerInfo.m_sContact;
        }
        int status = RFID_SetReaderInfo(readerHandle, readerInfoStruct);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults SetLLRPConnectionConfig(int readerHandle, LLRPConnectionConfig connectionConfig) {

        // The secure config struct is always allocated, so it is sent even when connectionConfig
        // is null. With a non-null config, its SecureModeConfig must be non-null as well.
        LLRP_CONNECTION_CONFIG connectionConfigStruct = new LLRP_CONNECTION_CONFIG();
        connectionConfigStruct.pSecureModeConfig = new SEC_LLRP_CONFIG();
        if (connectionConfig != null) {
            connectionConfigStruct.isClient = connectionConfig.isClient();
            connectionConfigStruct.port = connectionConfig.getPort();
            connectionConfigStruct.hostServerIP = connectionConfig.getHostServerIP();
            connectionConfigStruct.pSecureModeConfig.secureMode = connectionConfig.SecureModeConfig.isSecureModeEnabled();
            connectionConfigStruct.pSecureModeConfig.validatePeerCert = connectionConfig.SecureModeConfig.isValidatePeerCertificateEnabled();
        }
        int status = RFID_SetLLRPConnectionConfig(readerHandle, connectionConfigStruct);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetLLRPConnectionConfig(int readerHandle, LLRPConnectionConfig connectionConfig) {
        RFIDResults rfidResult;
        // Preallocates the secure config sub-struct for the native call to fill. On success it
        // writes the client flag, port, host and both secure flags back.
        LLRP_CONNECTION_CONFIG connectionConfigStruct = new LLRP_CONNECTION_CONFIG();
        connectionConfigStruct.pSecureModeConfig = new SEC_LLRP_CONFIG();
        int status = RFID_GetLLRPConnectionConfig(readerHandle, connectionConfigStruct);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            connectionConfig.setClient(connectionConfigStruct.isClient);
            connectionConfig.setPort(connectionConfigStruct.port);
            connectionConfig.setHostServerIP(connectionConfigStruct.hostServerIP);
            connectionConfig.SecureModeConfig.setSecureMode(connectionConfigStruct.pSecureModeConfig.secureMode);
            connectionConfig.SecureModeConfig.setValidatePeerCerticate(connectionConfigStruct.pSecureModeConfig.validatePeerCert);
        }

        return rfidResult;
    }

    @Override
    protected RFIDResults DeleteProfile(int readerHandle, String profileName) {

        int status = RFID_DeleteProfile(readerHandle, profileName);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetProfileList(int readerHandle, String[] profileList, int[] activeIndex) {
        // Same scheme as GetTimeZoneList, but names are separated by ':'. For example, numProfiles
        // 2 with "P1:P2" fills profileList[0] and profileList[1].
        RFIDResults rfidResult;
        int status;
        PROFILE_LIST_PRIVATE profileListStruct = new PROFILE_LIST_PRIVATE();
        status = RFID_GetProfileList(readerHandle, profileListStruct);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            if (profileListStruct.numProfiles > 0) {
                String[] internalList = GenericUtil.split(profileListStruct.ProfileNamesList, ":");

                for (int index = 0; index < profileListStruct.numProfiles; index++)
                    profileList[index] = internalList[index];
            }

            activeIndex[0] = profileListStruct.activeProfileIndex;
        }

        return rfidResult;
    }

    @Override
    protected RFIDResults GetSystemInfo(int readerHandle, SystemInfo systemInfo) {
        RFIDResults rfidResult;
        int status;
        // structInfo is allocated before the call, and the seven fields are copied only on
        // success.
        READER_SYSTEM_INFO systemInfoStruct = new READER_SYSTEM_INFO();
        systemInfoStruct.structInfo = new STRUCT_INFO();
        status = RFID_GetSystemInfo(readerHandle, systemInfoStruct);
        rfidResult = RFIDResults.GetRfidStatusValue(status);

        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            systemInfo.m_sRadioFirmwareVersion = systemInfoStruct.radioFirmwareVersion;
            systemInfo.m_sFPGAVersion = systemInfoStruct.fPGAVersion;
            systemInfo.m_sUpTime = systemInfoStruct.upTime;
            systemInfo.m_sReaderName = systemInfoStruct.readerName;
            systemInfo.m_sReaderLocation = systemInfoStruct.readerLocation;
            systemInfo.m_nRAMAvailable = systemInfoStruct.ramAvailable;
            systemInfo.m_nFlashAvailable = systemInfoStruct.flashAvailable;
        }

        return rfidResult;
    }

    @Override
    protected RFIDResults UpdateSoftware(int readerHandle, SoftwareUpdateInfo softwareUpdateInfo) {

        // Host, user and password travel in an FTPSERVER_INFO. A null softwareUpdateInfo sends it
        // with default fields.
        FTPSERVER_INFO softwareUpdateInfoStruct = new FTPSERVER_INFO();
        if (softwareUpdateInfo != null) {
            softwareUpdateInfoStruct.hostName = softwareUpdateInfo.getHostName();
            softwareUpdateInfoStruct.userName = softwareUpdateInfo.getUserName();
            softwareUpdateInfoStruct.password = softwareUpdateInfo.getPassword();
        }
        int status = RFID_UpdateSoftware(readerHandle, softwareUpdateInfoStruct);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults TurnOffRadioWhenIdle(int readerHandle, int idleTimeout) {

        // The idle timeout is passed as given, and GetRadioIdleTimeout below reads the current
        // value back into idleTimeout[0].
        int status = RFID_TurnOffRadioWhenIdle(readerHandle, idleTimeout);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetRadioIdleTimeout(int readerHandle, int[] idleTimeout) {

        int status = RFID_GetRadioIdleTimeout(readerHandle, idleTimeout);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected int InstallUserApp(int readerHandle, String appFilePath) {

        // This and the following user-app wrappers return the raw native int instead of an
        // RFIDResults.
        return RFID_InstallUserApp(readerHandle, appFilePath);
    }

    @Override
    protected int UninstallUserApp(int readerHandle, String applicationName) {

        return RFID_UninstallUserApp(readerHandle, applicationName);
    }

    @Override
    protected int StartUserApp(int readerHandle, String applicationName) {

        return RFID_StartUserApp(readerHandle, applicationName);
    }

    @Override
    protected int StopUserApp(int readerHandle, String applicationName) {

        return RFID_StopUserApp(readerHandle, applicationName);
    }

    @Override
    protected int GetCurrentUserAppRunStatus(int readerHandle, String applicationName, RUN_STATUS runStatus) {

        return RFID_GetCurrentUserAppRunStatus(readerHandle, applicationName, runStatus);
    }

    @Override
    protected int SetAutoStartUserApp(int readerHandle, String applicationName, boolean autoStart) {

        return RFID_SetAutoStartUserApp(readerHandle, applicationName, autoStart);
    }

    @Override
    protected RFIDResults ListUserApps(int readerHandle, UserAppInfo[] UserAppInfoList) {
        // Creates one empty USER_APP_LIST per slot in the caller's array, so that array's length
        // sets how many entries are exchanged. On success every slot is copied back, so each
        // UserAppInfoList element must be non-null.
        RFIDResults rfidResult;
        USER_APP_LIST internalList[] = new USER_APP_LIST[UserAppInfoList.length];
        for (int index = 0; index < UserAppInfoList.length; index++) {
            internalList[index] = new USER_APP_LIST();
        }
        int status = RFID_ListUserApps(readerHandle, internalList);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            for (int index = 0; index < UserAppInfoList.length; index++) {
                UserAppInfoList[index].m_appName = internalList[index].appName;
                UserAppInfoList[index].m_metaData = internalList[index].Metadata;
                UserAppInfoList[index].m_runStatus = internalList[index].runStatus;
                UserAppInfoList[index].m_autoStart = internalList[index].autoStart;
            }
        }

        return rfidResult;
    }

    @Override
    protected int NumInstalledApps(int readerHandle) {

        return RFID_NumInstalledApps(readerHandle);
    }

    @Override
    protected RFIDResults SetCableLossCompensation(
            int handle, CableLossCompensation[] clc) {
        // Builds one CABLE_LOSS_COMPENSATION per entry and sends the count as a short, with
        // antenna IDs also narrowed to short.
        CABLE_LOSS_COMPENSATION[] cableLossCompensationStruct = new CABLE_LOSS_COMPENSATION[clc.length];

        for (int i = 0; i < clc.length; i++) {
            cableLossCompensationStruct[i] = new CABLE_LOSS_COMPENSATION();
            CableLossCompensation cableLossCompensation = clc[i];
            cableLossCompensationStruct[i].antennaID = (short) cableLossCompensation.getAntennaID();
            cableLossCompensationStruct[i].cableLengthInFt = cableLossCompensation.getCableLengthInFeet();
            cableLossCompensationStruct[i].cableLossPer100Ft = cableLossCompensation.getCableLossPer100Feet();
        }

        int status = RFID_SetCableLossCompensation(handle, (short) clc.length, cableLossCompensationStruct);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetCableLossCompensation(int handle,
                                                   CableLossCompensation clc) {
        // Uses clc in both directions: its antenna ID selects the entry, and on success the length
        // and loss per 100 feet are written back into it.
        RFIDResults rfidResults;
        CABLE_LOSS_COMPENSATION cableLossCompensationStruct = new CABLE_LOSS_COMPENSATION();
        cableLossCompensationStruct.antennaID = (short) clc.getAntennaID();
        int status = RFID_GetCableLossCompensation(handle, cableLossCompensationStruct);
        rfidResults = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResults) {
            clc.setCableLengthInFeet(cableLossCompensationStruct.cableLengthInFt);
            clc.setCableLossPer100Feet(cableLossCompensationStruct.cableLossPer100Ft);
        }
        return rfidResults;
    }

    @Override
    protected RFIDResults GetLastErrorInfo(int handle, ERROR_INFO errorInfo) {
        // The status code inside errorInfo is converted from its int form whatever the call's own
        // result.
        RFIDResults rfidResult;
        int value = RFID_GetLastErrorInfo(handle, errorInfo);
        rfidResult = RFIDResults.GetRfidStatusValue(value);
        errorInfo.rfidStatusCode = RFIDResults.GetRfidStatusValue(errorInfo.enumRfidStatusCode);
        return rfidResult;
    }

    @Override
    protected RFIDResults GetRadioPowerState(int handle, RADIO_POWER_STATE[] radioPowerStateValue) {
        // Sets radioPowerStateValue[0] whatever the result. The flag array starts false, so OFF is
        // reported whenever the native call leaves it false.
        RFIDResults rfidResult;
        boolean[] indexValue = new boolean[1];
        indexValue[0] = false;
        int value = RFID_GetRadioPowerState(handle, indexValue);
        rfidResult = RFIDResults.GetRfidStatusValue(value);
        if (true == indexValue[0]) {
            radioPowerStateValue[0] = RADIO_POWER_STATE.ON;
        } else {
            radioPowerStateValue[0] = RADIO_POWER_STATE.OFF;
        }
        return rfidResult;
    }

    @Override
    protected RFIDResults SetRadioPowerState(int handle, RADIO_POWER_STATE radioPowerStateValue) {

        // Only OFF disables the radio; ON and null both send true.
        boolean enable = true;

        if (RADIO_POWER_STATE.OFF == radioPowerStateValue)
            enable = false;

        int status = RFID_SetRadioPowerState(handle, enable);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults ExportProfileToReader(int handle, String profileName, String updateType, boolean isSaveToNVM) {

        // Passes profile name, update type and the save flag straight through;
        // ImportProfileFromReader below mirrors it without the save flag.
        int status = RFID_ExportProfileToReader(handle, profileName, updateType, isSaveToNVM);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults ImportProfileFromReader(int handle, String profileName, String updateType) {

        int status = RFID_ImportProfileFromReader(handle, profileName, updateType);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults GetTagStorageSettings(int handle, TagStorageSettings tagStorageSettings) {
        // Copies each setting into tagStorageSettings after the call whether or not it succeeded,
        // so on failure the caller gets the fresh struct's values. Tag fields come back as one
        // short decoded by TAG_FIELD.getTagField.
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        TAG_STORAGE_SETTINGS internalTagStorageSettings = new TAG_STORAGE_SETTINGS();
        rfidResult = RFIDResults.GetRfidStatusValue(RFID_GetTagStorageSettings(handle, internalTagStorageSettings));

        tagStorageSettings.setMaxMemoryBankByteCount(internalTagStorageSettings.maxMemoryBankByteCount);
        tagStorageSettings.setMaxTagCount(internalTagStorageSettings.maxTagCount);
        tagStorageSettings.setMaxTagIDLength(internalTagStorageSettings.maxTagIDByteCount);
        tagStorageSettings.setTagFields(TAG_FIELD.getTagField(internalTagStorageSettings.tagFields));
        tagStorageSettings.enableAccessReports(internalTagStorageSettings.enableAccessReports);
        tagStorageSettings.discardTagsOnInventoryStop(internalTagStorageSettings.discardTagsOnInventoryStop);
        return rfidResult;
    }

    @Override
    protected RFIDResults SetTagStorageSettings(int handle, TagStorageSettings tagStorageSettings) {
        // Copies limits and flags into a TAG_STORAGE_SETTINGS. getTagFields must return a non-null
        // array, since its length bounds the summing loop.
        TAG_STORAGE_SETTINGS internalTagStorageSettings = new TAG_STORAGE_SETTINGS();
        RFIDResults rfidResult = RFIDResults.RFID_API_SUCCESS;
        short value = (short) 0x0;
        internalTagStorageSettings.maxMemoryBankByteCount = tagStorageSettings.getMaxMemoryBankByteCount();
        internalTagStorageSettings.maxTagCount = tagStorageSettings.getMaxTagCount();
        internalTagStorageSettings.maxTagIDByteCount = tagStorageSettings.getMaxTagIDLength();

        // tag fields are sent as the sum of their flag values
        TAG_FIELD[] TagFieldArray = tagStorageSettings.getTagFields();
        // For example, two fields whose ordinal values are 1 and 4 give 5. Listing the same field
        // twice adds its value twice, and the short cast keeps only the low 16 bits of the sum.
        for (int index = 0; index < TagFieldArray.length; index++) {
            value = (short) (value + TagFieldArray[index].ordinal);
        }
        internalTagStorageSettings.tagFields = value;
        internalTagStorageSettings.enableAccessReports = tagStorageSettings.isAccessReportsEnabled();
        internalTagStorageSettings.discardTagsOnInventoryStop = tagStorageSettings.isTagsOnInventoryStopDiscarded();
        rfidResult = RFIDResults.GetRfidStatusValue(RFID_SetTagStorageSettings(handle, internalTagStorageSettings));
        return rfidResult;
    }

    @Override
    protected RFIDResults GetAntennaConfig(int handle_r, short antennaID, Antennas.Config config) {
        // The three indices start at 0 and are written into config whether or not the call
        // succeeds.
        RFIDResults rfidResult;
        short[] rxsensitivityIndex = new short[1];
        short[] transmitPowerIndex = new short[1];
        short[] frequencyIndex = new short[1];

        rxsensitivityIndex[0] = 0;
        transmitPowerIndex[0] = 0;
        frequencyIndex[0] = 0;

        int status = RFID_GetAntennaConfig(handle_r, antennaID, rxsensitivityIndex, transmitPowerIndex, frequencyIndex);
        rfidResult = RFIDResults.GetRfidStatusValue(status);

        config.setReceiveSensitivityIndex(rxsensitivityIndex[0]);
        config.setTransmitFrequencyIndex(frequencyIndex[0]);
        config.setTransmitPowerIndex(transmitPowerIndex[0]);

        return rfidResult;
    }

    @Override
    protected RFIDResults GetSingulationControl(int handle, short antennaID, Antennas.SingulationControl singulationControl) {
        // Converts session, inventory state and SL flag from their int forms, and writes each
        // field into singulationControl regardless of the result.
        RFIDResults rfidResult;

        SINGULATION_CONTROL internalCntrol = new SINGULATION_CONTROL();
        internalCntrol.stateAwareSingulationAction = new STATE_AWARE_SINGULATION_ACTION();
        int status = RFID_GetSingulationControl(handle, antennaID, internalCntrol);
        rfidResult = RFIDResults.GetRfidStatusValue(status);

        singulationControl.setSession(SESSION.GetSession(internalCntrol.enumSession));
        singulationControl.setTagPopulation(internalCntrol.tagPopulation);
        singulationControl.setTagTransitTime(internalCntrol.tagTransitTimeMilliseconds);
        singulationControl.Action.setInventoryState(INVENTORY_STATE.GetInventoryState(internalCntrol.stateAwareSingulationAction.enumInventoryState));
        singulationControl.Action.setPerformStateAwareSingulationAction(internalCntrol.stateAwareSingulationAction.perform);
        singulationControl.Action.setSLFlag(SL_FLAG.GetSLFlag(internalCntrol.stateAwareSingulationAction.enumSLFlag));
        return rfidResult;
    }

    @Override
    protected RFIDResults SetSingulationControl(int handle, short antennaID, Antennas.SingulationControl singulationControl) {
        // Sends the enum fields directly, while the getter reads the int forms, so the two
        // directions use different struct members.
        SINGULATION_CONTROL internalCntrol = new SINGULATION_CONTROL();
        internalCntrol.stateAwareSingulationAction = new STATE_AWARE_SINGULATION_ACTION();
        internalCntrol.session = singulationControl.getSession();
        internalCntrol.tagPopulation = singulationControl.getTagPopulation();
        internalCntrol.tagTransitTimeMilliseconds = singulationControl.getTagTransitTime();

        internalCntrol.stateAwareSingulationAction.inventoryState = singulationControl.Action.getInventoryState();
        internalCntrol.stateAwareSingulationAction.perform = singulationControl.Action.isPerformStateAwareSingulationActionSet();
        internalCntrol.stateAwareSingulationAction.slFlag = singulationControl.Action.getSLFlag();

        return RFIDResults.GetRfidStatusValue(RFID_SetSingulationControl(handle, antennaID, internalCntrol));
    }

    @Override
    protected RFIDResults GetRFMode(int handle, short antennaID, Antennas.RFMode rfMode) {
        // Table index and tari start at 0 and are written to rfMode whatever the status.
        RFIDResults rfidResult;
        int[] rfModeTableIndex = new int[1];
        int[] tariValue = new int[1];
        rfModeTableIndex[0] = 0;
        tariValue[0] = 0;

        int status = RFID_GetRFMode(handle, antennaID, rfModeTableIndex, tariValue);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        rfMode.setTableIndex(rfModeTableIndex[0]);
        rfMode.setTari(tariValue[0]);
        return rfidResult;
    }

    @Override
    protected RFIDResults SetRFMode(int handle, short antennaID, Antennas.RFMode rfMode) {
        return RFIDResults.GetRfidStatusValue(RFID_SetRFMode(handle, antennaID, rfMode.getTableIndex(), rfMode.getTari()));
    }

    @Override
    protected RFIDResults GetReadTag(int handle, TagData tagData, int accessTimeout, boolean timeupstamp) {

        // Allocates each nested member ConvertTagDataToManagedType reads. It chooses UTC or uptime
        // seen-time from timeupstamp, so the later conversion finds the branch it expects. The tag
        // is converted into tagData only on success; on failure tagData is untouched.
        RFIDResults rfidResult;
        TAG_DATA internalTagData = new TAG_DATA();
        internalTagData.structInfo = new STRUCT_INFO();
        internalTagData.seenTime = new SEEN_TIME();

        // Only one seen-time member is allocated, matching the single branch the converter reads
        // for this flag.
        if (timeupstamp) {
            internalTagData.seenTime.utcTime = new UTC_TIME();
            internalTagData.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
            internalTagData.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
        } else
            internalTagData.seenTime.upTime = new UP_TIME();

        internalTagData.tagEventTimeStamp = new SYSTEMTIME();
        internalTagData.location = new LOCATION_INFO();
        internalTagData.AccessOperationResult = new ACCESS_OPERATION_RESULT();
        internalTagData.AccessOperationResult.value = new ACCESS_OPERATION_RESULT_VALUE();
        internalTagData.AccessOperationResult.value.qtData = new IMPINJ_QT_DATA();
        internalTagData.AccessOperationResult.value.nxpChangeConfigWordResult = new NXP_CHANGE_CONFIG_WORD_RESULT();

        int status = RFID_GetReadTag(handle, internalTagData, accessTimeout, timeupstamp);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
            ConvertTagDataToManagedType(internalTagData, tagData, timeupstamp);
        }
        return rfidResult;
    }

    @Override
    protected int GetReadTags(int handle, TAG_DATA[] tagData,
                              int maxTags, boolean utcEnabled, TagData[] managedTager) {
        // Fetches up to maxTags reports into the caller's preallocated TAG_DATA array and converts
        // each into the matching managed element, returning the count rather than a status. If
        // managedTager is shorter than maxTags, no native call is made and 0 is returned; for
        // example, maxTags 10 with 8 managed slots returns 0. Both arrays must hold prepared
        // elements, since conversion reads nested structs of tagData[index] and writes into
        // managedTager[index].
        RFIDResults rfidResult = RFIDResults.RFID_API_BUFFER_TOO_SMALL;
        int[] tagCount = new int[1];
        tagCount[0] = 0;
        if (managedTager.length >= maxTags) {
            int status = rfid_GetReadTags(handle, maxTags, tagData,
                    tagCount, utcEnabled);

            // On a failure status, whatever count the native side wrote is still returned, but no
            // conversion runs.
            rfidResult = RFIDResults.GetRfidStatusValue(status);
            if (RFIDResults.RFID_API_SUCCESS == rfidResult) {
                if (tagCount[0] != 0) {
                    for (int index = 0; index < tagCount[0]; index++) {
                        TAG_DATA currentTagData = tagData[index];
                        ConvertTagDataToManagedType(currentTagData, managedTager[index], utcEnabled);
                    }
                }
            }
        }
        return tagCount[0];
    }

    @Override
    protected TagData[] GetReadTags(int handle, TAG_DATA[] internalTagData,
                                    int maxTags, boolean timeupstamp) {
        // Returns a new managed array sized to the actual count, or null when the call fails or
        // finds no tags. internalTagData must be prepared by the caller, as in the other overload.
        RFIDResults rfidResult;
        int tagCount[] = new int[1];
        int status = rfid_GetReadTags(handle, maxTags, internalTagData, tagCount, timeupstamp);
        rfidResult = RFIDResults.GetRfidStatusValue(status);
        if ((RFIDResults.RFID_API_SUCCESS == rfidResult) && (0 != tagCount[0])) {
            TagData[] managedTagData = new TagData[tagCount[0]];
            for (int i = 0; i < tagCount[0]; i++) {
                TAG_DATA currentTagData = internalTagData[i];
                managedTagData[i] = new TagData();
                ConvertTagDataToManagedType(currentTagData, managedTagData[i], timeupstamp);
            }
            return managedTagData;
        }
        return null;
    }


    @Override
    protected RFIDResults PurgeTags(int handle) {
        int[] unUsedPad = new int[4];
        int status = RFID_PurgeTags(handle, unUsedPad);
        return RFIDResults.GetRfidStatusValue(status);
    }

    @Override
    protected RFIDResults ResetConfigToFactoryDefaults(int handle) {

        int status = RFID_ResetConfigToFactoryDefaults(handle);
        return RFIDResults.GetRfidStatusValue(status);
    }


    @Override
    protected int RegisterEventNotification(int readerHandle_r, RFID_EVENT_TYPE eventType, int eventHandle) {

        // Registers eventHandle natively. Only on success is it added to RegisteredEvents under
        // the monitor and int_ReWaitEvent signalled, so a thread blocked in
        // WaitForEventNotification rebuilds its list with the new handle. A failed registration
        // changes neither the list nor the waiter. Returns the raw status int.
        int status = RFID_RegisterEventNotification(readerHandle_r, eventType, eventHandle);

        if (status == RFIDResults.RFID_API_SUCCESS.getValue()) {
            synchronized (this) {
                RegisteredEvents.add(eventHandle);
            }
            rfidUtils_SetEvent(int_ReWaitEvent);
        }

        return status;
    }


    @Override
    protected int DeregisterEventNotification(int readerHandle_r, RFID_EVENT_TYPE eventType, Integer eventHandle) {

        // Deregisters by event type alone; eventHandle is used only to drop the local entry.
        // Because it is an Integer, ArrayList.remove(Object) is chosen, which removes the first
        // equal handle instead of treating the value as an index. For example, with handles [40,
        // 7], removing 7 leaves [40].
        int status = RFID_DeregisterEventNotification(readerHandle_r, eventType);

        if (status == RFIDResults.RFID_API_SUCCESS.getValue()) {
            synchronized (this) {
                RegisteredEvents.remove(eventHandle);
            }
            rfidUtils_SetEvent(int_ReWaitEvent);
        }
        return status;
    }


    @Override
    protected int CreateEventHandle() {

        // Creates a further event with the same arguments as the constructor's two events.
        return (rfidUtils_CreateEvent(0, 1, 0, 0));
    }


    @Override
    protected void CloseEventHandle(int handle) {
        // Closing a handle does not touch RegisteredEvents, so a registered handle stays in later
        // wait lists until it is deregistered.
        rfidUtils_CloseHandle(handle);
    }

    /**
     * Snapshots the wait list under the monitor: the abort event, then the rewait event, then each
     * registered handle in order. For example, three registered handles give an array of length 5.
     * Because it is a copy, later registrations reach the waiter only after int_ReWaitEvent forces
     * a rebuild.
     */
    int[] initNotificationWaitHandles() {
        synchronized (this) {
            int waitEvents[] = new int[2 + RegisteredEvents.size()];
            waitEvents[0] = int_WaitEvent; //Aborts the wait
            waitEvents[1] = int_ReWaitEvent; //Modify contents of wait list

            for (int index = 0; index < RegisteredEvents.size(); index++) {
                waitEvents[index + 2] = RegisteredEvents.get(index);
            }
            return waitEvents;
        }
    }

    /**
     * Waits on all handles with WaitAll false, so any one signalled handle ends a wait. The result
     * is compared with the int_ReWaitEvent handle. On a match the event is reset before the list
     * is rebuilt; because it is manual-reset, it would otherwise stay signalled and wake the next
     * wait at once. Any other result, including the one the 500000 timeout produces, is returned
     * to the caller unchanged.
     */
    @Override
    protected int WaitForEventNotification() {

        int[] waitEvents = initNotificationWaitHandles();
        int eventIndex = 0;

        while (true) {
            eventIndex = rfidUtils_WaitForMultipleObjects(waitEvents.length, waitEvents, false, 500000);
            if (eventIndex == int_ReWaitEvent) {
                rfidUtils_ResetEvent(int_ReWaitEvent);
                waitEvents = initNotificationWaitHandles();
                continue;
            } else {
                break;
            }
        }


        return eventIndex;
    }


    /*
     * Function definitions provided by JNI
     */

    protected static native int RFID_Connect(int[] readerHandle, String HostName, int port,
                                             int timeoutInMilliSeconds, CONNECTION_INFO connectionInfo);

    protected static native int RFID_Reconnect(int readerHandle);

    protected static native int RFID_DisConnect(int readerHandle);

    /**
     * The antenna mode comes back as an int in AntennaState[0].
     */
    protected static native int RFID_GetAntennaMode(int readerHandle, int[] AntennaState);

    protected static native int RFID_SetAntennaMode(int readerHandle, ANTENNA_MODE AntennaState);

    protected static native int RFID_EnableReadPoint(int readerHandle, short readpointNumber, boolean enable);

    /**
     * The enable flag is returned through enable[0], which the wrapper presets to false.
     */
    protected static native int RFID_GetReadPointStatus(int readerHandle,
                                                        short readpointNumber,
                                                        boolean[] enable);

    /**
     * Takes Object, so one entry point serves each event struct GetEventData passes; which struct
     * is expected depends on eventType.
     */
    protected static native int RFID_GetEventData(int readerHandle, RFID_EVENT_TYPE eventType, Object EventData);

    protected static native int RFID_AddPreFilter(int readerHandle, short antennaID, PRE_FILTER preFilter,
                                                  int filterIndex[]);

    protected static native int RFID_DeletePreFilter(int readerHandle, short antennaID, int filterIndex);

    /*
     * Reader Properties Functions
     */
    protected static native int RFID_GetReaderCaps(int readerHandle,
                                                   READER_CAPS ReaderCaps);

    protected static native int RFID_GetReaderStats(int readerHandle, short antennaID, READER_STATS readerStats);

    /**
     * PerformTagLocationing fills both trailing array parameters with ten-slot arrays.
     */
    protected static native int RFID_PerformTagLocationing(int readerHandle, String tagID,
                                                           int tagIDLength, ANTENNA_INFO antennaInfo,
                                                           int[] rfidResults, int[] accessTimeout);

    /**
     * Each struct parameter may be null, and PerformInventory sends null for any option the caller
     * omitted.
     */
    protected static native int RFID_PerformInventory(int readerHandle,
                                                      POST_FILTER postFilterStruct,
                                                      ANTENNA_INFO antennaInfoStruct,
                                                      TRIGGER_INFO triggerInfoStruct);

    protected static native int RFID_StopTagLocationing(int readerHandle);

    protected static native int RFID_StopInventory(int readerHandle);

    protected static native int RFID_PerformNXPEASScan(int readerHandle,
                                                       ANTENNA_INFO antennaInfo,
                                                       TRIGGER_INFO triggerInfo,
                                                       int[] rfidResults);

    protected static native int RFID_StopNXPEASScan(int readerHandle);

    /**
     * Both results are returned as ints in slot 0 of their arrays.
     */
    protected static native int RFID_GetLastAccessResult(int readerHandle, int[] opCode, int[] opStatus);

    // These functions give impression to the reader, that
    // a sequence(series) of operations are to be performed.
    protected static native int RFID_InitializeAccessSequence(int readerHandle);

    protected static native int RFID_StopAccessSequence(int readerHandle);

    protected static native int RFID_DeinitializeAccessSequence(int readerHandle);

    /**
     * Takes no TID; the operations come from the sequence built with
     * RFID_AddOperationToAccessSequence.
     */
    protected static native int RFID_PerformAccessSequence(int readerHandle,
                                                           ACCESS_FILTER filter,
                                                           ANTENNA_INFO antennaInfo,
                                                           TRIGGER_INFO triggerInfo,
                                                           int ptrRfidStatus[]);

    /**
     * The new operation's index is returned in opIndex[0], which AddOperationToAccessSequence
     * copies into the operation.
     */
    protected static native int RFID_AddOperationToAccessSequence(int readerHandle, OP_CODE_PARAMS opParams, int opIndex[]);

    protected static native int RFID_DeleteOperationFromAccessSequence(int readerHandle, int opIndex);


    /**
     * Like the other single-tag calls, takes the TID string plus tagLength, which the callers
     * compute as half the string length.
     */
    protected static native int RFID_Write(int readerHandle, String TID, int tagLength,
                                           WRITE_ACCESS_PARAMS writeAccessParams, ACCESS_FILTER accessFilterStruct,
                                           ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    /**
     * The three specific-field writers share one parameter struct and take no access filter.
     */
    protected static native int RFID_WriteTagID(int readerHandle, String TID, int tagLength,
                                                WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeAccessParams,
                                                ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_WriteKillPassword(int readerHandle, String TID, int tagLength,
                                                       WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeAccessParams,
                                                       ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_WriteAccessPassword(int readerHandle, String TID, int tagLength,
                                                         WRITE_SPECIFIC_FIELD_ACCESS_PARAMS writeAccessParams,
                                                         ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_BlockWrite(int readerHandle, String TID, int tagLength,
                                                WRITE_ACCESS_PARAMS writeAccessParams, ACCESS_FILTER accessFilterStruct,
                                                ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_Kill(int readerHandle, String TID, int tagLength,
                                          KILL_ACCESS_PARAMS killAccessParams, ACCESS_FILTER accessFilterStruct,
                                          ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_Lock(int readerHandle, String TID, int tagLength,
                                          LOCK_ACCESS_PARAMS lockAccessParams, ACCESS_FILTER accessFilterStruct,
                                          ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    // Results read is in TAG_DATA structure supplied as parameter.
    protected static native int RFID_Read(int readerHandle, String TID, int tagLength,
                                          READ_ACCESS_PARAMS readAccessParams, ACCESS_FILTER accessFilterStruct,
                                          ANTENNA_INFO antennaInfoStruct, TAG_DATA tagData, int[] rfidStatus, int accessTimeout, boolean timeupstamp);

    /**
     * The QT read fills tagData, including the QT control data in its access result union.
     */
    protected static native int RFID_ImpinjQTRead(int readerHandle, String TID, int tagLength,
                                                   IMPINJ_QT_READ_PARAMS qtReadParams, ACCESS_FILTER accessFilterStruct,
                                                   ANTENNA_INFO antennaInfoStruct, TAG_DATA tagData, int[] rfidStatus, int accessTimeout, boolean timeupstamp);

    protected static native int RFID_ImpinjQTWrite(int readerHandle, String TID, int tagLength,
                                                    IMPINJ_QT_WRITE_PARAMS qtWriteParams, ACCESS_FILTER accessFilterStruct,
                                                    ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_Recommission(int readerHandle, String TID, int tagLength,
                                                  RECOMMISSION_ACCESS_PARAMS RecommissionParams, ACCESS_FILTER accessFilterStruct,
                                                  ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_BlockErase(int readerHandle, String TID, int tagLength,
                                                BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParams, ACCESS_FILTER accessFilterStruct,
                                                ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    /**
     * Declared like RFID_Read, with tagData, timeout and time mode, since C1G2AccessOperation
     * converts its tagData after the call.
     */
    protected static native int RFID_BlockPermalock(int readerHandle, String TID, int tagLength,
                                                    BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParams, ACCESS_FILTER accessFilterStruct,
                                                    ANTENNA_INFO antennaInfoStruct, TAG_DATA tagData, int[] rfidStatus, int accessTimeout, boolean timeupstamp);

    protected static native int RFID_NXPSetEAS(int readerHandle, String TID, int tagLength,
                                               NXP_SET_EAS_PARAMS setEASParams, ACCESS_FILTER accessFilterStruct,
                                               ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_NXPReadProtect(int readerHandle, String TID, int tagLength,
                                                    NXP_READ_PROTECT_PARAMS readProtectParams, ACCESS_FILTER accessFilterStruct,
                                                    ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    /**
     * The only single access call here with no TID, tag length or access filter.
     */
    protected static native int RFID_NXPResetReadProtect(int readerHandle,
                                                         NXP_RESET_READ_PROTECT_PARAMS resetReadProtectParams,
                                                         ANTENNA_INFO antennaInfoStruct, int[] rfidStatus);

    protected static native int RFID_NXPChangeConfig(int readerHandle, String TID, int tagLength, NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigParams,
                                                     ACCESS_FILTER accessFilterStruct, ANTENNA_INFO antennaInfoStruct, TAG_DATA tagData,
                                                     int[] rfidStatus, int accessTimeout, boolean timeupstamp);

    /*
     * Functions relating to the reader only
     */

    protected static native int RFID_SetAntennaConfig(int readerHandle, int antennaId,
                                                      short receiveSensitivityIndex, short transmitPowerIndex, short transmitFrequencyIndex);

    /**
     * antennaId is an int here while the wrappers pass a short, which widens without loss;
     * RFID_GetAntennaRfConfig below follows the same rule.
     */
    protected static native int RFID_SetAntennaRfConfig(int readerHandle, int antennaId,
                                                        ANTENNA_RF_CONFIG rfConfig);

    protected static native int RFID_GetAntennaRfConfig(int readerHandle, int antennaId,
                                                        ANTENNA_RF_CONFIG rfConfig);


    /**
     * Each index comes back in slot 0 of its array, which GetAntennaConfig presets to 0.
     */
    protected static native int RFID_GetAntennaConfig(int readerHandle,
                                                      int antennaID, short[] receiveSensitivityIndex,
                                                      short[] transmitPowerIndex, short[] transmitFrequencyIndex);

    protected static native int RFID_GetPhysicalAntennaProperties(
            int readerHandle, short antennaID, boolean[] physicalAntennaStatus, int[] physicalAntennaPowerLevel);

    /**
     * gpiPortState returns the port state as an int, which GetGPIState converts.
     */
    protected static native int RFID_GetGPIState(int readerHandle, int port, boolean[] gpiState, int[] gpiPortState);

    protected static native int RFID_GetGPOState(int readerHandle, int port, boolean[] gpoState);

    protected static native int RFID_SetGPOState(int readerHandle, int port, boolean gpoState);

    protected static native int RFID_EnableGPIPort(int readerHandle, int port, boolean enable);

    /**
     * Returns the description directly instead of a status code.
     */
    protected static native String RFID_GetErrorDescription(RFIDResults errorNumber);

    protected static native int RFID_SetTraceLevel(int readerHandle, int trcLevel);

    protected static native int RFID_GetDllVersionInfo(VERSION_INFO versionInfo);

    protected static native int RFID_DeallocateTag(int readerHandle, int tagHandle);

    /**
     * isHttps is computed by Login from the secure mode, and reserved receives a ten-slot array.
     */
    protected static native int RFID_Login(int[] readerHandle, LOGIN_INFO loginInfo, READER_TYPE readerType,
                                           boolean isHttps, int reserved[]);

    protected static native int RFID_GetGPIDebounceTime(int readerHandle, int[] portsOut,
                                                        int[] debounceTimeOut);

    protected static native int RFID_SetGPIDebounceTime(int readerHandle, int ports,
                                                        int[] debounceTimeIn);

    protected static native int RFID_UpdateRadioFirmware(int readerHandle, String imageFile);

    protected static native int RFID_UpdateRadioConfig(int readerHandle, String configFile);

    protected static native int RFID_GetUpdateStatus(int readerHandle, UPDATE_STATUS updateStatus);

    protected static native int RFID_GetUSBOperationMode(int readerHandle, USB_OPERATION_INFO usbOperationInfo);

    protected static native int RFID_SetUSBOperationMode(int readerHandle, USB_OPERATION_INFO usbOperationInfo);

    /**
     * health[0] receives the raw value that GetHealthStatus converts.
     */
    protected static native int RFID_GetHealthStatus(int readerHandle, SERVICE_ID serviceId,
                                                     short health[], int[] healthStatus);


    protected static native int RFID_SetActiveProfile(int readerHandle, String profileName);

    protected static native int RFID_SetUserLED(int readerHandle, LED_INFO ledInfo);

    /**
     * Returns a tag handle, not a status.
     */
    protected static native int RFID_AllocateTag(int handle);

    /**
     * Fills a count plus one '#'-separated string that GetTimeZoneList splits.
     */
    protected static native int RFID_GetTimeZoneList(int handle, TIME_ZONE_LIST_PRIVATE timeZoneList);

    protected static native int RFID_SetTimeZone(int handle, short timeZoneIndex);

    protected static native int RFID_GetReaderInfo(int handle, READER_INFO readerInfo);

    protected static native int RFID_SetReaderInfo(int readerHandle_r, READER_INFO readerInfo);

    protected static native int RFID_SetLLRPConnectionConfig(int readerHandle, LLRP_CONNECTION_CONFIG connectionConfig);

    protected static native int RFID_GetLLRPConnectionConfig(int readerHandle, LLRP_CONNECTION_CONFIG connectionConfig);

    protected static native int RFID_DeleteProfile(int handle, String profileName);

    protected static native int RFID_SetLocalTime(int readerHandle, SYSTEMTIME localTime);

    protected static native int RFID_GetLocalTime(int readerHandle, SYSTEMTIME localTime);

    protected static native int RFID_InitiateLLRPConnectionFromReader(int readerHandle, int[] llrpState);

    protected static native int RFID_DisconnectLLRPConnectionFromReader(int readerHandle);

    /**
     * Fills lastErrorInfo, including the int status code that GetLastErrorInfo converts.
     */
    protected static native int RFID_GetLastErrorInfo(int handle, ERROR_INFO lastErrorInfo);

    /**
     * On success writes the accepted connection's handle to readerHandle[0], which
     * AcceptConnection saves.
     */
    protected static native int RFID_AcceptConnection(int[] readerHandle, long connSocket,
                                                      SERVER_INFO serverInfo, int[] rfidStatus);

    protected static native int RFID_SetDutyCycle(int readerHandle, short dutyCycleIndex, int ptrRfidStatus[]);

    protected static native int RFID_GetDutyCycle(int readerHandle, short dutyCycleIndex[], int ptrRfidStatus[]);

    protected static native int RFID_GetRadioPowerState(int handle, boolean[] radioPowerState);

    protected static native int RFID_SetRadioPowerState(int handle, boolean radioPowerState);

    /**
     * timeupstamp must match the seen-time member allocated in tagData.
     */
    protected static native int RFID_GetReadTag(int handle_r, TAG_DATA tagData, int accessTimeout, boolean timeupstamp);

    protected static native int RFID_PurgeTags(int handle_r, int[] unUsedPad);

    protected static native int RFID_SetSingulationControl(int readerHandle, short antennaID, SINGULATION_CONTROL singulationControl);

    protected static native int RFID_ClearReaderStats(int readerHandle);

    /**
     * Fills int enum fields that GetSingulationControl converts.
     */
    protected static native int RFID_GetSingulationControl(int readerHandle, short antennaID, SINGULATION_CONTROL singulationControl);

    protected static native int RFID_ResetConfigToFactoryDefaults(int readerHandle);

    protected static native int RFID_Logout(int readerHandle);

    protected static native int RFID_SetRFMode(int readerHandle, short antennaID, int rfModeTableIndex, int tari);

    protected static native int RFID_GetRFMode(int readerHandle, short antennaID, int[] rfModeTableIndex, int[] tari);

    /**
     * Takes only the event type, not the handle, so the Java wrapper updates RegisteredEvents
     * itself.
     */
    protected static native int RFID_DeregisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType);

    /**
     * Returns the profile names as one ':'-separated string with a count.
     */
    protected static native int RFID_GetProfileList(int handle, PROFILE_LIST_PRIVATE ProfilelistStruct);

    protected static native int RFID_GetSystemInfo(int handle, READER_SYSTEM_INFO systemInfo);

    protected static native int RFID_UpdateSoftware(int handle, FTPSERVER_INFO ftpServerInfo);

    protected static native int RFID_TurnOffRadioWhenIdle(int handle, int inactiveInterval);

    protected static native int RFID_GetRadioIdleTimeout(int handle, int tagHandle[]);

    protected static native int RFID_InstallUserApp(int handle, String applicationName);

    protected static native int RFID_UninstallUserApp(int handle, String bundleName);

    protected static native int RFID_StartUserApp(int handle, String bundleName);

    protected static native int RFID_StopUserApp(int handle, String bundleName);

    protected static native int RFID_GetCurrentUserAppRunStatus(int handle, String bundleName, RUN_STATUS bundleStatus);

    protected static native int RFID_SetAutoStartUserApp(int handle, String bundleName, boolean autostart);

    protected static native int RFID_ListUserApps(int handle, USER_APP_LIST[] applist);

    protected static native int RFID_NumInstalledApps(int handle);

    /**
     * The count is carried in i, cast to short by the wrapper.
     */
    protected static native int RFID_SetCableLossCompensation(int handle, short i, CABLE_LOSS_COMPENSATION[] cableLossCompensationStruct);

    protected static native int RFID_GetCableLossCompensation(int handle, CABLE_LOSS_COMPENSATION cableLossCompensationStruct);

    protected static native int RFID_ExportProfileToReader(int handle, String profileName, String destinationLoc, boolean saveInNVM);

    protected static native int RFID_ImportProfileFromReader(int handle, String profileName, String sourceLoc);

    protected static native int RFID_GetTagStorageSettings(int Handle, TAG_STORAGE_SETTINGS Settings);

    protected static native int RFID_SetTagStorageSettings(int Handle, TAG_STORAGE_SETTINGS Settings);

    protected static native int RFID_Restart(int readerHandle);

    /**
     * Called before the handle is added to RegisteredEvents; the list changes only when this
     * returns success.
     */
    protected static native int RFID_RegisterEventNotification(int readerHandle, RFID_EVENT_TYPE eventType, int eventHandle);


    /**
     * Lowercase prefix, unlike the other natives here. The number of reports is written into
     * tagCount[0], which both GetReadTags overloads read.
     */
    protected static native int rfid_GetReadTags(int handle_r, int maxTags,
                                                 TAG_DATA[] tagData, int[] tagCount, boolean timeupstamp);


    /*
     * Windows-style event utility functions
     */

    protected static native int rfidUtils_CreateEvent(int kernalEventAttr, int manualReset, int pulseEvent, int strNameEvent);

    protected static native int rfidUtils_CloseHandle(int tagHandle);

    protected static native int rfidUtils_WaitForSingleObject(int int_WaitEvent, int tagHandle);

    /**
     * nCount is taken from the wait array's length, so the two arguments agree in the one call
     * made here.
     */
    protected static native int rfidUtils_WaitForMultipleObjects(int nCount, int waitEvents[], boolean WaitAll, int TimeOut);

    /**
     * Needed after each rewait signal, because the events are created with manualReset set to 1.
     */
    protected static native int rfidUtils_ResetEvent(int int_Event);

    /**
     * Signalled by the registration wrappers to wake a waiting thread so it rebuilds its handle
     * list.
     */
    protected static native int rfidUtils_SetEvent(int int_Event);

}
