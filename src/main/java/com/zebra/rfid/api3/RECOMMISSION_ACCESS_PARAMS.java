/*
 * Holds the inputs of one recommission access: the operation code and the kill password.
 */
package com.zebra.rfid.api3;

class RECOMMISSION_ACCESS_PARAMS
{
    public RECOMMISSION_OPERATION_CODE opCode;
    public long killPassword;
    public int[] reserved;
}
