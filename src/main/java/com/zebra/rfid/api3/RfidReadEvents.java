package com.zebra.rfid.api3;

import java.util.EventObject;

/**
 * Tag read event; its data is null unless Events attaches tag data to read events.
 */
public class RfidReadEvents extends EventObject {
    private IEvents.ReadEventData readEventData;

    RfidReadEvents(Events source) {
        super(source);
    }

    public IEvents.ReadEventData getReadEventData() {
        return readEventData;
    }

    void setReadEventData(IEvents.ReadEventData readEventData) {
        this.readEventData = readEventData;
    }
}
