package com.zebra.rfid.api3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * The transport to the readers, chosen by a reader's transport string. Discovery runs on the
 * transport of the reader made last; the protocol writes to the transport of the connected reader.
 * SERVICE_SERIAL goes through the RFID manager service (API3Service), BLUETOOTH through an RFCOMM
 * socket (API3BluetoothService), SERVICE_USB through the USB serial device (API3UsbService),
 * RE_SERIAL through a port of the vendor serial service (API3SerialPortService).
 */
class API3TransportWrapper {
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

    private static String m_sTransport;
    private static final Map<String, IService> m_Services = new HashMap<>();
    private static volatile IService m_ConnectedService;

    static void SetTransport(String transport) {
        m_sTransport = transport;
    }

    /**
     * The service behind a transport string, made on first use; null for a transport not
     * supported.
     */
    private static synchronized IService GetService(String transport) {
        IService service = m_Services.get(transport);
        if (service == null) {
            service = NewService(transport);
            if (service == null) {
                LOGGER.log(Level.INFO, "Transport not supported: " + transport);
                return null;
            }
            API3Service.SerialDataHandler handler = API3ProtocolWrapper::DataReceived;
            service.setgeneric(handler);
            API3UsbService.SerialDataHandler usbHandler = API3ProtocolWrapper::DataReceived;
            service.setgeneric(usbHandler);
            m_Services.put(transport, service);
        }
        return service;
    }

    private static IService NewService(String transport) {
        if ("SERVICE_SERIAL".equals(transport)) {
            API3Service.m_scontext = IReaders.getContext();
            return new API3Service();
        }
        if ("BLUETOOTH".equals(transport)) {
            return new API3BluetoothService();
        }
        if ("SERVICE_USB".equals(transport)) {
            API3UsbService.m_scontext = IReaders.getContext();
            return API3UsbService.getInstance();
        }
        if ("RE_SERIAL".equals(transport)) {
            return new API3SerialPortService(IReaders.getContext());
        }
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
        IService service = m_ConnectedService;
        if (service != null) {
            service.write(data.getBytes());
        }
    }

    static void Disconnect() {
        IService service = m_ConnectedService;
        if (service != null) {
            service.Disconnect();
            m_ConnectedService = null;
        }
    }

    /**
     * Releases the transports made so far but the connected reader's; the next use makes them again.
     */
    static synchronized void DeInit() {
        for (IService service : m_Services.values()) {
            if (service != m_ConnectedService) {
                service.DeInit();
            }
        }
        m_Services.values().removeIf(service -> service != m_ConnectedService);
    }
}
