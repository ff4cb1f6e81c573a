package com.zebra.rfid.api3;

/**
 * The error lookups of InvalidUsageException and OperationFailureException. No call records an
 * error, so there is never a last error to give, and a result's description is its name.
 */
class API3Wrapper {
    static RFIDResults GetLastErrorInfo(int readerHandle, ERROR_INFO errorInfo) {
        return RFIDResults.RFID_API_UNKNOWN_ERROR;
    }

    static String GetErrorDescription(RFIDResults result) {
        return result.toString();
    }
}
