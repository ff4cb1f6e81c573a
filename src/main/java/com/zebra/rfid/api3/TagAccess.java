/*
 * Wraps tag-memory operations (read, write, block write, block erase, kill, lock, block permalock,
 * recommission and fixed-field writes) as Java methods. Each method checks its arguments, packs
 * them with an operation code into an AccessOperationParams, and hands them to API3Wrapper along
 * with the reader handle. Each *Wait method addresses one tag ID, which must be non-empty and of
 * even length, while each *Event method passes an empty tag ID plus an AccessFilter. Every
 * non-success RFIDResults goes to ProcessErrorCode.ThrowException, and init must run before any
 * method that reads the tag-data handle from m_nativeLibParams. The nested Sequence keeps a
 * Java-side list beside a sequence held by the wrapper, and the params classes store offsets and
 * counts in bytes while offering two-byte-unit views.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * Holds the state shared by every operation method: the reader handle, the native parameters and
 * the clock flag. It also owns the sequence builder and two helper objects, each of which is given
 * this instance when it is constructed.
 */
public class TagAccess {

    //#region Member Variables

    TAG_DATA m_pTagDataStruct = null;
    /**
     * Source of the tag-data handle passed to every C1G2AccessOperation call. It stays null until
     * init runs, so any such method called earlier fails with a NullPointerException while its
     * argument list is being built.
     */
    NativeLibParams m_nativeLibParams;
    /**
     * Access-sequence builder, created in the constructor with this instance as its owner so its
     * performSequence calls can reach m_nativeLibParams.
     */
    public Sequence OperationSequence;
    public NXP NXP;
    public Impinj Impinj;

    //#endregion
    int m_hReaderHandle;
    /**
     * Decides how writeWait and blockWriteWait compare the write buffer against WriteDataLength.
     * Only the value "FX" selects a one-to-one comparison; any other value, including the initial
     * "ASCII", requires twice as many buffer entries as the declared length.
     */
    private static String protocol = "ASCII";

    //#region Constructor & Destructor
    public TagAccess() {
        // The three children are created in this order, and each receives a copy of
        // m_IsUTCClockSupported. That primitive is still at its default false during construction,
        // so every child starts with false, and later changes to this instance's flag do not reach
        // their copies.
        OperationSequence = new Sequence(this);
        OperationSequence.m_IsUTCClockSupported = m_IsUTCClockSupported;

        NXP = new NXP(this);
        NXP.m_IsUTCClockSupported = m_IsUTCClockSupported;

        Impinj = new Impinj(this);
        Impinj.m_IsUTCClockSupported = m_IsUTCClockSupported;

    }

    /**
     * The garbage collector calls this at most once before reclaiming the object; all it does is
     * release the cached native tag record through Dispose.
     */
    @Override
    protected void finalize() {
        Dispose();
    }

    /**
     * Drops the reference to the scratch tag record so it can be collected. A second call does
     * nothing, because the null check skips the assignment.
     */
    void Dispose() {
        if (null != m_pTagDataStruct) {
            m_pTagDataStruct = null;
        }
    }

    //#endregion

    //#region Methods

    public void init(NativeLibParams nativeLibParams) {
        // Stores the native parameters first, then hands the same object to both helper objects.
        // It must precede every operation that reads the tag-data handle, and calling it again
        // switches all later calls to the new parameters.
        this.m_nativeLibParams = nativeLibParams;
        NXP.init(m_nativeLibParams);
        Impinj.init(m_nativeLibParams);
    }

    protected static void AssignMethods(String port) {
    }

    /**
     * Chooses which time substructure readWait and blockPermalockWait allocate in the scratch
     * record, and is passed to every native access call. It defaults to false, and the children
     * keep their own copies taken at construction.
     */
    boolean m_IsUTCClockSupported;

    //region Read methods

