package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.logging.Level;

/**
 * The transport to the readers, chosen by a reader's transport string. Discovery runs on the
 * transport of the reader made last; the protocol writes to the transport of the connected reader.
 * SERVICE_SERIAL goes through the RFID manager service (API3Service). BLUETOOTH, SERVICE_USB and
 * RE_SERIAL have no transport yet: they find no reader and connect to none.
 */
class API3TransportWrapper {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    private static String m_sTransport;
    private static API3Service m_ServiceSerial;
    private static volatile IService m_ConnectedService;

    static void SetTransport(String transport) {
        m_sTransport = transport;
    }

    /**
     * The service behind a transport string, made on first use; null for a transport not
     * supported.
     */
    private static synchronized IService GetService(String transport) {
        if ("SERVICE_SERIAL".equals(transport)) {
            if (m_ServiceSerial == null) {
                API3Service.m_scontext = IReaders.getContext();
                m_ServiceSerial = new API3Service();
                API3Service.SerialDataHandler handler = API3ProtocolWrapper::DataReceived;
                m_ServiceSerial.setgeneric(handler);
            }
            return m_ServiceSerial;
        }
        LOGGER.log(Level.INFO, "Transport not supported: " + transport);
        return null;
    }

    static ArrayList<String> GetAvailableReader() {
        IService service = GetService(m_sTransport);
        return service == null ? new ArrayList<String>() : service.GetAvailableReaders();
    }

    static RFIDResults Connect(String transport, String readerName) {
        IService service = GetService(transport);
        if (service == null) {
            return RFIDResults.RFID_API_UNSUPPORTED;
        }
        if (!service.Connect(readerName)) {
            return RFIDResults.RFID_API_NOT_CONNECTED;
        }
        m_ConnectedService = service;
        return RFIDResults.RFID_API_SUCCESS;
    }

    static void Write(String data) {
        if (m_ConnectedService != null) {
            m_ConnectedService.write(data.getBytes());
        }
    }

    static void Disconnect() {
        if (m_ConnectedService != null) {
            m_ConnectedService.Disconnect();
            m_ConnectedService = null;
        }
    }

    /**
     * Releases the transports made so far; the next use makes them again.
     */
    static synchronized void DeInit() {
        if (m_ServiceSerial != null) {
            m_ServiceSerial.DeInit();
            m_ServiceSerial = null;
        }
    }
}
