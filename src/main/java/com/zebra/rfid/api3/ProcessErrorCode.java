package com.zebra.rfid.api3;

/**
 * Turns a failed result into the exception the public API declares.
 */
class ProcessErrorCode {

    /**
     * Results that blame the caller's arguments raise InvalidUsageException; every other result
     * raises OperationFailureException, which takes its details from the reader's last error when
     * useLastErrorInfo is true. This never returns normally.
     */
    static void ThrowException(int handle, String operationName, RFIDResults result, boolean useLastErrorInfo)
            throws InvalidUsageException, OperationFailureException {
        if (result == RFIDResults.RFID_API_PARAM_ERROR || result == RFIDResults.RFID_API_PARAM_OUT_OF_RANGE) {
            throw new InvalidUsageException(handle, operationName, result);
        }
        throw new OperationFailureException(handle, operationName, result, useLastErrorInfo);
    }
}
