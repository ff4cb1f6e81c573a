package com.zebra.scannercontrol;

import java.util.HashMap;

public class DCSScannerInfo {
	HashMap <Integer,DCSScannerInfo> auxiliaryScanners;
	private DCSSDKDefs.DCSSDK_CONN_TYPES connectionType;
	private int scannerID;
	private String scannerHWSerialNumber;
	private String scannerModel;
	private String scannerName;
	private boolean active;
	private boolean autoCommunicationSessionReestablishment;

	/**
	 * Returns the information about the auxiliary scanners
	 */
	public HashMap <Integer,DCSScannerInfo> getAuxiliaryScanners() {
		return auxiliaryScanners;
	}

	/**
	 * Returns the connection type (BT, USB, BT-LE)
	 */
	public DCSSDKDefs.DCSSDK_CONN_TYPES getConnectionType() {
		return connectionType;
	}

	/**
	 * Returns the scanner HW serial number which is an unique ID of the device
	 */
	public String getScannerHWSerialNumber() {
		return scannerHWSerialNumber;
	}	

	/**
	 * Returns the scanner ID
	 */
	public int getScannerID() {
		return scannerID;
	}	

	/**
	 * Returns the friendly device name
	 */
	public String getScannerName() {
		return scannerName;
	}

	/**
	 * Indicate if device is active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Indicate if auto communication session reestablishment
	 */
	public boolean isAutoCommunicationSessionReestablishment() {
		return autoCommunicationSessionReestablishment;
	}


	public String getScannerModel() {
		return scannerModel;
	}

	void setActive(boolean active) {
		this.active = active;
	}

	void setAutoCommunicationSessionReestablishment(
			boolean autoCommunicationSessionReestablishment) {
		this.autoCommunicationSessionReestablishment = autoCommunicationSessionReestablishment;
	}

	void setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES connectionType) {
		this.connectionType = connectionType;
	}

	void setScannerHWSerialNumber(String scannerHWSerialNumber) {
		this.scannerHWSerialNumber = scannerHWSerialNumber;
	}

	void setScannerID(int scannerID) {
		this.scannerID = scannerID;
	}

	void setScannerModel(String scannerModel) {
		this.scannerModel = scannerModel;
	}

	void setScannerName(String scannerName) {
		this.scannerName = scannerName;
	}
}
