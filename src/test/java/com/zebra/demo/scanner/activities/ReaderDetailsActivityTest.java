/*
 * Robolectric tests for ReaderDetailsActivity. details() starts the activity with a reader name
 * and serial number as extras, then joins the serial, model, Wi-Fi and scan labels with '|' so
 * that one string holds all four. The test checks how the name's prefix decides the model and
 * features, and what the screen shows with no extras.
 */
package com.zebra.demo.scanner.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zebra.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderDetailsActivityTest {

    /** Opens the screen and returns serial, model, Wi-Fi and scan labels joined by '|'. */
    private static String details(String name, String serial) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderDetailsActivity.class)
                .putExtra("name", name).putExtra("serialno", serial);
        ReaderDetailsActivity activity = Robolectric.buildActivity(ReaderDetailsActivity.class, intent).setup().get();
        return text(activity, R.id.serialno_value) + "|" + text(activity, R.id.model_value) + "|"
                + text(activity, R.id.wifi_available) + "|" + text(activity, R.id.scan_available);
    }

    private static String text(ReaderDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void modelWifiAndScanComeFromTheNamePrefix() {
        // Without a serialno extra, the serial is taken from the rest of the name: "MC33XR1234"
        // gives "1234", and "RFD8500ABC" gives "ABC" below.
        assertEquals("1234|MC330XR|Not Available|Not Active", details("MC33XR1234", null));
        assertEquals("S1|Standard|Not Available|Not Active", details("RFD4030-G00B1-USB", "S1"));
        assertEquals("S2|Premium (WiFi)|Available|Not Active", details("RFD4031-G00B1-USB", "S2"));
        assertEquals("S3|Premium Plus (WiFi & Scan)|Available|Active", details("RFD4031-G10B1-USB", "S3"));
        assertEquals("ABC|RFD8500|Not Available|Not Active", details("RFD8500ABC", null));
        // A null name and serial leave all four labels empty, so the joined string is just the
        // three separators.
        assertEquals("|||", details(null, null));
    }
}
