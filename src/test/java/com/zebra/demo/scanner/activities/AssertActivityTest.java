/*
 * Robolectric tests for AssertActivity, the asset information screen. openFromSettings reaches it
 * the way a user does: it selects the launcher's third page, taps row 1 of the SettingsFragment
 * list, pauses the launcher and starts the activity from the captured Intent. The screen shows
 * model, firmware, serial and manufacture date for the connected reader or scanner. It finishes
 * when the scanner session ends or the reader disappears, and a lost reader also raises a
 * notification.
 */
package com.zebra.demo.scanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zebra.demo.ActiveDeviceActivity;
import com.zebra.demo.AppHost;
import com.zebra.demo.R;
import com.zebra.demo.SettingsFragment;
import com.zebra.demo.application.Application;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.scannercontrol.SimulatedScanner;
import com.zebra.scannercontrol.SimulatedScannerPairing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssertActivityTest {

    @After
    public void tearDown() throws Exception {
        // Clears the static RFID connection so later tests start with no reader.
        AppHost.tearDown();
    }

    /** Opens Asset Information from the Settings tab, as a user would. */
    private static AssertActivity openFromSettings() {
        // The controller is kept so the launcher can be paused when the next screen takes over.
        ActivityController<ActiveDeviceActivity> launcher = Robolectric.buildActivity(ActiveDeviceActivity.class).setup();
        ActiveDeviceActivity main = launcher.get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Idling lets the pager create the Settings page's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView settings = null;
        // The Settings fragment is found by type rather than by index; if none were found,
        // settings would stay null and the item click below would fail.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SettingsFragment) {
                settings = (ListView) tab.getView();
            }
        }
        // Row 1 of the settings list opens Asset Information; only the Intent it starts is
        // captured here.
        shadowOf(settings).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        launcher.pause();
        // The new activity is built from the captured Intent, so it gets whatever extras the
        // settings tap put there.
        return Robolectric.buildActivity(AssertActivity.class, intent).setup().get();
    }

    private static String text(AssertActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConnectedReaderAndWithoutAScannerSaysSo() throws Exception {
        AppHost.installReader();
        AppHost.connectReader();
        AssertActivity activity = openFromSettings();
        assertEquals("RFD4031-G10B1-US", text(activity, R.id.txtModel));
        assertEquals("3.2.14 : NGE-1.5.28", text(activity, R.id.txtFW));
        assertEquals("211234567", text(activity, R.id.txtSerial));
        assertEquals("2023-05-17", text(activity, R.id.txtDOM));
        // With a reader but no scanner connected, the screen fills in the reader's fields and
        // reports the missing scanner through a toast.
        assertEquals("Invalid Scanner ID", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsTheConnectedScannerAndClosesWhenItsSessionEnds() throws Exception {
        SimulatedScannerPairing.pair(RuntimeEnvironment.getApplication());
        // Takes the ID of the first scanner available after pairing; the session is then opened on
        // that ID.
        int id = Application.sdkHandler.dcssdkGetAvailableScannersList().get(0).getScannerID();
        Application.sdkHandler.dcssdkEstablishCommunicationSession(id);
        // Application.currentScannerId changes in a callback after the session opens, so the test
        // waits before opening the screen.
        AppHost.waitFor(() -> Application.currentScannerId == id);

        AssertActivity activity = openFromSettings();
        // The scanner's fields arrive after the screen opens, so the test waits for the serial
        // before checking the rest.
        AppHost.waitFor(() -> text(activity, R.id.txtSerial).equals(SimulatedScanner.SERIAL_NUMBER));
        assertEquals(SimulatedScanner.MODEL, text(activity, R.id.txtModel));
        assertEquals(SimulatedScanner.FIRMWARE, text(activity, R.id.txtFW));
        assertEquals(SimulatedScanner.MANUFACTURE_DATE, text(activity, R.id.txtDOM));

        // Ending the scanner session must make the screen finish.
        Application.sdkHandler.dcssdkTerminateCommunicationSession(id);
        AppHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAndNotifiesWhenTheReaderDisappears() throws Exception {
        RFIDService service = AppHost.installReader();
        AppHost.connectReader();
        AssertActivity activity = openFromSettings();

        // Taking the reader away from the service must close the screen.
        service.setReaderPresent(false);
        AppHost.waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        // RFIDController.mReaderDisappeared keeps the lost reader, and its name is the one in the
        // notification.
        assertEquals(AppHost.READER, RFIDController.mReaderDisappeared.getName());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(AppHost.READER + " is unavailable.", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
