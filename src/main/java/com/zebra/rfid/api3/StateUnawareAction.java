package com.zebra.rfid.api3;

public class StateUnawareAction {

    /**
     * Starts as SELECT_NOT_UNSELECT until the setter replaces it.
     */
    private STATE_UNAWARE_ACTION m_eStateUnawareAction = STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT;

    /**
     * Package-private, so only classes in com.zebra.rfid.api3 can create instances.
     */
    StateUnawareAction() {}

    /**
     * State unaware action option get
     * @return STATE_UNAWARE_ACTION is state unaware action
     */
    public STATE_UNAWARE_ACTION getStateUnawareAction() {
        return m_eStateUnawareAction;
    }

    /**
     * Set State unaware action
     * @param eStateUnawareAction State unaware action parameter
     */
    public void setStateUnawareAction(STATE_UNAWARE_ACTION eStateUnawareAction) {
        this.m_eStateUnawareAction = eStateUnawareAction;
    }

}
