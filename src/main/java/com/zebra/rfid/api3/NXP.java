package com.zebra.rfid.api3;

/**
 * This class contains NXP tag access operations.
 * 
 */
public class NXP 
    {
        /**
         * Reader handle passed to every wrapper call and to ProcessErrorCode.
         */
        int         m_hReaderHandle;
        /**
         * Set by init. Every access operation calls getTagDataHandle on it, so init must run first
         * or those calls throw NullPointerException.
         */
        NativeLibParams m_nativeLibParams;
        /**
         * Decides which clock structure ChangeConfigWait allocates, and is passed on to every
         * access call.
         */
        boolean     m_IsUTCClockSupported;
        TagAccess m_TagAccess;
        
        /**
         * This class sets EAS parameters.
         * 
         */
        public class SetEASParams
        {
            /**
             * This is an inner, non-static class, so an instance needs an enclosing NXP, e.g.
             * nxp.new SetEASParams(). The default constructor gives password 0 and EAS off.
             */
            private long    m_nAccessPassword;
            private boolean m_bSetEAS;

            /**
             * Parameterized constructor 
             *           
             */
            public SetEASParams(long ulAccessPassword, boolean bSetEAS)
            {
                m_nAccessPassword = ulAccessPassword;
                m_bSetEAS = bSetEAS;
            }

            /**
             * Default constructor
             *           
             */
            public SetEASParams()
            {
                m_nAccessPassword = 0;
                m_bSetEAS = false;
            }


            /**
             * Gets the access password
             *           
             */ 
            public long getAccessPassword() {
                return m_nAccessPassword;
            }

            /**
             * Returns the specified EAS status.
             *           
             */ 
            public boolean isEASSet() {
                return m_bSetEAS;
            }

            /**
             * Sets the access password
             *           
             */
            public void setAccessPassword(long nAccessPassword)
            {
                this.m_nAccessPassword = nAccessPassword;
            }

            /**
             * Sets the EAS status.
             *          
             */ 
            public void setEAS(boolean bSetEAS) 
            {
                this.m_bSetEAS = bSetEAS;
            }
           
        }

        /**
         * This class sets Read Protect parameters.
         * 
         */
        public class ReadProtectParams
        {
            /**
             * The same enclosing-instance rule as SetEASParams applies. The default password is 0.
             */
            private long    m_nAccessPassword;

            /**
             * Parameterized constructor
             *          
             */
            public ReadProtectParams(long nAccessPassword)
            {
                m_nAccessPassword = nAccessPassword;
            }

            /**
             * Default constructor
             *           
             */
            public ReadProtectParams()
            {
                m_nAccessPassword = 0;
            }


            /**
             * Gets the access password
             *           
             */
            public long getAccessPassword() {
                return m_nAccessPassword;
            }
            
            /**
             * Sets the access password
             *           
             */
            public void setAccessPassword(long m_nAccessPassword) {
                this.m_nAccessPassword = m_nAccessPassword;
            }

             
        }

        /**
         * This class sets Reset Read Protect parameters.
         * 
         */
        public class ResetReadProtectParams
        {
            /**
             * Same shape as ReadProtectParams, but a distinct type, so one cannot be passed where
             * the other is expected.
             */
            private long    m_nAccessPassword;

        	/**
             * Parameterized constructor
             *          
             */
            public ResetReadProtectParams(long nAccessPassword)
            {
                m_nAccessPassword = nAccessPassword;
            }

            /**
             * Default constructor
             *          
             */
            public ResetReadProtectParams()
            {
                m_nAccessPassword = 0;
            }


            /**
             * Gets the access password
             *           
             */
            public long getAccessPassword() {
                return m_nAccessPassword;
            }
            
            /**
             * Sets the access password
             *           
             */
            public void setAccessPassword(long m_nAccessPassword) {
                this.m_nAccessPassword = m_nAccessPassword;
            }

             
        }
        
        /**
         * This class sets Change Config parameters.
         * 
         */
        public class ChangeConfigParams
        {
            /**
             * No constructor is declared, so a new instance holds password 0 and config word 0
             * until the setters run.
             */
            private long    m_nAccessword;
            /**
             * Held as a Java short, so a word value above 0x7FFF arrives here as a negative
             * number.
             */
            private short    m_NXPChangeConfigWord;
            
            
            /**
             * Gets the acess password
             *           
             */
            public long getAccessword() 
            {
                return m_nAccessword;
            }
            /**
             * Gets the NXP Change Config Word
             *           
             */
            public short getNXPChangeConfigWord() {
                return m_NXPChangeConfigWord;
            }
            /**
             * Sets the Access Word
             *           
             */         
            public void setAccessword(long m_nAccessword) {
                this.m_nAccessword = m_nAccessword;
            }
            /**
             * Sets the NXP Change Config Word
             * 
             * @param m_NXPChangeConfigWord Change config word to be changed for tag
             */
            public void setNXPChangeConfigWord(short m_NXPChangeConfigWord) {           
				this.m_NXPChangeConfigWord = m_NXPChangeConfigWord;
			}               
        }
            
        /**
         * Sets EAS alarm only for the tags satisfying a filter using NXPSetEASParams 
         * 
         * @param nxpSetEASParams NXP Set EAS params        
         * @param filter Filter match pattern
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void setEASEvent(SetEASParams nxpSetEASParams, AccessFilter filter, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Only the params are required. Filter and antennas go to the wrapper unchecked, null
        	// included.
        	if (nxpSetEASParams == null)
            {
                throw new InvalidUsageException("SetEASEvent - SetEASParameters", "ERROR_PARAMETER_NULL");
            }
                         
        	AccessOperationParams accessOpParams = new AccessOperationParams();           
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS;
            accessOpParams.m_SetEASParams = nxpSetEASParams; 
            
            // The empty tag ID plus the filter chooses the tags. No TagData output is requested,
            // so nothing comes back to the caller.
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParams, filter, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	// Any non-success result is reported through ProcessErrorCode instead of being
            	// returned.
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "SetEASEvent", results, true);
            }
        }   
        
        /**
         * Sets EAS alarm for Tag with specified TagID using NXPSetEASParams
         * 
         * @param TagID ID of tag
         * @param nxpSetEASParams NXP Set EAS params
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void SetEASWait(String TagID, SetEASParams nxpSetEASParams, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Wait variants address one tag. The ID must be non-null, non-empty and of even
        	// length: 24 characters passes, 23 is rejected. The ID is checked before the params,
        	// so an ID error is reported first.
        	if (TagID == null)
            {
                throw new InvalidUsageException("SetEASWait - tagID", "ERROR_PARAMETER_NULL");
            }
            if (TagID.length() == 0)
            {
                throw new InvalidUsageException("SetEASWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
            }
            if (TagID.length() % 2 != 0)
            {
                throw new InvalidUsageException("SetEASWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
            }
            if (nxpSetEASParams == null)
            {
                throw new InvalidUsageException("SetEASWait - SetEASParams", "ERROR_PARAMETER_NULL");
            }
                                     
            AccessOperationParams accessOpParams = new AccessOperationParams();
            
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS;
            accessOpParams.m_SetEASParams = nxpSetEASParams;          
                      
            // The tag ID is given and the filter is null, so the operation targets that single ID.
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, TagID, accessOpParams, null, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "SetEASWait", results, true);
            }
        }       


        /**
         * Read protect the tags satisfying a filter using nxpReadProtectparams
         * 
         * @param nxpReadProtectParams NXP Read Protect params
         * @param filter Filter match pattern
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void readProtectEvent(ReadProtectParams nxpReadProtectParams, AccessFilter filter, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Same pattern as setEASEvent, with the read-protect operation code.
        	if (nxpReadProtectParams == null)
            {
                throw new InvalidUsageException("ReadProtectEvent - readProtectParams", "ERROR_PARAMETER_NULL");
            }
            
            AccessOperationParams accessOpParams = new AccessOperationParams();
            
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT;
            accessOpParams.m_ReadProtectParams = nxpReadProtectParams;           
                
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParams, filter, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "ReadProtectEvent", results, true);
            }
        }      
        
       
        /**
         * Read protect the tag with specified TagID using nxpReadProtectparams
         * 
         * @param TagID ID of tag
         * @param nxpReadProtectParams NXP Read Protect params
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void readProtectWait(String TagID, ReadProtectParams nxpReadProtectParams, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Same ID rules as SetEASWait: non-null, non-empty and even length.
        	if (TagID == null)
            {
                throw new InvalidUsageException("ReadProtectWait - tagID is null", "ERROR_PARAMETER_NULL");
            }
            if (TagID.length() == 0)
            {
                throw new InvalidUsageException("ReadProtectWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
            }
            if (TagID.length() % 2 != 0)
            {
                throw new InvalidUsageException("ReadProtectWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
            }
            if (nxpReadProtectParams == null)
            {
                throw new InvalidUsageException("ReadProtectWait - readProtectParams", "ERROR_PARAMETER_NULL");
            }
                        
            AccessOperationParams accessOpParams = new AccessOperationParams();
            
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT;
            accessOpParams.m_ReadProtectParams = nxpReadProtectParams;
                                    
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, TagID, accessOpParams, null, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "ReadProtectWait", results, true);
            }
        }       

       
        /**
         * Reset Read protect the tag satisfying a filter using nxpResetReadProtectparams
         * 
         * @param nxpResetReadProtectParams The NXP Reset Read Protect params
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void resetReadProtectEvent(ResetReadProtectParams  nxpResetReadProtectParams, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Takes no filter: null is passed for it beside the empty tag ID, and only antennas
        	// are forwarded.
        	if (nxpResetReadProtectParams == null)
            {
                throw new InvalidUsageException("ResetReadProtectEvent - resetReadProtectParams", "ERROR_PARAMETER_NULL");
            }
    
            AccessOperationParams accessOpParams = new AccessOperationParams();
            
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT;
            accessOpParams.m_ResetReadProtectParams = nxpResetReadProtectParams;
            
            
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParams, null, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "ResetReadProtectEvent", results, true);
            }
        }   
        
        /**
         * Performs NXP EAS Scan for the tags satisfying a filter using RFID readerDevice
         */
        private void performEASScan()throws InvalidUsageException, OperationFailureException
        {
             // No antennas and no trigger are passed. The overload below forwards both.
             RFIDResults results =  API3Wrapper.PerformNXPEASScan(m_hReaderHandle, null, null);
             if (RFIDResults.RFID_API_SUCCESS != results)
             {
            	 ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformNXPEASScan", results, true);
             }
        }    
     
        /**
         * Perform NXP EAS Scan for the tags satisfying a filter using RFID readerDevice performNXPEASScan
         * 
         * @param triggerInfo Trigger information
         * @param antennas Indicates on which antennas you want to use the operation. Optional parameter. It can be left as null
         */
        private void performEASScan(TriggerInfo triggerInfo, AntennaInfo antennas)throws InvalidUsageException, OperationFailureException
        {
        	// Antennas and triggerInfo are forwarded unchecked and may be null.
        	RFIDResults results = API3Wrapper.PerformNXPEASScan(m_hReaderHandle, antennas, triggerInfo);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformNXPEASScan", results, true);
            }
        }
   

        /**
         * Stops NXP EAS Scan for the tags satisfying a filter using RFID readerDevice stopNXPEASScan
         */
        private void stopEASScan()throws InvalidUsageException, OperationFailureException
        {
        	RFIDResults results = API3Wrapper.StopNXPEASScan(m_hReaderHandle);
            // No inventory in progress is accepted like success, so stopping when no scan runs
            // does not throw.
            if (RFIDResults.RFID_API_SUCCESS != results && RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "StopNXPEASScan", results, true);
            }
        }
        
		/**
		 * Performs Brand identification ( BrandID Check) 
		 * 
		 * 
		 * @param brandIDKey       Key for brand verification
		 *  
		 * <p>
         * @throws InvalidUsageException  Parameter is invalid
         * @throws OperationFailureException  Failed to perform operation
         *             </p>
		 */
				
          public void performBrandCheck(String brandIDKey, int accessPassword) throws InvalidUsageException, OperationFailureException
		{
			// The initial value is overwritten by the wrapper result. Key and password are passed
			// without checks, a null key included.
			RFIDResults result = RFIDResults.RFID_API_SUCCESS;
			
			//invoke wrapper function
			result = API3Wrapper.PerformBrandCheck(m_hReaderHandle, brandIDKey, accessPassword);
			
			if (result != RFIDResults.RFID_API_SUCCESS )
			{
				ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformBrandCheck", result, true);
			}
		}

          /**
    		 * Changes configuration of tag.
    		 * 
    		 * @param m_NXPChangeConfigParams set ChangeConfig params 
    		 * @param antennas antennas
    		 * 
    		 * <p>
    		 * @return TagData        This input parameter will be fetch all the tag details including access operation status
    		 * 	</p>
    		 * <p>
    		 * @throws InvalidUsageException   This error caused by invalid parameters to function
    		 *	</p>
    		 * <p>
    		 * @throws OperationFailureException This error caused any technical error
    		 * 	</p>
    		 */
    		     
          private TagData ChangeConfigWait(String TagID,ChangeConfigParams m_NXPChangeConfigParams, AntennaInfo antennas) throws InvalidUsageException, OperationFailureException
          {
        	  // The checks mirror SetEASWait: tag ID non-null, non-empty and even length, then
        	  // params non-null.
        	  if (TagID == null)
              {
                  throw new InvalidUsageException("ChangeConfigWait - tagID", "ERROR_PARAMETER_NULL");
              }
              if (TagID.length() == 0)
              {
                  throw new InvalidUsageException("ChangeConfigWait - tagID is empty", "ERROR_PARAMETER_EMPTY");
              }
              if (TagID.length() % 2 != 0)
              {
                  throw new InvalidUsageException("ChangeConfigWait - tagID is Invalid", "ERROR_PARAMETER_LENGTH_INVALID");
              }
              if (m_NXPChangeConfigParams == null)
              {
                  throw new InvalidUsageException("ChangeConfigWait - changeConfigParams", "ERROR_PARAMETER_NULL");
              }

        	  
        	  // Builds the whole TAG_DATA tree the wrapper writes into, down to the change-config
        	  // result slot, before the call.
        	  TagData tagData=new TagData();
              TAG_DATA tagDataStruct=new TAG_DATA();
              tagDataStruct.structInfo=new STRUCT_INFO();
              tagDataStruct.seenTime=new SEEN_TIME();
              // Only the clock form matching m_IsUTCClockSupported is allocated. The same flag
              // goes to the call, so the two must agree.
              if(m_IsUTCClockSupported){
                  tagDataStruct.seenTime.utcTime = new UTC_TIME();
                  tagDataStruct.seenTime.utcTime.firstSeenTimeStamp=new SYSTEMTIME();
                  tagDataStruct.seenTime.utcTime.lastSeenTimeStamp=new SYSTEMTIME();
              }else{
                  tagDataStruct.seenTime.upTime=new UP_TIME();
              }
              tagDataStruct.tagEventTimeStamp=new SYSTEMTIME();
              tagDataStruct.location=new LOCATION_INFO();
              tagDataStruct.AccessOperationResult=new ACCESS_OPERATION_RESULT();
              tagDataStruct.AccessOperationResult.value=new ACCESS_OPERATION_RESULT_VALUE();
              tagDataStruct.AccessOperationResult.value.nxpChangeConfigWordResult = new NXP_CHANGE_CONFIG_WORD_RESULT();
                                        
            AccessOperationParams accessOpParams = new AccessOperationParams();
            
            accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG;
            accessOpParams.m_NXPChangeConfigParams = m_NXPChangeConfigParams;
                      
            // Unlike the other calls, tagData and tagDataStruct are passed here as outputs for the
            // single tag.
            RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, TagID, accessOpParams, null, antennas, null, tagData, tagDataStruct, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
            if (RFIDResults.RFID_API_SUCCESS != results)
            {
            	ProcessErrorCode.ThrowException(m_hReaderHandle, "ChangeConfigWait", results, true);
            	// Reached only if ThrowException returns. The caller then gets null, not a partly
            	// filled TagData.
            	tagData = null;
            }
            
            return tagData;
             
          }
          
          
          /**
      		 * Executes a change of configuration of one or more tags matching the filter criteria
      		 * @param m_NXPChangeConfigParams sets ChangeConfig params 
      		 * @param filter sets Filter match pattern
      		 * @param antennas sets antennas
      		 * 
      		 * <p>
      		 * @throws InvalidUsageException   This error caused by invalid parameters to function
      		 *	</p>
      		 * <p>
      		 * @throws OperationFailureException This error caused any technical error
      		 * 	</p>
      		 */     
          private void ChangeConfigEvent( ChangeConfigParams m_NXPChangeConfigParams, AccessFilter filter, AntennaInfo antennas) throws InvalidUsageException, OperationFailureException
          {
        	  // Only the params are checked; filter and antennas may be null.
        	  if (m_NXPChangeConfigParams == null)
              {
                  throw new InvalidUsageException("ChangeConfigEvent - ChangeConfigParams", "ERROR_PARAMETER_NULL");
              }

        	  AccessOperationParams accessOpParams = new AccessOperationParams();
        	  accessOpParams.m_AccessOperationCode = ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG;
              accessOpParams.m_NXPChangeConfigParams = m_NXPChangeConfigParams;
              RFIDResults results = API3Wrapper.C1G2AccessOperation(m_hReaderHandle, "", accessOpParams, filter, antennas, null, null, null, m_nativeLibParams.getTagDataHandle(), m_IsUTCClockSupported, false, false);
              if (RFIDResults.RFID_API_SUCCESS != results)
              {
            	  ProcessErrorCode.ThrowException(m_hReaderHandle, "ChangeConfigEvent", results, true);
              }
          }
                    
        /**
         * Must be called before any access operation, since all of them read the tag-data handle
         * from these params.
         */
        public void init(NativeLibParams nativeLibParams) {
        	this.m_nativeLibParams = nativeLibParams; 
        }
              
              
        /**
         * Constructor of NXP class
         *          
         */
        public NXP(TagAccess TA)
        {
        	// Stores the owning TagAccess. The handle and clock flag are not set here.
        	this.m_TagAccess = TA;
        }
              
    }
