/*
 * Displays the intent's scanner name, address and id, one per line, in a TextView built in code.
 */
package com.zebra.demo.scanner.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the scanner that its intent names.
 */
public class ScannersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // A missing string extra shows as "null", and a missing id as -1.
        text.setText(getIntent().getStringExtra("avail_scanner_name") + "\n"
                + getIntent().getStringExtra("avail_scanner_address") + "\n"
                + getIntent().getIntExtra("active_scanner_id", -1));
        setContentView(text);
    }
}
