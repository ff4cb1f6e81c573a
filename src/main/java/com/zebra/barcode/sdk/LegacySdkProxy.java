/*
 * Wraps the scanner SDK's IDcsSdkApi. getScannerId maps a hardware serial number to the SDK's
 * scanner id, searching the available scanners before the active ones. connect and disconnect open
 * and end a session on that id, turning any result other than success into a
 * BarcodeScannerSdkException named after that result. The api sits in a static field, so a new
 * proxy replaces it for every caller of getSdk.
 */
package com.zebra.barcode.sdk;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.IDcsSdkApi;

/**
 * This API's way into the scanner SDK: finds scanners by hardware id and runs their sessions.
 */
class LegacySdkProxy {
    private static IDcsSdkApi sdk;

    LegacySdkProxy(IDcsSdkApi sdkApi) {
        sdk = sdkApi;
    }

    static IDcsSdkApi getSdk() {
        return sdk;
    }

    int getScannerId(String hardwareId) throws BarcodeScannerSdkException {
        for (DCSScannerInfo scanner : sdk.dcssdkGetAvailableScannersList()) {
            if (scanner.getScannerHWSerialNumber().equals(hardwareId)) {
                return scanner.getScannerID();
            }
        }
        for (DCSScannerInfo scanner : sdk.dcssdkGetActiveScannersList()) {
            if (scanner.getScannerHWSerialNumber().equals(hardwareId)) {
                return scanner.getScannerID();
            }
        }
        // Neither list holds the serial, so the lookup fails with a message naming it.
        throw new BarcodeScannerSdkException("No scanner " + hardwareId);
    }

    void connect(int scannerId) throws BarcodeScannerSdkException {
        check(sdk.dcssdkEstablishCommunicationSession(scannerId));
    }

    void disconnect(int scannerId) throws BarcodeScannerSdkException {
        check(sdk.dcssdkTerminateCommunicationSession(scannerId));
    }

    private static void check(DCSSDK_RESULT result) throws BarcodeScannerSdkException {
        if (result != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
            throw new BarcodeScannerSdkException(result.name());
        }
    }
}
