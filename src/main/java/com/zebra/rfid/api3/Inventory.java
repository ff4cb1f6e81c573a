/*
 * Starts and stops tag inventory on the reader named by m_hReaderHandle through API3Wrapper, and
 * hands any unaccepted result to ProcessErrorCode.ThrowException with the operation name. The
 * constructor does not set the handle, so it stays 0 until package code assigns it.
 */
package com.zebra.rfid.api3;

public class Inventory {
	
	int m_hReaderHandle;
    
    Inventory()
    {
    	
    }
    
    public void perform() throws InvalidUsageException, OperationFailureException
	{
		// make inventory call
		RFIDResults resInfo = API3Wrapper.PerformInventory(m_hReaderHandle, null, null, null);
		
		// check the response
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformInventory", resInfo, true);	
		}
	}
    
    /**
     * The wrapper takes filter, antenna and trigger in that order, which differs from this
     * method's own parameter order.
     */
    public void perform(PostFilter postfilter,TriggerInfo triggerInfo,AntennaInfo antennainfo) throws InvalidUsageException, OperationFailureException
	{
		// make inventory call
		RFIDResults resInfo = API3Wrapper.PerformInventory(m_hReaderHandle, postfilter, antennainfo, triggerInfo);
		
		// check the response
		if (RFIDResults.RFID_API_SUCCESS != resInfo)
		{
			ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformInventory", resInfo, true);	
		}
	}

    
    /**
     * RFID_NO_INVENTORY_IN_PROGRESS is accepted, so stopping when nothing is running returns
     * quietly instead of raising.
     */
    public void stop() throws InvalidUsageException, OperationFailureException
	{
		// Stop the Inventory call
		RFIDResults resInfo = API3Wrapper.StopInventory (m_hReaderHandle); 
		
		// check the response
		if ((RFIDResults.RFID_API_SUCCESS != resInfo) && (RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != resInfo))
		{
			ProcessErrorCode.ThrowException(m_hReaderHandle, "StopInventory", resInfo, true);	
		}
	}

}
