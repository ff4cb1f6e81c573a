/*
 * Package-visible holder for a version, a timeout in milliseconds and secure connection details.
 */
package com.zebra.rfid.api3;

class SERVER_INFO
{
    //rm info
    RFID_VERSION rfidVersion;

    int timeoutMilliseconds;

    SEC_CONNECTION_INFO secureConnectionInfo;

    int[] reserved;
};
