package com.zebra.rfid.api3;

/**
 * <h1>Gen2v2</h1>
 * 
 *         This class enables to configure the Gen2v2 operations 
 */

public class Gen2v2 
{

	/**
	 * Every operation below passes this handle to the native layer; nothing in this class assigns
	 * it.
	 */
	int m_hReaderHandle;
	
	/**
	 * Like the other parameter classes here, this is a non-static inner class, so it is created
	 * through a Gen2v2 instance, for example gen2v2.new CryptoParams(). Its fields are plain
	 * values handed to the native crypto operation as they stand.
	 */
	public class CryptoParams 
	{
		private int m_nKeyId;
		private String m_sChallenge;		
		private long m_nPassword;
		private int m_nProfile;
		private int m_nOffset;
		private int m_nBlockCount;		
		private int m_nProtMode;
		private boolean m_bIncCustom;
		private boolean m_bExcCustom;
		
		/**
		 * This constructor for Crypto Params class, sets the key id and the Password
		 * 
	     * @param password Password to use with operation
	     * @param keyId id to use for the operation
		 */
		
		public CryptoParams(long password, int keyId) 
		{
			// This form does not set the challenge, so it stays null until setChallenge is called.
			// The other fields keep Java defaults of zero and false.
			m_nPassword = password;
			m_nKeyId = keyId;			
		}
		
		public CryptoParams()
		{
			// Starts the challenge as an empty string, so params built this way, including those
			// created by Operation, return a non-null challenge. All other fields keep Java
			// defaults.
			m_sChallenge = "";		
		}
		 
		/**
		 * This gets Block count 
		 * 
	     * @return Returns block Count
		 */
		public int getBlockCount() 
		{
			return m_nBlockCount;
		}
		
		/**
		 * This gets Challenge byte array in string
		 * 
	     * @return Returns Challenge byte array in string
		 */
		public String getChallenge() 
		{
			return m_sChallenge;
		}
	
		/**
		 * This gets excluded custom bytes
		 * 
	     * @return Returns excluded custom information as a boolean
		 */
		public boolean getExcCustom() 
		{
			return m_bExcCustom;
		}
		
		/**
		 * This gets included custom bytes
		 * 
	     * @return Returns included custom information as a boolean
		 */
		public boolean getIncCustom() 
		{
			return m_bIncCustom;
		}
		
		/**
		 * This gets key Id information
		 * 
	     * @return Returns Key ID
		 */
		public int getKeyId() 
		{
			return m_nKeyId;
		}
		
		/**
		 * This gets offset information
		 * 
	     * @return Returns Offset info
		 */
		public int getOffset() 
		{
			return m_nOffset;
		}
		
		/**
		 * This gets password information
		 * 
	     * @return Returns Password
		 */
		public long getPassword() 
		{
			return m_nPassword;
		}
		
		/**
		 * This gets Profile Number
		 * 
	     * @return Returns Profile Number
		 */
		public int getProfile() 
		{
			return m_nProfile;
		}
		
		/**
		 * This gets security mode of the tag
		 * 
	     * @return Returns security mode of the tag
		 */
		public int getProtMode() 
		{
			return m_nProtMode;
		}
		
		/**
		 * This sets the block count value
		 * 
	     * @param blockCount Number of blocks to use
		 */
		public void setBlockCount(int blockCount) 
		{
			m_nBlockCount = blockCount;
		}
		
		/**
		 * This sets the Challenge byte array hexa decimal in String
		 * 
	     * @param challenge byte array to use in string hexa decimal
		 */
		public void setChallenge(String challenge) 
		{
			m_sChallenge = challenge;
		}
		
		/**
		 * This sets the excluded custom bytes for the operation 
		 * 
	     * @param excCustom to be set, excluded bytes needed for the operation
		 */
		public void setExcCustom(boolean excCustom) {
			m_bExcCustom = excCustom;
		}
		
		/**
		 * This sets the include custom bytes for the operation
		 * 
	     * @param incCustom to be set, include bytes needed for the operation
		 */
		public void setIncCustom(boolean incCustom) 
		{
			m_bIncCustom = incCustom;
		}
		
		/**
		 * This sets the Key Id to be used for the operation
		 * 
	     * @param keyId to be used for the operation
		 */
		public void setKeyId(int keyId) 
		{
			m_nKeyId = keyId;
		}
		
		/**
		 * This sets the offset to be used for the operation
		 * 
	     * @param offset to be used for the operation
		 */
		public void setOffset(int offset) 
		{
			m_nOffset = offset;
		}
		
