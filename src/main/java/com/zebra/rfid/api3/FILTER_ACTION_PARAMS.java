package com.zebra.rfid.api3;

/**
 * Action parameters of a reader-side pre-filter.
 */
class FILTER_ACTION_PARAMS {
    public STATE_AWARE_ACTION_PARAMS stateAwareParams;
    public STATE_UNAWARE_ACTION stateUnawareAction;
}
