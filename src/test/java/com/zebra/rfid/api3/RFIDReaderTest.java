/*
 * Runs RFIDReader end to end against a simulated reader. Host.installRfidManager places the
 * simulator behind the RFID manager service, and Readers finds it over the SERVICE_SERIAL
 * transport. Before each test, setUp builds a fresh service and a fresh Readers, and a test calls
 * connect() when it needs a live reader. tearDown disposes the reader, if one was connected, and
 * then the Readers. The tests check discovery and presence events, what connect reads from the
 * reader, key layout attribute 2269, error replies and status text mapping.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.zebra.ASCII_SDK.ENUM_KEYLAYOUT_TYPE;
import com.zebra.demo.start.Host;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RFIDReaderTest {
    /**
     * The service is installed under this name, and the discovery test expects both getName and
     * the restored reader's getHostName to return it.
     */
    private static final String NAME = "RFD40+_211234567";

    /**
     * The connect test expects this model and serial back from ReaderCapabilities.
     */
    private final SimulatedReader sim = new SimulatedReader("RFD4031-G10B1-US", "211234567");
    private RFIDService service;
    private Readers readers;
    /**
     * Only connect() assigns this, so it stays null in tests that never connect, such as
     * statusTextsMapToResults.
     */
    private RFIDReader reader;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        service = Host.installRfidManager(app, NAME, sim);
        readers = new Readers(app, ENUM_TRANSPORT.SERVICE_SERIAL);
    }

    @After
    public void tearDown() throws Exception {
        // The null check lets tests that never connect reach readers.Dispose without a
        // NullPointerException.
        if (reader != null) {
            reader.Dispose();
        }
        readers.Dispose();
    }

    private void connect() throws Exception {
        // Taking index 0 relies on exactly one simulated reader being installed, which the
        // discovery test asserts.
        reader = readers.GetAvailableRFIDReaderList().get(0).getRFIDReader();
        reader.connect();
    }

    @Test
    public void discoveryListsTheServiceReaderAndReportsItsLoss() throws Exception {
        ArrayList<ReaderDevice> found = readers.GetAvailableRFIDReaderList();
        assertEquals(1, found.size());
        assertEquals(NAME, found.get(0).getName());
        assertEquals("SERVICE_SERIAL", found.get(0).getTransport());

        connect();
        CountDownLatch disappeared = new CountDownLatch(1);
        CountDownLatch appeared = new CountDownLatch(1);
        AtomicReference<String> lostName = new AtomicReference<>();
        AtomicReference<ReaderDevice> back = new AtomicReference<>();
        // The handler is attached before presence is toggled, so neither the disappearance nor the
        // return is missed.
        Readers.attach(new Readers.RFIDReaderEventHandler() {
            public void RFIDReaderAppeared(ReaderDevice r) {
                back.set(r);
                appeared.countDown();
            }

            public void RFIDReaderDisappeared(ReaderDevice r) {
                lostName.set(r.getName());
                disappeared.countDown();
            }
        });
        CountDownLatch disconnected = new CountDownLatch(1);
        AtomicReference<IEvents.StatusEventData> event = new AtomicReference<>();
        reader.Events.addEventsListener(new RfidEventsListener() {
            public void eventReadNotify(RfidReadEvents e) {
            }

            public void eventStatusNotify(RfidStatusEvents e) {
                event.set(e.StatusEventData);
                disconnected.countDown();
            }
        });
        // Disconnect events are enabled before the reader is dropped so that the connection loss
        // reaches eventStatusNotify.
        reader.Events.setReaderDisconnectEvent(true);

        // Clearing presence at the service should fire two callbacks: Readers reports the device
        // gone, and the connected reader gets a CONNECTION_LOST status event. Each latch waits up
        // to five seconds because the callbacks may arrive on other threads.
        service.setReaderPresent(false);
        assertTrue(disappeared.await(5, TimeUnit.SECONDS));
        assertEquals(NAME, lostName.get());
        assertTrue(disconnected.await(5, TimeUnit.SECONDS));
        assertSame(STATUS_EVENT_TYPE.DISCONNECTION_EVENT, event.get().getStatusEventType());
        assertSame(DISCONNECTION_EVENT_TYPE.CONNECTION_LOST, event.get().DisconnectionEventData.getDisconnectionEvent());
        assertFalse(reader.isConnected());

        // Restoring presence should deliver a new ReaderDevice through RFIDReaderAppeared, and its
        // reader must carry the same host name.
        service.setReaderPresent(true);
        assertTrue(appeared.await(5, TimeUnit.SECONDS));
        assertEquals(NAME, back.get().getRFIDReader().getHostName());
    }

    @Test
    public void connectReadsCapabilitiesAndVersions() throws Exception {
        connect();
        assertTrue(reader.isConnected());
        assertEquals("RFD4031-G10B1-US", reader.ReaderCapabilities.getModelName());
        assertEquals("211234567", reader.ReaderCapabilities.getSerialNumber());
        assertEquals("3.2.14", reader.ReaderCapabilities.getFirwareVersion());
        assertEquals("2023-05-17", reader.ReaderCapabilities.getManufacturingDate());
        assertEquals(1, reader.ReaderCapabilities.getNumAntennaSupported());
        assertEquals(300, reader.ReaderCapabilities.getTransmitPowerLevelValues()[30]);

        HashMap<String, String> versions = new HashMap<>();
        // getDeviceVersionInfo fills the caller's map, keyed by component name.
        reader.Config.getDeviceVersionInfo(versions);
        assertEquals("3.2.14", versions.get("CRIMAN_DEVICE"));
        assertEquals("1.5.28", versions.get("NGE"));

        reader.disconnect();
        assertFalse(reader.isConnected());
    }

    @Test
    public void keyLayoutIsSetAndReadBackThroughAttribute2269() throws Exception {
        connect();
        reader.Config.setKeylayoutType(ENUM_KEYLAYOUT_TYPE.UPPER_TRIGGER_FOR_SCAN);
        // The pair (TERMINAL_SCAN, RFID) is stored as 4 + 1 * 5 + 0.
        assertEquals("9", reader.Config.getKeylayoutType());
        // Both trigger getters decode the single stored value 9 into its upper and lower halves.
        assertSame(ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN, reader.Config.getUpperTriggerValue());
        assertSame(ENUM_NEW_KEYLAYOUT_TYPE.RFID, reader.Config.getLowerTriggerValue());
    }

    @Test
    public void aLegacyKeyLayoutCodeOnTheReaderReadsAsItsPair() throws Exception {
        connect();
        // This raw setattr bypasses setKeylayoutType and stores the byte value 2. The form 4 +
        // upper * 5 + lower used by setKeylayoutType never produces 2, since its smallest value is
        // 4, so the getters must map this legacy code to its own pair.
        sim.write("setattr .attnum 2269 .atttype B .attvalue 2");
        assertSame(ENUM_NEW_KEYLAYOUT_TYPE.RFID, reader.Config.getUpperTriggerValue());
        assertSame(ENUM_NEW_KEYLAYOUT_TYPE.SLED_SCAN, reader.Config.getLowerTriggerValue());
    }

    @Test
    public void aReaderErrorReplyRaisesItsTextAndResult() throws Exception {
        connect();
        try {
            // Attribute 9999 does not exist on the simulator, so the reader answers with error
            // text instead of a value.
            reader.Config.getAttribute(9999, new AttributeInfo());
            fail();
        } catch (OperationFailureException e) {
            // The reply text has no specific mapping, so the result falls back to unknown error
            // while getStatusDescription keeps the reader's own words.
            assertSame(RFIDResults.RFID_API_UNKNOWN_ERROR, e.getResults());
            assertEquals("Attribute Not Found", e.getStatusDescription());
        }
    }

    @Test
    public void statusTextsMapToResults() {
        assertSame(RFIDResults.RFID_API_SUCCESS, API3ProtocolWrapper.StatusResult("Connection Successful"));
        assertSame(RFIDResults.RFID_API_UNSUPPORTED, API3ProtocolWrapper.StatusResult("Command Not Found"));
        assertSame(RFIDResults.RFID_API_PARAM_ERROR, API3ProtocolWrapper.StatusResult("Invalid Parameter"));
        assertSame(RFIDResults.RFID_NO_INVENTORY_IN_PROGRESS, API3ProtocolWrapper.StatusResult("No Radio Operation in Progress"));
        // Any status text outside the recognised set, such as this one, maps to unknown error
        // rather than raising an exception.
        assertSame(RFIDResults.RFID_API_UNKNOWN_ERROR, API3ProtocolWrapper.StatusResult("Tag Not Found"));
    }
}
