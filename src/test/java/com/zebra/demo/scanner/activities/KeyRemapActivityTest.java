/*
 * Robolectric tests for KeyRemapActivity, whose keymaplist shows trigger layouts with the stored
 * one checked. A choice is applied to the connected reader's triggers, and it is saved as the
 * "KEYLAYOUT" int in the "AppSettingStatus" preferences only when the reader accepts it. A reader
 * failure leaves the earlier choice checked and shows a toast, and with no reader nothing is
 * stored.
 */
package com.zebra.demo.scanner.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import com.zebra.demo.AppHost;
import com.zebra.demo.R;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.rfid.api3.ENUM_NEW_KEYLAYOUT_TYPE;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KeyRemapActivityTest {

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    private static int storedLayout(KeyRemapActivity activity) {
        // -1 is the default when nothing has been stored, so it marks a choice that was never
        // saved.
        return activity.getSharedPreferences("AppSettingStatus", Context.MODE_PRIVATE).getInt("KEYLAYOUT", -1);
    }

    @Test
    public void choosingTheSecondLayoutSetsItOnTheReaderAndStoresIt() throws Exception {
        AppHost.installReader();
        AppHost.connectReader();
        KeyRemapActivity activity = Robolectric.setupActivity(KeyRemapActivity.class);
        ListView list = activity.findViewById(R.id.keymaplist);
        // Before any choice, the first layout is checked.
        assertEquals(0, list.getCheckedItemPosition());

        shadowOf(list).performItemClick(1);

        assertEquals(1, storedLayout(activity));
        // Layout 1 maps the upper trigger to terminal scan and the lower trigger to RFID on the
        // connected reader.
        assertEquals(ENUM_NEW_KEYLAYOUT_TYPE.TERMINAL_SCAN, RFIDController.mConnectedReader.Config.getUpperTriggerValue());
        assertEquals(ENUM_NEW_KEYLAYOUT_TYPE.RFID, RFIDController.mConnectedReader.Config.getLowerTriggerValue());
    }

    @Test
    public void aChoiceTheReaderFailsLeavesTheStoredLayoutChecked() throws Exception {
        AppHost.installReader();
        AppHost.connectReader();
        KeyRemapActivity activity = Robolectric.setupActivity(KeyRemapActivity.class);
        ListView list = activity.findViewById(R.id.keymaplist);
        // The reader is disconnected but stays in RFIDController.mConnectedReader, so the activity
        // still tries to set it, and the set fails.
        RFIDController.mConnectedReader.disconnect();

        shadowOf(list).performItemClick(1);

        // A failed set stores nothing and puts the check back on row 0.
        assertEquals(-1, storedLayout(activity));
        assertEquals(0, list.getCheckedItemPosition());
        assertEquals("Trigger change failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoReaderConnectedAChoiceIsNotStored() throws Exception {
        // No reader is installed or connected in this test.
        KeyRemapActivity activity = Robolectric.setupActivity(KeyRemapActivity.class);
        shadowOf((ListView) activity.findViewById(R.id.keymaplist)).performItemClick(1);
        assertEquals(-1, storedLayout(activity));
    }
}
