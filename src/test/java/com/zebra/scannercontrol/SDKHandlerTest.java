package com.zebra.scannercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SDKHandlerTest {
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private SimulatedScanner simulatedScanner;
    private SDKHandler sdk;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        simulatedScanner = SimulatedScannerPairing.pair(context);
        sdk = new SDKHandler(context);
        sdk.dcssdkSetDelegate(new RecordingDelegate(events));
        sdk.dcssdkSubsribeForEvents(0xFF);
        sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
    }

    private int availableScannerId() {
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();
        assertEquals(1, available.size());
        return available.get(0).getScannerID();
    }

    private String getAttributes(int scannerId, String ids) {
        StringBuilder outXML = new StringBuilder();
        String inXML = "<inArgs><scannerID>" + scannerId + " </scannerID><cmdArgs><arg-xml><attrib_list>" + ids
                + "</attrib_list></arg-xml></cmdArgs></inArgs>";
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS,
                sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, inXML, outXML, scannerId));
        return outXML.toString();
    }

    @Test
    public void pairedScannerAppearsAndIsAvailable() throws Exception {
        sdk.dcssdkEnableAvailableScannersDetection(true);
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();

        assertEquals("appeared " + available.get(0).getScannerID(), events.poll(1, TimeUnit.SECONDS));
        assertEquals(1, available.size());
        assertEquals(SimulatedScannerPairing.NAME, available.get(0).getScannerName());
        assertEquals(SimulatedScannerPairing.ADDRESS, available.get(0).getScannerHWSerialNumber());
        assertEquals(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL, available.get(0).getConnectionType());
    }

    @Test
    public void sessionIsEstablishedAndTerminated() throws Exception {
        int id = availableScannerId();

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(id));
        assertEquals("established " + id, events.poll(1, TimeUnit.SECONDS));
        DCSScannerInfo active = sdk.dcssdkGetActiveScannersList().get(0);
        assertEquals(SimulatedScanner.MODEL, active.getScannerModel());

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(id));
        assertEquals("terminated " + id, events.poll(1, TimeUnit.SECONDS));
        assertTrue(sdk.dcssdkGetActiveScannersList().isEmpty());
    }

    @Test
    public void attributeGetAnswersIdsWithValues() {
        int id = availableScannerId();
        sdk.dcssdkEstablishCommunicationSession(id);

        String outXML = getAttributes(id, "533,534,20012,616,535");

        assertTrue(outXML, outXML.contains("<id>533</id><datatype>S</datatype><value>" + SimulatedScanner.MODEL + "</value>"));
        assertTrue(outXML, outXML.contains("<id>534</id><datatype>S</datatype><value>" + SimulatedScanner.SERIAL_NUMBER + "</value>"));
        assertTrue(outXML, outXML.contains("<id>535</id><datatype>S</datatype><value>" + SimulatedScanner.MANUFACTURE_DATE + "</value>"));
        assertTrue(outXML, outXML.contains("<id>616</id><datatype>B</datatype><value>1</value>"));
        assertTrue(outXML, outXML.contains("<id>20012</id><datatype>S</datatype><value>" + SimulatedScanner.FIRMWARE + "</value>"));
    }

    @Test
    public void barcodeReachesTheDelegate() throws Exception {
        int id = availableScannerId();
        sdk.dcssdkEstablishCommunicationSession(id);
        events.clear();

        simulatedScanner.pullTrigger("0123456789", 3);

        assertEquals("barcode 0123456789 type 3 from " + id, events.poll(2, TimeUnit.SECONDS));
    }

    /**
     * Values of every type survive the SET frames (split to the packet size) and come back in a GET.
     */
    @Test
    public void attributesRoundTripThroughTheScanner() {
        int id = availableScannerId();
        sdk.dcssdkEstablishCommunicationSession(id);
        String longText = new String(new char[200]).replace('\0', 'x');
        String[][] attributes = {{"1001", "S", longText}, {"1002", "W", "65000"}, {"1003", "I", "-2"},
                {"1004", "L", "-70000"}, {"1005", "D", "4000000000"}, {"1006", "B", "200"},
                {"1007", "C", "z"}, {"1008", "F", "true"}, {"1009", "A", "0x01 0xFE"}};
        StringBuilder inXML = new StringBuilder("<inArgs><scannerID>" + id + "</scannerID><cmdArgs><arg-xml><attrib_list>");
        for (String[] attribute : attributes) {
            inXML.append("<attribute><id>").append(attribute[0]).append("</id><datatype>").append(attribute[1])
                    .append("</datatype><value>").append(attribute[2]).append("</value></attribute>");
        }
        inXML.append("</attrib_list></arg-xml></cmdArgs></inArgs>");

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_SET, inXML.toString(), new StringBuilder(), id));
        String outXML = getAttributes(id, "1001") + getAttributes(id, "1002,1003,1004,1005,1006,1007,1008,1009");

        for (String[] attribute : attributes) {
            assertTrue(outXML, outXML.contains("<id>" + attribute[0] + "</id><datatype>" + attribute[1]
                    + "</datatype><value>" + attribute[2] + "</value>"));
        }
    }

    /**
     * A barcode read while its event is unsubscribed does not reach the delegate (the attribute get
     * that follows it returns only after the barcode was handled).
     */
    @Test
    public void eventsOutsideTheMaskAreNotSent() {
        int id = availableScannerId();
        sdk.dcssdkUnsubsribeForEvents(DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value);
        sdk.dcssdkEstablishCommunicationSession(id);

        simulatedScanner.pullTrigger("0123456789", 3);
        getAttributes(id, "533");

        assertEquals("[established " + id + "]", events.toString());
    }

    private static class RecordingDelegate implements IDcsSdkApiDelegate {
        private final BlockingQueue<String> events;

        RecordingDelegate(BlockingQueue<String> events) {
            this.events = events;
        }

        @Override
        public void dcssdkEventScannerAppeared(DCSScannerInfo availableScanner) {
            events.add("appeared " + availableScanner.getScannerID());
        }

        @Override
        public void dcssdkEventScannerDisappeared(int scannerID) {
            events.add("disappeared " + scannerID);
        }

        @Override
        public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo activeScanner) {
            events.add("established " + activeScanner.getScannerID());
        }

        @Override
        public void dcssdkEventCommunicationSessionTerminated(int scannerID) {
            events.add("terminated " + scannerID);
        }

        @Override
        public void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int fromScannerID) {
            events.add("barcode " + new String(barcodeData) + " type " + barcodeType + " from " + fromScannerID);
        }

        @Override
        public void dcssdkEventImage(byte[] imageData, int fromScannerID) {
        }

        @Override
        public void dcssdkEventVideo(byte[] videoFrame, int fromScannerID) {
        }

        @Override
        public void dcssdkEventBinaryData(byte[] binaryData, int fromScannerID) {
        }

        @Override
        public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent) {
        }

        @Override
        public void dcssdkEventAuxScannerAppeared(DCSScannerInfo newTopology, DCSScannerInfo auxScanner) {
        }
    }
}
