package com.zebra.rfid.api3;

/**
 * Provides information about an error that occurred.
 */
class ERROR_INFO
{
/**
 * The reader's RFID status code. See "RFIDRESULTS" for details.
 */
public int enumRfidStatusCode;
/**
 * A description of the status code if available. 
 */
public String statusDesc;
/**
 * Time stamp of error
 */
public SYSTEMTIME errorTimeStamp;
/**
 * Generic RFID status code. See "RFIDResults" for details.
 */
public RFIDResults rfidStatusCode;

/**
 * Vendor information, if any. 
 */
public String vendorMessage;
}
