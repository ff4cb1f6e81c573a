/*
 * Carries disconnect event details: a public event type, a short code and a reader name that only
 * package code can set.
 */
package com.zebra.rfid.api3;

public class DISCONNECTION_EVENT_DATA {

    public DISCONNECTION_EVENT_TYPE eventInfo;
    short enumEventInfo;

    private String disconnect_readername;

    public String getreadername()
    {
        return disconnect_readername;
    }
    /**
     * Package-private, so code outside the package can read the name through getreadername but not
     * change it; until this is called the name is null.
     */
    void setreadername(String readername)
    {
        disconnect_readername = readername;
    }

}
