/*
 * Mutable holder for a cradle notification: a cause string and an on-cradle flag, null and false
 * until set.
 */
package com.zebra.rfid.api3;

public class CRADLE_EVENT {
    private String cause;
    private boolean onCradle;

    public String getCause() {
        return cause;
    }

    public boolean isOnCradle() {
        return onCradle;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public void setOnCradle(boolean onCradle) {
        this.onCradle = onCradle;
    }
}
