package com.zebra.scannercontrol;

/**
 * This class is to set IDC config parameters 
 */
public class IDCConfig {

	private boolean sendIDCDataAsBinaryEventEnabledFlag;

	/**
	 * Constructor which initializes default config
	 */
	public IDCConfig() {

		this.sendIDCDataAsBinaryEventEnabledFlag = true;		
	}

	/**
	 * Gets flag indicating state of sendIDCDataAsBinaryEventEnabledFlag parameter
	 */
	public boolean getSendIDCDataAsBinaryEventEnabledFlag() {
		return sendIDCDataAsBinaryEventEnabledFlag;
	}
	
	/**
	 * Sets flag indicating state of sendIDCDataAsBinaryEventEnabledFlag parameter
	 */
	public void setSendIDCDataAsBinaryEventEnabledFlag(boolean sendIDCDataAsBinaryEventEnabledFlag) {
		this.sendIDCDataAsBinaryEventEnabledFlag = sendIDCDataAsBinaryEventEnabledFlag;
	}	
	
}
