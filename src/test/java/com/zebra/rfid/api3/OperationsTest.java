/*
 * Exercises the RFID SDK's reader operations end to end against a SimulatedReader holding three
 * tags. setUp connects the first reader that the RFID service lists and registers one listener. On
 * each read event the listener drains up to 100 tags into tagsSeen, summing seen counts per EPC,
 * and into the tagsRead queue; status events go to statusEvents. The tests wait on these with
 * timeouts. Helpers build inventories, tag access parameters and filter patterns, and the tests
 * cover inventory, batch mode, tag access, filters, locating, configuration, management, events,
 * Wi-Fi and firmware update. tearDown disposes the reader before the Readers.
 */
package com.zebra.rfid.api3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The reader's operations through the SDK against the simulated reader.
 */
@RunWith(RobolectricTestRunner.class)
public class OperationsTest {
    /**
     * EPC1 and EPC2 both begin with "E200" and differ only in their last digits, while EPC3 begins
     * with "3008"; the filter tests depend on these prefixes.
     */
    private static final String EPC1 = "E20011223344556677889900";
    private static final String EPC2 = "E20011223344556677889911";
    private static final String EPC3 = "300833B2DDD9014000000000";

    private final SimulatedReader sim = new SimulatedReader("RFD4031-G10B1-US", "211234567");
    private Readers readers;
    private RFIDReader reader;
    /**
     * Filled by the events listener and read by the test, which waits with sleeps and polls, hence
     * concurrent collections.
     */
    private final Map<String, Integer> tagsSeen = new ConcurrentHashMap<>();
    private final BlockingQueue<TagData> tagsRead = new LinkedBlockingQueue<>();
    private final BlockingQueue<IEvents.StatusEventData> statusEvents = new LinkedBlockingQueue<>();

    /**
     * Tag read events are enabled last, after the listener that records them is registered.
     */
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
                    tagsRead.add(tag);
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

    /**
     * Takes status events in order, dropping any of another type. For example, with START then
     * STOP queued, asking for STOP discards START. The result is null if nothing arrives within 5
     * seconds, and callers that then dereference it fail the test.
     */
    private IEvents.StatusEventData nextStatus(STATUS_EVENT_TYPE type) throws InterruptedException {
        IEvents.StatusEventData event;
        do {
            event = statusEvents.poll(5, TimeUnit.SECONDS);
        } while (event != null && event.getStatusEventType() != type);
        return event;
    }

    private Set<String> inventory() throws Exception {
        return inventory(null);
    }

    /**
     * Clears tagsSeen, runs an inventory for 350 ms and stops it. It returns the map's live key
     * set, so the result must be compared before the next inventory clears it.
     */
    private Set<String> inventory(PostFilter postFilter) throws Exception {
        tagsSeen.clear();
        reader.Actions.Inventory.perform(postFilter, null, null);
        Thread.sleep(350);
        reader.Actions.Inventory.stop();
        return tagsSeen.keySet();
    }

    @Test
    public void inventoryReportsEachTagToTheReadListenersUntilStopped() throws Exception {
        reader.Events.setInventoryStopEvent(true);
        reader.Events.setOperationEndSummaryEvent(true);
        assertEquals(Set.of(EPC1, EPC2, EPC3), inventory());
        // In 350 ms the first tag is reported more than once, and merge adds the counts together.
        assertTrue(tagsSeen.get(EPC1) >= 2);
        assertSame(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT, nextStatus(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT).getStatusEventType());
        assertEquals(3, nextStatus(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT).OperationEndSummaryData.getTotalTags());
        // The size is read again after 250 ms; if it had grown, reports would have arrived after
        // the stop.
        int seen = tagsSeen.size();
        Thread.sleep(250);
        assertEquals(seen, tagsSeen.size());

        reader.Config.setUniqueTagReport(true);
        inventory();
        // With unique reporting on, each tag is reported once, with a seen count of 1.
        assertEquals(Map.of(EPC1, 1, EPC2, 1, EPC3, 1), tagsSeen);
    }

