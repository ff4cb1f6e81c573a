/*
 * Holds a GPI trigger as mutable public fields: a timeout in milliseconds, a port number and an
 * event flag.
 */
package com.zebra.rfid.api3;

/**
 *
 * GPI Trigger
 *
 */
class GPI_TRIGGER {
    public int timeoutMilliseconds;
    public short portNumber;
    public boolean eventInfo;
}
