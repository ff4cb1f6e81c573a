package com.zebra.rfid.api3;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * One reader, reached through the transport its transport string names. Making a reader selects
 * that transport for discovery; connect() opens it, runs the reader's connect exchange, fills
 * ReaderCapabilities and hands the reader handle to Config, Actions and Events.
 */
public class RFIDReader implements IRFIDReader {
    static ByteArrayOutputStream LogBuffer = new ByteArrayOutputStream();
    static StreamHandler streamHandler = new StreamHandler(LogBuffer, new SimpleFormatter());
    static MemoryHandler memoryHandler = new MemoryHandler(streamHandler, 1000, Level.OFF);

    public Config Config;
    public Actions Actions;
    public Events Events;
    public ReaderCapabilities ReaderCapabilities;

    private String m_sHostName;
    private final String m_sTransport;
    private int m_hReaderHandle;
    /**
     * The events of the reader connected last. Connecting ends the link of the reader connected
     * before, whether still up or lost, and so also its event threads, as its disconnect() would.
     */
    private static Events m_ConnectedEvents;

    public RFIDReader(String hostName, int port, int timeoutMilliseconds, String protocol, String transport) {
        m_sHostName = hostName;
        m_sTransport = transport;
        Config = new Config();
        Actions = new Actions();
        Events = new Events(Actions);
        ReaderCapabilities = new ReaderCapabilities();
        API3TransportWrapper.SetTransport(transport);
    }

    public RFIDReader(String hostName, int baudRate, String transport) {
        this(hostName, baudRate, 0, "ASCII", transport);
    }

    public String getHostName() {
        return m_sHostName;
    }

    public void setHostName(String hostName) {
        m_sHostName = hostName;
    }

    public boolean isConnected() {
        return API3Wrapper.IsConnected(m_hReaderHandle);
    }

    public void connect() throws InvalidUsageException, OperationFailureException {
        int[] hReader = new int[1];
        if (m_ConnectedEvents != null) {
            m_ConnectedEvents.dispose();
        }
        m_ConnectedEvents = Events;
        RFIDResults results = API3Wrapper.Connect(hReader, m_sHostName, m_sTransport);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(0, "Connect", results, true);
        }
        m_hReaderHandle = hReader[0];
        results = API3Wrapper.GetReaderCaps(m_hReaderHandle, ReaderCapabilities);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            API3Wrapper.Disconnect(m_hReaderHandle);
            ProcessErrorCode.ThrowException(m_hReaderHandle, "GetReaderCaps", results, true);
        }
        // Config builds its GPIs, GPOs and Antennas from the handle and capabilities in init.
        Config.m_hReaderHandle = m_hReaderHandle;
        Config.m_ReaderCaps = ReaderCapabilities;
        Actions.m_hReaderHandle = m_hReaderHandle;
        Actions.Inventory.m_hReaderHandle = m_hReaderHandle;
        Actions.TagAccess.m_hReaderHandle = m_hReaderHandle;
        Actions.TagAccess.OperationSequence.m_hReaderHandle = m_hReaderHandle;
        Actions.TagAccess.NXP.m_hReaderHandle = m_hReaderHandle;
        Actions.PreFilters.m_hReaderHandle = m_hReaderHandle;
        Actions.TagLocationing.m_hReaderHandle = m_hReaderHandle;
        Actions.gen2v2Access.m_hReaderHandle = m_hReaderHandle;
        Events.setReaderHandle(m_hReaderHandle);
        Events.m_sHostName = m_sHostName;
        NativeLibParams nativeLibParams = new NativeLibParams();
        Events.init(nativeLibParams);
        Config.init(nativeLibParams);
        Actions.init(nativeLibParams, false);
    }

    /**
     * Ends the connection and stops the reader's event threads.
     */
    public void disconnect() throws InvalidUsageException, OperationFailureException {
        Events.dispose();
        RFIDResults results = API3Wrapper.Disconnect(m_hReaderHandle);
        if (RFIDResults.RFID_API_SUCCESS != results) {
            ProcessErrorCode.ThrowException(m_hReaderHandle, "Disconnect", results, true);
        }
    }

    public void Dispose() throws InvalidUsageException, OperationFailureException {
        Dispose(true);
    }

    /**
     * Disconnects a connected reader; with disposing true also releases its Events, Config and
     * Actions.
     */
    public void Dispose(boolean disposing) throws InvalidUsageException, OperationFailureException {
        if (isConnected()) {
            disconnect();
        }
        if (disposing) {
            Events.dispose();
            Config.dispose();
            Actions.Dispose();
        }
    }
}
