package com.zebra.demo.scanner.activities;

/**
 * Shows the scanner that its intent names, as ScannersActivity does.
 */
public class ActiveScannerActivity extends ScannersActivity {
}
