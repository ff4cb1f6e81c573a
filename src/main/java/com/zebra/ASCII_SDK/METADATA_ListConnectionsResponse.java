/*
 * Holds two token positions for a connection-list response line, each -1 until set.
 */
package com.zebra.ASCII_SDK;

public class METADATA_ListConnectionsResponse extends MetaData {
    public int RFIDSerialPort_index = -1;
    public int SSIScannerSerialPort_index = -1;
}
