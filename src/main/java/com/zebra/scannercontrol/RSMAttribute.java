/*
 * Holds one attribute as an id, a one-letter type code, an untyped value and a properties byte,
 * with getters and setters for each and a mapping from the type code to text.
 */
package com.zebra.scannercontrol;

class RSMAttribute {

	private int attributeID;
	private char attributeType;
	/**
	 * Stays 0 when the three-argument constructor is used, since only the four-argument one sets
	 * it.
	 */
	private byte attributeProperties;
	/**
	 * Its runtime class depends on the builder. getParamRsmSet stores a Short, Integer, Long,
	 * Character, Boolean, String or ArrayList<Byte> chosen by the type letter, while
	 * getParamSetActionRSM stores a String or null.
	 */
	private Object attributeValue;

	//Valid attribute types
	public final static int ATTRIBUTE_TYPE_ACTION		= 'X';
	/**
	 * Declared int but initialised from char literals, these are compile-time constants whose
	 * values fit in a char, so they work as case labels in the switch on the char attributeType.
	 */
	public final static int ATTRIBUTE_TYPE_ARRAY		= 'A';	
	public final static int ATTRIBUTE_TYPE_BIT_FLAGS	= 'F';
	public final static int ATTRIBUTE_TYPE_BYTE			= 'B';
	public final static int ATTRIBUTE_TYPE_CHAR			= 'C';
	public final static int ATTRIBUTE_TYPE_DWORD		= 'D';
	public final static int ATTRIBUTE_TYPE_SDWORD		= 'L';
	public final static int ATTRIBUTE_TYPE_SWORD		= 'I';
	public final static int ATTRIBUTE_TYPE_STRING		= 'S';
	public final static int ATTRIBUTE_TYPE_WORD			= 'W';
	public final static int ATTRIBUTE_TYPE_DWORD_ARRAY	= 'P';

	
	public RSMAttribute(int attrID, char attrType, Object attrValue) {
		attributeID = attrID;
		attributeType = attrType;
		attributeValue = attrValue;
	}

	public RSMAttribute (int attrID, char attrType, Object attrValue, byte attrProperties) {
		attributeID = attrID;
		attributeType = attrType;
		attributeValue = attrValue;
		attributeProperties = attrProperties;
	}

	public int getAttributeID() {
		return attributeID;
	}

	public byte getAttributeProperties() {
		return attributeProperties;
	}

	public char getAttributeType() {
		return attributeType;
	}

	/**
	 * Method to get string representation of the attribute
	 * @return
	 */
	public String getAttributeTypeString() {
		// Unlisted codes keep "UNKNOWN"; every listed code returns its own letter except 'P',
		// which returns "AD".
		String strType = "UNKNOWN";
		switch(attributeType) {
		case ATTRIBUTE_TYPE_ACTION:
			strType = "X";
			break;
		case ATTRIBUTE_TYPE_ARRAY:
			strType = "A";
			break;
		case ATTRIBUTE_TYPE_BIT_FLAGS:
			strType = "F";
			break;
		case ATTRIBUTE_TYPE_BYTE:
			strType = "B";
			break;
		case ATTRIBUTE_TYPE_DWORD:
			strType = "D";
			break;
		case ATTRIBUTE_TYPE_CHAR:
			strType = "C";
			break;
		case ATTRIBUTE_TYPE_STRING:
			strType = "S";
			break;
		case ATTRIBUTE_TYPE_SWORD:
			strType = "I";
			break;
		case ATTRIBUTE_TYPE_SDWORD:
			strType = "L";
			break;
		case ATTRIBUTE_TYPE_WORD:
			strType = "W";
			break;
		case ATTRIBUTE_TYPE_DWORD_ARRAY:
			strType = "AD";
			break;
		}
		return strType;
	}

	public Object getAttributeValue() {
		return attributeValue;
	}

	public void setAttributeID(int attributeID) {
		this.attributeID = attributeID;
	}

	public void setAttributeProperties(byte attributeProperties) {
		this.attributeProperties = attributeProperties;
	}

	public void setAttributeType(char attributeType) {
		this.attributeType = attributeType;
	}

	public void setAttributeValue(Object attributeValue) {
		this.attributeValue = attributeValue;
	}
}