    public TagData readWait(String tagID, ReadAccessParams readAccessParams, AntennaInfo antennaInfo, boolean reportUniqueTags)
            throws InvalidUsageException, OperationFailureException {
        // The tag ID is checked before the params, so an ID fault is reported first. Null, empty
        // and odd-length IDs each get their own error code: "A1B2" (four characters) passes, while
        // "A1B" fails the even-length test.
        if (null == tagID)
            throw new InvalidUsageException("ReadWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("ReadWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)//Invalid
            throw new InvalidUsageException("ReadWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == readAccessParams)
            throw new InvalidUsageException("ReadWait - readAccessParams", "ERROR_PARAMETER_NULL");

        // Fresh result object for this call; it is handed to the wrapper as the output slot and
        // returned to the caller on success.
        TagData tagData = new TagData();

        AccessOperationParams accessOperationParams = new AccessOperationParams();

        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessOperationParams.m_ReadAccessParams = readAccessParams;
        // The scratch record and all its substructures are allocated before the call. With UTC
        // support it gets first-seen and last-seen timestamps, otherwise only an uptime holder;
        // the event timestamp and the location holder are present in both cases.
        m_pTagDataStruct = new TAG_DATA();
        m_pTagDataStruct.structInfo = new STRUCT_INFO();
        m_pTagDataStruct.seenTime = new SEEN_TIME();
        if (m_IsUTCClockSupported) {
            m_pTagDataStruct.seenTime.utcTime = new UTC_TIME();
            m_pTagDataStruct.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
            m_pTagDataStruct.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
        } else {
            m_pTagDataStruct.seenTime.upTime = new UP_TIME();
        }
        m_pTagDataStruct.tagEventTimeStamp = new SYSTEMTIME();
        m_pTagDataStruct.location = new LOCATION_INFO();
        // The last two booleans here are reportUniqueTags and then false. writeWait instead puts
        // its accessFilter flag first and reportUniqueTags second in those positions, so keep each
        // method's ordering when changing the calls.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                tagData,
                m_pTagDataStruct,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                reportUniqueTags,
                false);
        // Any result other than RFID_API_SUCCESS goes to ThrowException with the "ReadWait" label.
        // The partly filled result object is never returned on this path, because null is returned
        // if control comes back.
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "ReadWait", results, true);
            tagData = null; //in error case, do not take the tagData out of the function param.
        }
        return tagData;
    }

    /**
     * Passes false for reportUniqueTags and otherwise behaves exactly like the four-argument form.
     */
    public TagData readWait(String tagID, ReadAccessParams readAccessParams, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        return readWait(tagID, readAccessParams, antennaInfo, false);
    }

    /**
     * Only the params are required; accessFilter and antennaInfo may be null and go to the wrapper
     * unchanged. The call passes an empty tag ID and no output objects, so this method returns no
     * tag data.
     */
    public void readEvent(ReadAccessParams readAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        if (null == readAccessParams)
            throw new InvalidUsageException("ReadEvent - readAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ;
        accessOperationParams.m_ReadAccessParams = readAccessParams;

        // The empty tag ID and the AccessFilter in the fourth position distinguish this call from
        // readWait. Both trailing booleans are fixed at false, and the clock flag is still
        // forwarded.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "ReadEvent ", results, true);
    }

    //endregion

    //region Write methods

    public void writeWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo,
                          TagData tagData, boolean accessFilter, boolean reportUniqueTags) throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // Checks run in a fixed order: params, buffer, buffer size against declared length, tag
        // ID, and finally zero length and retries. A declared length of 0 therefore passes the
        // size comparison, since no array length is below 0, and is then rejected by the later
        // zero-length check.
        if (null == writeAccessParams)
            throw new InvalidUsageException("WriteWait - writeAccessParams is null", "ERROR_PARAMETER_NULL");
        if (null == writeAccessParams.getWriteData())
            throw new InvalidUsageException("WriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        //checking available data length is less than data length need to write .
        if (protocol.equals("FX")) {
            if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength()) {
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
            }  //in case of ASCII checking with double count
        } else {
            // Worked case: with WriteDataLength 4 the buffer must hold at least 8 bytes here, so a
            // 6-byte buffer throws ERROR_PARAMETER_LENGTH_INVALID. The "FX" branch above would
            // accept that buffer, since it needs only 4 or more.
            if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2) {
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
            }
        }
        if (null == tagID)
            throw new InvalidUsageException("WriteWait - tagID is null", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("WriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)
            throw new InvalidUsageException("WriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");

        // Retries below 1 are refused. Both WriteAccessParams constructors set retries to 1, so
        // this check fires only after setWriteRetries was given 0 or a negative value.
        if (writeAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        else if (writeAccessParams.getWriteRetries() < 1)
            throw new InvalidUsageException("WriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

        // A null tagData is replaced with a local instance that is never returned. A caller that
        // wants the tag details from the write must therefore pass its own object.
        if (null == tagData)
            tagData = new TagData();

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
        accessOperationParams.m_WriteAccessParams = writeAccessParams;
        // Unlike readWait, no scratch native record is built, so null fills that slot. The
        // caller's accessFilter flag and reportUniqueTags take the last two boolean positions, in
        // that order.
        results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                tagData,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                accessFilter,
                reportUniqueTags);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "WriteWait", results, true);
    }

    /**
     * Four-argument form: passes false for both the accessFilter flag and reportUniqueTags.
     */
    public void writeWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo, TagData tagData)
            throws InvalidUsageException, OperationFailureException {
        writeWait(tagID, writeAccessParams, antennaInfo, tagData, false, false);
    }

    /**
     * Rejects missing params, a missing buffer and a zero declared length. It then sends the write
     * with an empty tag ID and the given filter, and passes no output objects.
     */
    public void writeEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        if (null == writeAccessParams)
            throw new InvalidUsageException("WriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
        if (null == writeAccessParams.getWriteData())
            throw new InvalidUsageException("WriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        if (writeAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("WriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE;
        accessOperationParams.m_WriteAccessParams = writeAccessParams;

        // Both trailing booleans are fixed at false, matching the other *Event methods.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "WriteEvent", results, true);
    }

    //endregion

    //region Kill methods

    public void killWait(String tagID, KillAccessParams killAccessParams, AntennaInfo antennaInfo,
                         boolean reportUniqueTags) throws InvalidUsageException, OperationFailureException {
        // Same tag-ID rules as the other single-tag methods: a null, empty or odd-length ID each
        // raises its own error code before the kill params are looked at.
        if (null == tagID)
            throw new InvalidUsageException("KillWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("KillWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)
            throw new InvalidUsageException("KillWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == killAccessParams)
            throw new InvalidUsageException("KillWait - killAccessParams", "ERROR_PARAMETER_NULL");

        // Kill passes neither a TagData nor a scratch record, so a successful call returns
        // nothing. reportUniqueTags takes the first trailing boolean, as in readWait.
        AccessOperationParams accessOperationParams = new AccessOperationParams();

        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
        accessOperationParams.m_KillAccessParams = killAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                reportUniqueTags,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "KillWait", results, true);
    }

    /**
     * Passes false for reportUniqueTags and otherwise behaves exactly like the four-argument form.
     */
    public void killWait(String tagID, KillAccessParams killAccessParams, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        killWait(tagID, killAccessParams, antennaInfo, false);
    }

    /**
     * Filtered kill: empty tag ID, the caller's AccessFilter, and both trailing booleans false.
     */
    public void killEvent(KillAccessParams killAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        if (null == killAccessParams)
            throw new InvalidUsageException("KillEvent - killAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL;
        accessOperationParams.m_KillAccessParams = killAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "KillEvent", results, true);
    }

    //endregion

    //region lock methods

    public void lockWait(String tagID, LockAccessParams lockAccessParams, AntennaInfo antennaInfo,
                         boolean reportUniqueTags) throws InvalidUsageException, OperationFailureException {
        if (null == tagID)
            throw new InvalidUsageException("LockWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("LockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)
            throw new InvalidUsageException("LockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        // The five-entry privilege array inside LockAccessParams travels unchanged within
        // AccessOperationParams; its contents are not checked here.
        if (null == lockAccessParams)
            throw new InvalidUsageException("LockWait - lockAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();

        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        accessOperationParams.m_LockAccessParams = lockAccessParams;

        // No TagData or scratch record is passed, so the lock result comes back only as the
        // RFIDResults code.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(), // common tag data handler
                m_IsUTCClockSupported,
                reportUniqueTags,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "LockWait", results, true);
    }

    /**
     * Passes false for reportUniqueTags.
     */
    public void lockWait(String tagID, LockAccessParams lockAccessParams, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        lockWait(tagID, lockAccessParams, antennaInfo, false);
    }

    /**
     * The params must be non-null; the filter and antenna go to the wrapper as given, with an
     * empty tag ID.
     */
    public void lockEvent(LockAccessParams lockAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo)
            throws OperationFailureException, InvalidUsageException {
        if (null == lockAccessParams)
            throw new InvalidUsageException("LockEvent - lockAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK;
        accessOperationParams.m_LockAccessParams = lockAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(), // common tag data handler
                m_IsUTCClockSupported,
                false,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "LockEvent", results, true);
    }

    //endregion

    //region blockWrite methods

    public void blockWriteWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo,
                               TagData tagData, boolean accessFilter, boolean reportUniqueTags) throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // Validation follows writeWait step for step, including the double-size buffer rule under
        // the default protocol value. The main difference is the BLOCK_WRITE operation code.
        if (null == writeAccessParams)
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams", "ERROR_PARAMETER_NULL");
        if (null == writeAccessParams.getWriteData())
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        //checking available data length is less than data length need to write .
        if (protocol.equals("FX")) {
            if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength()) {
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
            }  //in case of ASCII checking with double count
        } else {
            if (writeAccessParams.getWriteData().length < writeAccessParams.getWriteDataLength() * 2) {
                throw new InvalidUsageException("WriteWait - writeAccessParams.Length", "ERROR_PARAMETER_LENGTH_INVALID");
            }
        }
        if (null == tagID)
            throw new InvalidUsageException("BlockWriteWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("BlockWriteWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)
            throw new InvalidUsageException("BlockWriteWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (writeAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");
        else if (writeAccessParams.getWriteRetries() < 1)
            throw new InvalidUsageException("BlockWriteWait - writeAccessParams.WriteRetries", "ERROR_PARAMETER_LENGTH_INVALID");

        // As in writeWait, a locally created TagData is never returned, so callers needing output
        // must supply their own.
        if (null == tagData)
            tagData = new TagData();

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
        accessOperationParams.m_WriteAccessParams = writeAccessParams;

        // The arguments sit on fewer lines but match writeWait's call position for position. That
        // means tag ID, no filter object, antenna, null where performSequence passes TriggerInfo,
        // the caller's TagData, no scratch record, then accessFilter and reportUniqueTags.
        results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null, tagData, null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported, accessFilter, reportUniqueTags);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockWriteWait", results, true);
    }

    /**
     * Four-argument form: passes false for both trailing flags.
     */
    public void blockWriteWait(String tagID, WriteAccessParams writeAccessParams, AntennaInfo antennaInfo,
                               TagData tagData) throws InvalidUsageException, OperationFailureException {
        blockWriteWait(tagID, writeAccessParams, antennaInfo, tagData, false, false);
    }

    public void blockWriteEvent(WriteAccessParams writeAccessParams, AccessFilter accessFilter, AntennaInfo antennaInfo)
            throws OperationFailureException, InvalidUsageException {
        // The checks form a single else-if chain, so only the first failing condition among null
        // params, null buffer and zero length is reported.
        if (null == writeAccessParams)
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams", "ERROR_PARAMETER_NULL");
        else if (null == writeAccessParams.getWriteData())
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        else if (writeAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("BlockWriteEvent - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE;
        accessOperationParams.m_WriteAccessParams = writeAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockWriteEvent", results, true);
    }

    //endregion

    //region blockErase methods

    public void blockEraseWait(String tagID, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo,
                               TagData tagData, boolean accessFilter) throws InvalidUsageException, OperationFailureException {
        // An odd-length ID such as "ABC" is rejected with ERROR_PARAMETER_LENGTH_INVALID before
        // the erase params are examined.
        if (null == tagID)
            throw new InvalidUsageException("BlockEraseWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("BlockEraseWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)// InValid
            throw new InvalidUsageException("BlockEraseWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == blockEraseAccessParams)
            throw new InvalidUsageException("BlockEraseWait - blockEraseAccessParams", "ERROR_PARAMETER_NULL");

        // A null tagData becomes a local object that goes to the wrapper but is not handed back to
        // the caller.
        if (null == tagData)
            tagData = new TagData();

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
        accessOperationParams.m_BlockEraseAccessParams = blockEraseAccessParams;

        // The accessFilter flag takes the first trailing boolean, as in writeWait. False takes the
        // second, since this method has no reportUniqueTags parameter.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                tagData, null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                accessFilter,
                false);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockEraseWait", results, true);
    }

    /**
     * Passes false for the accessFilter flag.
     */
    public void blockEraseWait(String tagID, BlockEraseAccessParams blockEraseAccessParams, AntennaInfo antennaInfo,
                               TagData tagData) throws InvalidUsageException, OperationFailureException {
        blockEraseWait(tagID, blockEraseAccessParams, antennaInfo, tagData, false);
    }

    /**
     * Filtered erase: only the params are required, and the filter and antenna may be null.
     */
    public void blockEraseEvent(BlockEraseAccessParams blockEraseAccessParams, AccessFilter accessFilter,
                                AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (null == blockEraseAccessParams)
            throw new InvalidUsageException("BlockEraseEvent - blockEraseAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE;
        accessOperationParams.m_BlockEraseAccessParams = blockEraseAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockEraseEvent", results, true);
    }

    //endregion

    //region blockPermalock methods

    public TagData blockPermalockWait(String tagID, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo,
                                      boolean reportUniqueTags) throws InvalidUsageException, OperationFailureException {
        if (null == tagID)
            throw new InvalidUsageException("BlockPermalockWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("BlockPermalockWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)//InValid
            throw new InvalidUsageException("BlockPermalockWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == blockPermalockAccessParams)
            throw new InvalidUsageException("BlockPermalockWait - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");

        // This object is returned to the caller. readWait and blockPermalockWait are the only
        // methods here that both return a TagData and build the scratch native record.
        TagData tagData = new TagData();

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        accessOperationParams.m_BlockPermalockAccessParams = blockPermalockAccessParams;

        // Same scratch-record layout as readWait: the clock flag chooses UTC timestamps or the
        // uptime holder. Assigning the field replaces any record left by an earlier readWait.
        m_pTagDataStruct = new TAG_DATA();
        m_pTagDataStruct.structInfo = new STRUCT_INFO();
        m_pTagDataStruct.seenTime = new SEEN_TIME();
        if (m_IsUTCClockSupported) {
            m_pTagDataStruct.seenTime.utcTime = new UTC_TIME();
            m_pTagDataStruct.seenTime.utcTime.firstSeenTimeStamp = new SYSTEMTIME();
            m_pTagDataStruct.seenTime.utcTime.lastSeenTimeStamp = new SYSTEMTIME();
        } else {
            m_pTagDataStruct.seenTime.upTime = new UP_TIME();
        }
        m_pTagDataStruct.tagEventTimeStamp = new SYSTEMTIME();
        m_pTagDataStruct.location = new LOCATION_INFO();
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null, tagData, m_pTagDataStruct,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                reportUniqueTags,
                false);

        // On failure the error goes to ThrowException under "BlockPermalockWait", and null rather
        // than the partial object is returned if control comes back.
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockPermalockWait", results, true);
            tagData = null;
        }

        return tagData;
    }

    /**
     * Passes false for reportUniqueTags.
     */
    public TagData blockPermalockWait(String tagID, BlockPermalockAccessParams blockPermalockAccessParams, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        return blockPermalockWait(tagID, blockPermalockAccessParams, antennaInfo, false);
    }

    /**
     * Filtered permalock with an empty tag ID; no output objects are passed, so nothing comes back
     * except the status.
     */
    public void blockPermalockEvent(BlockPermalockAccessParams blockPermalockAccessParams, AccessFilter accessFilter,
                                    AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        if (blockPermalockAccessParams == null)
            throw new InvalidUsageException("BlockPermalockEvent - blockPermalockAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();
        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK;
        accessOperationParams.m_BlockPermalockAccessParams = blockPermalockAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(),
                m_IsUTCClockSupported,
                false,
                false);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "BlockPermalockEvent", results, true);
    }

    //endregion

    //region stopAccess method

    public void stopAccess() throws InvalidUsageException, OperationFailureException {
        // Takes only the reader handle and no tag-data handle, so it does not depend on init
        // having run.
        RFIDResults results = API3Wrapper.StopAccess(m_hReaderHandle);

        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StopSequence", results, true);
    }

    //endregion

    //region TagId,Password Write methods

    public void writeTagIDWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams,
                               AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        // Fixed-field writes use a separate wrapper entry that takes a field code instead of an
        // AccessOperationParams. That entry gets no tag-data handle, so these three methods never
        // touch m_nativeLibParams.
        if (null == tagID)
            throw new InvalidUsageException("WriteTagIDWait - tagID is null", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("WriteTagIDWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)//Invalid
            throw new InvalidUsageException("WriteTagIDWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == writeSpecificFieldAccessParams)
            throw new InvalidUsageException("WriteTagIDWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        // Only that the buffer is present and the declared length is nonzero is checked here;
        // unlike writeWait, the buffer size is not compared with the declared length.
        if (null == writeSpecificFieldAccessParams.getWriteData())
            throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("WriteTagIDWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

        // WRITE_FIELD_TAGID selects the target field. The two methods below differ from this one
        // only in their field code and error labels.
        RFIDResults results = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle,
                tagID,
                writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_TAGID, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "WriteTagIDWait", results, true);
    }

    public void writeKillPasswordWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams,
                                      AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        // Same tag-ID rules as writeTagIDWait; a null ID is reported before the params are
        // checked.
        if (null == tagID)
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)//InValid
            throw new InvalidUsageException("WriteKillPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == writeSpecificFieldAccessParams)
            throw new InvalidUsageException("WriteKillPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        if (null == writeSpecificFieldAccessParams.getWriteData())
            throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("WriteKillPasswordWait - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

        // WRITE_FIELD_KILLPASSWORD directs the write; the antenna info is passed as given and may
        // be null.
        RFIDResults results = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle,
                tagID,
                writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_KILLPASSWORD, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "WriteKillPasswordWait", results, true);
    }

    public void writeAccessPasswordWait(String tagID, WriteSpecificFieldAccessParams writeSpecificFieldAccessParams,
                                        AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        // Validation order matches the other fixed-field writes: ID null, empty, odd length, then
        // params, buffer and zero length.
        if (null == tagID)
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is null", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0)//InValid
            throw new InvalidUsageException("WriteAccessPasswordWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == writeSpecificFieldAccessParams)
            throw new InvalidUsageException("WriteAccessPasswordWait - writeSpecificFieldAccessParams is null", "ERROR_PARAMETER_NULL");
        if (null == writeSpecificFieldAccessParams.getWriteData())
            throw new InvalidUsageException("WriteAccessPasswordWait - writeAccessParams.WriteData", "ERROR_PARAMETER_NULL");
        if (writeSpecificFieldAccessParams.getWriteDataLength() == 0)
            throw new InvalidUsageException("WriteAccessPassword - writeAccessParams.Length", "ERROR_PARAM_ZERO_LENGTH");

        // WRITE_FIELD_ACCESSPASSWORD directs the write to the access password field.
        RFIDResults results = API3Wrapper.C1G2SpecificFieldWriteAccessOperation(m_hReaderHandle, tagID,
                writeSpecificFieldAccessParams, WRITE_FIELD_CODE.WRITE_FIELD_ACCESSPASSWORD, antennaInfo);
        if (RFIDResults.RFID_API_SUCCESS != results)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "WriteAccessPasswordWait", results, true);

    }

    //region Recommision methods

    public void recommisionWait(String tagID, RecommisionAccessParams recommisionAccessParams, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        // Recommission addresses a single tag, so the same even-length, non-empty ID rule applies.
        if (null == tagID)
            throw new InvalidUsageException("RecommisionWait - tagID", "ERROR_PARAMETER_NULL");
        else if (tagID.length() == 0)
            throw new InvalidUsageException("RecommisionWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
        else if (tagID.length() % 2 != 0) //Invalid
            throw new InvalidUsageException("RecommisionWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
        if (null == recommisionAccessParams)
            throw new InvalidUsageException("RecommisionWait - recommisionAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();

        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
        accessOperationParams.m_RecommisionAccessParams = recommisionAccessParams;

        // Both trailing booleans are false, since this method has no unique-tag or filter flag to
        // forward.
        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                tagID, accessOperationParams, null,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(), // common tag data handler
                m_IsUTCClockSupported,
                false,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "RecommisionWait", results, true);
    }

    public void recommisionEvent(RecommisionAccessParams recommisionAccessParams, AccessFilter accessFilter,
                                 AntennaInfo antennaInfo) throws InvalidUsageException, OperationFailureException {
        // Filtered recommission: empty tag ID, the caller's AccessFilter, and no output objects.
        if (null == recommisionAccessParams)
            throw new InvalidUsageException("RecommisionEvent - recommisionAccessParams", "ERROR_PARAMETER_NULL");

        AccessOperationParams accessOperationParams = new AccessOperationParams();

        accessOperationParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION;
        accessOperationParams.m_RecommisionAccessParams = recommisionAccessParams;

        RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                "", accessOperationParams, accessFilter,
                antennaInfo, null,
                null,
                null,
                m_nativeLibParams.getTagDataHandle(), // common tag data handler
                m_IsUTCClockSupported,
                false,
                false);

        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "RecommisionEvent", results, true);
    }

    //endregion

    public void getLastAccessResult(int[] accessSequenceOpsIndex, int[] RFErrorCode) throws InvalidUsageException, OperationFailureException {
        // The two int arrays go straight to the wrapper, which is how a call writes values back in
        // Java, so callers must allocate them. Neither array is checked for null or length here.
        RFIDResults results = API3Wrapper.GetLastAccessResult(m_hReaderHandle, accessSequenceOpsIndex, RFErrorCode);
        if (results != RFIDResults.RFID_API_SUCCESS)
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetLastAccessResult", results, true);
    }

    //endregion

    //#region Nested Types

    public class Sequence {
        /**
         * Java-side list of the operations added through add. It is emptied by stopSequence,
         * deInitSequence and deleteAll, shrinks on delete, and is never reloaded from the wrapper.
         * It is a raw ArrayList, so entries come back as Object.
         */
        private ArrayList m_OperationSequence;
        /**
         * Separate copy of the clock flag, set only once by the TagAccess constructor and used by
         * both performSequence overloads.
         */
        boolean m_IsUTCClockSupported;
        /**
         * This handle is separate from TagAccess's handle and is not copied in this class, so it
         * holds 0 until it is set through package access. Every Sequence call passes this value,
         * not the outer one.
         */
        int m_hReaderHandle;
        /**
         * Owner given to the constructor. The performSequence methods reach the tag-data handle
         * through the implicit outer instance instead, which for the instance built in TagAccess's
         * constructor is the same object.
         */
        TagAccess m_TagAccess;

        /**
         * Package-level entry that simply runs initSequence.
         */
        void init() throws InvalidUsageException, OperationFailureException {
            initSequence();
        }

        public Sequence(TagAccess tagAccess) {
            this.m_OperationSequence = new ArrayList();
            this.m_TagAccess = tagAccess;
        }

        //region Initialize,de-initialize and stop sequence

        public void initSequence() throws InvalidUsageException, OperationFailureException {
            // RFID_ACCESS_SEQUENCE_IN_USE is accepted along with success, so calling this when a
            // sequence already exists does not throw. Any other code goes to ThrowException.
            RFIDResults results = API3Wrapper.InitializeAccessSequence(m_hReaderHandle);
            if ((RFIDResults.RFID_API_SUCCESS != results) &&
                    (RFIDResults.RFID_ACCESS_SEQUENCE_IN_USE != results))
                ProcessErrorCode.ThrowException(m_hReaderHandle, "InitSequence", results, true);
        }

        public void performSequence() throws InvalidUsageException, OperationFailureException {
            // The params carry only isPerformingAccessSequence = true and no operation code. The
            // Java-side list is not sent; only this flag, the handles and the clock flag reach the
            // wrapper, with filter, antenna and trigger all null.
            AccessOperationParams accessOperationParams = new AccessOperationParams();

            accessOperationParams.isPerformingAccessSequence = true;

            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle,
                    "", accessOperationParams, null,
                    null, null,
                    null,
                    null,
                    TagAccess.this.m_nativeLibParams.getTagDataHandle(),
                    m_IsUTCClockSupported,
                    false,
                    false);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformSequence", results, true);
        }

        /**
         * Same as the no-argument form, but it forwards the filter, antenna and TriggerInfo.
         * TriggerInfo goes in the slot that every other call in this class fills with null.
         */
        public void performSequence(AccessFilter accessFilter, TriggerInfo triggerInfo, AntennaInfo antennaInfo)
                throws InvalidUsageException, OperationFailureException {
            AccessOperationParams accessOperationParams = new AccessOperationParams();

            accessOperationParams.isPerformingAccessSequence = true;

            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOperationParams,
                    accessFilter, antennaInfo,
                    triggerInfo, null,
                    null,
                    TagAccess.this.m_nativeLibParams.getTagDataHandle(),
                    m_IsUTCClockSupported,
                    false,
                    false);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformSequence", results, true);
        }

        public void stopSequence() throws InvalidUsageException, OperationFailureException {
            // After the stop result is checked, the local list is emptied, so getLength returns 0
            // afterwards.
            RFIDResults results = API3Wrapper.StopAccessSequence(m_hReaderHandle);

            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "StopSequence", results, true);

            m_OperationSequence.clear();
        }

        public void deInitSequence() throws InvalidUsageException, OperationFailureException {
            // Deinitialises the sequence in the wrapper, then empties the local list the same way
            // stopSequence does.
            RFIDResults results = API3Wrapper.DeinitializeAccessSequence(m_hReaderHandle);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "DeInitSequence", results, true);
            m_OperationSequence.clear();
        }

        //endregion

        public int getLength() {
            // Counts only the operations recorded through add on this object, not anything held by
            // the wrapper alone.
            return m_OperationSequence.size();
        }

        public Object getOperation(int operationIndex) throws InvalidUsageException {
            // Valid indices run from 0 to size − 1. With three operations, index 2 returns the
            // last one, while 3 or −1 raise ERROR_INDEXOUTOFRANGE before the list's own
            // IndexOutOfBoundsException can occur.
            if (operationIndex < 0 || operationIndex >= m_OperationSequence.size())
                throw new InvalidUsageException("OperationSequence[] : ", "ERROR_INDEXOUTOFRANGE");
            return (m_OperationSequence.get(operationIndex));
        }

        //region Add ,Delete ,DeleteAll operations

        public void add(Operation operation) throws InvalidUsageException, OperationFailureException {
            // The wrapper call comes first, and the operation is appended to the local list only
            // after its result is checked. The list order therefore matches the order of accepted
            // adds.
            RFIDResults results = API3Wrapper.AddOperationToAccessSequence(m_hReaderHandle, operation);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "Add", results, true);
            m_OperationSequence.add(operation);
        }

        public void delete(Operation operation) throws InvalidUsageException, OperationFailureException {
            // The wrapper is told which entry to drop by the operation's m_nOperationIndex. The
            // local list removes the first element equal to the argument, and since Operation does
            // not override equals, that means the same object reference.
            RFIDResults results = API3Wrapper.DeleteOperationFromAccessSequence(m_hReaderHandle,
                    operation.m_nOperationIndex);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "Delete", results, true);
            m_OperationSequence.remove(operation);
        }

        public void deleteAll() throws InvalidUsageException, OperationFailureException {
            // Passing −1 as the index addresses every operation in one call; the local list is
            // then emptied.
            RFIDResults results = API3Wrapper.DeleteOperationFromAccessSequence(m_hReaderHandle, -1);
            if (RFIDResults.RFID_API_SUCCESS != results)
                ProcessErrorCode.ThrowException(m_hReaderHandle, "DeleteAll", results, true);
            m_OperationSequence.clear();
        }

        //endregion

        //#region Class Operation

        public class Operation {
            /**
             * Each public field holds the parameters for one kind of operation.
             * BlockWriteAccessParams reuses the WriteAccessParams type for the block-write kind.
             */
            public ReadAccessParams ReadAccessParams;
            public WriteAccessParams WriteAccessParams;
            public WriteAccessParams BlockWriteAccessParams;
            public LockAccessParams LockAccessParams;
            public KillAccessParams KillAccessParams;
            public BlockEraseAccessParams BlockEraseAccessParams;
            public NXP.SetEASParams SetEASParams;
            public NXP.ReadProtectParams ReadProtectParams;
            public NXP.ResetReadProtectParams ResetReadProtectParams;
            public NXP.ChangeConfigParams ChangeConfigParams;
            public BlockPermalockAccessParams BlockPermaLockAccessParams;
            public Impinj.QTReadAccessParams QTReadAccessParams;
            public Impinj.QTWriteAccessParams QTWriteAccessParams;
            public RecommisionAccessParams RecommisionAccessParams;

            /**
             * Null until setAccessOperationCode is called, because the constructor does not set
             * it.
             */
            private ACCESS_OPERATION_CODE m_eAccessOperationCode;
            /**
             * Index that Sequence.delete sends to the wrapper; nothing in this class assigns it,
             * so it is 0 unless it is set through package access.
             */
            int m_nOperationIndex;

            /**
             * Every params field is created up front so callers can fill in values without null
             * checks. The qualified creations use the enclosing TagAccess's two helper fields as
             * outer instances, so those fields must be non-null when an Operation is built, which
             * they are once the TagAccess constructor has finished.
             */
            public Operation() {
                this.ReadAccessParams = new ReadAccessParams();
                this.WriteAccessParams = new WriteAccessParams();
                this.BlockWriteAccessParams = new WriteAccessParams();
                this.LockAccessParams = new LockAccessParams();
                this.KillAccessParams = new KillAccessParams();
                this.BlockEraseAccessParams = new BlockEraseAccessParams();
                this.SetEASParams = NXP.new SetEASParams();
                this.ReadProtectParams = NXP.new ReadProtectParams();
                this.ResetReadProtectParams = NXP.new ResetReadProtectParams();
                this.ChangeConfigParams = NXP.new ChangeConfigParams();
                this.BlockPermaLockAccessParams = new BlockPermalockAccessParams();
                this.QTReadAccessParams = Impinj.new QTReadAccessParams();
                this.QTWriteAccessParams = Impinj.new QTWriteAccessParams();
                this.RecommisionAccessParams = new RecommisionAccessParams();
            }

            //region Setter and getter

            public ACCESS_OPERATION_CODE getAccessOperationCode() {
                return this.m_eAccessOperationCode;
            }

            public int getOperationIndex() {
                return m_nOperationIndex;
            }

            public void setAccessOperationCode(ACCESS_OPERATION_CODE operationCode) {
                this.m_eAccessOperationCode = operationCode;
            }

            //endregion
        }

        //#endregion
    }

    public class RecommisionAccessParams {
        private RECOMMISSION_OPERATION_CODE m_eOpCode;
        private long m_nKillPassword;

        /**
         * Note the argument order: the kill password comes first and the operation code second.
         */
        public RecommisionAccessParams(long killPassword, RECOMMISSION_OPERATION_CODE opCode) {
            this.m_nKillPassword = killPassword;
            this.m_eOpCode = opCode;
        }

        /**
         * Defaults to RECOMMISSION_DISABLE_PASSWORD with a kill password of 0.
         */
        public RecommisionAccessParams() {
            this.m_eOpCode = RECOMMISSION_OPERATION_CODE.RECOMMISSION_DISABLE_PASSWORD;
            this.m_nKillPassword = 0;
        }

        public long getKillPassword() {
            return m_nKillPassword;
        }

        public void setKillPassword(long m_nAccessPassword) {
            this.m_nKillPassword = m_nAccessPassword;
        }

        public RECOMMISSION_OPERATION_CODE getOpCode() {
            return m_eOpCode;
        }

        public void setOpCode(RECOMMISSION_OPERATION_CODE opCode) {
            this.m_eOpCode = opCode;
        }
    }

    public class ReadAccessParams {
        /**
         * Offset and count are stored in bytes; getCount, getOffset, setCount and setOffset view
         * them in two-byte units. A new instance reads the EPC bank from offset 0 with count 0.
         */
        private MEMORY_BANK m_eMemoryBank;
        private int m_nByteOffset;
        private int m_nByteCount;
        private long m_nAccessPassword;

        public ReadAccessParams() {
            this.m_nByteOffset = 0;
            this.m_nAccessPassword = 0;
            this.m_nByteCount = 0;
            this.m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        }

        public ReadAccessParams(MEMORY_BANK memBank, int ByteOffset, int ByteCount, long AccessPassword) {
            this.m_eMemoryBank = memBank;
            this.m_nByteOffset = ByteOffset;
            this.m_nByteCount = ByteCount;
            this.m_nAccessPassword = AccessPassword;
        }

        //region Setter and Getter

        public int getCount() {
            // Integer division: a byte count of 5 reads back as 2 units, dropping the odd byte.
            return m_nByteCount / 2;
        }

        public int getOffset() {
            // A byte offset of 7 reads back as 3 units.
            return m_nByteOffset / 2;
        }

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public int getByteCount() {
            return m_nByteCount;
        }

        public int getByteOffset() {
            return m_nByteOffset;
        }

        public MEMORY_BANK getMemoryBank() {
            return m_eMemoryBank;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

        public void setByteCount(int m_nByteCount) {
            this.m_nByteCount = m_nByteCount;
        }

        public void setByteOffset(int m_nByteOffset) {
            this.m_nByteOffset = m_nByteOffset;
        }

        public void setCount(int Count) {
            // setCount(3) stores 6 bytes, so getByteCount then returns 6 and getCount returns 3
            // again.
            this.m_nByteCount = Count * 2;
        }

        public void setMemoryBank(MEMORY_BANK m_eMemoryBank) {
            this.m_eMemoryBank = m_eMemoryBank;
        }

        public void setOffset(int Offset) {
            // setOffset(2) stores a byte offset of 4, so getByteOffset returns 4.
            this.m_nByteOffset = Offset * 2;
        }

        //endregion
    }

    /**
     * The write buffer and the declared length are set separately, and writeWait compares them, so
     * changing the buffer alone leaves the length at its previous value.
     */
    public class WriteAccessParams {
        private MEMORY_BANK m_eMemoryBank;
        private int m_nByteOffset;
        private int m_nWriteDataLength;
        private long m_nAccessPassword;
        private byte[] m_WriteData;
        /**
         * Defaults to 1 in both constructors, which is the smallest value writeWait and
         * blockWriteWait accept.
         */
        private int m_nRetries;

        public WriteAccessParams() {
            this.m_WriteData = null;
            this.m_nByteOffset = 0;
            this.m_nWriteDataLength = 0;
            this.m_nAccessPassword = 0;
            // A new instance targets the EPC bank at offset 0, with no buffer and a declared
            // length of 0.
            this.m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
            this.m_nRetries = 1;
        }

        public WriteAccessParams(MEMORY_BANK memBank, int ByteOffset, int WriteDataLength, long AccessPassword, byte[] WriteData) {
            this.m_eMemoryBank = memBank;
            this.m_nByteOffset = ByteOffset;
            this.m_nWriteDataLength = WriteDataLength;
            this.m_nAccessPassword = AccessPassword;
            this.m_WriteData = WriteData;
            this.m_nRetries = 1;
        }

        //region Setter and Getter

        public void setWriteData(String WriteData) {
            // Parses the hex string into the buffer with Util's "byteArrayTwoNibble" format;
            // m_nWriteDataLength is not updated.
            m_WriteData = (byte[]) (Util.ParseArrayFromString(WriteData, "byteArrayTwoNibble", "HEX"));
        }

        public String getStringWriteData() {
            // Converts the buffer back with the same format, then calls toString on whatever Util
            // returns.
            return (Util.ConvertArrayToString(m_WriteData, "byteArrayTwoNibble", "HEX")).toString();
        }

        public int getOffset() {
            // Byte offset divided by two, truncated: a byte offset of 5 reads as 2.
            return m_nByteOffset / 2;
        }

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public int getByteOffset() {
            return m_nByteOffset;
        }

        public MEMORY_BANK getMemoryBank() {
            return m_eMemoryBank;
        }

        public byte[] getWriteData() {
            // Returns the stored array itself, so changes the caller makes to it are seen by later
            // writes.
            return m_WriteData;
        }

        public int getWriteDataLength() {
            return m_nWriteDataLength;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

        public void setByteOffset(int m_nByteOffset) {
            this.m_nByteOffset = m_nByteOffset;
        }

        public void setMemoryBank(MEMORY_BANK m_eMemoryBank) {
            this.m_eMemoryBank = m_eMemoryBank;
        }

        public void setOffset(int Offset) {
            this.m_nByteOffset = Offset * 2;
        }

        public void setWriteData(byte[] WritedData) {
            // Stores the caller's array reference itself, not a copy, and leaves the declared
            // length unchanged.
            this.m_WriteData = WritedData;
        }

        public void setWriteDataLength(int WriteDataLength) {
            this.m_nWriteDataLength = WriteDataLength;
        }

        public int getWriteRetries() {
            return m_nRetries;
        }

        public void setWriteRetries(int writeRetries) {
            this.m_nRetries = writeRetries;
        }

//endregion
    }

    public class KillAccessParams {
        private long m_nKillPassword;

        public KillAccessParams() {
            // A new instance carries a kill password of 0.
            this.m_nKillPassword = 0;
        }

        public KillAccessParams(long killPassword) {
            this.m_nKillPassword = killPassword;
        }

        //region Setter and Getter

        public long getKillPassword() {
            return m_nKillPassword;
        }

        public void setKillPassword(long m_nKillPassword) {
            this.m_nKillPassword = m_nKillPassword;
        }

//endregion
    }

    public class LockAccessParams {
        private long m_nAccessPassword;
        /**
         * One privilege per lockable area, indexed by the ordinal field of the matching
         * LOCK_DATA_FIELD value.
         */
        private LOCK_PRIVILEGE[] m_eLockPrivilege;
        /**
         * Array size: every ordinal used as an index must be below 5, or the constructor and
         * setLockPrivilege throw ArrayIndexOutOfBoundsException.
         */
        private final int NUM_LOCK_DATA_FIELDS = 5;

        public LockAccessParams() {
            // Sets the slot for each of the five fields to LOCK_PRIVILEGE_NONE, with an access
            // password of 0.
            this.m_nAccessPassword = 0;
            this.m_eLockPrivilege = new LOCK_PRIVILEGE[NUM_LOCK_DATA_FIELDS];
            this.m_eLockPrivilege[getEPCMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            this.m_eLockPrivilege[getTIDMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            this.m_eLockPrivilege[getKillPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            this.m_eLockPrivilege[getAccessPasswordMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
            this.m_eLockPrivilege[getUserMemoryIndex()] = LOCK_PRIVILEGE.LOCK_PRIVILEGE_NONE;
        }

        public LockAccessParams(long AccessPassword, LOCK_PRIVILEGE[] LockPrivilege) {
            // Keeps the caller's array as is, with no length or null check, so later changes to
            // that array alter these params.
            this.m_nAccessPassword = AccessPassword;
            this.m_eLockPrivilege = LockPrivilege;
        }

//region Methods

        public int getKillPasswordMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_KILL_PASSWORD.ordinal;
        }

        public int getAccessPasswordMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD.ordinal;
        }

        public int getEPCMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_EPC_MEMORY.ordinal;
        }

        public int getTIDMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_TID_MEMORY.ordinal;
        }

        public int getUserMemoryIndex() {
            return LOCK_DATA_FIELD.LOCK_USER_MEMORY.ordinal;
        }

        public void setLockPrivilege(LOCK_DATA_FIELD DataField, LOCK_PRIVILEGE Privilege) {
            // A field matching none of the five branches, including null, leaves the array
            // unchanged. Setting the same field twice keeps the last privilege.
            if (DataField == LOCK_DATA_FIELD.LOCK_EPC_MEMORY)
                m_eLockPrivilege[getEPCMemoryIndex()] = Privilege;
            else if (DataField == LOCK_DATA_FIELD.LOCK_TID_MEMORY)
                m_eLockPrivilege[getTIDMemoryIndex()] = Privilege;
            else if (DataField == LOCK_DATA_FIELD.LOCK_USER_MEMORY)
                m_eLockPrivilege[getUserMemoryIndex()] = Privilege;
            else if (DataField == LOCK_DATA_FIELD.LOCK_ACCESS_PASSWORD)
                m_eLockPrivilege[getAccessPasswordMemoryIndex()] = Privilege;
            else if (DataField == LOCK_DATA_FIELD.LOCK_KILL_PASSWORD)
                m_eLockPrivilege[getKillPasswordMemoryIndex()] = Privilege;
        }

//endregion

        //region Setter and Getter

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public LOCK_PRIVILEGE[] getLockPrivilege() {
            // Returns the live array, so writes into it change what lockWait and lockEvent send.
            return m_eLockPrivilege;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

//endregion
    }

    public class BlockEraseAccessParams {
        private MEMORY_BANK m_eMemoryBank;
        private int m_nByteOffset;
        private int m_nByteCount;
        private long m_nAccessPassword;

        public BlockEraseAccessParams() {
            // Defaults to the USER bank, unlike ReadAccessParams and WriteAccessParams, which
            // default to EPC.
            this.m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_USER;
            this.m_nAccessPassword = 0;
            this.m_nByteCount = 0;
            this.m_nByteOffset = 0;
        }

        public BlockEraseAccessParams(MEMORY_BANK memBank, int ByteOffset, int ByteCount, long AccessPassword) {
            this.m_eMemoryBank = memBank;
            this.m_nByteOffset = ByteOffset;
            this.m_nByteCount = ByteCount;
            this.m_nAccessPassword = AccessPassword;
        }

        //region Setter and Getter

        public int getCount() {
            // Byte count halved with truncation: 9 bytes read as 4 units.
            return m_nByteCount / 2;
        }

        public int getOffset() {
            return m_nByteOffset / 2;
        }

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public int getByteCount() {
            return m_nByteCount;
        }

        public int getByteOffset() {
            return m_nByteOffset;
        }

        public MEMORY_BANK getMemoryBank() {
            return m_eMemoryBank;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

        public void setByteCount(int m_nByteCount) {
            this.m_nByteCount = m_nByteCount;
        }

        public void setByteOffset(int m_nByteOffset) {
            this.m_nByteOffset = m_nByteOffset;
        }

        public void setCount(int Count) {
            // setCount(4) stores 8 bytes; setOffset below does the same doubling for the offset.
            this.m_nByteCount = Count * 2;
        }

        public void setMemoryBank(MEMORY_BANK m_eMemoryBank) {
            this.m_eMemoryBank = m_eMemoryBank;
        }

        public void setOffset(int Offset) {
            this.m_nByteOffset = Offset * 2;
        }

//endregion
    }

    public class BlockPermalockAccessParams {
        private MEMORY_BANK m_eMemoryBank;
        private int m_nMaskLength;
        private boolean m_bReadLock;
        private int m_nByteCount;
        private int m_nByteOffset;
        private long m_nAccessPassword;
        /**
         * The mask bytes and the mask length are stored separately and are never compared with
         * each other here.
         */
        private byte[] m_pMask;

        public BlockPermalockAccessParams() {
            // A new instance targets the EPC bank with no mask, a mask length of 0 and ReadLock
            // false.
            this.m_bReadLock = false;
            this.m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
            this.m_nByteCount = 0;
            this.m_nMaskLength = 0;
            this.m_nByteOffset = 0;
            this.m_pMask = null;
            this.m_nAccessPassword = 0;
        }

        public BlockPermalockAccessParams(MEMORY_BANK memBank, boolean ReadLock, int ByteOffset, int ByteCount, long AccessPassword, int MaskLength, byte[] Mask) {
            this.m_eMemoryBank = memBank;
            this.m_bReadLock = ReadLock;
            this.m_nByteOffset = ByteOffset;
            this.m_nByteCount = ByteCount;
            this.m_nAccessPassword = AccessPassword;
            this.m_nMaskLength = MaskLength;
            this.m_pMask = Mask;
        }

        //region Setter and Getter

        public int getOffset() {
            return m_nByteOffset / 2;
        }

        public int getCount() {
            return m_nByteCount / 2;
        }

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public int getByteCount() {
            return m_nByteCount;
        }

        public int getByteOffset() {
            return m_nByteOffset;
        }

        public byte[] getMask() {
            // Returns the stored mask array itself, not a copy.
            return m_pMask;
        }

        public int getMaskLength() {
            return m_nMaskLength;
        }

        public MEMORY_BANK getMemoryBank() {
            return m_eMemoryBank;
        }

        public boolean getReadLock() {
            return m_bReadLock;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

        public void setByteCount(int m_nByteCount) {
            this.m_nByteCount = m_nByteCount;
        }

        public void setByteOffset(int m_nByteOffset) {
            this.m_nByteOffset = m_nByteOffset;
        }

        public void setCount(int Count) {
            this.m_nByteCount = Count * 2;
        }

        public void setMask(byte[] Mask) {
            this.m_pMask = Mask;
        }

        public void setMaskLength(int m_nMaskLength) {
            this.m_nMaskLength = m_nMaskLength;
        }

        public void setMemoryBank(MEMORY_BANK m_eMemoryBank) {
            this.m_eMemoryBank = m_eMemoryBank;
        }

        public void setOffset(int Offset) {
            this.m_nByteOffset = Offset * 2;
        }

        public void setReadLock(boolean m_bReadLock) {
            this.m_bReadLock = m_bReadLock;
        }

//endregion
    }

    public class WriteSpecificFieldAccessParams {
        /**
         * Buffer, declared length and password for the fixed-field writes. The field code chosen
         * by the calling method picks the target, so there is no bank or offset.
         */
        private byte[] m_WriteData;
        private int m_nWriteDataLength;
        private long m_nAccessPassword;

        public WriteSpecificFieldAccessParams() {
            this.m_WriteData = null;
            this.m_nWriteDataLength = 0;
            this.m_nAccessPassword = 0;
        }

        public WriteSpecificFieldAccessParams(byte[] WriteData, int WritedDataLength, long AccessPassword) {
            this.m_WriteData = WriteData;
            this.m_nWriteDataLength = WritedDataLength;

            this.m_nAccessPassword = AccessPassword;
        }

        //region Getter and Setter

        public void setWriteData(String WriteData) {
            // Uses Util's "byteArray" format, not the "byteArrayTwoNibble" format of
            // WriteAccessParams, and leaves the declared length unchanged.
            m_WriteData = (byte[]) (Util.ParseArrayFromString(WriteData, "byteArray", "HEX"));
        }

        public String getStringWriteData() {
            // Converts the buffer back with the same "byteArray" format and turns the result into
            // text with toString.
            return (Util.ConvertArrayToString(m_WriteData, "byteArray", "HEX")).toString();
        }

        public long getAccessPassword() {
            return m_nAccessPassword;
        }

        public byte[] getWriteData() {
            return m_WriteData;
        }

        public int getWriteDataLength() {
            return m_nWriteDataLength;
        }

        public void setAccessPassword(long m_nAccessPassword) {
            this.m_nAccessPassword = m_nAccessPassword;
        }

        public void setWriteData(byte[] WritedData) {
            // Stores the caller's array reference without copying it, so later changes to that
            // array are visible here.
            this.m_WriteData = WritedData;
        }

        public void setWriteDataLength(int WritedDataLength) {
            this.m_nWriteDataLength = WritedDataLength;
        }

        //endregion
    }

    //#endregion
}
