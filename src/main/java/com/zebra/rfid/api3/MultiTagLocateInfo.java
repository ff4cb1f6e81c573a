package com.zebra.rfid.api3;

public class MultiTagLocateInfo {

	private TagData m_TagData;
	/**
	 * Upper end of the RSSI scale, and the limit used when setRssiValueLimit gets no usable
	 * number.
	 */
	static final short MAX_PROXIMITY_RSSI = -33;
	private short rssiValueLimit;
	
	
	MultiTagLocateInfo(TagData m_TagData) {
		this.m_TagData = m_TagData;
	}
	/**
	 * This method returns relative distance of tag from RFID antenna.The 
	 * maximum distance is measured as 100 and the minimum as 0. 
	 *
	 */
	public short getRelativeDistance()
	{
		short relativeDistance = 0;
		int sensitivity = 1;//default lower limit i.e. poorly sensitive

		// Zero is returned only here, so other branches always yield 1 to 100.
		if (m_TagData.m_PeakRSSI == 0)//then Multiple Tag Locate is not in progress
		{
			relativeDistance = 0;
		}
		else if (m_TagData.m_PeakRSSI >= rssiValueLimit) // the peak RSSI will be -ve. MAX rssi will be 100 and min will be 0
		{
			relativeDistance = 100; // maximum distance is 100
		}
		else
		{
			// This is how many dB the tag is below the limit. Example: limit -60 and peak -70 give
			// 10, times sensitivity 4 is 40, so the result is 100 - 40 = 60.
			relativeDistance = (short) ((m_TagData.m_PeakRSSI * (-1)) - (rssiValueLimit * (-1))); // max limit of rssi is -33(max Proximity) and the min rssi is the lowest limit specified

			// A lower limit gives a bigger multiplier: -40 and above uses 2, -41 to -50 uses 3,
			// and below -50 uses 4.
			if (rssiValueLimit >= -40)
			{
				sensitivity = 2; // medium sensitive
			}
			else if ((rssiValueLimit < -40) && (rssiValueLimit >= -50))
			{
				sensitivity = 3; // highly sensitive
			}
			else
			{
				sensitivity = 4; // highly sensitive
			}
			relativeDistance *= sensitivity;
			relativeDistance = (short) (100 - relativeDistance);
			// Clamped to 1 so a weak tag is still told apart from the zero that means no locate.
			if (relativeDistance <= 0)//if negative value or 0 then the distance will be 1 from reader antenna
			{
				relativeDistance = 1;
			}
		}
		return relativeDistance;
	}
	/**
	 * This function sets the lower limit of RSSI(i.e. rssiLowerLimit) for multiple tag locate function.
	 * If tag's RSSI is between -33(highest possible value) and rssiLowerLimit then the highest distance 
	 * will be closer to 100 and the lower distance will be closer to 0	.
	 * 
	 */
	public void setRssiValueLimit(String s) {
		// Null, empty or unparsable input all fall back to -33.
		if (s == null || s.isEmpty()) {
			this.rssiValueLimit = MAX_PROXIMITY_RSSI;
			return;
		}
		try {
			this.rssiValueLimit = Short.parseShort(s);
		} catch (NumberFormatException e) {
			this.rssiValueLimit = MAX_PROXIMITY_RSSI;
		}
	}
	/**
	 * This function returns the value of lower limit of RSSI(i.e. rssiLowerLimit) for multiple tag locate function.
	 * If tag's RSSI is between -33(highest possible value) and rssiLowerLimit then the highest distance 
	 * will be closer to 100 and the lower distance will be closer to 0.	.
	 * 
	 */
	public short getRssiValueLimit() {
		return rssiValueLimit;
	}
	
}
