package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.SDKHandler;

/**
 * Entry of this API: sets up the scanner SDK underneath it, which every scanner of this API uses,
 * for paired Bluetooth scanners (as the app does) with their detection on.
 */
public class BarcodeScannerSdk {
    static LegacySdkProxy legacySdkProxy;

    public BarcodeScannerSdk(Context context) {
        SDKHandler sdkHandler = new SDKHandler(context);
        legacySdkProxy = new LegacySdkProxy(sdkHandler);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
        sdkHandler.dcssdkEnableAvailableScannersDetection(true);
    }
}
