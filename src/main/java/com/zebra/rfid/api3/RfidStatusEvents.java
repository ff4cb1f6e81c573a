package com.zebra.rfid.api3;

import java.util.EventObject;

/**
 * Status event; StatusEventData tells its type and holds its data.
 */
public class RfidStatusEvents extends EventObject {
    public IEvents.StatusEventData StatusEventData;

    RfidStatusEvents(Events source) {
        super(source);
    }

    void setStatusEventData(IEvents.StatusEventData statusEventData) {
        StatusEventData = statusEventData;
    }
}
