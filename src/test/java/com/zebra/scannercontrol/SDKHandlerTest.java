/*
 * Robolectric tests of SDKHandler against simulated scanners, paired over Bluetooth or attached
 * over USB in CDC or SNAPI mode. setUp pairs one scanner, creates the SDK, and installs a
 * RecordingDelegate that turns delegate callbacks into strings in the events queue. It also
 * subscribes with mask 0xFF and selects Bluetooth normal mode. Tests look up scanner ids from the
 * available list, open sessions, and send XML commands through
 * dcssdkExecuteCommandOpCodeInXMLForScanner. They then compare the out XML or the queued strings
 * with expected text. The queue is shared, so tests clear it before the step they check, and
 * compare its whole toString where order and the absence of other events matter.
 */
package com.zebra.scannercontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.zebra.demo.start.Host;
import com.zebra.demo.start.SimulatedUsbScanner;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class SDKHandlerTest {
    /**
     * Name of a second paired scanner, for tests that need two Bluetooth scanners.
     */
    private static final String SECOND = "SIM-SCAN200";
    /**
     * Filled by RecordingDelegate and read by the tests through poll, clear or toString.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private final Application context = RuntimeEnvironment.getApplication();
    private SimulatedScanner simulatedScanner;
    private SDKHandler sdk;

    @Before
    public void setUp() throws Exception {
        // pair returns the simulated scanner whose trigger the tests pull.
        simulatedScanner = SimulatedScannerPairing.pair(context);
        sdk = new SDKHandler(context);
        sdk.dcssdkSetDelegate(new RecordingDelegate(events));
        // The 0xFF mask turns on every event bit; eventsOutsideTheMaskAreNotSent later clears the
        // barcode bit again.
        sdk.dcssdkSubsribeForEvents(0xFF);
        sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
    }

    private int availableScannerId() {
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();
        // Only valid while just the setUp scanner is paired; tests that pair a second scanner use
        // the predicate form instead.
        assertEquals(1, available.size());
        return available.get(0).getScannerID();
    }

    private int availableScannerId(Predicate<DCSScannerInfo> which) {
        // If no scanner matches, orElseThrow throws NoSuchElementException and the test fails
        // there.
        return sdk.dcssdkGetAvailableScannersList().stream().filter(which).findFirst().orElseThrow().getScannerID();
    }

    private static String attributeArgs(int scannerId, String attributes) {
        // Wraps the attribute list in the inArgs envelope: a comma list of ids for a GET,
        // attribute elements for a SET, and empty for a trigger pull.
        return "<inArgs><scannerID>" + scannerId + " </scannerID><cmdArgs><arg-xml><attrib_list>" + attributes
                + "</attrib_list></arg-xml></cmdArgs></inArgs>";
    }

    private String getAttributes(int scannerId, String ids) {
        StringBuilder outXML = new StringBuilder();
        // Any result other than success fails the test; the SDK writes its answer into outXML.
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, attributeArgs(scannerId, ids), outXML, scannerId));
        return outXML.toString();
    }

    /**
     * Sets the attributes, each {id, type, value}.
     */
    private void setAttributes(int scannerId, String[][] attributes) {
        StringBuilder list = new StringBuilder();
        for (String[] attribute : attributes) {
            // For example {"1002","W","65000"} becomes
            // <attribute><id>1002</id><datatype>W</datatype><value>65000</value></attribute>.
            list.append("<attribute><id>").append(attribute[0]).append("</id><datatype>").append(attribute[1])
                    .append("</datatype><value>").append(attribute[2]).append("</value></attribute>");
        }
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_SET, attributeArgs(scannerId, list.toString()), new StringBuilder(), scannerId));
    }

    /**
     * The host pulls the trigger with a barcode in view: it arrives as one barcode event.
     */
    private void assertHostTriggerDecodes(SimulatedScanner scanner, int scannerId) throws InterruptedException {
        // The barcode is put in view first, and the queue is cleared after, so the next event
        // polled must be the barcode.
        scanner.show("0123456789", 3);
        events.clear();
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDK_COMMAND_OPCODE.DCSSDK_DEVICE_PULL_TRIGGER, attributeArgs(scannerId, ""), new StringBuilder(), scannerId));
        assertEquals("barcode 0123456789 type 3 from " + scannerId, events.poll(2, TimeUnit.SECONDS));
    }

    /**
     * Detaching a USB scanner in session ends its session and it disappears (and no other event came since).
     */
    private void assertDetachEnds(SimulatedUsbScanner usb, int scannerId) {
        Host.detachUsbReader(context, usb.device);
        // Idling the main looper delivers the detach to the SDK's receivers.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the whole queue requires exactly these two events, in this order, since the
        // last poll or clear.
        assertEquals("[terminated " + scannerId + ", disappeared " + scannerId + "]", events.toString());
    }

    @Test
    public void pairedScannerAppearsAndIsAvailable() throws Exception {
        // Enabling detection is what produces the appeared event polled below.
        sdk.dcssdkEnableAvailableScannersDetection(true);
        List<DCSScannerInfo> available = sdk.dcssdkGetAvailableScannersList();

        assertEquals("appeared " + available.get(0).getScannerID(), events.poll(1, TimeUnit.SECONDS));
        assertEquals(1, available.size());
        assertEquals(SimulatedScannerPairing.NAME, available.get(0).getScannerName());
        assertEquals(SimulatedScannerPairing.ADDRESS, available.get(0).getScannerHWSerialNumber());
        // The scanner's hardware serial number is reported as its Bluetooth address.
        assertEquals(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL, available.get(0).getConnectionType());
    }

    @Test
    public void sessionIsEstablishedAndTerminated() throws Exception {
        int id = availableScannerId();

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(id));
        assertEquals("established " + id, events.poll(1, TimeUnit.SECONDS));
        DCSScannerInfo active = sdk.dcssdkGetActiveScannersList().get(0);
        // The model shown for an active scanner comes from the simulated scanner.
        assertEquals(SimulatedScanner.MODEL, active.getScannerModel());

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkTerminateCommunicationSession(id));
        assertEquals("terminated " + id, events.poll(1, TimeUnit.SECONDS));
        // After termination the active list is empty, not just missing this id.
        assertTrue(sdk.dcssdkGetActiveScannersList().isEmpty());
    }

    @Test
    public void attributeGetAnswersIdsWithValues() {
        int id = availableScannerId();
        sdk.dcssdkEstablishCommunicationSession(id);

        // The ids are asked out of order, and the checks below use containment, so the order of
        // the answer is not tested.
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
        // Clearing drops the established event so the barcode is the first event polled.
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
        // A 200-character string: the fresh char array holds NUL chars, which are replaced with x.
        String longText = new String(new char[200]).replace('\0', 'x');
        // One attribute per type letter. Several values leave the signed range of their size:
        // 4000000000 is above Integer.MAX_VALUE (2147483647), and 200 is above a signed byte's
        // 127.
        String[][] attributes = {{"1001", "S", longText}, {"1002", "W", "65000"}, {"1003", "I", "-2"},
                {"1004", "L", "-70000"}, {"1005", "D", "4000000000"}, {"1006", "B", "200"},
                {"1007", "C", "z"}, {"1008", "F", "true"}, {"1009", "A", "0x01 0xFE"}};

        setAttributes(id, attributes);
        // 1001 is read alone and the rest together, then the two answers are joined so each check
        // can search one string.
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
        // The barcode bit is cleared from the 0xFF mask before the session opens.
        sdk.dcssdkUnsubsribeForEvents(DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value);
        sdk.dcssdkEstablishCommunicationSession(id);

        simulatedScanner.pullTrigger("0123456789", 3);
        getAttributes(id, "533");

        // Only the session event reached the delegate.
        assertEquals("[established " + id + "]", events.toString());
    }

    /**
     * An answer longer than one packet comes in several frames, and all the attributes asked come back.
     */
    @Test
    public void aGetOfTwentyStringAttributesReturnsAllTwenty() {
        int id = availableScannerId();
        sdk.dcssdkEstablishCommunicationSession(id);
        String[][] attributes = new String[20][];
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < attributes.length; i++) {
            attributes[i] = new String[] {String.valueOf(2001 + i), "S", "value of attribute " + i};
            // Builds "2001,2002,...,2020" alongside attributes 2001 to 2020 with values "value of
            // attribute 0" to "value of attribute 19".
            ids.append(i > 0 ? "," : "").append(2001 + i);
        }
        setAttributes(id, attributes);

        String outXML = getAttributes(id, ids.toString());

        // Splitting on <attribute> gives one piece more than the number of elements, since the
        // text before the first one is a piece too: 20 attributes give 21 pieces.
        assertEquals(outXML, attributes.length, outXML.split("<attribute>").length - 1);
    }

    @Test
    public void aCommandForAScannerWithoutASessionIsRefused() throws Exception {
        // A second scanner with its own address, so the two get distinct ids.
        SimulatedScannerPairing.pair(context, SECOND, "00:1A:2B:3C:4D:5F");
        int id = availableScannerId(scanner -> scanner.getScannerName().equals(SimulatedScannerPairing.NAME));
        int second = availableScannerId(scanner -> scanner.getScannerName().equals(SECOND));
        sdk.dcssdkEstablishCommunicationSession(id);

        // The second scanner was never given a session, so the command is refused before reaching
        // it.
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkExecuteCommandOpCodeInXMLForScanner(
                DCSSDK_COMMAND_OPCODE.DCSSDK_RSM_ATTR_GET, attributeArgs(second, "533"), new StringBuilder(), second));
    }

    /**
     * One Bluetooth session at a time: establishing a second ends the first's, whose termination then leaves the
     * second's link alone.
     */
    @Test
    public void aSecondBluetoothSessionEndsTheFirst() throws Exception {
        SimulatedScanner secondScanner = SimulatedScannerPairing.pair(context, SECOND, "00:1A:2B:3C:4D:5F");
        int id = availableScannerId(scanner -> scanner.getScannerName().equals(SimulatedScannerPairing.NAME));
        int second = availableScannerId(scanner -> scanner.getScannerName().equals(SECOND));
        sdk.dcssdkEstablishCommunicationSession(id);
        events.clear();

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(second));
        // Establishing the second session first terminated the first one, and the delegate heard
        // both events in that order.
        assertEquals("[terminated " + id + ", established " + second + "]", events.toString());
        // The first scanner no longer has a session, so terminating it is refused.
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE, sdk.dcssdkTerminateCommunicationSession(id));
        // The second scanner's link still carries commands and barcodes after the refused
        // termination.
        assertHostTriggerDecodes(secondScanner, second);
    }

    @Test
    public void usbCdcScannerConnectsAnswersDecodesAndDetaches() throws Exception {
        sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);
        // The CDC scanner must be listed as DCSSDK_CONNTYPE_USB_CDC for the id lookup below to
        // find it.
        SimulatedUsbScanner usb = new SimulatedUsbScanner(context, SimulatedUsbScanner.CDC);
        int id = availableScannerId(scanner -> scanner.getConnectionType() == DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC);

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(id));
        String outXML = getAttributes(id, "533");
        assertTrue(outXML, outXML.contains("<value>" + SimulatedScanner.MODEL + "</value>"));
        assertHostTriggerDecodes(usb.scanner, id);
        assertDetachEnds(usb, id);
    }

    /**
     * With only the USB CDC mode on, a CDC scanner appears when attached.
     */
    @Test
    public void usbCdcScannerAppearsWhenAttachedInCdcMode() {
        sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_USB_CDC);
        new SimulatedUsbScanner(context, SimulatedUsbScanner.CDC);
        shadowOf(Looper.getMainLooper()).idle();

        // poll without a timeout returns null if nothing is queued, which the assertion checks
        // for.
        String appeared = events.poll();
        assertTrue(appeared, appeared != null && appeared.startsWith("appeared "));
    }

    /**
     * A SNAPI scanner appears when attached; a list call while it is in session does not open it again (a second
     * reader of its reports would take every other one).
     */
    @Test
    public void usbSnapiScannerAppearsAnswersDecodesAndDetaches() throws Exception {
        sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_SNAPI);
        SimulatedUsbScanner usb = new SimulatedUsbScanner(context, SimulatedUsbScanner.SNAPI);
        shadowOf(Looper.getMainLooper()).idle();
        String appeared = events.poll();
        assertTrue(appeared, appeared.startsWith("appeared "));
        // The id is parsed from the event text, for example "appeared 7" gives 7.
        int id = Integer.parseInt(appeared.substring("appeared ".length()));

        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkEstablishCommunicationSession(id));
        sdk.dcssdkGetAvailableScannersList();
        String outXML = getAttributes(id, "533");
        assertTrue(outXML, outXML.contains("<value>" + SimulatedScanner.MODEL + "</value>"));
        assertHostTriggerDecodes(usb.scanner, id);
        assertDetachEnds(usb, id);
    }

    /**
     * In BLE mode the LE scan goes on; an advertisement whose field is longer than 127 bytes is read through.
     */
    @Test
    public void bleDiscoveryReadsAnAdvertisementWithALongField() {
        // BLE support and fine location permission are granted before switching to BT_LE mode,
        // which must then report success.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS, sdk.dcssdkSetOperationalMode(DCSSDK_MODE.DCSSDK_OPMODE_BT_LE));

        byte[] advertisement = new byte[131];
        // The first byte is a field length of 130, which is -126 if read as a signed byte. Type
        // 0xFF and 129 zero bytes follow, filling the 131-byte array.
        advertisement[0] = (byte) 130;
        advertisement[1] = (byte) 0xFF;
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:1A:2B:3C:4D:60");
        // A scan result with signal strength -50 and timestamp 0.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0);
        Set<ScanCallback> callbacks = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks();
        // Exactly one scan callback is registered. Calling it directly delivers the result, and
        // the test passes if handling it throws nothing.
        assertEquals(1, callbacks.size());
        callbacks.iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /**
     * Records the appear, disappear, session-established, session-terminated and barcode callbacks
     * as strings; the image, video, binary data, firmware update and aux scanner callbacks do
     * nothing.
     */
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
            // The barcode bytes are decoded with the platform's default charset.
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
