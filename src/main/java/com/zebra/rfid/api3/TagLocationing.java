package com.zebra.rfid.api3;

/**
 * Single-tag locationing of Actions: while it runs, the reader reports the located tag's
 * proximity as tag reads whose LocationInfo holds it.
 */
public class TagLocationing {
    int m_hReaderHandle;

    /**
     * Starts locating the tag whose EPC is tagPattern (hex); tagMask (hex, or null for all bits)
     * selects the EPC bits compared.
     */
    public void Perform(String tagPattern, String tagMask, AntennaInfo antennaInfo)
            throws InvalidUsageException, OperationFailureException {
        if (tagPattern == null) {
            throw new InvalidUsageException("Perform - tagPattern", "ERROR_PARAMETER_NULL");
        }
        RFIDResults results = API3Wrapper.PerformTagLocationing(m_hReaderHandle, tagPattern, tagMask);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "PerformTagLocationing", results, true);
        }
    }

    public void Stop() throws InvalidUsageException, OperationFailureException {
        RFIDResults results = API3Wrapper.StopInventory(m_hReaderHandle);
        if (RFIDResults.RFID_API_SUCCESS != results && RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "StopTagLocationing", results, true);
        }
    }
}
