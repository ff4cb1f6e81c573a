/*
 * Checks the ASCII protocol text form. Commands are written with ToString and read back with
 * FromString, and node names such as .password are matched by whole name and without regard to
 * case. Response lines are split on commas and read either by the column indices in a metadata
 * object or by Key:value pairs.
 */
package com.zebra.ASCII_SDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AsciiProtocolTest {

    @Test
    public void commandLinesAreWrittenAndReadBack() {
        Command_GetAttrInfo attr = new Command_GetAttrInfo();
        // With nothing set, only the command word is written.
        assertEquals("getattrinfo", attr.ToString());
        attr.setattnum(3);
        assertEquals("getattrinfo .attnum 3", attr.ToString());
        Command_GetAttrInfo attrRead = new Command_GetAttrInfo();
        attrRead.FromString("getattrinfo .attnum 3");
        assertEquals(3, attrRead.getattnum());

        Command_Lock lock = new Command_Lock();
        lock.setPassword(5);
        lock.setEpcMem(ENUM_ACCESS_PERMISSIONS.PERMA_LOCK);
        lock.setCriteriaIndex((short) 0);
        // The password 5 is written as the hex pair "05" and PERMA_LOCK as its number 2. The
        // criteria index appears because it was set, even though it is 0.
        assertEquals("lock .password 05 .epcmem 2 .criteriaindex 0", lock.ToString());
        Command_Lock lockRead = new Command_Lock();
        lockRead.FromString(lock.ToString());
        assertEquals(5, lockRead.getPassword());
        assertEquals(ENUM_ACCESS_PERMISSIONS.PERMA_LOCK, lockRead.getEpcMem());
        // Writing the parsed command again must give the same line, so nothing is lost in the
        // round trip.
        assertEquals(lock.ToString(), lockRead.ToString());

        Command_Write write = new Command_Write();
        // 0xDEADBEEF is larger than an int can hold, so it is a long; it is written as uppercase
        // hex.
        write.setPassword(0xDEADBEEFL);
        write.setBank(ENUM_MEMORY_BANK.USER);
        // 40000 does not fit a short and wraps to 40000 − 65536 = −25536, which is the value the
        // line below expects.
        write.setOffset((short) 40000);
        write.setData(new byte[] {0x12, (byte) 0xAB});
        write.setDoBlockWrite(true);
        // The data bytes become the hex pairs 12AB, and doblockwrite, when true, is written as a
        // bare flag with no value.
        assertEquals("write .password DEADBEEF .bank 3 .offset -25536 .data 12AB .doblockwrite", write.ToString());
        Command_Write writeRead = new Command_Write();
        writeRead.FromString(write.ToString());
        assertEquals(0xDEADBEEFL, writeRead.getPassword());
        assertEquals(ENUM_MEMORY_BANK.USER, writeRead.getBank());
        assertArrayEquals(new byte[] {0x12, (byte) 0xAB}, writeRead.getData());
        assertEquals(write.ToString(), writeRead.ToString());
    }

    @Test
    public void nodeNamesMatchWholeWordsIgnoringCase() {
        Command_admpassword adm = new Command_admpassword();
        // .password must not pick up .oldpassword's value, and .reenter is read without disturbing
        // either.
        adm.FromString("admpassword .password n1 .reenter n1 .oldpassword o1");
        assertEquals("n1", adm.getPassword());
        assertEquals("o1", adm.getOldPassword());

        Command_SetStartTrigger trigger = new Command_SetStartTrigger();
        // .StartDelay is matched despite its case, and .norepeat sets NoRepeat without setting
        // Repeat, even though it contains "repeat".
        trigger.FromString("setstarttrigger .triggertype 0 .StartDelay 500 .norepeat");
        assertEquals(ENUM_TRIGGER_ID.TRIGGER_PRESS, trigger.getTriggerType());
        assertEquals(500, trigger.getStartDelay());
        assertTrue(trigger.getNoRepeat());
        assertFalse(trigger.getRepeat());

        Command_SetSelectRecords select = new Command_SetSelectRecords();
        // Repeated .selectrecord nodes are each kept in order and written back unchanged.
        select.FromString("setselectrecords .selectrecord .index 0 .selectrecord .index 1");
        assertEquals("setselectrecords .selectrecord .index 0 .selectrecord .index 1", select.ToString());
    }

    @Test
    public void responseLinesAreParsed() {
        METADATA_TagData meta = new METADATA_TagData();
        meta.EPCId_index = 2;
        meta.RSSI_index = 3;
        meta.accessIndex = new int[] {4, 6};
        meta.accessOperation = new String[] {"read:tid", "write"};
        // The columns after the split are 0 "", 1 "", 2 EPC, 3 RSSI, 4 "", 5 E2003412, 6 "Tag
        // Memory Locked", 7 "0". Operation 0 at index 4 has an empty status read as "ok", with its
        // data in column 5. Operation 1 at index 6 has the status text, with its word count in
        // column 7.
        Response_TagData tag = Response_TagData.FromString(",,E20011223344,-55,,E2003412,Tag Memory Locked,0", meta);
        assertEquals("E20011223344", tag.EPCId);
        assertEquals("-55", tag.RSSI);
        // No PC index was set, so PC stays null.
        assertNull(tag.PC);
        assertEquals("tid", tag.tagAcessOprations[0].memoryBank);
        assertEquals("ok", tag.tagAcessOprations[0].operationStatus);
        assertEquals("E2003412", tag.tagAcessOprations[0].memoryBankData);
        assertEquals("Tag Memory Locked", tag.tagAcessOprations[1].operationStatus);
        assertEquals(0, tag.tagAcessOprations[1].wordsOperationSucceeded);

        METADATA_VersionInfo versionMeta = new METADATA_VersionInfo();
        versionMeta.Device_index = 2;
        versionMeta.Version_index = 3;
        Response_VersionInfo version = Response_VersionInfo.FromString(",,RFD40,2.0.1.5", versionMeta);
        assertEquals("RFD40", version.Device);
        assertEquals("2.0.1.5", version.Version);

        // Status lines are read by their Key:value names, not by position.
        Response_Status status = Response_Status.FromString("Command:getversion,Status:OK");
        assertEquals("getversion", status.command);
        assertEquals("OK", status.Status);
        // Command comes last here and its value keeps its spaces whole.
        Response_Status wpaStatus = Response_Status.FromString("Option:scan,Status:OK,Command:wpaconfig .option scan");
        assertEquals("wpaconfig .option scan", wpaStatus.command);
        assertEquals("OK", wpaStatus.Status);
    }
}
