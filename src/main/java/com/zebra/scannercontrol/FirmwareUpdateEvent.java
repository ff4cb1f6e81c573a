package com.zebra.scannercontrol;

public class FirmwareUpdateEvent {
	private int currentRecord, maxRecords, size, swComponent;
	private DCSScannerInfo scannerInfo;
	private DCSSDKDefs.DCSSDK_FU_EVENT_TYPE eventType;
	DCSSDKDefs.DCSSDK_RESULT status;	 // Completion status:  ERROR :  Indicates that files/file were failed to be transfered onto scanner
		// SUCCESS :  Indicates that all files succeeded, and user may send the DCSSDK_START_NEW_FIRMWARE command
		// ABORTED :  Indicates that firmware update was aborted


	FirmwareUpdateEvent(DCSSDKDefs.DCSSDK_FU_EVENT_TYPE eventType, int maxRecords, int swComponent,
						int currentRecord,int size, DCSSDKDefs.DCSSDK_RESULT status, DCSScannerInfo scannerInfo) {
		super();
		this.eventType = eventType;
		this.maxRecords = maxRecords;
		this.swComponent = swComponent;
		this.currentRecord = currentRecord;
		this.size = size;
		this.status	= status;
		this.scannerInfo = scannerInfo;
	}


	/**
	 * @return the currentRecord -	currently reported record out of maxRecords records
	 */
	public int getCurrentRecord() {
		return currentRecord;
	}

	/**
	 * @return the eventType -  Type of sent event
	 */
	public DCSSDKDefs.DCSSDK_FU_EVENT_TYPE getEventType() {
		return eventType;
	}



	/**
	 * @return the maxRecords -  Maximum number of records
	 */
	public int getMaxRecords() {
		return maxRecords;
	}


	/**
	 * @return the scannerInfo -  scannerInfo - structure holding identification of scanner
	 */
	public DCSScannerInfo getScannerInfo() {
		return scannerInfo;
	}

	/**
	 * @return the status - rsm status report from scanner
	 */
	public DCSSDKDefs.DCSSDK_RESULT getStatus() {
		return status;
	}

	/**
	 * @return the swcomponent
	 */
	public int getSwComponent() {
		return swComponent;
	}
}