		/**
		 * This sets the password 
		 * 
	     * @param password to be used for the operation
		 */
		public void setPassword(long password) 
		{
			m_nPassword = password;
		}
		
		/**
		 * This sets the profile number 
		 * 
	     * @param profileNumber to be used for the operation, user profile number
		 */
		public void setProfile(int profileNumber) 
		{
			m_nProfile = profileNumber;
		}
		
		/**
		 * This sets the protect mode
		 * 
	     * @param protMode to be used for the operation.
		 */
		public void setProtMode(int protMode) 
		{
			m_nProtMode = protMode;
		}
		
	}
	
	/**
	 * Parameters for the untraceable operation. tid and range stay null until they are set, unless
	 * the two-argument constructor supplies range.
	 */
	public class UntraceableParams {
		private boolean m_bAssertu;
		private boolean m_bHideEpc;
		private boolean m_bHideUser;
		private boolean m_bShowEpc;
		private boolean m_bShowUser;
		private UNTRACEABLE_TID m_sTid;
		private UNTRACEABLE_RANGE m_sRange;
		private int m_bEpcLen;
		private long m_nPassword;
		
		/**
		 * This constructor for Untraceable Params class, sets the password and range values
		 * 
	     * @param password Password to use with operation
	     * @param range To be used on the tag depending on range type
		 */
		public UntraceableParams(long password, UNTRACEABLE_RANGE range) 
		{
			// Only password and range are taken here. tid stays null, the flags stay false and the
			// EPC length stays zero.
			m_nPassword = password;
			m_sRange = range;

		}
		
		/**
		 * Every field keeps its Java default: flags false, EPC length and password zero, tid and
		 * range null.
		 */
		public UntraceableParams()
		{
		}
		
		/**
		 * This gets Assert U bit
		 * 
	     * @return Returns Assert U bit
		 */
		public boolean getAssertu() {
			return m_bAssertu;
		}
		
		/**
		 * This gets the EPC length 
		 * 
	     * @return Returns EPC length
		 */
		public int getEpcLen() {
			return m_bEpcLen;
		}
		
		/**
		 * This gets the Hide EPC bit
		 * 
	     * @return Returns status of Hide EPC bit
		 */
		public boolean getHideEpc() {
			return m_bHideEpc;
		}
		
		/**
		 * This gets the Hide User memory bit
		 * 
	     * @return Returns status of Hide User memory bit
		 */
		public boolean getHideUser() {
			return m_bHideUser;
		}
		
		/**
		 * This gets the password 
		 * 
	     * @return Returns  password needed for the operation as a long variable
		 */
		public long getPassword() {
			return m_nPassword;
		}
		
		/**
		 * This gets the range of the tag, used with the operation 
		 * @return Returns range to be used on the tag depending on range type
		 * refer to Enumeration ranges {@link UNTRACEABLE_RANGE}
		 */
		public UNTRACEABLE_RANGE getRange() {
			return m_sRange;
		}
		
		/**
		 * This gets the Show EPC bit 
		 * 
	     * @return Returns the setting status of Show EPC
		 */
		public boolean getShowEpc() {
			return m_bShowEpc;
		}
		
		/**
		 * This gets the Show User bit 
		 * @return Returns the setting status of Show User bits
		 */
		
		public boolean getShowUser() {
			return m_bShowUser;
		}
		
		/**
		 * Gets the TID 
		 * 
	     * @return Returns the setting in the UNTRACEABLE TID
		 */
		public UNTRACEABLE_TID getTid() 
		{
			return m_sTid;
		}
		
		/**
		 * This sets the Assert Untraceable
		 * 
	     * @param bAssertu assert untraceable bit
		 */
		public void setAssertu(boolean bAssertu) {
			m_bAssertu = bAssertu;
		}
		
		/**
		 * This sets the EPC Length
		 * 
	     * @param epcLen length of the EPC
		 */
		public void setEpcLen(int epcLen) {
			m_bEpcLen = epcLen;
		}
		
		/**
		 * This sets the Hide EPC
		 * 
	     * @param bHideEpc hide EPC bit
		 */
		public void setHideEpc(boolean bHideEpc) {
			m_bHideEpc = bHideEpc;
		}
		
		/**
		 * This sets the Hide User bit
		 * 
	     * @param bHideUser hide User bit
		 */
		public void setHideUser(boolean bHideUser) {
			m_bHideUser = bHideUser;
		}
		
