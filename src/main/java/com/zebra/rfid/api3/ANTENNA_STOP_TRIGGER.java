/*
 * Mutable stop-trigger description holding the trigger type both as an object and as a raw
 * integer.
 */
package com.zebra.rfid.api3;

public class ANTENNA_STOP_TRIGGER {
    public GPITrigger gpiTrigger;
    public int reserved;
    public int enumstopTriggerType;
    public int stopTriggerValue;
    public ANTENNA_STOP_TRIGGER_TYPE stopTriggerType;
}