    @Test
    public void anInventoryOnTheHandheldTriggerRunsWhileItIsPressed() throws Exception {
        reader.Events.setInventoryStartEvent(true);
        reader.Events.setInventoryStopEvent(true);
        TriggerInfo triggers = new TriggerInfo();
        triggers.StartTrigger.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
        triggers.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_HANDHELD_WITH_TIMEOUT);
        // The stop trigger is the trigger release, with a 10-second timeout as a backstop.
        triggers.StopTrigger.Handheld.setHandheldTriggerTimeout(10000);
        reader.Actions.Inventory.perform(null, triggers, null);
        Thread.sleep(200);
        // Perform only arms the inventory; with the trigger not pressed, no tags are read.
        assertTrue(tagsSeen.isEmpty());
        sim.pressTrigger(true);
        assertSame(STATUS_EVENT_TYPE.INVENTORY_START_EVENT, nextStatus(STATUS_EVENT_TYPE.INVENTORY_START_EVENT).getStatusEventType());
        Thread.sleep(150);
        sim.pressTrigger(false);
        assertSame(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT, nextStatus(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT).getStatusEventType());
        assertEquals(Set.of(EPC1, EPC2, EPC3), tagsSeen.keySet());
    }

    @Test
    public void inBatchModeTheTagsComeWhenFetchedUntilPurged() throws Exception {
        reader.Config.setBatchMode(BATCH_MODE.ENABLE);
        // In batch mode the listener receives no tags during the inventory; they stay on the
        // reader until fetched.
        assertEquals(Set.of(), inventory());
        assertTrue(reader.Actions.getBatchedTags());
        // Fetching the batch returns all three tags; after a purge, fetching returns none.
        assertEquals(3, reader.Actions.getReadTags(100).length);
        assertTrue(reader.Actions.purgeTags());
        assertTrue(reader.Actions.getBatchedTags());
        assertEquals(0, reader.Actions.getReadTags(100).length);
    }

    /** Writes data (hex) at the word offset of the tag's bank, with the access password. */
    private void write(String epc, MEMORY_BANK bank, int offset, String data, long password) throws Exception {
        TagAccess.WriteAccessParams write = reader.Actions.TagAccess.new WriteAccessParams();
        write.setMemoryBank(bank);
        write.setOffset(offset);
        write.setWriteData(data);
        write.setWriteDataLength(data.length() / 4);
        write.setAccessPassword(password);
        reader.Actions.TagAccess.writeWait(epc, write, null, null);
    }

    /**
     * Unlike write(), this length is the number of characters; for example, "00000077" is 8.
     */
    private TagAccess.WriteSpecificFieldAccessParams field(String value) {
        TagAccess.WriteSpecificFieldAccessParams field = reader.Actions.TagAccess.new WriteSpecificFieldAccessParams();
        field.setWriteData(value);
        field.setWriteDataLength(value.length());
        return field;
    }

    /**
     * Reads the given number of bytes from the start of the bank with no password; 6 bytes come
     * back as 12 hex characters.
     */
    private TagData read(String epc, MEMORY_BANK bank, int bytes) throws Exception {
        TagAccess access = reader.Actions.TagAccess;
        return access.readWait(epc, access.new ReadAccessParams(bank, 0, bytes, 0), null);
    }

    @Test
    public void writtenUserMemoryReadsBackAndAKilledTagIsNoLongerReported() throws Exception {
        write(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 1, "1234ABCD", 0);
        TagData read = read(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 6);
        // Writing two words at word 1 leaves word 0 as zeros, which gives "0000" followed by
        // "1234ABCD".
        assertEquals("00001234ABCD", read.getMemoryBankData());
        assertSame(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS, read.getOpStatus());
        TagAccess access = reader.Actions.TagAccess;
        // One word from the byte array, 0xBE then 0xEF, written at word 0 turns the read into
        // "BEEF1234ABCD".
        access.writeWait(EPC1, access.new WriteAccessParams(MEMORY_BANK.MEMORY_BANK_USER, 0, 1, 0, new byte[]{(byte) 0xBE, (byte) 0xEF}), null, null);
        assertEquals("BEEF1234ABCD", read(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 6).getMemoryBankData());

        reader.Actions.TagAccess.writeKillPasswordWait(EPC2, field("00000077"), null);
        // The kill password 0x77 matches the "00000077" written just before, so the kill succeeds
        // and EPC2 drops out of the next inventory.
        reader.Actions.TagAccess.killWait(EPC2, reader.Actions.TagAccess.new KillAccessParams(0x77), null);
        assertEquals(Set.of(EPC1, EPC3), inventory());
    }

    @Test
    public void anAccessSequenceRunsItsOperationsOnTheFilteredTags() throws Exception {
        TagAccess.Sequence sequence = reader.Actions.TagAccess.OperationSequence;
        // The sequence is a write of one word, "BEEF", to user memory followed by a 2-byte read of
        // that same memory.
        sequence.initSequence();
        TagAccess.Sequence.Operation write = sequence.new Operation();
        write.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
        write.WriteAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        write.WriteAccessParams.setWriteData("BEEF");
        write.WriteAccessParams.setWriteDataLength(1);
        sequence.add(write);
        TagAccess.Sequence.Operation read = sequence.new Operation();
        read.setAccessOperationCode(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        read.ReadAccessParams.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        read.ReadAccessParams.setByteCount(2);
        sequence.add(read);
        AccessFilter filter = new AccessFilter();
        filter.TagPatternA.setBitOffset(32);
        // Only EPC3 starts with "3008", so only it runs the sequence.
        filter.TagPatternA.setTagPattern("3008");
        filter.TagPatternA.setTagPatternBitCount(16);
        sequence.performSequence(filter, null, null);

        // Results come in operation order, the write first and then the read of the value it
        // wrote.
        TagData written = tagsRead.poll(5, TimeUnit.SECONDS);
        TagData readBack = tagsRead.poll(5, TimeUnit.SECONDS);
        assertEquals(EPC3, written.getTagID());
        assertSame(ACCESS_OPERATION_STATUS.ACCESS_SUCCESS, written.getOpStatus());
        assertEquals("BEEF", readBack.getMemoryBankData());
        int[] operation = new int[1];
        int[] error = new int[1];
        // The one-element arrays receive the last operation's index and error code; the read came
        // last, and error 0 means no failure.
        reader.Actions.TagAccess.getLastAccessResult(operation, error);
        assertEquals(read.getOperationIndex(), operation[0]);
        assertEquals(0, error[0]);
    }

    @Test
    public void aLockedBankNeedsTheAccessPasswordAndAWrongOneFails() throws Exception {
        reader.Actions.TagAccess.writeAccessPasswordWait(EPC1, field("11112222"), null);
        TagAccess.LockAccessParams lock = reader.Actions.TagAccess.new LockAccessParams();
        lock.setLockPrivilege(LOCK_DATA_FIELD.LOCK_USER_MEMORY, LOCK_PRIVILEGE.LOCK_PRIVILEGE_READ_WRITE);
        lock.setAccessPassword(0x11112222L);
        // User memory is locked for reading and writing under the password 0x11112222 written to
        // the tag just before.
        reader.Actions.TagAccess.lockWait(EPC1, lock, null);

        // If a write with a bad password succeeded, fail() would throw an AssertionError, which
        // the catch does not take. A password of 0 is reported as locked memory, and a wrong one
        // as an incorrect password.
        for (long password : new long[]{0, 0x12345678L}) {
            try {
                write(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 0, "ABCD", password);
                fail();
            } catch (OperationFailureException e) {
                assertEquals(password == 0 ? "Tag Memory Locked" : "Incorrect Password", e.getStatusDescription());
            }
        }
        write(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 0, "ABCD", 0x11112222L);
        assertEquals("ABCD", read(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 2).getMemoryBankData());
    }

    @Test
    public void aWriteWithoutDataIsRefusedAsInvalidUsage() throws Exception {
        TagAccess.WriteAccessParams write = reader.Actions.TagAccess.new WriteAccessParams();
        // A length is set but no data, and both the single write and the block write must reject
        // this before reaching the tag.
        write.setWriteDataLength(1);
        try {
            reader.Actions.TagAccess.writeWait(EPC1, write, null, null);
            fail();
        } catch (InvalidUsageException expected) {
        }
        try {
            reader.Actions.TagAccess.blockWriteWait(EPC1, write, null, null);
            fail();
        } catch (InvalidUsageException expected) {
        }
    }

    /**
     * The pattern starts at bit 32 of the EPC bank and covers four bits per hex character; for
     * example, "E200" gives 16 bits and a full EPC gives 96.
     */
    private PreFilters.PreFilter preFilter(String pattern, STATE_UNAWARE_ACTION action) {
        PreFilters.PreFilter filter = reader.Actions.PreFilters.new PreFilter();
        filter.setBitOffset(32);
        filter.setTagPattern(pattern);
        filter.setTagPatternBitCount(pattern.length() * 4);
        filter.setFilterAction(FILTER_ACTION.FILTER_ACTION_STATE_UNAWARE);
        filter.StateUnawareAction.setStateUnawareAction(action);
        return filter;
    }

    @Test
    public void preFiltersChooseTheTagsInventoried() throws Exception {
        reader.Actions.PreFilters.deleteAll(); // with none set, as RFID_FILTER_NO_FILTER
        // Select-not-unselect selects matching tags and unselects the others, so EPC3 drops out.
        reader.Actions.PreFilters.add(preFilter("E200", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT));
        assertEquals(Set.of(EPC1, EPC2), inventory());
        // Unselecting EPC2 as well leaves only EPC1; deleting that filter at index 1 brings EPC2
        // back.
        reader.Actions.PreFilters.add(preFilter(EPC2, STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_UNSELECT));
        assertEquals(Set.of(EPC1), inventory());
        reader.Actions.PreFilters.delete(reader.Actions.PreFilters.getPreFilter(1));
        assertEquals(Set.of(EPC1, EPC2), inventory());
        reader.Actions.PreFilters.deleteAll();
        assertEquals(Set.of(EPC1, EPC2, EPC3), inventory());
    }

    @Test
    public void preFiltersLeftAfterDeletesStayOnTheReaderWithTheOnesAddedAfter() throws Exception {
        PreFilters filters = reader.Actions.PreFilters;
        filters.add(preFilter("E200", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT));
        filters.add(preFilter(EPC1, STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_UNSELECT));
        filters.add(preFilter(EPC2, STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_UNSELECT));
        // Indices close up after a delete, so deleting index 1 twice removes both unselect filters
        // and leaves the "E200" select.
        filters.delete(filters.getPreFilter(1));
        filters.delete(filters.getPreFilter(1));
        assertEquals(Set.of(EPC1, EPC2), inventory());
        filters.add(preFilter("3008", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT));
        // Index 0 is still the "E200" filter, so the remaining filters are "3008" and EPC1, both
        // selects, and they give EPC3 and EPC1.
        filters.delete(filters.getPreFilter(0));
        filters.add(preFilter(EPC1, STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT));
        assertEquals(Set.of(EPC1, EPC3), inventory());
    }

    @Test
    public void afterAReconnectTheReaderAppliesThePreFiltersListed() throws Exception {
        reader.Actions.PreFilters.add(preFilter("E200", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT));
        reader.disconnect();
        reader.connect();
        // After the reconnect, the pre-filter list is empty.
        assertEquals(0, reader.Actions.PreFilters.length());
        reader.Actions.Inventory.perform();
        Thread.sleep(350);
        reader.Actions.Inventory.stop();
        // Tags are fetched directly here rather than taken from tagsSeen; all three show that no
        // filter remains in effect.
        assertEquals(Set.of(EPC1, EPC2, EPC3),
                Stream.of(reader.Actions.getReadTags(100)).map(TagData::getTagID).collect(Collectors.toSet()));
    }

    @Test
    public void stateUnawareActionsActOnMatchingAndOtherTags() throws Exception {
        // Unselect-not-select unselects the "E200" tags and selects the others, which leaves EPC3.
        reader.Actions.PreFilters.add(preFilter("E200", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_UNSELECT_NOT_SELECT));
        assertEquals(Set.of(EPC3), inventory());
        reader.Actions.PreFilters.deleteAll();
        reader.Actions.PreFilters.add(preFilter("3008", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT));
        // Select acts on matching tags and not-select on the others, so together the two filters
        // select all three tags.
        reader.Actions.PreFilters.add(preFilter("3008", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_NOT_SELECT));
        assertEquals(Set.of(EPC1, EPC2, EPC3), inventory());
    }

    /** Sets the pattern (hex) at the EPC's first bit, all its bits compared unless a mask (hex) is given. */
    private static void pattern(TagPatternBase pattern, String hex, String mask) {
        pattern.setBitOffset(32);
        pattern.setTagPattern(hex);
        pattern.setTagPatternBitCount(hex.length() * 4);
        pattern.setTagMask(mask);
    }

    /**
     * A tag matches pattern A if it begins with "E200", which covers EPC1 and EPC2. The mask makes
     * pattern B compare only the last hex digit, so B matches EPC2 alone. A_AND_NOTB then gives
     * EPC1, and NOTA_AND_NOTB gives EPC3.
     */
    @Test
    public void aPostFilterCombinesItsPatternsOverTheTagsEpcBank() throws Exception {
        PostFilter filter = new PostFilter();
        pattern(filter.TagPatternA, "E200", null);
        pattern(filter.TagPatternB, EPC2, "00000000000000000000000F");
        assertEquals(Set.of(EPC1, EPC2), inventory(filter));
        filter.setPostFilterMatchPattern(FILTER_MATCH_PATTERN.A_AND_NOTB);
        assertEquals(Set.of(EPC1), inventory(filter));
        filter.setPostFilterMatchPattern(FILTER_MATCH_PATTERN.NOTA_AND_NOTB);
        assertEquals(Set.of(EPC3), inventory(filter));
    }

    @Test
    public void aPostFilterOnTheTidBankReportsTheTagsHoldingIt() throws Exception {
        PostFilter filter = new PostFilter();
        filter.TagPatternA.setMemoryBank(MEMORY_BANK.MEMORY_BANK_TID);
        filter.TagPatternA.setTagPattern("E28011052000000000000003");
        filter.TagPatternA.setTagPatternBitCount(96);
        // All 96 bits of the TID bank are compared, and only EPC3 holds this value.
        assertEquals(Set.of(EPC3), inventory(filter));
    }

    @Test
    public void anAccessAfterAPostFilteredInventoryReachesTheTagsThePreFiltersAllow() throws Exception {
        write(EPC1, MEMORY_BANK.MEMORY_BANK_USER, 0, "C0DE", 0);
        reader.Actions.PreFilters.add(preFilter("E200", STATE_UNAWARE_ACTION.STATE_UNAWARE_ACTION_SELECT_NOT_UNSELECT));
        PostFilter filter = new PostFilter();
        filter.TagPatternA.setMemoryBank(MEMORY_BANK.MEMORY_BANK_USER);
        filter.TagPatternA.setTagPattern("C0DE");
        filter.TagPatternA.setTagPatternBitCount(16);
        // The pre-filter selects EPC1 and EPC2, and the post filter on user memory reports only
        // EPC1, whose user memory was written with "C0DE".
        assertEquals(Set.of(EPC1), inventory(filter));
        reader.Actions.TagAccess.readEvent(reader.Actions.TagAccess.new ReadAccessParams(MEMORY_BANK.MEMORY_BANK_USER, 0, 2, 0),
                null, null);
        Set<String> accessed = new HashSet<>();
        // The queue is drained until it has been quiet for 500 ms. It still holds the inventory's
        // reports, which carry no memory data and are skipped.
        for (TagData tag; (tag = tagsRead.poll(500, TimeUnit.MILLISECONDS)) != null; ) {
            if (tag.getMemoryBankData() != null) {
                accessed.add(tag.getTagID());
            }
        }
        // The access reaches both tags the pre-filter selected, not only the one the post filter
        // reported.
        assertEquals(Set.of(EPC1, EPC2), accessed);
    }

    @Test
    public void anAccessFilterWeighsPatternBAndTheMask() throws Exception {
        AccessFilter filter = new AccessFilter();
        // The mask compares only the first byte, "E2", so pattern A matches EPC1 and EPC2. Pattern
        // B excludes EPC2, leaving only EPC1 to be read.
        pattern(filter.TagPatternA, "E2FF", "FF00");
        pattern(filter.TagPatternB, EPC2, null);
        filter.setAccessFilterMatchPattern(FILTER_MATCH_PATTERN.A_AND_NOTB);
        reader.Actions.TagAccess.readEvent(reader.Actions.TagAccess.new ReadAccessParams(MEMORY_BANK.MEMORY_BANK_TID, 0, 2, 0),
                filter, null);
        assertEquals(EPC1, tagsRead.poll(5, TimeUnit.SECONDS).getTagID());
        // A 300 ms poll that returns null shows that no second tag was read.
        assertEquals(null, tagsRead.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void locatingReportsTheTagsProximity() throws Exception {
        reader.Actions.TagLocationing.Perform(EPC2, null, null);
        TagData tag = tagsRead.poll(5, TimeUnit.SECONDS);
        // Locating is stopped after its first report has been taken.
        reader.Actions.TagLocationing.Stop();
        assertTrue(tag.isContainsLocationInfo());
        assertEquals(EPC2, tag.getTagID());
        // The second of three tags is a third of the way off.
        assertEquals(67, tag.LocationInfo.getRelativeDistance());
    }

    @Test
    public void configurationIsStoredOnTheReaderAndReadBack() throws Exception {
        Config config = reader.Config;
        Antennas.AntennaRfConfig rf = config.Antennas.getAntennaRfConfig(1);
        // Antenna 1 starts at power index 30. The link profile table has 3 entries, and entry 1
        // has a BDR of 250000.
        assertEquals(30, rf.getTransmitPowerIndex());
        RFModeTable linkProfiles = reader.ReaderCapabilities.RFModes.getRFModeTableInfo(0);
        assertEquals(3, linkProfiles.length());
        assertEquals(250000, linkProfiles.getRFModeTableEntryInfo(1).getBdrValue());
        rf.setTransmitPowerIndex(12);
        rf.setrfModeTableIndex(1);
        // Settings are written back through setAntennaRfConfig, and a fresh get shows them stored
        // on the reader.
        config.Antennas.setAntennaRfConfig(1, rf);
        assertEquals(12, config.Antennas.getAntennaRfConfig(1).getTransmitPowerIndex());
        assertEquals(1, config.Antennas.getAntennaRfConfig(1).getrfModeTableIndex());

        Antennas.SingulationControl singulation = config.Antennas.getSingulationControl(1);
        singulation.setSession(SESSION.SESSION_S2);
        config.Antennas.setSingulationControl(1, singulation);
        assertSame(SESSION.SESSION_S2, config.Antennas.getSingulationControl(1).getSession());

        StartTrigger start = new StartTrigger();
        start.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD);
        config.setStartTrigger(start);
        assertSame(START_TRIGGER_TYPE.START_TRIGGER_TYPE_HANDHELD, config.getStartTrigger().getTriggerType());
        StopTrigger stop = new StopTrigger();
        stop.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_DURATION);
        stop.setDurationMilliSeconds(2000);
        config.setStopTrigger(stop);
        assertEquals(2000, config.getStopTrigger().getDurationMilliSeconds());

        RegulatoryConfig regulatory = config.getRegulatoryConfig();
        assertEquals("USA", regulatory.getRegion());
        regulatory.setRegion("EU");
        regulatory.setEnabledChannels(new String[]{"1", "3"});
        config.setRegulatoryConfig(regulatory);
        // The region's enabled channels come back as "1" and "3", and the region info for EU has 4
        // supported channels.
        assertEquals(List.of("1", "3"), List.of(config.getRegulatoryConfig().getEnabledchannels()));
        RegionInfo region = config.getRegionInfo(new RegionInfo());
        assertEquals("Europe", region.getName());
        assertEquals(4, region.getSupportedChannels().length);

        config.setBeeperVolume(BEEPER_VOLUME.LOW_BEEP);
        assertSame(BEEPER_VOLUME.LOW_BEEP, config.getBeeperVolume());
    }

    @Test
    public void loginTakesTheAdminPasswordAndGivesTheHandleForTheRegionList() throws Exception {
        ReaderManagement management = new ReaderManagement();
        LoginInfo login = new LoginInfo();
        login.setPassword("wrong");
        try {
            // A wrong password fails with "Incorrect Password"; "admin" succeeds, and only after
            // that is the region list read.
            management.login(login, READER_TYPE.MC);
            fail();
        } catch (OperationFailureException e) {
            assertEquals("Incorrect Password", e.getStatusDescription());
        }
        login.setPassword("admin");
        management.login(login, READER_TYPE.MC);
        assertEquals(List.of("USA", "EU", "JPN"), List.of(management.getSupportedRegionList()));
        management.logout();
    }

    @Test
    public void managementSetsTheRegionAndChannelsAndRestartsTheReaderWhichListsItsCertificates() throws Exception {
        sim.addCertificate("ca.pem");
        sim.addCertificate("client.pem");
        // Certificates come back in the order they were added to the reader.
        assertEquals(List.of("ca.pem", "client.pem"), reader.Config.wifiGetCertificates());
        ReaderManagement management = new ReaderManagement();
        LoginInfo login = new LoginInfo();
        login.setPassword("admin");
        management.login(login, READER_TYPE.MC);
        management.setActiveRegion("JPN", "JPN");
        // false turns hopping off, and the only enabled channel is 4, which the regulatory config
        // then reports as "4".
        management.setFrequencySetting(false, new int[]{4});
        RegulatoryConfig regulatory = reader.Config.getRegulatoryConfig();
        assertEquals("JPN", regulatory.getRegion());
        assertEquals(List.of("4"), List.of(regulatory.getEnabledchannels()));
        assertFalse(regulatory.isHoppingon());

        reader.Config.setBatchMode(BATCH_MODE.ENABLE);
        inventory();
        // A restart clears the tags left in the batch, so a fetch after it finds none.
        management.restart();
        assertTrue(reader.Actions.getBatchedTags());
        assertEquals(0, reader.Actions.getReadTags(100).length);
    }

    @Test
    public void readerAndRadioPowerStatesAreKeptApart() throws Exception {
        reader.Config.setReaderPowerState(READER_POWER_STATE.POWER_STATE_OFF);
        reader.Config.setRadioPowerState(RADIO_POWER_STATE.OFF);
        assertSame(READER_POWER_STATE.POWER_STATE_OFF, reader.Config.getReaderPowerState());
        reader.Config.setReaderPowerState(READER_POWER_STATE.POWER_STATE_ON);
        assertSame(READER_POWER_STATE.POWER_STATE_ON, reader.Config.getReaderPowerState());
        // Turning the reader back on does not turn the radio on; the two states are stored
        // separately.
        assertSame(RADIO_POWER_STATE.OFF, reader.Config.getRadioPowerState());
    }

    @Test
    public void theReaderLogHoldsTheCommandsWhileOnAndIsFetchedToAFile() throws Exception {
        File log = File.createTempFile("reader", ".log");
        // Logging starts before the trace-level command, so the command and its reply are
        // recorded.
        reader.Config.setreaderlog(log.getPath(), true);
        reader.Config.setTraceLevel(TRACE_LEVEL.TRACE_LEVEL_OFF);
        reader.Config.getreaderlog(log.getPath(), true);
        // The log fetched to the file contains the command with its "OK" reply.
        assertTrue(Files.readAllLines(log.toPath()).contains("log .level 0,OK"));
    }

    @Test
    public void theWifiStateIsTheReadersRadioState() throws Exception {
        reader.Config.wifi_poweron(true);
        assertSame(ENUM_WIFI_STATE.STATE_ON, reader.Config.getWifiState());
        reader.Config.wifi_poweron(false);
        assertSame(ENUM_WIFI_STATE.STATE_OFF, reader.Config.getWifiState());
    }

    @Test
    public void aResetDropsTheBatchedTagsAndFactoryDefaultsTheSettings() throws Exception {
        reader.Config.setBatchMode(BATCH_MODE.ENABLE);
        inventory();
        // A reset empties the batch, and factory defaults turn batch mode back off.
        reader.Actions.reset();
        assertTrue(reader.Actions.getBatchedTags());
        assertEquals(0, reader.Actions.getReadTags(100).length);
        reader.Config.resetFactoryDefaults();
        assertSame(BATCH_MODE.DISABLE, reader.Config.getBatchModeConfig());
    }

    @Test
    public void aPeriodicStartTriggerReachesTheReaderWithItsPeriod() throws Exception {
        StartTrigger start = new StartTrigger();
        start.setTriggerType(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC);
        // A 500 period is set, and the start trigger read back carries the same period.
        start.Periodic.setPeriod(500);
        reader.Config.setStartTrigger(start);
        StartTrigger read = reader.Config.getStartTrigger();
        assertSame(START_TRIGGER_TYPE.START_TRIGGER_TYPE_PERIODIC, read.getTriggerType());
        assertEquals(500, read.Periodic.getPeriod());
    }

    @Test
    public void anInventoryStopsByItselfAfterNTagsOrNRounds() throws Exception {
        // With five tags present, stopping after 3 observations can be seen in both the summary
        // and tagsSeen.
        sim.addTag("E20011223344556677889922");
        sim.addTag("E20011223344556677889933");
        reader.Events.setInventoryStopEvent(true);
        reader.Events.setOperationEndSummaryEvent(true);
        TriggerInfo triggers = new TriggerInfo();
        triggers.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_TAG_OBSERVATION_WITH_TIMEOUT);
        triggers.StopTrigger.TagObservation.setN((short) 3);
        reader.Actions.Inventory.perform(null, triggers, null);
        nextStatus(STATUS_EVENT_TYPE.INVENTORY_STOP_EVENT);
        assertEquals(3, nextStatus(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT).OperationEndSummaryData.getTotalTags());
        // tagsSeen was empty before this inventory, so its size counts only this run's tags.
        assertEquals(3, tagsSeen.size());

        triggers.StopTrigger.setTriggerType(STOP_TRIGGER_TYPE.STOP_TRIGGER_TYPE_N_ATTEMPTS_WITH_TIMEOUT);
        triggers.StopTrigger.NumAttempts.setN((short) 2);
        reader.Actions.Inventory.perform(null, triggers, null);
        // The N-attempts stop ends after 2 rounds, and the reader's stored stop trigger keeps N as
        // 2.
        assertEquals(2, nextStatus(STATUS_EVENT_TYPE.OPERATION_END_SUMMARY_EVENT).OperationEndSummaryData.getTotalRounds());
        assertEquals(2, reader.Config.getStopTrigger().NumAttempts.getN());
    }

    @Test
    public void capabilitiesKeepTheReadersFlagsAndLinkProfilesAndTheTariGoesWithTheProfile() throws Exception {
        assertTrue(reader.ReaderCapabilities.isTagLocationingSupported());
        RFModeTableEntry profile = reader.ReaderCapabilities.RFModes.getRFModeTableInfo(0).getRFModeTableEntryInfo(1);
        assertSame(MODULATION.MV_4, profile.getModulation());
        Antennas.AntennaRfConfig rf = reader.Config.Antennas.getAntennaRfConfig(1);
        rf.setrfModeTableIndex(1);
        // A Tari of 25000 is accepted with link profile 1, while 6250 must be refused.
        rf.setTari(25000);
        reader.Config.Antennas.setAntennaRfConfig(1, rf);
        assertEquals(25000, reader.Config.Antennas.getAntennaRfConfig(1).getTari());
        rf.setTari(6250);
        try {
            reader.Config.Antennas.setAntennaRfConfig(1, rf);
            fail();
        } catch (InvalidUsageException expected) {
        }
    }

    @Test
    public void readerNotificationsAndDeviceStatusReachTheListenersByType() throws Exception {
        reader.Events.setHandheldEvent(true);
        reader.Events.setBatteryEvent(true);
        reader.Events.setPowerEvent(true);
        reader.Events.setTemperatureAlarmEvent(true);
        sim.pressTrigger(true);
        assertSame(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_PRESSED,
                nextStatus(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT).HandheldTriggerEventData.getHandheldEvent());
        sim.pressTrigger(false);
        // The release and the status query each produce a trigger event; the first is skipped, and
        // the next one must report the trigger as released.
        reader.Config.getTriggerStatus();
        nextStatus(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT);
        assertSame(HANDHELD_TRIGGER_EVENT_TYPE.HANDHELD_TRIGGER_RELEASED,
                nextStatus(STATUS_EVENT_TYPE.HANDHELD_TRIGGER_EVENT).HandheldTriggerEventData.getHandheldEvent());
        // Sets the battery to 40 and charging; this produces a battery event, and getDeviceStatus
        // below reports the power cause as "charging".
        sim.setBattery(40, true);
        assertEquals(40, nextStatus(STATUS_EVENT_TYPE.BATTERY_EVENT).BatteryData.getLevel());

        reader.Config.getDeviceStatus(true, true, true, true);
        assertEquals("charging", nextStatus(STATUS_EVENT_TYPE.POWER_EVENT).PowerData.getCause());
        // The device status query also reports a temperature of 32.
        assertEquals(32, nextStatus(STATUS_EVENT_TYPE.TEMPERATURE_ALARM_EVENT).TemperatureAlarmData.getCurrentTemperature());
    }

    @Test
    public void wifiScanAddConnectStatusAndList() throws Exception {
        sim.addNetwork("lab", "00:11:22:33:44:55", "WPA2_Personal_CCMP", -40, "secret");
        BlockingQueue<WifiScanData> scanned = new LinkedBlockingQueue<>();
        // Scan results come through their own listener, not through the status events queue.
        reader.Events.addWifiScanDataEventsListener(e -> scanned.add(e.getWifiScanEventData().wifiscandata));
        reader.Events.setScanDataEvent(true);
        reader.Events.setWPAEvent(true);
        reader.Config.wifiEnable();
        reader.Config.wifiScan();
        WifiScanData network = scanned.poll(5, TimeUnit.SECONDS);
        assertEquals("lab", network.getssid());
        assertEquals(-40, network.getLevel());

        WifiProfile profile = new WifiProfile();
        profile.setssid("lab");
        profile.setpassword("secret");
        reader.Config.wifiAddProfile(profile);
        reader.Config.wifiConnectNonRoaming("lab");
        IEvents.StatusEventData connected = nextStatus(STATUS_EVENT_TYPE.WPA_EVENT);
        // Connecting to the stored profile produces a WPA event of type "CONNECTED" for "lab", and
        // the status then reads "COMPLETED".
        assertEquals("CONNECTED", connected.WPAEventData.getType());
        assertEquals("lab", connected.WPAEventData.getssid());
        HashMap<String, String> status = new HashMap<>();
        reader.Config.wifiGetStatus(status);
        assertEquals("COMPLETED", status.get("wpa_state"));
        WifiProfile stored = reader.Config.wifiListProfile().get(0);
        assertEquals("lab", stored.getssid());
        assertSame(ENUM_WIFI_STATE.STATE_CONNECTED, stored.getstate());

        Network_IPConfig ip = new Network_IPConfig();
        ip.setipaddress("192.168.1.10");
        ip.setgateway("192.168.1.1");
        reader.Config.Nw_setStaticIP(ip);
        Network_IPConfig read = new Network_IPConfig();
        reader.Config.Nw_getNetworkStatus(read);
        // The gateway set as part of the static IP is what the network status reports.
        assertEquals("192.168.1.1", read.getgateway());
    }

    @Test
    public void firmwareUpdateReportsItsProgress() throws Exception {
        reader.Events.setFirmwareUpdateEvent(true);
        reader.Config.updateFirmware("/sdcard/firmware", "211234567");
        IEvents.StatusEventData event;
        // Progress events are consumed until one reports 100; if events stopped early, nextStatus
        // would return null and the loop would throw.
        do {
            event = nextStatus(STATUS_EVENT_TYPE.FIRMWARE_UPDATE_EVENT);
        } while (event.FWEventData.getOverallUpdateProgress() < 100);
        assertEquals("Completed", event.FWEventData.getStatus());
    }
}