		/**
		 * This sets the password to be used
		 * 
	     * @param password to be used in operation
		 */
		public void setPassword(long password) 
		{
			m_nPassword = password;
		}
		
		/**
		 * This sets the range to be used on the tag
		 * 
	     * @param range to be used on the tag
		 */
		public void setRange(UNTRACEABLE_RANGE range) {
			m_sRange = range;
		}
		
		/**
		 * This sets the Show EPC bit
		 * 
	     * @param bShowEpc show EPC bit
		 */
		public void setShowEpc(boolean bShowEpc) {
			m_bShowEpc = bShowEpc;
		}
		
		/**
		 * This sets the Show User bit
		 * 
	     * @param bShowUser show User bit
		 */
		public void setShowUser(boolean bShowUser) {
			m_bShowUser = bShowUser;
		}
		
		/**
		 * This sets the TID
		 * 
	     * @param tid TID Data
		 */
		public void setTid(UNTRACEABLE_TID tid) 
		{
			m_sTid = tid;
		}
		
	}
	
	/**
	 * This Class contains to initialize the Gen2 Operation parameters
	 * 
	 */

	public class Operation {
		/**
		 * These public fields are named after their types. Each holds one parameter object that a
		 * caller can fill in and pass to the matching method.
		 */
		public com.zebra.rfid.api3.Gen2v2.AuthenticateParams AuthenticateParams;
		public com.zebra.rfid.api3.Gen2v2.ReadBufferParams ReadBufferParams;
		public com.zebra.rfid.api3.Gen2v2.UntraceableParams UntraceableParams;
		public com.zebra.rfid.api3.Gen2v2.CryptoParams CryptoParams;

		/**
		 * Builds every parameter object with its no-argument constructor, so none of the four
		 * fields starts null, but all hold default values.
		 */
		public Operation() {
			AuthenticateParams = new AuthenticateParams();
			ReadBufferParams = new ReadBufferParams();
			UntraceableParams = new UntraceableParams();
			CryptoParams = new CryptoParams();
		}
	}
	
	/**
	 * Parameters for readBuffer. The word pointer and bit count are passed through unchanged.
	 */
	public class ReadBufferParams {
		private long m_nPassword;
		private int m_nBitcount;
		private int m_nWordptr;
		
		/**
		 * This constructor for Read Buffer Params class, sets the password, number of bits and word pointer
		 * 
	     * @param password Password to use with operation
	     * @param wordPointer word pointer
	     * @param bitCount number of bits the represents the desired number of words
		 */
		
		public ReadBufferParams(Long password, int wordPointer, int bitCount) {
			// The password arrives boxed as a Long and is unboxed here, so passing null throws
			// NullPointerException.
			m_nPassword = password;
			m_nWordptr = wordPointer;
			m_nBitcount = bitCount;
		}
		
		public ReadBufferParams()
		{
		}
		
		/**
		 * This gets the number of bits associated with this operation
		 * 
	     * @return number of bits
		 */
		public int getBitCount() {
			return m_nBitcount;
		}
		
		/**
		 * This gets the password required for this operation
		 * 
	     * @return password value
		 */
		public long getPassword() {
			return m_nPassword;
		}
		
		/**
		 * This gets the word pointer, for Read Buffer
		 * 
	     * @return word pointer 
		 */
		public int getWordPtr() {
			return m_nWordptr;
		}
		
		/**
		 * This sets the Bit Count for this operation
		 * 
	     * @param bitCount number of bits to use
		 */
		public void setBitCount(int bitCount) {
			m_nBitcount = bitCount;
		}
		
		/**
		 * This sets the password for this operation
		 * 
	     * @param password password value to use
		 */
		public void setPassword(long password) 
		{
			m_nPassword = password;
		}
		
		/**
		 * This sets the word pointer desired for this operation
		 * 
	     * @param wordPtr word pointer
		 */
		public void setWordPtr(int wordPtr) 
		{
			m_nWordptr = wordPtr;
		}
		
	}
	
	/**
	 * This Class contains to initialize the Authenticate tag parameters
	 * 
	 */
	public class AuthenticateParams {
		/**
		 * The message data is held as a String with a separate length, and the two are stored
		 * independently.
		 */
		private String m_sMsgData;
		private int m_nMsgLen;
		private int m_nRespLen;
		private boolean m_bSentResp;
		private boolean m_bStoreResp;
		private short m_nCS;
		private boolean m_bIncrespLen;
		private boolean m_bExcrespLen;
		
