/*
 * Pairs an event's raw bytes with the Scanner they came from, keeping both references as passed
 * in.
 */
package com.zebra.scannercontrol;

class RSMEvent {

	byte[] eventData;
	Scanner originatedScanner;
	
	public RSMEvent(byte[] eventData, Scanner originatedScanner) {
		this.eventData = eventData;
		this.originatedScanner = originatedScanner;
	}
	
	public byte[] getEventData() {
		return eventData;
	}
	
	public Scanner getOriginatedScanner() {
		return originatedScanner;
	}
	
}
