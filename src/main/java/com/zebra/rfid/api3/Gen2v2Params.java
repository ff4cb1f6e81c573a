package com.zebra.rfid.api3;

/**
 * One Gen2 v2 operation for the API3Wrapper.G2V2*Operation calls: its code and parameters.
 */
class Gen2v2Params {
    GEN2V2_OPERATION_CODE m_gen2v2OperationCode;
    Gen2v2.AuthenticateParams m_authenticateParams;
    Gen2v2.ReadBufferParams m_readBufferParams;
    Gen2v2.UntraceableParams m_untraceableParams;
    Gen2v2.CryptoParams m_cryptoParams;
}
