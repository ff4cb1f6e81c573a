/*
 * Robolectric tests that drive the RFID reader API against simulated readers over each transport
 * (a Bluetooth bond, a serial service port, USB attach and detach, and the manager service), plus
 * one check of how LinkReader splits lines. Each test builds a Readers for one transport, then
 * either lists the reader or waits for it to appear, and connects it. It then asserts on device
 * names, on status events that a listener puts in a blocking queue, and on appear and disappear
 * callbacks. The helpers store what they open in the readers and reader fields, which tearDown
 * disposes. Broadcast receivers run only after the main looper is idled, and queues are polled
 * with timeouts.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.usb.UsbDevice;
import android.view.KeyEvent;

import com.zebra.demo.start.Host;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;
import com.zebra.rfidserial.RFIDSerialService;
import com.zebra.scannercontrol.SimulatedScannerPairing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TransportsTest {
    /**
     * Robolectric gives each test a fresh application, so bonds, services and USB devices set up
     * in one test do not carry over to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The transports of a test share this one simulated reader; its serial 211234567 is what the
     * connect helpers expect back from the reader's capabilities.
     */
    private final SimulatedReader sim = new SimulatedReader("RFD4031-G10B1-US", "211234567");
    /**
     * Set by the helpers and disposed in tearDown; a later helper call overwrites the earlier
     * value.
     */
    private Readers readers;
    private RFIDReader reader;

    @After
    public void tearDown() throws Exception {
        // Either field can still be null when a test fails before its helper reaches that point.
        if (reader != null) {
            reader.Dispose();
        }
        if (readers != null) {
            readers.Dispose();
        }
    }

    /**
     * Lists the readers on the transport, connects the only one, which reads its capabilities.
     */
    private ReaderDevice connectTheOnlyReader(ENUM_TRANSPORT transport) throws Exception {
        readers = new Readers(app, transport);
        ArrayList<ReaderDevice> found = readers.GetAvailableRFIDReaderList();
        // Exactly one reader must be listed; with more, the reader picked would depend on list
        // order.
        assertEquals(1, found.size());
        reader = found.get(0).getRFIDReader();
        reader.connect();
        // The serial is only known after connect reads the capabilities, so this shows the link to
        // the simulated reader carried real traffic.
        assertEquals("211234567", reader.ReaderCapabilities.getSerialNumber());
        return found.get(0);
    }

    /**
     * The status events the reader's listeners hear from now on.
     */
    private static BlockingQueue<IEvents.StatusEventData> statusEvents(RFIDReader reader) throws Exception {
        // A blocking queue lets the test thread wait with a timeout for events raised elsewhere.
        BlockingQueue<IEvents.StatusEventData> events = new LinkedBlockingQueue<>();
        reader.Events.addEventsListener(new RfidEventsListener() {
            public void eventReadNotify(RfidReadEvents e) {
            }

            public void eventStatusNotify(RfidStatusEvents e) {
                // Only status events are kept; read events are dropped. An event arrives only if
                // the caller has enabled its type, as the tests do after adding the listener.
                events.add(e.StatusEventData);
            }
        });
        return events;
    }

    /**
     * The trigger state of the next status event heard.
     */
    private static HANDHELD_TRIGGER_EVENT_TYPE nextTrigger(BlockingQueue<IEvents.StatusEventData> events) throws Exception {
        // If no event comes within 5 seconds, poll returns null and the dereference throws, which
        // fails the test.
        return events.poll(5, TimeUnit.SECONDS).HandheldTriggerEventData.getHandheldEvent();
    }

    @Test
    public void aBondedReaderIsListedAndConnectsOverItsOwnSocket() throws Exception {
        SimulatedScannerPairing.pair(app);
        Host.pairBluetoothReader(app, "RFD40+_BT", sim);
        ReaderDevice device = connectTheOnlyReader(ENUM_TRANSPORT.BLUETOOTH);
        assertEquals("RFD40+_BT", device.getName());
        assertEquals("BLUETOOTH", device.getTransport());
        // a reconnect opens a new socket; a listener added before it hears the reader after it
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        // The listener was added on the first connection, so the trigger event below shows that
        // listeners survive a disconnect and reconnect.
        reader.disconnect();
        reader.connect();
        assertTrue(reader.isConnected());
        // The handheld event is enabled after the reconnect; the press on the simulated reader
        // must then surface as HANDHELD_TRIGGER_PRESSED.
        reader.Events.setHandheldEvent(true);
        sim.pressTrigger(true);
        assertSame(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED, nextTrigger(events));
    }

    @Test
    public void bondBroadcastsReportTheReaderByName() throws Exception {
        // The returned BluetoothDevice goes into the bond broadcasts as EXTRA_DEVICE.
        BluetoothDevice device = Host.pairBluetoothReader(app, "RFD8500-1", sim);
        readers = new Readers(app, ENUM_TRANSPORT.BLUETOOTH);
        List<String> events = new ArrayList<>();
        Readers.attach(new Readers.RFIDReaderEventHandler() {
            public void RFIDReaderAppeared(ReaderDevice r) {
                // The appear line uses the reader's host name and the disappear line uses the
                // device name, so both must resolve to RFD8500-1.
                events.add("appeared " + r.getRFIDReader().getHostName());
            }

            public void RFIDReaderDisappeared(ReaderDevice r) {
                events.add("disappeared " + r.getName());
            }
        });
        // BOND_BONDED then BOND_NONE, which are expected to turn into one appear followed by one
        // disappear.
        for (int state : new int[] {BluetoothDevice.BOND_BONDED, BluetoothDevice.BOND_NONE}) {
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        }
        // Sent broadcasts are only delivered once the main looper runs.
        ShadowLooper.idleMainLooper();
        // every Readers made hears the broadcasts, the app's own too
        assertEquals(List.of("appeared RFD8500-1", "disappeared RFD8500-1"),
                events.stream().distinct().collect(Collectors.toList()));
    }

    @Test
    public void aSerialServicePortIsListedConnectsAndFollowsTheService() throws Exception {
        // The service is kept so it can be handed back to the connection when the service returns.
        RFIDSerialService service = Host.installRfidSerial(app, "/dev/ttyRFID0", sim);
        ReaderDevice device = connectTheOnlyReader(ENUM_TRANSPORT.RE_SERIAL);
        assertEquals("/dev/ttyRFID0", device.getName());
        assertEquals("RE_SERIAL", device.getTransport());

        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        Readers.attach(new Readers.RFIDReaderEventHandler() {
            public void RFIDReaderAppeared(ReaderDevice r) {
                events.add("appeared " + r.getName());
            }

            public void RFIDReaderDisappeared(ReaderDevice r) {
                events.add("disappeared " + r.getName());
            }
        });
        // The first bound connection is taken to be the one Readers made to the serial service;
        // calling its callbacks directly simulates the service going away and coming back.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        ComponentName component = new ComponentName("com.zebra.rfidserial", RFIDSerialService.class.getName());
        connection.onServiceDisconnected(component);
        assertEquals("disappeared /dev/ttyRFID0", events.poll(5, TimeUnit.SECONDS));
        connection.onServiceConnected(component, service);
        assertEquals("appeared /dev/ttyRFID0", events.poll(5, TimeUnit.SECONDS));
        // No third event within 500 ms, so each service change gave exactly one notification.
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));
    }

    /**
     * Attaches the simulated reader as a USB device and connects it when it appears; the handler
     * also hears the names of the readers that disappear.
     */
    private UsbDevice connectUsbReader(BlockingQueue<String> disappeared) throws Exception {
        // The USB service registers its receivers once per process, on the context of its time;
        // each Robolectric test has a new one.
        ReflectionHelpers.setStaticField(API3UsbService.class, "mAPI3UsbService", null);
        ReflectionHelpers.setStaticField(API3UsbService.class, "m_bReceiverRegistered", false);
        readers = new Readers(app, ENUM_TRANSPORT.SERVICE_USB);
        // Nothing is listed before the attach, so the reader found below can only come from the
        // appear callback.
        assertEquals(0, readers.GetAvailableRFIDReaderList().size());
        BlockingQueue<ReaderDevice> appeared = new LinkedBlockingQueue<>();
        Readers.attach(new Readers.RFIDReaderEventHandler() {
            public void RFIDReaderAppeared(ReaderDevice r) {
                appeared.add(r);
            }

            public void RFIDReaderDisappeared(ReaderDevice r) {
                disappeared.add(r.getName());
            }
        });

        // The returned UsbDevice is what a later detach refers to.
        UsbDevice device = Host.attachUsbReader(app, "RFD4031-G10B1-US", "211234567", sim);
        ShadowLooper.idleMainLooper();
        ReaderDevice found = appeared.poll(10, TimeUnit.SECONDS);
        // The USB device name is the model followed directly by the serial.
        assertEquals("RFD4031-G10B1-US211234567", found.getName());
        assertEquals("SERVICE_USB", found.getTransport());
        reader = found.getRFIDReader();
        reader.connect();
        assertEquals("211234567", reader.ReaderCapabilities.getSerialNumber());
        return device;
    }

    @Test
    public void anAttachedUsbReaderAppearsConnectsAndIsLostOnDetach() throws Exception {
        BlockingQueue<String> disappeared = new LinkedBlockingQueue<>();
        UsbDevice device = connectUsbReader(disappeared);
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        // The disconnect event is enabled after the listener is added, and the listener then hears
        // CONNECTION_LOST on detach.
        reader.Events.setReaderDisconnectEvent(true);

        Host.detachUsbReader(app, device);
        ShadowLooper.idleMainLooper();
        assertEquals("RFD4031-G10B1-US211234567", disappeared.poll(10, TimeUnit.SECONDS));
        assertSame(DISCONNECTION_EVENT_TYPE.CONNECTION_LOST,
                events.poll(5, TimeUnit.SECONDS).DisconnectionEventData.getDisconnectionEvent());
        assertFalse(reader.isConnected());
    }

    @Test
    public void theHandheldTriggerKeyReachesAConnectedUsbReader() throws Exception {
        connectUsbReader(new LinkedBlockingQueue<>());
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        reader.Events.setHandheldEvent(true);
        // A key-down of KEYCODE_BUTTON_R1 in this broadcast is handled as the handheld trigger;
        // once idled, it must reach the connected USB reader as a press.
        app.sendBroadcast(new Intent("com.symbol.button.R1")
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1)));
        ShadowLooper.idleMainLooper();
        assertSame(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED, nextTrigger(events));
    }

    @Test
    public void aReaderConnectedAfterAnotherEndsItsLinkAndHearsNothingOfIt() throws Exception {
        BlockingQueue<String> disappeared = new LinkedBlockingQueue<>();
        UsbDevice device = connectUsbReader(disappeared);
        // The USB reader is kept here because connecting the Bluetooth reader overwrites the
        // reader field.
        RFIDReader usbReader = reader;
        // A separate simulated reader gives Bluetooth its own link, with the same serial so the
        // serial check in connectTheOnlyReader still passes.
        SimulatedReader bluetooth = new SimulatedReader("RFD4031-G10B1-US", "211234567");
        Host.pairBluetoothReader(app, "RFD40+_BT", bluetooth);
        connectTheOnlyReader(ENUM_TRANSPORT.BLUETOOTH);
        // Connecting the Bluetooth reader ended the USB reader's connection.
        assertFalse(usbReader.isConnected());
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        reader.Events.setHandheldEvent(true);
        reader.Events.setReaderDisconnectEvent(true);

        sim.pressTrigger(true);
        bluetooth.pressTrigger(false);
        // The press came from the old USB link and the release from the Bluetooth link; the first
        // event heard being RELEASED shows the press never reached the new reader.
        assertSame(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED, nextTrigger(events));
        // unplugging the reader no longer connected is no loss of the one connected, whose link still answers
        Host.detachUsbReader(app, device);
        ShadowLooper.idleMainLooper();
        assertEquals("RFD4031-G10B1-US211234567", disappeared.poll(10, TimeUnit.SECONDS));
        assertTrue(reader.isConnected());
        // The disconnect event is enabled, yet none comes within 500 ms.
        assertNull(events.poll(500, TimeUnit.MILLISECONDS));        reader.Config.getDeviceVersionInfo(new HashMap<>());
    }

    /**
     * Connects the reader of the RFID manager service, with its disconnection event set.
     */
    private RFIDService connectServiceReader() throws Exception {
        // The manager service lists the simulated reader under the name given here.
        RFIDService service = Host.installRfidManager(app, "RFD40+_211234567", sim);
        readers = new Readers(app, ENUM_TRANSPORT.SERVICE_SERIAL);
        // The first listed reader is taken without checking how many are listed.
        reader = readers.GetAvailableRFIDReaderList().get(0).getRFIDReader();
        reader.connect();
        // With the disconnection event enabled, callers can observe setReaderPresent(false).
        reader.Events.setReaderDisconnectEvent(true);
        return service;
    }

    /**
     * The type of the next status event heard, or null.
     */
    private static STATUS_EVENT_TYPE nextType(BlockingQueue<IEvents.StatusEventData> events) throws Exception {
        IEvents.StatusEventData event = events.poll(5, TimeUnit.SECONDS);
        // Returning null on timeout lets assertSame report a plain mismatch instead of throwing.
        return event == null ? null : event.getStatusEventType();
    }

    @Test
    public void aReaderConnectedAfterOneWithItsEventsSetHearsEachOfItsOwn() throws Exception {
        Host.pairBluetoothReader(app, "RFD40+_BT", new SimulatedReader("RFD4031-G10B1-US", "211234567"));
        connectTheOnlyReader(ENUM_TRANSPORT.BLUETOOTH);
        // The first reader enables its own inventory events before the service reader replaces it
        // in the reader field.
        reader.Events.setInventoryStartEvent(true);
        reader.Events.setInventoryStopEvent(true);
        RFIDService service = connectServiceReader();
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        // The service reader enables the same events again. Three rounds then require exactly one
        // start and one stop each; a duplicate start would be the next event polled after stop and
        // fail the stop assertion.
        reader.Events.setInventoryStartEvent(true);
        reader.Events.setInventoryStopEvent(true);
        for (int i = 0; i < 3; i++) {
            reader.Actions.Inventory.perform();
            assertSame(STATUS_EVENT_TYPE.INVENTORY_START_EVENT, nextType(events));
            reader.Actions.Inventory.stop();
            assertSame(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT, nextType(events));
        }
        // Reporting the reader absent must give the new reader a disconnection event.
        service.setReaderPresent(false);
        assertSame(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, nextType(events));
    }

    @Test
    public void aReaderConnectedAfterALostOneHearsItsOwnLoss() throws Exception {
        UsbDevice device = connectUsbReader(new LinkedBlockingQueue<>());
        BlockingQueue<IEvents.StatusEventData> lost = statusEvents(reader);
        reader.Events.setReaderDisconnectEvent(true);
        Host.detachUsbReader(app, device);
        ShadowLooper.idleMainLooper();
        // The USB reader's own loss is heard before the next reader is connected.
        assertSame(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, nextType(lost));
        RFIDService service = connectServiceReader();
        BlockingQueue<IEvents.StatusEventData> events = statusEvents(reader);
        service.setReaderPresent(false);
        // After an earlier reader was lost, the new service reader must still hear its own
        // disconnection.
        assertSame(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, nextType(events));
    }

    @Test
    public void theLinkReaderHandsOnWholeLinesWithoutTheirEnds() {
        List<String> lines = new ArrayList<>();
        // Only the third argument is used here; it receives each complete line.
        LinkReader link = new LinkReader("test", null, lines::add, null);
        // "Command:getversion,Sta" has no line end, so nothing is delivered yet.
        link.Received("Command:getversion,Sta".getBytes());
        link.Received("tus:OK\r\n\r\n,,a\r\n,,b".getBytes());
        // The second chunk completes "Command:getversion,Status:OK". The empty line between the
        // two CRLFs yields nothing, ",,a" is delivered, and ",,b" is held back.
        assertEquals(List.of("Command:getversion,Status:OK", ",,a"), lines);
        link.Received("\r\n".getBytes());
        // The final CRLF releases the held ",,b".
        assertEquals(List.of("Command:getversion,Status:OK", ",,a", ",,b"), lines);
    }
}
