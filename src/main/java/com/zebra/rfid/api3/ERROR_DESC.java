package com.zebra.rfid.api3;

/**
 * The ERROR_DESC structure contains a description of an error.
 */
class ERROR_DESC {
/**
 * The status description.
 */
public String statusDesc;

}
