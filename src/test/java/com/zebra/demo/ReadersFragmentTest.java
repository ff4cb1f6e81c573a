package com.zebra.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zebra.demo.application.Application;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.scanner.activities.ReaderDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadersFragmentTest {

    @After
    public void tearDown() throws Exception {
        AppHost.tearDown();
    }

    @Test
    public void readersTabListsTheReaderConnectsOnTapAndOpensItsDetails() throws Exception {
        AppHost.installReader();
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) tab.getView();
        AppHost.waitFor(() -> list.getCount() == 1);
        assertEquals(AppHost.READER, list.getItemAtPosition(0));

        shadowOf(list).performItemClick(0);
        AppHost.waitFor(() -> RFIDController.mConnectedReader != null && list.getItemAtPosition(0).toString().endsWith("(connected)"));
        assertEquals(AppHost.READER, RFIDController.mConnectedReader.getHostName());
        assertEquals("211234567", RFIDController.mConnectedReader.ReaderCapabilities.getSerialNumber());
        assertNotNull(Application.versionInfo.get("CRIMAN_DEVICE"));

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReaderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(AppHost.READER, details.getStringExtra("name"));
        assertEquals("211234567", details.getStringExtra("serialno"));
    }
}
