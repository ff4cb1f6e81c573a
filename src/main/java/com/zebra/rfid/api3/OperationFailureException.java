package com.zebra.rfid.api3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OperationFailureException extends Exception
{
	private String m_StatusDescription;
	private String m_VendorMessage;
	private RFIDResults  m_Results;
	private String m_TimeStamp;
	
	/**
	 * With aSupportLastErrorFunction true, details come from the reader's last error for aHandle.
	 * If that lookup fails, or the flag is false, only a generic description is set and the vendor
	 * message stays null.
	 */
	OperationFailureException(int aHandle, String aDescription, RFIDResults  aResult, boolean aSupportLastErrorFunction)
	{
		// Taken at construction in local time, hour first and then date.
		m_TimeStamp = getDateTime();
        m_Results =  aResult;
        
        if (aSupportLastErrorFunction)
        {
            // get more info on the error
            ERROR_INFO error = new ERROR_INFO();
            error.errorTimeStamp = new SYSTEMTIME();
            if (RFIDResults.RFID_API_SUCCESS ==  API3Wrapper.GetLastErrorInfo(aHandle, error))
            {
                // These defaults are replaced just below by the error record's values, null
                // included.
                m_StatusDescription = "";
                m_VendorMessage = "";

                m_StatusDescription = error.statusDesc;
                m_VendorMessage = error.vendorMessage;
            }
            else
            {
                // get error description
            	m_StatusDescription = API3Wrapper.GetErrorDescription(aResult);
            }
        }
        else
        {
            // get error description
        	m_StatusDescription = API3Wrapper.GetErrorDescription(aResult);
        }
	}
	
	
    /**
     * @return This returns the current time and date
     */
    private String getDateTime()
	{
    	// A new SimpleDateFormat is made on each call, since that class is not thread-safe to
    	// share.
    	DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss yyyy/MM/dd");
    	Date date = new Date();
    	return dateFormat.format(date);
	}
    
    /**
     * This returns the error  result
     */
    public RFIDResults getResults()
    {
    	return m_Results;
    }
    
    /**
     * @return Returns the error string returned by the reader
     */
    public String getStatusDescription()
    {
    	return m_StatusDescription;
    }
    
    /**
     * @return Returns the time when exception occurs
     */
    public String getTimeStamp()
    {
    	return m_TimeStamp;
    }
    
    /**
     * @return Returns the Vendor message returned by the reader
     */
    public String getVendorMessage()
    {
    	return m_VendorMessage;
    }
}
