/*
 * Pairs a reserved string with a value holding operation-specific output.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class ACCESS_OPERATION_RESULT {
    public String reserved;
    public ACCESS_OPERATION_RESULT_VALUE value;

}
