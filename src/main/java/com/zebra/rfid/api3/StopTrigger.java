package com.zebra.rfid.api3;

/**
 * When an inventory or access operation stops: at once, after a duration, on the handheld
 * trigger, after N tags seen or after N inventory rounds (each with a timeout).
 */
public class StopTrigger {
    private STOP_TRIGGER_TYPE m_eTriggerType = STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_IMMEDIATE;
    private int m_nDurationMilliSeconds;
    public HandheldTrigger Handheld = new HandheldTrigger();
    public TriggerWithTimeout TagObservation = new TriggerWithTimeout();
    public TriggerWithTimeout NumAttempts = new TriggerWithTimeout();

    public STOP_TRIGGER_TYPE getTriggerType() {
        return m_eTriggerType;
    }

    public void setTriggerType(STOP_TRIGGER_TYPE triggerType) {
        m_eTriggerType = triggerType;
    }

    public int getDurationMilliSeconds() {
        return m_nDurationMilliSeconds;
    }

    public void setDurationMilliSeconds(int durationMilliSeconds) {
        m_nDurationMilliSeconds = durationMilliSeconds;
    }
}
