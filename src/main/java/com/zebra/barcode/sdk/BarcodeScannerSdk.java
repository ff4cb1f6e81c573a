package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.SDKHandler;

/**
 * Entry of this API: sets up the scanner SDK underneath it, which every scanner of this API uses.
 */
public class BarcodeScannerSdk {
    static LegacySdkProxy legacySdkProxy;

    public BarcodeScannerSdk(Context context) {
        legacySdkProxy = new LegacySdkProxy(new SDKHandler(context));
    }
}
