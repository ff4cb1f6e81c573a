/*
 * Bundles an access operation code with one field for each operation's parameter struct, covering
 * general, NXP and Impinj operations, plus a reserved int array. Nothing in the class ties the
 * value of opCode to which struct is set, so callers must keep the two consistent themselves.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class OP_CODE_PARAMS {
	public ACCESS_OPERATION_CODE opCode;
	public READ_ACCESS_PARAMS readAccessParamsStruct;
    public WRITE_ACCESS_PARAMS writeAccessParamsStruct;
    public BLOCK_PERMALOCK_ACCESS_PARAMS blockPermalockAccessParamsStruct;
    public BLOCK_ERASE_ACCESS_PARAMS blockEraseAccessParamsStruct;
    public RECOMMISSION_ACCESS_PARAMS recommissionAccessParamsStruct;
    public KILL_ACCESS_PARAMS killAccessParamsStruct;
    public LOCK_ACCESS_PARAMS lockAccessParamsStruct;
    // NXP
    public NXP_READ_PROTECT_PARAMS readProtectParamsStruct;
    public NXP_RESET_READ_PROTECT_PARAMS resetReadProtectParamsStruct;
    public NXP_CHANGE_CONFIG_PARAMS nxpChangeConfigParamsStruct;
    public NXP_SET_EAS_PARAMS setEASParamsStruct;
    // Impinj
    public IMPINJ_QT_READ_PARAMS QTReadParamsStruct;
    public IMPINJ_QT_WRITE_PARAMS QTWriteParamsStruct;
    public int[] reserved;
}
