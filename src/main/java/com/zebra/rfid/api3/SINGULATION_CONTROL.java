package com.zebra.rfid.api3;

class SINGULATION_CONTROL {
    /**
     * The raw code is kept next to the session object; nothing here keeps the two in step.
     */
    public /*unsigned byte*/ short enumSession;                      // Session
    public /*uint16*/ short tagPopulation;                      // Tag Population
    public /*uint16*/ short tagTransitTimeMilliseconds;         // Tag transit time
    public STATE_AWARE_SINGULATION_ACTION stateAwareSingulationAction;

    public SESSION session;
}
