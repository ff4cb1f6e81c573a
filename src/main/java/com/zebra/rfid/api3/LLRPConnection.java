/*
 * Reads and writes the reader's LLRP connection settings, and starts or ends that connection,
 * through API3Wrapper using m_hReaderManagementHandle. Each call hands any non-success result to
 * ProcessErrorCode.ThrowException. One LLRPConnectionConfig is cached: the getter returns that
 * object, and the setter replaces it after the wrapper call succeeds.
 */
package com.zebra.rfid.api3;

public class LLRPConnection {
	
	private LLRPConnectionConfig m_LLRPConnectionConfig;
	int m_hReaderManagementHandle;
	
	LLRPConnection()
	{
		// The field is always null when the constructor runs, so this branch always creates a
		// fresh default config.
		if (m_LLRPConnectionConfig == null)
		{
			m_LLRPConnectionConfig = new LLRPConnectionConfig();
		}
		
	}
	
	public  LLRPConnectionConfig getLLRPConnectionConfig() throws InvalidUsageException, OperationFailureException {
		RFIDResults resInfo = API3Wrapper.GetLLRPConnectionConfig(m_hReaderManagementHandle, m_LLRPConnectionConfig);
		
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "Config", resInfo, true);	
		}		
		
		// Each call returns the same cached object rather than a new one.
		return m_LLRPConnectionConfig;
	}
	
	public  void setLLRPConnectionConfig( LLRPConnectionConfig llrpConnectionConfig) throws InvalidUsageException, OperationFailureException {
		RFIDResults resInfo = API3Wrapper.SetLLRPConnectionConfig(m_hReaderManagementHandle, llrpConnectionConfig);
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "Config", resInfo, true);	
		}
		// If ThrowException throws, this assignment is skipped and the previous config stays
		// cached.
		m_LLRPConnectionConfig = llrpConnectionConfig;
		
	}
	
	public  void initiateFromReader() throws InvalidUsageException, OperationFailureException {
		RFIDResults resInfo = API3Wrapper.InitiateLLRPConnectionFromReader(m_hReaderManagementHandle, null);
		
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "LLRPConnection.InitiateFromReader", resInfo, true);	
		}
	}
	
	public  void disconnectFromReader() throws InvalidUsageException, OperationFailureException {
		RFIDResults resInfo = API3Wrapper.DisconnectLLRPConnectionFromReader(m_hReaderManagementHandle);
		
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderManagementHandle, "LLRPConnection.InitiateFromReader", resInfo, true);	
		}
	}
	
	
	

}
