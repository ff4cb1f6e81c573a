/*
 * Robolectric tests for the readers tab, fragment 0 of ActiveDeviceActivity. It is a ListView of
 * reader names in which the connected reader's row ends with " (connected)". Tapping a row
 * connects that reader through RFIDController, and a long press starts ReaderDetailsActivity with
 * "name" and "serialno" extras. Readers are added to the RFID service through AppHost or paired
 * over Bluetooth through Host. Reader presence is toggled through the returned RFIDService, and
 * tearDown clears the static connection after each test.
 */
package com.zebra.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zebra.demo.application.Application;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.scanner.activities.ReaderDetailsActivity;
import com.zebra.demo.start.Host;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.RfidEventsListener;
import com.zebra.rfid.api3.RfidReadEvents;
import com.zebra.rfid.api3.RfidStatusEvents;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class ReadersFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Clears the static connected reader so the next test's connect wait starts from null.
        AppHost.tearDown();
    }

    @Test
    public void readersTabListsTheReaderConnectsOnTapAndOpensItsDetails() throws Exception {
        AppHost.installReader();
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) tab.getView();
        AppHost.waitFor(() -> list.getCount() == 1);
        // Before any connection the row holds the bare host name, with no mark.
        assertEquals(AppHost.READER, list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        // The test waits for both results of the tap: the connection and the mark added to the
        // row.
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null && list.getItemAtPosition(0).toString().endsWith("(connected)"));
        assertEquals(AppHost.READER, RFIDController.mConnectedReader.getHostName());
        assertEquals("211234567", RFIDController.mConnectedReader.ReaderCapabilities.getSerialNumber());
        // Connecting also stores a "CRIMAN_DEVICE" entry in Application.versionInfo.
        assertNotNull(Application.versionInfo.get("CRIMAN_DEVICE"));

        // The listener is called directly with a null view; only the position, 0, picks the
        // reader.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The long press's Intent is read from the activity's started-activity record.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(AppHost.READER, details.getStringExtra("name"));
        assertEquals("211234567", details.getStringExtra("serialno"));
    }

    @Test
    public void theConnectedReaderKeepsItsMarkAndSerialAsOthersComeAndGoAndIsDisconnectedForAnother() throws Exception {
        // The service reader is called other because the test toggles its presence while the
        // Bluetooth reader stays connected.
        RFIDService other = AppHost.installReader();
        SimulatedReader bluetooth = new SimulatedReader("RFD4031-G10B1-US", "211234999");
        Host.pairBluetoothReader(RuntimeEnvironment.getApplication(), "RFD4031_BT", bluetooth);
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        ListView list = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        AppHost.waitFor(() -> list.getCount() == 2);
        // Position 0 is the Bluetooth reader here, as the later "RFD4031_BT (connected)" row
        // shows.
        shadowOf(list).performItemClick(0);
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null);
        // Kept so the test can later show that this reader was replaced and disconnected.
        RFIDReader first = RFIDController.mConnectedReader;

        other.setReaderPresent(false);
        AppHost.waitFor(() -> list.getCount() == 1);
        // With the service reader gone, the list shrinks to one row, and the connected reader
        // keeps its mark.
        assertEquals("RFD4031_BT (connected)", list.getItemAtPosition(0));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // After the rows shift, the long press on row 0 still sends the Bluetooth reader's own
        // serial.
        assertEquals("211234999", shadowOf(activity).getNextStartedActivity().getStringExtra("serialno"));

        other.setReaderPresent(true);
        AppHost.waitFor(() -> list.getCount() == 2);
        // The returning service reader is at position 1; tapping it must replace the first
        // connection.
        shadowOf(list).performItemClick(1);
        AppHost.waitFor(() -> RFIDController.mConnectedReader != first && RFIDController.mConnectedReader != null);
        assertEquals(AppHost.READER, RFIDController.mConnectedReader.getHostName());
        // Connecting another reader disconnects the first one rather than leaving both open.
        assertFalse(first.isConnected());
        // the first reader's link is closed: its trigger doesn't reach the second reader's listeners
        AtomicBoolean heard = new AtomicBoolean();
        RFIDController.mConnectedReader.Events.addEventsListener(new RfidEventsListener() {
            public void eventReadNotify(RfidReadEvents e) {
            }

            public void eventStatusNotify(RfidStatusEvents e) {
                heard.set(true);
            }
        });
        // Handheld events are enabled on the new reader, so a trigger event that crossed over
        // would reach the listener; without this, a false flag would prove nothing.
        RFIDController.mConnectedReader.Events.setHandheldEvent(true);
        bluetooth.pressTrigger(true);
        // The 300 ms wait gives a crossed trigger event time to arrive before the flag is checked.
        Thread.sleep(300);
        assertFalse(heard.get());
    }
}
