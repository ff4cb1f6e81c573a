package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zebra.demo.start.Host;
import com.zebra.rfid.sim.SimulatedReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The reader's operations through the SDK against the simulated reader.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    private static final String EPC1 = "E20011223344556677889900";
    private static final String EPC2 = "E20011223344556677889911";
    private static final String EPC3 = "300833B2DDD9014000000000";

    private final SimulatedReader sim = new SimulatedReader("RFD4031-G10B1-US", "211234567");
    private Readers readers;
    private RFIDReader reader;
    private final Map<String, Integer> tagsSeen = new ConcurrentHashMap<>();
    private final BlockingQueue<IEvents.StatusEventData> statusEvents = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sim.addTag(EPC1);
        sim.addTag(EPC2);
        sim.addTag(EPC3);
        Host.installRfidManager(app, "RFD40+_211234567", sim);
        readers = new Readers(app, ENUM_TRANSPORT.SERVICE_SERIAL);
        reader = readers.GetAvailableRFIDReaderList().get(0).getRFIDReader();
        reader.connect();
        reader.Events.addEventsListener(new RfidEventsListener() {
            public void eventReadNotify(RfidReadEvents e) {
                for (TagData tag : reader.Actions.getReadTags(100)) {
                    tagsSeen.merge(tag.getTagID(), tag.getTagSeenCount(), Integer::sum);
                }
            }

            public void eventStatusNotify(RfidStatusEvents e) {
                statusEvents.add(e.StatusEventData);
            }
        });
        reader.Events.setTagReadEvent(true);
    }

    @After
    public void tearDown() throws Exception {
        reader.Dispose();
        readers.Dispose();
    }

    private IEvents.StatusEventData nextStatus(STATUS_EVENT_TYPE type) throws InterruptedException {
        IEvents.StatusEventData event;
        do {
            event = statusEvents.poll(5, TimeUnit.SECONDS);
        } while (event != null && event.getStatusEventType() != type);
        return event;
    }

    private Set<String> inventory() throws Exception {
        tagsSeen.clear();
        reader.Actions.Inventory.perform();
        Thread.sleep(350);
        reader.Actions.Inventory.stop();
        return tagsSeen.keySet();
    }

    @Test
    public void inventoryReportsEachTagToTheReadListenersUntilStopped() throws Exception {
        reader.Events.setInventoryStopEvent(true);
        reader.Events.setOperationEndSummaryEvent(true);
        assertEquals(Set.of(EPC1, EPC2, EPC3), inventory());
        assertTrue(tagsSeen.get(EPC1) >= 2);
        assertSame(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT, nextStatus(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT).getStatusEventType());
        assertEquals(3, nextStatus(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT).OperationEndSummaryData.getTotalTags());
        int seen = tagsSeen.size();
        Thread.sleep(250);
        assertEquals(seen, tagsSeen.size());
    }
}
