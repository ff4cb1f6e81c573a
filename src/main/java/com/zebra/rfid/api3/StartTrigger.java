package com.zebra.rfid.api3;

/**
 * When an inventory or access operation starts: at once, periodically, or on the handheld trigger.
 */
public class StartTrigger {
    private START_TRIGGER_TYPE m_eTriggerType = START_TRIGGER_TYPE.START_TRIGGER_TYPE_IMMEDIATE;
    public HandheldTrigger Handheld = new HandheldTrigger();
    public PeriodicTrigger Periodic = new PeriodicTrigger();

    public START_TRIGGER_TYPE getTriggerType() {
        return m_eTriggerType;
    }

    public void setTriggerType(START_TRIGGER_TYPE triggerType) {
        m_eTriggerType = triggerType;
    }
}
