package com.zebra.rfid.api3;

/**
 * Both flags default to false and reserved to null until assigned.
 */
class SEC_LLRP_CONFIG {
    //set true for secure
    public boolean secureMode;

    //set true to validate
    public boolean validatePeerCert;

    public int[] reserved;
}