		/**
		 * This constructor for Authenticate class, sets the message and message length
		 * 
	     * @param msgData Command byte array
	     * @param msgLength Command length
		 */
		
		public AuthenticateParams(String msgData, int msgLength) {
			// Only the message data and length are set. The response settings and CS keep their
			// defaults of zero and false.
			m_sMsgData = msgData;
			m_nMsgLen = msgLength;
		}
		
		public AuthenticateParams()
		{
		}
		
		/**
		 * This gets the CS 
		 * 
	     * @return CS
		 */
		public short getCS() {
			return m_nCS;
		}
		
		/**
		 * This gets the Excluded Response length
		 * 
	     * @return Response length of excluded bytes as boolean
		 */
		public boolean getExcrespLen() {
			return m_bExcrespLen;
		}
		
		/**
		 * This gets the Included Response length
		 * 
	     * @return Response length of included bytes as boolean
		 */
		public boolean getIncrespLen() {
			return m_bIncrespLen;
		}
		
		/**
		 * This gets the Message Data
		 * 
	     * @return Message Data
		 */
		public String getMsgData() {
			return m_sMsgData;
		}
		
		/**
		 * This gets the Message length
		 * 
	     * @return message length
		 */
		public int getMsgLen() {
			return m_nMsgLen;
		}
		
		/**
		 * This gets the Response length
		 * 
	     * @return Response length 
		 */
		public int getRespLen() {
			return m_nRespLen;
		}
		
		/**
		 * This gets the Sent response status
		 * 
	     * @return Sent response status as a boolean value
		 */
		public boolean getSentResp() {
			return m_bSentResp;
		}
		
		/**
		 * This gets the Store response status
		 * 
	     * @return Store response status as boolean
		 */
		public boolean getStoreResp() {
			return m_bStoreResp;
		}
		
		/**
		 * This sets the CS
		 * 
	     * @param cs CS
		 */
		public void setCS(short cs) {
			m_nCS = cs;
		}
		
		/**
		 * This sets the Excluded Response Length status
		 * 
	     * @param excRespLen Excluded Response Length
		 */
		public void setExcrespLen(boolean excRespLen) {
			m_bExcrespLen = excRespLen;
		}
		
		/**
		 * This sets the Included Response Length status
		 * 
	     * @param incRespLen Included Response Length
		 */
		public void setIncrespLen(boolean incRespLen) {
			m_bIncrespLen = incRespLen;
		}
		
		/**
		 * This sets the message data
		 * 
	     * @param msgData message data
		 */
		public void setMsgData(String msgData) 
		{
			m_sMsgData = msgData;
		}
		
		/**
		 * This sets the message length
		 * 
	     * @param msgLen message length
		 */
		public void setMsgLen(int msgLen) 
		{
			m_nMsgLen = msgLen;
		}
		
		/**
		 * This sets the Response length
		 * 
	     * @param respLen Response length
		 */
		public void setRespLen(int respLen) 
		{
			m_nRespLen = respLen;
		}
		
		/**
		 * This sets the Sent Response
		 * 
	     * @param sentResp Sent Response
		 */
		public void setSentResp(boolean sentResp) 
		{
			m_bSentResp = sentResp;
		}
		
		/**
		 * This sets Store Response
		 * 
	     * @param storeResp Store Response
		 */
		public void setStoreResp(boolean storeResp) 
		{
			m_bStoreResp = storeResp;
		}
		
	}
	
