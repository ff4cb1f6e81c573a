/*
 * Robolectric tests for the RFID tab of ActiveDeviceActivity, driven through its views. In the
 * pager, fragment 0 is the readers ListView and fragment 1 is the RFID tab: a LinearLayout whose
 * children are the status TextView, the Start/Stop Button and the tags ListView, in that order.
 * Each test builds its readers before the activity, using AppHost or Host to put a SimulatedReader
 * behind the RFID service or to pair one over Bluetooth. It then connects a reader, and uses
 * AppHost.waitFor, which idles the main looper, to let reader callbacks reach the views. The
 * static RFIDController state is shared across tests, so tearDown clears it after each one.
 */
package com.zebra.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.start.Host;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RFIDFragmentTest {

    /**
     * RFIDController.mConnectedReader is static, so a reader left from one test would make the
     * next test's wait for a non-null reader return at once.
     */
    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    @Test
    public void rfidTabStartsAnInventoryListsItsTagsAndStopsIt() throws Exception {
        SimulatedReader sim = new SimulatedReader("RFD4031-G10B1-US", "211234567");
        // Two tags, so a running inventory should bring the tags list to exactly two rows.
        sim.addTag("E20011223344556677889900");
        sim.addTag("E20011223344556677889911");
        // The reader is installed by hand rather than through AppHost.installReader, because the
        // tags must be added to this SimulatedReader first.
        Host.installRfidManager(RuntimeEnvironment.getApplication(), AppHost.READER, sim);
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        // These casts rely on the pager's fragment order, with the readers list at 0 and the RFID
        // tab at 1.
        ListView readers = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        Fragment rfid = activity.getSupportFragmentManager().getFragments().get(1);
        LinearLayout tab = (LinearLayout) rfid.getView();
        TextView status = (TextView) tab.getChildAt(0);
        Button button = (Button) tab.getChildAt(1);
        ListView tags = (ListView) tab.getChildAt(2);

        // Pressing Start before any reader is connected must not start anything; the status keeps
        // saying no reader is connected.
        button.performClick();
        assertEquals("No reader connected", status.getText().toString());

        // The readers list fills in from a callback, so the test waits for its single row before
        // tapping it.
        AppHost.waitFor(() -> readers.getCount() == 1);
        shadowOf(readers).performItemClick(0);
        // Connecting finishes after the tap returns, so the test waits on the static connected
        // reader.
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null);
        button.performClick();
        AppHost.waitFor(() -> tags.getCount() == 2);
        assertEquals("Stop", button.getText().toString());
        // Each row begins with the EPC followed by a space and more text, so split(" ")[0]
        // isolates the EPC; row 0 belongs to the first tag added.
        assertEquals("E20011223344556677889900", tags.getItemAtPosition(0).toString().split(" ")[0]);

        button.performClick();
        AppHost.waitFor(() -> button.getText().toString().equals("Start"));
        // The first row's full text, counts included, is kept so the test can show it no longer
        // changes once the inventory is stopped.
        String counted = tags.getItemAtPosition(0).toString();
        // 300 ms plus a looper idle is enough time for any late reads to reach the list; an
        // unchanged row shows that reporting ended with Stop.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(counted, tags.getItemAtPosition(0).toString());
    }

    @Test
    public void anInventoryWhoseReaderIsLostEndsAndTheTabSaysNoReaderIsConnected() throws Exception {
        // The returned service is kept so the test can make the reader vanish and come back.
        RFIDService service = AppHost.installReader();
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        LinearLayout tab = (LinearLayout) activity.getSupportFragmentManager().getFragments().get(1).getView();
        Button button = (Button) tab.getChildAt(1);
        // each reader connected after one lost, left undisconnected, is heard when it is lost in turn
        for (int i = 0; i < 4; i++) {
            // The reader is made present again before each round, so connectReader can pick it as
            // the first entry of the available list.
            service.setReaderPresent(true);
            AppHost.connectReader();
            button.performClick();
            AppHost.waitFor(() -> button.getText().toString().equals("Stop"));

            // Removing the reader while the inventory runs must end the inventory: the button
            // returns to Start and the status is cleared.
            service.setReaderPresent(false);
            AppHost.waitFor(() -> button.getText().toString().equals("Start"));
            assertEquals("Start", button.getText().toString());
            assertEquals("No reader connected", ((TextView) tab.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void unpairingTheConnectedReaderLeavesTheRfidTabWithNoReader() throws Exception {
        // The returned BluetoothDevice is the one named in the later unpair broadcast; the
        // broadcast has to carry this same device.
        BluetoothDevice device = Host.pairBluetoothReader(RuntimeEnvironment.getApplication(), "RFD4031_BT",
                new SimulatedReader("RFD4031-G10B1-US", "211234999"));
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        // connectReader takes the first available reader, which is the paired one here because no
        // other reader is installed.
        AppHost.connectReader();
        Button button = (Button) ((LinearLayout) activity.getSupportFragmentManager().getFragments().get(1).getView()).getChildAt(1);
        button.performClick();
        AppHost.waitFor(() -> button.getText().toString().equals("Stop"));
        // This bond-state broadcast with BOND_NONE is what the platform sends when a device is
        // unpaired.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        // Idling delivers the broadcast before the tab is shown.
        ShadowLooper.idleMainLooper();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The tab's view is looked up again after the page switch, and its status must already
        // show no reader.
        LinearLayout tab = (LinearLayout) activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("No reader connected", ((TextView) tab.getChildAt(0)).getText().toString());
        // The button found before the unpair must read Start, so the running inventory ended with
        // the unpairing.
        assertEquals("Start", button.getText().toString());
    }

    @Test
    public void unpairingTheReaderTheRfidTabShowsLeavesItWithNoReader() throws Exception {
        BluetoothDevice device = Host.pairBluetoothReader(RuntimeEnvironment.getApplication(), "RFD4031_BT",
                new SimulatedReader("RFD4031-G10B1-US", "211234999"));
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        ListView readers = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        // This run has just one reader, the Bluetooth one, so the list has a single row.
        AppHost.waitFor(() -> readers.getCount() == 1);
        shadowOf(readers).performItemClick(0);
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TextView status = (TextView) ((LinearLayout) activity.getSupportFragmentManager().getFragments().get(1).getView()).getChildAt(0);
        // While the reader is connected, the status shows the paired reader's Bluetooth name.
        assertEquals("RFD4031_BT", status.getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE));
        // The status changes from a callback after the broadcast, so the test waits for the new
        // text instead of asserting at once.
        AppHost.waitFor(() -> status.getText().toString().equals("No reader connected"));
        assertEquals("No reader connected", status.getText().toString());
    }

    @Test
    public void anotherReaderConnectedDuringAnInventoryGetsStartAndItsOwnInventory() throws Exception {
        // Two readers: one behind the RFID service with no tags, and a Bluetooth reader holding
        // one tag.
        AppHost.installReader();
        SimulatedReader other = new SimulatedReader("RFD4031-G10B1-US", "211234999");
        other.addTag("E20011223344556677889922");
        Host.pairBluetoothReader(RuntimeEnvironment.getApplication(), "RFD4031_BT", other);
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        ListView readers = (ListView) activity.getSupportFragmentManager().getFragments().get(0).getView();
        LinearLayout tab = (LinearLayout) activity.getSupportFragmentManager().getFragments().get(1).getView();
        TextView status = (TextView) tab.getChildAt(0);
        Button button = (Button) tab.getChildAt(1);
        ListView tags = (ListView) tab.getChildAt(2);
        AppHost.waitFor(() -> readers.getCount() == 2);
        // Position 1 is the reader behind the service, as the later checks show; its inventory
        // starts running but finds nothing.
        shadowOf(readers).performItemClick(1);
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null);
        pager.setCurrentItem(1);
        button.performClick();
        AppHost.waitFor(() -> button.getText().toString().equals("Stop"));

        pager.setCurrentItem(0);
        // Position 0 is the Bluetooth reader. Tapping it during the inventory switches readers,
        // and the wait ends when its row carries the connected mark.
        shadowOf(readers).performItemClick(0);
        AppHost.waitFor(() -> readers.getItemAtPosition(0).toString().endsWith("(connected)"));
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The tab now names the new reader, and its button reads Start because the running
        // inventory belonged to the old reader.
        assertEquals("RFD4031_BT", status.getText().toString());
        assertEquals("Start", button.getText().toString());

        button.performClick();
        // The new inventory lists only the Bluetooth reader's one tag, so no reads from the first
        // reader are mixed in.
        AppHost.waitFor(() -> tags.getCount() == 1);
        assertEquals("Stop", button.getText().toString());
        assertEquals("E20011223344556677889922", tags.getItemAtPosition(0).toString().split(" ")[0]);
    }
}
