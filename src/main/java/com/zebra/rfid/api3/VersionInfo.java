/*
 * Fetches the library version string through the wrapper and caches it in this object.
 */
package com.zebra.rfid.api3;

public class VersionInfo
{
	/**
	 * Used only when reporting an error; the version query itself takes no handle.
	 */
	int m_hReaderHandle;
	private String m_sVersion = null;

	VersionInfo() {}

	public String getVersion()
			throws InvalidUsageException, OperationFailureException
	{
		// Only the first call reaches the wrapper, and later calls return the cached string. If
		// the stored dllVersion is null, the next call queries again.
		if (this.m_sVersion == null)
		{
			VERSION_INFO versionInfo = new VERSION_INFO();
			RFIDResults result = API3Wrapper.GetDllVersionInfo(versionInfo);
			if (RFIDResults.RFID_API_SUCCESS != result) {
				ProcessErrorCode.ThrowException(this.m_hReaderHandle, "Version", result, false);
			}
			this.m_sVersion = versionInfo.dllVersion;
		}
		return this.m_sVersion;
	}

	void Dispose() {}
}
