package com.zebra.rfid.api3;

/**
 * Class representing Location info configurations
 *
 */
public class LocationInfo {
	/**
	 * Package-private fields set by package code. Callers outside the package can only read them
	 * through the getters.
	 */
	short m_RelativeDistance;
	short m_TagNumber;
	
	/**
	 * constructor
	 */
	LocationInfo()
	{
		// Both values start at 0 until package code fills them.
		m_RelativeDistance = 0;
		m_TagNumber = 0;
	}
	
	/**
	 * Get the Relative Distance
	 * @return short 
	 */	
	public short getRelativeDistance() {
		return m_RelativeDistance;
	}
		
	/**
	 * Get Tag Number
	 * @return @link:{@code short}
	 */	
	public short getTagNumber() {
		return m_TagNumber;
	}

	
}
