/*
 * Holds only a relative distance, stored as a short.
 */
package com.zebra.rfid.api3;

class LOCATION_INFO {

	public short relativeDistance;

}
