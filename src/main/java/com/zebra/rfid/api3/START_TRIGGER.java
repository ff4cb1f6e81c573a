package com.zebra.rfid.api3;

/**
 * Only the member of value that matches type is meant to be read.
 */
class START_TRIGGER {
    public START_TRIGGER_TYPE type;        /*start trigger type */
    public START_TRIGGER_VALUE value;       /*start trigger parameters */
}
