/*
 * Manages apps on a reader through the native wrapper. Each operation passes the management handle
 * and app name to an API3Wrapper call and turns the returned int into an RFIDResults with
 * GetRfidStatusValue. Any non-success result goes to ProcessErrorCode.ThrowException, tagged with
 * the operation's name. No method here assigns the handle, so package code must set it before any
 * call. list takes two wrapper calls: one for the count and one for the array.
 */
package com.zebra.rfid.api3;

public class UserApp
{
	/**
	 * Reader management handle shared by every call; it is 0 until assigned.
	 */
	int m_hReaderManagementHandle;
	
	public void install(String appName)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.InstallUserApp(this.m_hReaderManagementHandle, appName));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.install", result, true);
		}
	}
	
	public void uninstall(String appName)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.UninstallUserApp(this.m_hReaderManagementHandle, appName));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.uninstall", result, true);
		}
	}
	
	public void start(String appName)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.StartUserApp(this.m_hReaderManagementHandle, appName));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.start", result, true);
		}
	}
	
	public void stop(String appName)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.StopUserApp(this.m_hReaderManagementHandle, appName));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.stop", result, true);
		}
	}
	
	public boolean getRunStatus(String appName)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RUN_STATUS runStatus = new RUN_STATUS();
		// runStatus is handed to the wrapper and read only after the status check passes.
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.GetCurrentUserAppRunStatus(this.m_hReaderManagementHandle, appName, runStatus));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.getRunStatus", result, true);
		}
		return runStatus.getRunStatus();
	}
	
	public void autoStart(String appName, boolean enable)
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		RFIDResults result = RFIDResults.GetRfidStatusValue(API3Wrapper.SetAutoStartUserApp(this.m_hReaderManagementHandle, appName, enable));
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.autoStart", result, true);
		}
	}
	
	public UserAppInfo[] list()
			throws InvalidUsageException, OperationFailureException
	{
		RFIDResults defaultResult = RFIDResults.RFID_API_SUCCESS;
		// The count is read first so the array can be sized before the listing call.
		int appCount = API3Wrapper.NumInstalledApps(this.m_hReaderManagementHandle);
		if (appCount == 0)
		{
			// Zero installed apps returns null rather than an empty array, so callers must check
			// for null.
			return null;
		}
		UserAppInfo[] appInfos = new UserAppInfo[appCount];
		// Every slot holds an object before the wrapper call, so the array passed down has no null
		// entries.
		for (int j = 0; j < appCount; j++) {
			appInfos[j] = new UserAppInfo();
		}
		// This wrapper call already returns an RFIDResults, so no GetRfidStatusValue conversion
		// happens here.
		RFIDResults result = API3Wrapper.ListUserApps(this.m_hReaderManagementHandle, appInfos);
		if (result != RFIDResults.RFID_API_SUCCESS) {
			ProcessErrorCode.ThrowException(this.m_hReaderManagementHandle, "UserApp.list", result, true);
		}

		return appInfos;
	}
}
