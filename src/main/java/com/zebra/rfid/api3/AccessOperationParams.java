/*
 * Holds one tag access operation for the native access call. m_AccessOperationCode names the
 * operation. Each parameter field below holds the parameters for one kind of operation: Gen2 read,
 * write, kill, lock, block erase, block permalock and recommission, or NXP EAS, read protect,
 * reset read protect and change config.
 */
package com.zebra.rfid.api3;

/**
 * One tag access operation for API3Wrapper.C1G2AccessOperation: its code and the parameters of
 * that operation.
 */
class AccessOperationParams {
    ACCESS_OPERATION_CODE m_AccessOperationCode;
    boolean isPerformingAccessSequence;
    TagAccess.ReadAccessParams m_ReadAccessParams;
    TagAccess.WriteAccessParams m_WriteAccessParams;
    TagAccess.KillAccessParams m_KillAccessParams;
    TagAccess.LockAccessParams m_LockAccessParams;
    TagAccess.BlockEraseAccessParams m_BlockEraseAccessParams;
    TagAccess.BlockPermalockAccessParams m_BlockPermalockAccessParams;
    TagAccess.RecommisionAccessParams m_RecommisionAccessParams;
    NXP.SetEASParams m_SetEASParams;
    NXP.ReadProtectParams m_ReadProtectParams;
    NXP.ResetReadProtectParams m_ResetReadProtectParams;
    NXP.ChangeConfigParams m_NXPChangeConfigParams;
}
