package com.zebra.rfid.api3;

/**
 * Whether a user application runs, filled by API3Wrapper.GetCurrentUserAppRunStatus.
 */
class RUN_STATUS {
    boolean runStatus;

    boolean getRunStatus() {
        return runStatus;
    }
}
