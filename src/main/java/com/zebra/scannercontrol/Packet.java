/*
 * Holds the fields of one packet (type, source, status, length, payload, byte count, and both a
 * received and a computed checksum) as a mutable holder with one getter and one setter per field.
 * It does no parsing and no checksum comparison itself.
 */
package com.zebra.scannercontrol;

class Packet {

    
	private int bytesReceived;
	private int checksum;
	private int computedChecksum;
	/**
	 * A new Packet starts with 253 chars, the value of ProtocolDefs.MAX_SSI_PACKET; setData swaps
	 * in the caller's array, whatever its length.
	 */
	private char[] data = new char[253];
	private int length;
	private char source;
	private char status;
	private int type;
    
                    
    public int getBytesReceived() {
        return bytesReceived;
    }
    
    
    public int getChecksum() {
        return checksum;
    }
    
    public int getComputedChecksum() {
        return computedChecksum;        
    }
    
    
    /**
     * Returns the stored array itself, so writes to it change this packet.
     */
    public char[] getData() {
        return data;
    }
    
    public int getLength() {
        return length;
    }
    
    public char getSource() {
        return source;
    }
    

    public char getStatus() {
        return status;
    }    
    

    public int getType() {
        return type;
    }
    

    public void setBytesReceived(int bytesR) {
    	bytesReceived = bytesR;
    }
      
    
    public void setChecksum(int chk) {
    	checksum = chk;
    }
  
    
    public void setComputedChecksum(int computedC) {
    	computedChecksum = computedC;
    }
  
    
    public void setData(char[] data1) {
    	data = data1;	
    }

    
    public void setLength(int len) {
    	length = len;
    }

    
    public void setSource(char source1) {
    	source = source1;
    }

    
    public void setStatus(char stat) {
    	status = stat;
    }
    
    
    public void setType(int type1) {
    	type = type1;
    }
     
    
}