	/**
	 * The following function performs the GEN2 Authenticate operation.
	 * The command parameters can be updated in the Operation class of
	 * Gen2 v2 class
	 * 
	 * @param authenticateParams Authenticate parameters like message data and length
	 * @param tagFilter Filter settings to perform the operation on that subset of tags
	 * @param antennaInfo Antenna information
	 */
	public void authenticate(AuthenticateParams authenticateParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
															throws InvalidUsageException, OperationFailureException
	{
		// A null params object is rejected before any native call. A null tagFilter or antennaInfo
		// is passed straight through.
		if(authenticateParams == null)
			throw new InvalidUsageException("authenticate - authenticateParams is null","ERROR_PARAMETER_NULL");
		
		// A fresh wrapper per call tags the request with the authenticate operation code. It holds
		// the caller's params object itself, not a copy.
		Gen2v2Params gen2v2Params = new Gen2v2Params();
		gen2v2Params.m_gen2v2OperationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_AUTHENTICATE;
		gen2v2Params.m_authenticateParams = authenticateParams;
		
		// The fourth argument is always null in these operations. Any result other than success is
		// handed to ProcessErrorCode together with the operation name.
		RFIDResults results = API3Wrapper.G2V2AuthenticateOperation(m_hReaderHandle,gen2v2Params, tagFilter, null, antennaInfo);
		
		if (RFIDResults.RFID_API_SUCCESS != results)
			ProcessErrorCode.ThrowException(m_hReaderHandle, "authenticate", results, true);	
	}
	
	/**
	 * The following function performs the GEN2 ReadBuffer operation.
	 * The command parameters can be updated in the Operation class of
	 * Gen2 v2 class
	 * 
	 * @param readBufferParams Read Buffer parameters like password, bitcount etc
	 * @param tagFilter Tag Filter used for manual filtering
	 * @param antennaInfo Antenna information
	 */
	public void readBuffer(ReadBufferParams readBufferParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
															throws InvalidUsageException, OperationFailureException
	{
		// Same pattern as authenticate: reject null params, wrap them with the read-buffer code,
		// then hand any non-success result to ProcessErrorCode.
		if(readBufferParams == null)
			throw new InvalidUsageException("readbuffer - readBufferParams is null","ERROR_PARAMETER_NULL");
						
		Gen2v2Params gen2v2Params = new Gen2v2Params();
		gen2v2Params.m_gen2v2OperationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_READBUFFER;
		gen2v2Params.m_readBufferParams = readBufferParams;
		
		RFIDResults results = API3Wrapper.G2V2ReadBufferOperation(m_hReaderHandle,gen2v2Params, tagFilter, null, antennaInfo);

		if (RFIDResults.RFID_API_SUCCESS != results)
			ProcessErrorCode.ThrowException(m_hReaderHandle, "readbuffer", results, true);	
	}
	
	/**
	 * The following function performs the GEN2 Untraceable operation.
	 * The command parameters can be updated in the Operation class of
	 * Gen2 v2 class
	 * 
	 * @param untraceableParams Untraceable parameters like password, range
	 * @param tagFilter Tag Filter used for manual filtering
	 * @param antennaInfo Antenna information
	 */
	public void untraceable(UntraceableParams untraceableParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
															throws InvalidUsageException, OperationFailureException
	{
		// Same pattern as authenticate, using the untraceable operation code.
		if(untraceableParams == null)
			throw new InvalidUsageException("untraceable - untraceableParams is null","ERROR_PARAMETER_NULL");
		
		Gen2v2Params gen2v2Params = new Gen2v2Params();
		gen2v2Params.m_gen2v2OperationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_UNTRACEABLE;
		gen2v2Params.m_untraceableParams = untraceableParams;
		
		RFIDResults results = API3Wrapper.G2V2UntraceableOperation(m_hReaderHandle,gen2v2Params, tagFilter, null, antennaInfo);
		
		if (RFIDResults.RFID_API_SUCCESS != results)
			ProcessErrorCode.ThrowException(m_hReaderHandle, "untraceable", results, true);	
	}			
	
	/**
	 * The following function performs the GEN2 Crypto operation.
	 * The command parameters can be updated in the Operation class of
	 * Gen2 v2 class
	 * 
	 * @param cryptoParams Crypto parameters like password, key id, challenge etc
	 * @param tagFilter Tag Filter used for manual filtering
	 * @param antennaInfo Antenna information
	 */
	public void crypto(CryptoParams cryptoParams, AccessFilter tagFilter, AntennaInfo antennaInfo)
															throws InvalidUsageException, OperationFailureException
	{
		// Same pattern as authenticate, using the crypto operation code.
		if(cryptoParams == null)
			throw new InvalidUsageException("crpyto - crpytoParams is null","ERROR_PARAMETER_NULL");

		Gen2v2Params gen2v2Params = new Gen2v2Params();
		gen2v2Params.m_gen2v2OperationCode = GEN2V2_OPERATION_CODE.G2V2_OPERATION_CRYPTO;
		gen2v2Params.m_cryptoParams = cryptoParams;

		RFIDResults results = API3Wrapper.G2V2CryptoOperation(m_hReaderHandle,gen2v2Params, tagFilter, null, antennaInfo);
		
		if (RFIDResults.RFID_API_SUCCESS != results)
			ProcessErrorCode.ThrowException(m_hReaderHandle, "crypto", results, true);	
	}
}
//end of Gen2v2
