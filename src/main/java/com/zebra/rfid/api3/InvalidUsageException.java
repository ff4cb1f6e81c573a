package com.zebra.rfid.api3;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <h1> InvalidUsageException </h1>
 * Generated in case of application failures
 * This exception is thrown if the application makes a call which is not
 * allowed or if characteristics of the application were invalid that prevent
 * proper functioning
 *
 */

public class InvalidUsageException extends Exception {
	
	private String m_Info;
	
	private String m_TimeStamp;
	
	private String m_VendorMessage = "";
	
	/**
	 * The pattern puts the time (24-hour clock) before the date, with slashes between year, month
	 * and day.
	 */
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
		Date date = new Date();
		return dateFormat.format(date);
		
	}
	
	public String getTimeStamp() {
		return m_TimeStamp;
	}
	
	public String getVendorMessage() {
		return m_VendorMessage;
	}
	
	public String getInfo() {
		return m_Info;
	}
	
	/**
	 * The message comes from StringTable by id and is prefixed with prepend. The vendor message
	 * stays empty.
	 */
	public InvalidUsageException(String prepend, String id)
	{
		String more = StringTable.GetString(id);		
		m_TimeStamp = getDateTime();
		m_Info = prepend + " " + more;
	}
	
	
	
	/**
	 * If GetLastErrorInfo fails, m_Info stays null and the vendor message falls back to prepend.
	 */
	protected InvalidUsageException(int hRFIDHandle, String prepend, RFIDResults result)
	{
		m_TimeStamp = getDateTime();
		
		ERROR_INFO errInfo = new ERROR_INFO();
		errInfo.errorTimeStamp = new SYSTEMTIME();
		
		m_VendorMessage = prepend;
		
		// errInfo is filled in by this call. Its fields are read only on success.
		RFIDResults ret = API3Wrapper.GetLastErrorInfo(hRFIDHandle, errInfo);
		if (RFIDResults.RFID_API_SUCCESS == ret)
		{
			m_Info = prepend + " " + errInfo.statusDesc;
			m_VendorMessage = errInfo.vendorMessage;
		}
	}
		
}
