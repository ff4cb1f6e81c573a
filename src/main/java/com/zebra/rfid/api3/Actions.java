/*
 * Groups the reader operations that share one reader handle: public sub-objects for inventory, tag
 * access, locationing, prefilters, Gen2v2 and multi-tag locate, plus batched tag reads through
 * API3Wrapper. init must run before any read. It stores the native parameters and the clock mode,
 * sets up tag access and prefilters, and preallocates 100-entry buffers. The read methods reuse
 * these buffers, grow them to the requested limit, and return null while multi-tag locate is
 * running. Dispose releases tag access and drops the references to the sub-objects and buffers.
 */
package com.zebra.rfid.api3;

/**
 * 
 * Class to encapsulate generic reader operations and contains nested classes
 * for Tag Inventory, Tag Access, Adding and remove pre filters etc
 * 
 *
 */
public class Actions 
{
    public Inventory Inventory=new Inventory();
    public TagAccess TagAccess=new TagAccess();
    public TagLocationing TagLocationing=new TagLocationing();    
    public PreFilters PreFilters=new PreFilters();
    public Gen2v2 gen2v2Access = new Gen2v2();    
    
    TAG_DATA m_tagDataStruct=new TAG_DATA();
    /**
     * Native-side structs that GetReadTags fills; initTagArray sizes and populates them.
     */
    TAG_DATA[] m_tagDataStructArray=null;
    /**
     * Reusable output objects handed to the wrapper by getReadTagsEx, sized by initm_tagDataArray.
     */
    TagData[] m_tagData=null;
    
    TagDataArray m_tagDataArray=new TagDataArray();
    /**
     * Passed to every API3Wrapper call; nothing in this class assigns it.
     */
    int m_hReaderHandle; 
    /**
     * Chooses between UTC and uptime sub-structs in initTagArray and is passed to GetReadTags.
     */
    boolean m_IsUTCClockSupported;
    /**
     * Built with this, so multi-tag locate keeps a reference back to this object.
     */
    public MultiTagLocate MultiTagLocate= new MultiTagLocate(this);    
    NativeLibParams m_nativeLibParams;
    
    Actions()
    {
    }
    
    protected void finalize () 
    {
        Dispose();
    }
    
    /**
     * Release occupied system resources
     */
    void Dispose()
    {
        // The null check lets Dispose run a second time, as finalize does after an explicit call,
        // because the first run sets TagAccess to null.
        if(TagAccess!=null)
            TagAccess.Dispose();
        Inventory=null;
        TagAccess=null;        
        PreFilters=null;
        gen2v2Access = null;
        m_tagDataStructArray=null;
        m_tagData=null;
        m_tagDataArray=null;
        MultiTagLocate=null;
        
    }
    
    /**
     * Method to initialize tag data array 
     * @param size
     */
    private void initm_tagDataArray(int size)
    {
        if(m_tagData==null){
            m_tagData=new TagData[size];
        }
        else
        {
            // Buffers only grow. With a current length of 100, a request for 50 returns here and
            // keeps the existing 100 objects, while a request for 150 replaces the array with a
            // new one of 150.
            if(m_tagData.length>=size)
                return;
            else
            {
                m_tagData=null;
                m_tagData=new TagData[size];
            }      
        }        

        // A new array holds only nulls, so every slot gets a fresh object before the wrapper fills
        // it.
        for(int i=0; i<m_tagData.length; i++)
        {
            m_tagData[i]=new TagData();
        }
        
    }
    
    /**
     * Method to initialize TagData array
     * @param size
     */
    void initTagArray(int size)
    {
        if(m_tagDataStructArray==null)
        {
            m_tagDataStructArray=new TAG_DATA[size];
        }
        else
        {
            if(m_tagDataStructArray.length>=size)
                return;
            else
            {
                m_tagDataStructArray=null;
                m_tagDataStructArray=new TAG_DATA[size];
            }
        }        

        for(int i=0; i<m_tagDataStructArray.length; i++){
            m_tagDataStructArray[i]=new TAG_DATA();
            m_tagDataStructArray[i].structInfo=new STRUCT_INFO();
            m_tagDataStructArray[i].seenTime=new SEEN_TIME();
            // Only one of utcTime or upTime is allocated, based on the clock mode at build time.
            // Arrays kept by the early return keep the sub-objects they were built with.
            if(m_IsUTCClockSupported)
            {
                m_tagDataStructArray[i].seenTime.utcTime=new UTC_TIME();
                m_tagDataStructArray[i].seenTime.utcTime.firstSeenTimeStamp=new SYSTEMTIME();
                m_tagDataStructArray[i].seenTime.utcTime.lastSeenTimeStamp=new SYSTEMTIME();
            }
            else
            {
                m_tagDataStructArray[i].seenTime.upTime=new UP_TIME();
            }
            m_tagDataStructArray[i].tagEventTimeStamp=new SYSTEMTIME();
            m_tagDataStructArray[i].location=new LOCATION_INFO();
            m_tagDataStructArray[i].AccessOperationResult=new ACCESS_OPERATION_RESULT();
            m_tagDataStructArray[i].AccessOperationResult.value=new ACCESS_OPERATION_RESULT_VALUE();
            m_tagDataStructArray[i].AccessOperationResult.value.qtData=new IMPINJ_QT_DATA();
            m_tagDataStructArray[i].AccessOperationResult.value.nxpChangeConfigWordResult=new NXP_CHANGE_CONFIG_WORD_RESULT();
        }    
    }
    
