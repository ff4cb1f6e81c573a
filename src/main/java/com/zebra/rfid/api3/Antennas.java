/*
 * Gets and sets per-antenna RF settings and singulation settings on the connected reader. Each
 * public accessor follows the same path. First it checks the antenna ID against the antenna count
 * given at construction. Then it rejects a null argument, for the setters. Then it calls the
 * matching API3Wrapper function with the stored reader handle. Any result other than
 * RFID_API_SUCCESS goes to ProcessErrorCode.ThrowException. The getters fill a newly created
 * object in place and return it. The nested classes are plain value holders passed through those
 * calls.
 */
package com.zebra.rfid.api3;

/**
 * Per-antenna settings of the connected reader. Antenna IDs run from 1 to the number of antennas.
 */
public class Antennas {
    /**
     * Native handle of the reader. Every wrapper call and every error report in this class uses
     * it.
     */
    private final int m_hReaderHandle;
    /**
     * Upper bound for checkAntennaID. It is fixed at construction, so a reader that gains or loses
     * antennas needs a new Antennas object.
     */
    private final int m_nNumAntennas;

    Antennas(int hReaderHandle, int numAntennas) {
        m_hReaderHandle = hReaderHandle;
        m_nNumAntennas = numAntennas;
    }

    /**
     * The check runs before any native call, so a bad ID never reaches the reader. The wrapper
     * fills the fresh AntennaRfConfig in place. The method returns that same object, once
     * ThrowException has been given any non-success result.
     */
    public AntennaRfConfig getAntennaRfConfig(int antennaID) throws InvalidUsageException, OperationFailureException {
        checkAntennaID(antennaID, "getAntennaRfConfig");
        // AntennaRfConfig is an inner class, so this creation binds the new object to this
        // Antennas instance. Code outside the class must write antennas.new AntennaRfConfig().
        AntennaRfConfig antennaRfConfig = new AntennaRfConfig();
        // The short cast keeps the value because checkAntennaID has already limited it to the
        // range 1 to the antenna count.
        RFIDResults results = API3Wrapper.GetAntennaRfConfig(m_hReaderHandle, (short) antennaID, antennaRfConfig);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getAntennaRfConfig", results, true);
        }
        return antennaRfConfig;
    }

    public void setAntennaRfConfig(int antennaID, AntennaRfConfig antennaRfConfig) throws InvalidUsageException, OperationFailureException {
        // Order matters: the ID is checked before the null test, so a call with both a bad ID and
        // a null config reports the out-of-range ID.
        checkAntennaID(antennaID, "setAntennaRfConfig");
        if (antennaRfConfig == null) {
            throw new InvalidUsageException("setAntennaRfConfig - antennaRfConfig", "ERROR_PARAMETER_NULL");
        }
        RFIDResults results = API3Wrapper.SetAntennaRfConfig(m_hReaderHandle, (short) antennaID, antennaRfConfig);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setAntennaRfConfig", results, true);
        }
    }

    /**
     * Same pattern as getAntennaRfConfig: the wrapper fills the new SingulationControl, including
     * its nested Action, in place.
     */
    public SingulationControl getSingulationControl(int antennaID) throws InvalidUsageException, OperationFailureException {
        checkAntennaID(antennaID, "getSingulationControl");
        SingulationControl singulationControl = new SingulationControl();
        RFIDResults results = API3Wrapper.GetSingulationControl(m_hReaderHandle, (short) antennaID, singulationControl);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "getSingulationControl", results, true);
        }
        return singulationControl;
    }

    public void setSingulationControl(int antennaID, SingulationControl singulationControl) throws InvalidUsageException, OperationFailureException {
        checkAntennaID(antennaID, "setSingulationControl");
        if (singulationControl == null) {
            throw new InvalidUsageException("setSingulationControl - singulationControl", "ERROR_PARAMETER_NULL");
        }
        RFIDResults results = API3Wrapper.SetSingulationControl(m_hReaderHandle, (short) antennaID, singulationControl);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "setSingulationControl", results, true);
        }
    }

    /**
     * IDs are 1-based. For example, with 4 antennas, the IDs 0 and 5 fail with
     * ERROR_INDEXOUTOFRANGE and only 1 to 4 pass. The operation name is put into the message so
     * the caller can see which call failed.
     */
    private void checkAntennaID(int antennaID, String operationName) throws InvalidUsageException {
        if (antennaID < 1 || antennaID > m_nNumAntennas) {
            throw new InvalidUsageException(operationName + " - antennaID", "ERROR_INDEXOUTOFRANGE");
        }
    }

    /**
     * RF settings of one antenna; the indexes point into the reader's capability tables (for
     * example ReaderCapabilities.getTransmitPowerLevelValues).
     */
    public class AntennaRfConfig {
        /**
         * All five fields start at 0 until set or until the wrapper fills them.
         */
        private int m_nTransmitPowerIndex;
        private int m_nReceiveSensitivityIndex;
        private int m_nTransmitFrequencyIndex;
        private long m_nrfModeTableIndex;
        private long m_nTari;

        public int getTransmitPowerIndex() {
            return m_nTransmitPowerIndex;
        }

        public void setTransmitPowerIndex(int transmitPowerIndex) {
            m_nTransmitPowerIndex = transmitPowerIndex;
        }

        public int getReceiveSensitivityIndex() {
            return m_nReceiveSensitivityIndex;
        }

        public void setReceiveSensitivityIndex(int receiveSensitivityIndex) {
            m_nReceiveSensitivityIndex = receiveSensitivityIndex;
        }

        public int getTransmitFrequencyIndex() {
            return m_nTransmitFrequencyIndex;
        }

        public void setTransmitFrequencyIndex(int transmitFrequencyIndex) {
            m_nTransmitFrequencyIndex = transmitFrequencyIndex;
        }

        public long getrfModeTableIndex() {
            return m_nrfModeTableIndex;
        }

        public void setrfModeTableIndex(long rfModeTableIndex) {
            m_nrfModeTableIndex = rfModeTableIndex;
        }

        public long getTari() {
            return m_nTari;
        }

        public void setTari(long tari) {
            m_nTari = tari;
        }
    }

    /**
     * How an antenna singulates tags; every instance has its own Action.
     */
    public static class SingulationControl {
        /**
         * A new SingulationControl starts in session S0, with population and transit time at 0.
         */
        private SESSION m_eSession = SESSION.SESSION_S0;
        private short m_nTagPopulation;
        private short m_nTagTransitTime;
        /**
         * The Action is created with its owner, so getSingulationControl has an object to fill,
         * and setters can be chained without a null check.
         */
        public Action Action = new Action();

        public SESSION getSession() {
            return m_eSession;
        }

        public void setSession(SESSION session) {
            m_eSession = session;
        }

        public short getTagPopulation() {
            return m_nTagPopulation;
        }

        public void setTagPopulation(short tagPopulation) {
            m_nTagPopulation = tagPopulation;
        }

        public short getTagTransitTime() {
            return m_nTagTransitTime;
        }

        public void setTagTransitTime(short tagTransitTime) {
            m_nTagTransitTime = tagTransitTime;
        }

        /**
         * State-aware singulation: which inventoried state and SL flag the antenna acts on.
         */
        public static class Action {
            /**
             * These start as false and null until set or filled by the wrapper.
             */
            private boolean m_bPerformStateAwareSingulationAction;
            private INVENTORY_STATE m_eInventoryState;
            private SL_FLAG m_eSLFlag;

            public boolean isPerformStateAwareSingulationActionSet() {
                return m_bPerformStateAwareSingulationAction;
            }

            public void setPerformStateAwareSingulationAction(boolean perform) {
                m_bPerformStateAwareSingulationAction = perform;
            }

            public INVENTORY_STATE getInventoryState() {
                return m_eInventoryState;
            }

            public void setInventoryState(INVENTORY_STATE inventoryState) {
                m_eInventoryState = inventoryState;
            }

            public SL_FLAG getSLFlag() {
                return m_eSLFlag;
            }

            public void setSLFlag(SL_FLAG slFlag) {
                m_eSLFlag = slFlag;
            }
        }
    }
}
