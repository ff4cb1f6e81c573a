package com.zebra.rfid.api3.common;

/**
 * User non-volatile memory settings, as RfidGlobalData keeps them.
 */
public class UserNVM {
}
