/*
 * Package-private holder grouping version, secure-connection details and a reserved int array.
 */
package com.zebra.rfid.api3;

class CONNECTION_INFO {

	RFID_VERSION version;
	SEC_CONNECTION_INFO secConnInfo;
	int[] rsvd;
}
