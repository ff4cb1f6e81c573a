/*
 * Holds one GPI event as two mutable public fields: a boolean flag and a port number.
 */
package com.zebra.rfid.api3;

class GPI_EVENT_DATA {
    public boolean eventInfo;
    public short port;
}