    /**
     * method to initialize Tag access, tag arrays and pre filters
     * @param nativeLibParams
     * @param isUTCClockSupported
     */
    void init(NativeLibParams nativeLibParams, boolean isUTCClockSupported)
    {
        m_IsUTCClockSupported=isUTCClockSupported;
        m_nativeLibParams=nativeLibParams;
        // Tag access is initialised with the native parameters before the buffers are
        // preallocated.
        TagAccess.init(nativeLibParams);
        //Set default to 100
        initTagArray(100);
        initm_tagDataArray(100);
        PreFilters.init();        
    }
    
    /**
     * 
     * Method to get maximum batched tags at a time
     * @param limit
     * @return
     */
    public TagDataArray getReadTagsEx(int limit)
    {
        // A batched read is refused, and null returned, while multi-tag locate is in progress.
        if(!MultiTagLocate.isMultiTagLocatePerforming())
        {
            initTagArray(limit);
            initm_tagDataArray(limit);
            // The count the wrapper returns is stored as the length. The array can hold more
            // entries than that, because the buffers never shrink.
            m_tagDataArray.m_length=API3Wrapper.GetReadTags(this.m_hReaderHandle, m_tagDataStructArray, limit, m_IsUTCClockSupported, m_tagData);
            m_tagDataArray.m_tagDataArray=m_tagData;
            // The same TagDataArray and TagData objects come back on every call, so the next read
            // overwrites them.
            return m_tagDataArray;
        }
        else
        {
            return null;
        }        
    }
    
    /**
     * 
     * Method to get maximum batched tags at a time
     * @param limit
     * @return
     */
    public TagData[] getReadTags(int limit)
    {
        if(!MultiTagLocate.isMultiTagLocatePerforming())
        { 
            initTagArray(limit);
            // Returns whatever array the wrapper builds, rather than the reusable m_tagData
            // objects.
            return API3Wrapper.GetReadTags(this.m_hReaderHandle, m_tagDataStructArray, limit, m_IsUTCClockSupported);
        }
        else
        {
            return null;
        }
    }

    /**
     * Same read as getReadTags but without the multi-tag locate check.
     */
    protected TagData[] preGetReadTags(int limit) 
    {
        initTagArray(limit);
        return API3Wrapper.GetReadTags(this.m_hReaderHandle, m_tagDataStructArray, limit, m_IsUTCClockSupported);
    }

    /**
     * 
     * This API gets information on the specified number of tags on which multi tag locating is being performed 
     * @param limit
     * @return
     */
    public TagData[] getMultiTagLocateTagInfo(int limit)
    {
        // The inverse of the read guard: tag info is only available while multi-tag locate is
        // running.
        if(MultiTagLocate.isMultiTagLocatePerforming())
        {
            return MultiTagLocate.getMultiTagLocateTagInfo(limit);
        }
        return null;
        
    }
    
    public boolean purgeTags()
    {
        RFIDResults results=RFIDResults.RFID_API_UNKNOWN_ERROR;
        results=API3Wrapper.PurgeTags(this.m_hReaderHandle);
        // Only RFID_API_SUCCESS yields true; any other result code is discarded.
        return (RFIDResults.RFID_API_SUCCESS==results);
    }
    
    public boolean getBatchedTags()
    {
        RFIDResults results;
        results=RFIDResults.RFID_API_UNKNOWN_ERROR;
        results=API3Wrapper.GetBatchedTags(this.m_hReaderHandle);
        return (RFIDResults.RFID_API_SUCCESS==results);
    }

    public void reset() throws InvalidUsageException, OperationFailureException{
        RFIDResults results;
        results=API3Wrapper.Reset(this.m_hReaderHandle);
        if(RFIDResults.RFID_API_SUCCESS!=results)
        {
            // Any non-success result is turned into an exception instead of being returned.
            ProcessErrorCode.ThrowException(this.m_hReaderHandle, "Reset", results, true);                    
        }        
    }

    public void enableNGEErrorLogs(boolean enableNgeErrorLog) throws InvalidUsageException, OperationFailureException {
        // The reader handle is not used, and no result is checked.
        API3Wrapper.SetNGEErrorLogs(enableNgeErrorLog);
    }

    public void enableNGELogs(boolean enableNgeErrorLog) throws InvalidUsageException, OperationFailureException {
        API3Wrapper.SetNGELogs(enableNgeErrorLog);
    }
}
