/*
 * Hosts the app's tabs in a ViewPager tied to a TabLayout, and records in a static flag whether
 * the activity is in the foreground, so other code can ask through isActivityVisible.
 */
package com.zebra.demo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zebra.demo.scanner.helpers.ActiveDeviceStandardAdapter;

/**
 * The launcher: a pager of the Readers, RFID and Settings tabs.
 */
public class ActiveDeviceActivity extends AppCompatActivity {

    /**
     * Static, so one flag spans every instance: onResume sets it and onPause clears it, so it
     * reads true only while an instance is resumed.
     */
    private static boolean activityVisible;

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_device);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new ActiveDeviceStandardAdapter(this, getSupportFragmentManager(), 3));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityVisible = false;
    }
}
