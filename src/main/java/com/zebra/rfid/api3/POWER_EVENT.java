package com.zebra.rfid.api3;

public class POWER_EVENT {
	/**
	 * Numbers default to 0 and cause to null until set. Each value is stored as given.
	 */
	private float voltage;
	private float current;
	private float power;
	private String cause;
	
	/**
	 * This returns the values of RFID Reader Power Supply arguments
	 * 
	 * @return Returns the Voltage of RFID Reader Power Supply
	 */
	public float getVoltage() {
		return voltage;
	}
	
	/**
	 * 
	 * @return Returns the Current consumption of RFID Reader Power Supply
	 */
	public float getCurrent() {
		return current;
	}
	
	/**
	 * 
	 * @return Returns the Power of RFID Reader Power Supply
	 */
	public float getPower() {
		return power;
	}
	
	/**
	 * 
	 * @return Returns the reason for event
	 */
	public String getCause() {
		return cause;
	}
	
	/**
	 * This sets the values of RFID Reader Power Supply arguments
	 * 
	 * Sets the Voltage for Power Event
	 */
	public void setVoltage(float voltage) {
		this.voltage = voltage;
	}
	
	/**
	 * 
	 * Sets the Current for Power Event
	 */
	public void setCurrent(float current) {
		this.current = current;
	}
	/**
	 * 
	 * Sets the Power for Power Event
	 */
	public void setPower(float power) {
		// Power is stored on its own and is not derived from voltage times current here.
		this.power = power;
	}
	/**
	 * 
	 * Sets the cause for Power Event
	 */
	public void setCause(String cause) {
		this.cause = cause;
	}
}
