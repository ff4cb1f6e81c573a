/*
 * Builds the Settings tab as a two-row list in code. Tapping the first row opens key remapping.
 * Any other row opens asset information for the scanner that Application holds as current.
 */
package com.zebra.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.zebra.demo.application.Application;
import com.zebra.demo.scanner.activities.AssertActivity;
import com.zebra.demo.scanner.activities.KeyRemapActivity;

/**
 * The Settings tab: opens the settings screens.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1,
                new String[]{"Key Mapping", "Asset Information"}));
        // Only position 0 opens key remapping. Every other position passes currentScannerId, which
        // is -1 while no scanner session is established.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(position == 0
                ? new Intent(getContext(), KeyRemapActivity.class)
                : new Intent(getContext(), AssertActivity.class).putExtra("active_scanner_id", Application.currentScannerId)));
        return list;
    }
}
