/*
 * Keeps a local list of pre-filters alongside those registered on the reader behind
 * m_hReaderHandle. Each add turns PreFilter objects into PRE_FILTER records through ConvertFilter
 * and passes them to API3Wrapper, and filters are appended locally only when the call returns
 * RFID_API_SUCCESS; other codes go to ProcessErrorCode.ThrowException. init reloads the list from
 * the wrapper, while delete and deleteAll also accept RFID_FILTER_NO_FILTER. The inner PreFilter
 * and StateAwareActionParams classes hold the user-set values that ConvertFilter reads.
 */
package com.zebra.rfid.api3;

import java.util.ArrayList;

public class PreFilters {
    
    /**
     * Raw list of PreFilter objects; getPreFilter's index is the position here, not a filter's
     * m_nFilterIndex.
     */
    private ArrayList m_PreFilters=new ArrayList();
    /**
     * Passed to every API3Wrapper and ProcessErrorCode call; nothing in this class assigns it.
     */
    int m_hReaderHandle;
    
    void init(){
        // Discards the current entries before the wrapper fills the same list.
        m_PreFilters.clear();
        API3Wrapper.getPreFilterList(m_PreFilters);
    }
    
    /**
     * Returns number of PreFilters
     * @return Number of PreFilters
     */
    public int length() {
        return m_PreFilters.size();
    }
    
    /**
     * Look up a specific PreFilter in the collection
     * @param nIndex - Ordinal position of the PreFilter in the collection (0 based)
     * @return Requested PreFilter
     * @throws InvalidUsageException
     */
    public PreFilter getPreFilter(int nIndex) throws InvalidUsageException{
        // Valid indexes run from 0 to size minus 1; with three filters, both 3 and -1 throw.
        if (nIndex<0 || nIndex >=m_PreFilters.size())
        {
            throw new InvalidUsageException("PreFilters[] : ","ERROR_INDEXOUTOFRANGE");
        }
        return (PreFilter)m_PreFilters.get(nIndex);
    }
    
