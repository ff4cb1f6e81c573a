package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

    @Test
    public void writtenUserMemoryReadsBackAndAKilledTagIsNoLongerReported() throws Exception {
        TagAccess access = reader.Actions.TagAccess;
        TagAccess.WriteAccessParams write = access.new WriteAccessParams();
        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        write.setOffset(1);
        write.setWriteData("1234ABCD");
        write.setWriteDataLength(2);
        access.writeWait(EPC1, write, null, null);
        TagData read = access.readWait(EPC1, access.new ReadAccessParams(MEMORY_BANK.MEMORY_BANK_USER, 0, 6, 0), null);
        assertEquals("00001234ABCD", read.getMemoryBankData());
        assertSame(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS, read.getOpStatus());

        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
        write.setOffset(0);
        write.setWriteData("00000077");
        access.writeWait(EPC2, write, null, null);
        access.killWait(EPC2, access.new KillAccessParams(0x77), null);
        assertEquals(Set.of(EPC1, EPC3), inventory());
    }

    @Test
    public void aLockedBankNeedsTheAccessPasswordAndAWrongOneFails() throws Exception {
        TagAccess access = reader.Actions.TagAccess;
        TagAccess.WriteAccessParams write = access.new WriteAccessParams();
        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_RESERVED);
        write.setOffset(2);
        write.setWriteData("11112222");
        write.setWriteDataLength(2);
        access.writeWait(EPC1, write, null, null);
        TagAccess.LockAccessParams lock = access.new LockAccessParams();
        lock.setLockPrivilege(LOCK_DATA_FIELD.LOCK_USER_MEMORY, LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE);
        lock.setAccessPassword(0x11112222L);
        access.lockWait(EPC1, lock, null);

        write.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        write.setOffset(0);
        write.setWriteData("ABCD");
        write.setWriteDataLength(1);
        try {
            access.writeWait(EPC1, write, null, null);
            fail();
        } catch (OperationFailureException e) {
            assertEquals("Tag Memory Locked", e.getStatusDescription());
        }
        write.setAccessPassword(0x12345678L);
        try {
            access.writeWait(EPC1, write, null, null);
            fail();
        } catch (OperationFailureException e) {
            assertEquals("Incorrect Password", e.getStatusDescription());
        }
        write.setAccessPassword(0x11112222L);
        access.writeWait(EPC1, write, null, null);
        assertEquals("ABCD", access.readWait(EPC1, access.new ReadAccessParams(MEMORY_BANK.MEMORY_BANK_USER, 0, 2, 0), null)
                .getMemoryBankData());
    }
}
