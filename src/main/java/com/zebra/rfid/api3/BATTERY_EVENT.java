/*
 * Holds the battery state of one battery event: charge level, whether it is charging, and a cause
 * string. Each StatusEventData creates one of these, and the setters fill it.
 */
package com.zebra.rfid.api3;

/**
 * Battery state carried by a battery event.
 */
public class BATTERY_EVENT {
    private int level;
    private boolean charging;
    private String cause;

    public int getLevel() {
        return level;
    }

    public boolean getCharging() {
        return charging;
    }

    public String getCause() {
        return cause;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }
}
