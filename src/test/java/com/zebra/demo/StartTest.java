/*
 * Checks that ActiveDeviceActivity starts with three tabs, labelled Readers, RFID and Settings in
 * that order, and that the ViewPager's adapter has a page for each one.
 */
package com.zebra.demo;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsReadersRfidAndSettingsTabs() {
        ActiveDeviceActivity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Each label begins with a space and a line break before its name, and the comparison is
        // exact.
        assertEquals(" \nReaders", tabs.getTabAt(0).getText().toString());
        assertEquals(" \nRFID", tabs.getTabAt(1).getText().toString());
        assertEquals(" \nSettings", tabs.getTabAt(2).getText().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
