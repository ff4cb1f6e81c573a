/*
 * Plain holder of password, reserved array, data and length, with no offset or bank.
 */
package com.zebra.rfid.api3;

class WRITE_SPECIFIC_FIELD_ACCESS_PARAMS {
	long accessPassword;
	int[] reserved;
	byte[] writeData;
	short writeDataLength;
}
