package com.zebra.barcode.sdk;

import android.content.Context;

import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.SDKHandler;

/**
 * Entry of this API: sets up the scanner SDK underneath it, which every scanner of this API uses,
 * for paired Bluetooth scanners (as the app does) with their detection on. There is one SDK
 * underneath: a second instance uses the first one's.
 */
public class BarcodeScannerSdk {
    static LegacySdkProxy legacySdkProxy;

    public BarcodeScannerSdk(Context context) {
        if (legacySdkProxy == null) {
            SDKHandler sdkHandler = new SDKHandler(context);
            legacySdkProxy = new LegacySdkProxy(sdkHandler);
            sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
            sdkHandler.dcssdkEnableAvailableScannersDetection(true);
        }
    }
}
