/*
 * Package-visible holder pairing a state-aware action with a TARGET value, with no behavior.
 */
package com.zebra.rfid.api3;

class STATE_AWARE_ACTION_PARAMS
{
    public STATE_AWARE_ACTION stateAwareAction;
    public TARGET target;
}
