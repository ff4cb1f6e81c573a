package com.zebra.rfid.api3;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ProcessErrorCodeTest {

    @Test
    public void failedResultsMapToCodesAndExceptions() throws Exception {
        // Raw codes come back as their constants; an unknown code becomes the unknown error.
        assertSame(RFIDResults.RFID_API_PARAM_ERROR,
                RFIDResults.GetRfidStatusValue(RFIDResults.RFID_API_PARAM_ERROR.getValue()));
        assertSame(RFIDResults.RFID_API_UNKNOWN_ERROR, RFIDResults.GetRfidStatusValue(-1));

        // The caller's argument errors raise InvalidUsageException ...
        try {
            ProcessErrorCode.ThrowException(0, "setBeeperVolume", RFIDResults.RFID_API_PARAM_ERROR, true);
            fail();
        } catch (InvalidUsageException expected) {
        }
        // ... and every other failure OperationFailureException carrying the result.
        try {
            ProcessErrorCode.ThrowException(0, "Reset", RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS, false);
            fail();
        } catch (OperationFailureException e) {
            assertSame(RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS, e.getResults());
        }
    }
}
