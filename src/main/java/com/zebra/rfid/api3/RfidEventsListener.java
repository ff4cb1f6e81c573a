package com.zebra.rfid.api3;

/**
 * Receives the reader's tag read and status events, on the event handler thread.
 */
public interface RfidEventsListener {
    void eventReadNotify(RfidReadEvents e);

    void eventStatusNotify(RfidStatusEvents e);
}
