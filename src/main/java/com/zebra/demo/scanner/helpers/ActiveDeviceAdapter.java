/*
 * Gives the launcher's pager a new fragment for each position it asks for, with the page count
 * fixed by the caller.
 */
package com.zebra.demo.scanner.helpers;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zebra.demo.RFIDFragment;
import com.zebra.demo.ReadersFragment;
import com.zebra.demo.SettingsFragment;

/**
 * Pages of the launcher: Readers, RFID and Settings, in that order.
 */
public class ActiveDeviceAdapter extends FragmentStatePagerAdapter {

    protected SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private final int numberOfFunctions;

    public ActiveDeviceAdapter(FragmentManager fm, int numberOfFunctions) {
        // Only the page on screen is resumed; the others go no further than started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfFunctions = numberOfFunctions;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ReadersFragment();
            case 1:
                return new RFIDFragment();
            // Every position from 2 up gives a Settings page, so a count above 3 repeats it, and a
            // count below 3 leaves later pages out.
            default:
                return new SettingsFragment();
        }
    }

    @Override
    public int getCount() {
        return numberOfFunctions;
    }
}