    /**
     * Builds the wrapper's record from a PreFilter; callers reject a null tag pattern first
     * because the copy loop reads its length.
     */
    private PRE_FILTER ConvertFilter(PreFilter nFilter)
    {
        PRE_FILTER pFilter=new PRE_FILTER();
        // Both parameter objects are always allocated, so the record carries non-null params even
        // for actions that use neither.
        pFilter.filterActionParams=new FILTER_ACTION_PARAMS();
        pFilter.filterActionParams.stateAwareParams=new STATE_AWARE_ACTION_PARAMS();
        pFilter.memoryBank=nFilter.getMemoryBank();
        // Narrowed to short, so 40000 would wrap to -25536; the bit count below is narrowed the
        // same way.
        pFilter.bitOffset=(short)nFilter.getBitOffset();
        pFilter.filterAction=nFilter.getFilterAction();
        // Only the params matching the chosen action are copied; any other action, such as the
        // default, leaves them as freshly created.
        if (nFilter.getFilterAction()==FILTER_ACTION.FILTER_ACTION_STATE_AWARE)
        {
            pFilter.filterActionParams.stateAwareParams.stateAwareAction = nFilter.StateAwareAction.getStateAwareAction();
            pFilter.filterActionParams.stateAwareParams.target = nFilter.StateAwareAction.getTarget();
        }
        else if (nFilter.getFilterAction() == FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE)
        {
            pFilter.filterActionParams.stateUnawareAction = nFilter.StateUnawareAction.getStateUnawareAction();
        }
        pFilter.truncateAction = nFilter.getTruncateAction();
        pFilter.tagPatternBitCount = (short)nFilter.getTagPatternBitCount();
        pFilter.antennaID = nFilter.getAntennaID();
        // Copied byte by byte, so later edits to the filter's own array do not reach this record.
        pFilter.tagPattern=new byte[nFilter.getTagPattern().length];

        for(int i=0;i<nFilter.getTagPattern().length;i++)
        {
            pFilter.tagPattern[i]=nFilter.getTagPattern()[i];
        }
        return pFilter;
    }
    /**
     * Adds a single prefilter element to the Reader
     * @param nFilter - prefilter to add
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void add(PreFilter nFilter) throws InvalidUsageException, OperationFailureException {
        RFIDResults results;
        // One-element array used as an out parameter for the index the wrapper assigns.
        int nFilterIndex[]=new int[1];
        PRE_FILTER pFilter;

        // Checked before conversion, since ConvertFilter reads the pattern's length.
        if (nFilter.getTagPattern()==null)
            throw new InvalidUsageException("Add - TagMask","ERROR_PARAMETER_NULL");
        if (nFilter.getTagPatternBitCount()==0)
            throw new InvalidUsageException("Add - TagMaskLength is zero ","ERROR_PARAM_LENGTH_ZERO");

        pFilter = ConvertFilter(nFilter);

        results = RFIDResults.GetRfidStatusValue(API3Wrapper.AddPreFilter(m_hReaderHandle, nFilter.getAntennaID(), pFilter, nFilterIndex));
        if(RFIDResults.RFID_API_SUCCESS != results )
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "AddPreFilter", results, true);      
        }
        else
        {
            // The index is stored only on success; delete later sends it back to the wrapper.
            nFilter.m_nFilterIndex = nFilterIndex[0];
            m_PreFilters.add(nFilter);
        }
        
    }
    
    
        
    /**
     * Add a complete list of pre-filters and singulation controls to the Reader
     * @param nPreFilters - array of pre-filter definitions
     * @param nAntennaConfig - Singulation control settings
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void add(PreFilter nPreFilters[], Antennas.SingulationControl nAntennaConfig) throws InvalidUsageException, OperationFailureException {

        RFIDResults results;
        int loopcnt=0;
        PRE_FILTER[] pFilters;
        
        if (nPreFilters==null)
            throw new InvalidUsageException("Add - PreFilter[]", "ERROR_PARAMETER_NULL");
        
        // At most four filters per call; a five-element array throws before anything reaches the
        // reader.
        if(nPreFilters.length > 4)
            throw new InvalidUsageException ("Add - Exceeded maximum number of filters","RFID_FILTER_MAX_FILTERS_EXCEEDED");
        
        pFilters=new PRE_FILTER[nPreFilters.length];


        // Every filter is validated and converted before the local list is touched, so one bad
        // entry leaves the list unchanged.
        for(PreFilter nFilter : nPreFilters)
        {
        	if (nFilter.getTagPattern()==null)
	            throw new InvalidUsageException("Add - TagMask", "ERROR_PARAMETER_NULL");
	        if (nFilter.getTagPatternBitCount()==0)
	            throw new InvalidUsageException("Add - TagMaskLength is zero ", "ERROR_PARAM_LENGTH_ZERO");
	
	        pFilters[loopcnt++] = ConvertFilter(nFilter);
        }

        // Cleared before the wrapper call, so after a failed call the local list is empty rather
        // than holding the earlier filters.
        m_PreFilters.clear();
        results = RFIDResults.GetRfidStatusValue(API3Wrapper.AddPreFilter(m_hReaderHandle, pFilters, nAntennaConfig));

        if(RFIDResults.RFID_API_SUCCESS != results )
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "AddPreFilter", results, true);      
        }
        else
        {
            // Indexes are numbered here in array order, 0, 1, 2 for three filters, rather than
            // read back from the reader.
            int filterIdx = 0;
            for(PreFilter m : nPreFilters)
            {
                m.m_nFilterIndex = filterIdx++;
                m_PreFilters.add(m);
            }   
        }
    }

    /**
     * Deletes a specifie pre-filter from the Reader
     * @param nFilter - Pre-filter to delete
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void delete(PreFilter nFilter) throws InvalidUsageException, OperationFailureException {
        
        RFIDResults results;
        // A null filter sends antenna 0 and index 0 to the wrapper.
        if (nFilter==null)
            results = RFIDResults.GetRfidStatusValue(API3Wrapper.DeletePreFilter(m_hReaderHandle, (short)0, 0));
        else
            results = RFIDResults.GetRfidStatusValue(API3Wrapper.DeletePreFilter(m_hReaderHandle, nFilter.getAntennaID(),nFilter.getFilterIndex()));
        // RFID_FILTER_NO_FILTER is treated like success, so deleting a filter the reader no longer
        // has still updates the local list.
        if(RFIDResults.RFID_API_SUCCESS != results && RFIDResults.RFID_FILTER_NO_FILTER != results)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "DeletePreFilter", results, true);      

        }
        else
        {
            for(int i=0;i<m_PreFilters.size();i++)
                getPreFilter(i).m_nFilterIndex--;
            // PreFilter does not override equals, so this removes that same instance and changes
            // nothing when it is not in the list.
            m_PreFilters.remove(nFilter);
        }

    }
    

    /**
     * Deletes all of the pre-filters from the Reader
     * @throws InvalidUsageException
     * @throws OperationFailureException 
     */
    public void deleteAll() throws InvalidUsageException, OperationFailureException {

        RFIDResults results;
        
        // The wrapper's result is used as an RFIDResults directly, unlike the other calls here
        // whose results go through RFIDResults.GetRfidStatusValue.
        results = API3Wrapper.DeleteAllPreFilters(m_hReaderHandle);
        if(RFIDResults.RFID_API_SUCCESS != results && RFIDResults.RFID_FILTER_NO_FILTER != results)
        {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "DeletePreFilter", results, true);      
        }
        m_PreFilters.clear();
    }

    
    
    
    /**
     * Pre-filter to be used during the inventory
     */
    public class PreFilter{
        /**
         * Defaults give the EPC memory bank, antenna 0, no pattern and a zero bit count, so add
         * rejects a new filter until both pattern and bit count are set.
         */
        private FILTER_ACTION m_eFilterAction = FILTER_ACTION.FILTER_ACTION_DEFAULT;
        private MEMORY_BANK m_eMemoryBank = MEMORY_BANK.MEMORY_BANK_EPC;
        private short m_nAntennaID=0;
        /**
         * Package-visible so PreFilters can write the index assigned on a successful add.
         */
        int m_nFilterIndex=0;
        private int m_nBitOffset=0;
        private int m_nTagPatternBitCount=0;
        private byte[] m_TagPattern=null;
        private TRUNCATE_ACTION m_eTruncateAction = TRUNCATE_ACTION.TRUNCATE_ACTION_UNSPECIFIED;
        /**
         * ConvertFilter reads StateAwareAction only for FILTER_ACTION_STATE_AWARE and
         * StateUnawareAction only for FILTER_ACTION_STATE_UNAWARE.
         */
        public StateAwareActionParams StateAwareAction = new StateAwareActionParams();
        public StateUnawareAction StateUnawareAction = new StateUnawareAction();
        
        /**
         * Parses a hex string into the pattern bytes; it does not update the bit count, which must
         * be set separately.
         */
        public void setTagPattern(String value)
        {
            m_TagPattern=(byte[])Util.ParseArrayFromString(value, "byteArrayTwoNibble", "HEX");
        }


        public String getStringTagPattern() {
            return Util.ConvertArrayToString(m_TagPattern, "byteArrayTwoNibble", "HEX").toString();
        }

        public short getAntennaID() {
            return m_nAntennaID;
        }

        public int getBitOffset() {
            return m_nBitOffset;
        }

        public FILTER_ACTION getFilterAction() {
            return m_eFilterAction;
        }

        public int getFilterIndex() {
            return m_nFilterIndex;
        }

        public MEMORY_BANK getMemoryBank() {
            return m_eMemoryBank;
        }

        public byte[] getTagPattern() {
            return m_TagPattern;
        }

        public int getTagPatternBitCount() {
            return m_nTagPatternBitCount;
        }

        public TRUNCATE_ACTION getTruncateAction() {
            return m_eTruncateAction;
        }

        public void setAntennaID(short mAntennaID) {
            this.m_nAntennaID = mAntennaID;
        }

        public void setBitOffset(int mBitOffset) {
            this.m_nBitOffset = mBitOffset;
        }

        public void setFilterAction(FILTER_ACTION mFilterAction) {
            this.m_eFilterAction = mFilterAction;
        }

        public void setFilterIndex(int mFilterIndex) {
            this.m_nFilterIndex = mFilterIndex;
        }

        public void setMemoryBank(MEMORY_BANK mMemoryBank) {
            this.m_eMemoryBank = mMemoryBank;
        }

        /**
         * Keeps the caller's array itself; the copy is made only when add converts the filter.
         */
        public void setTagPattern(byte[] mTagPattern) {
            this.m_TagPattern = mTagPattern;
        }

        public void setTagPatternBitCount(int mTagPatternBitCount) {
            this.m_nTagPatternBitCount = mTagPatternBitCount;
        }

        public void setTruncateAction(TRUNCATE_ACTION mTruncateAction) {
            this.m_eTruncateAction = mTruncateAction;
        }
    }
   /**
    * Inner class with a package-private constructor, so callers use the instance already held in
    * PreFilter.StateAwareAction.
    */
   public class StateAwareActionParams{
        private STATE_AWARE_ACTION m_eStateAwareAction =STATE_AWARE_ACTION.STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL; 
        private TARGET m_eTarget =TARGET.TARGET_INVENTORIED_STATE_S0; //Target

        StateAwareActionParams()
        {
        }

        public STATE_AWARE_ACTION getStateAwareAction() {
            return m_eStateAwareAction;
        }

        public TARGET getTarget() {
            return m_eTarget;
        }

        public void setStateAwareAction(STATE_AWARE_ACTION mStateAwareAction) {
            this.m_eStateAwareAction = mStateAwareAction;
        }

        public void setTarget(TARGET mTarget) {
            this.m_eTarget = mTarget;
        }
    }
   
   
}
