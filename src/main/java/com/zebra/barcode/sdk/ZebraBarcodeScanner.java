/*
 * Wraps one scanner as a BarcodeScanner: the constructor resolves its id from the hardware id, and
 * connect and disconnect forward that id to the shared static legacySdkProxy while keeping a local
 * connected flag. Listener methods store nothing on this object; each passes its listener to the
 * process-wide handler from LegacySdkEventHandler.getEventHandler().
 */
package com.zebra.barcode.sdk;

public class ZebraBarcodeScanner  implements BarcodeScanner {
    int scannerId = -1;

    boolean connected = false;

    public ZebraBarcodeScanner(BarcodeScannerInfo barcodeScannerInfo) throws BarcodeScannerSdkException {
        // The id is resolved only here, and every later proxy call reuses it; if the lookup
        // throws, no instance is created.
        scannerId = BarcodeScannerSdk.legacySdkProxy.getScannerId(barcodeScannerInfo.getHardwareId());
        connected = false;
    }

    @Override
    public void connect() throws BarcodeScannerSdkException {
        BarcodeScannerSdk.legacySdkProxy.connect(scannerId);
        // Set only after the proxy call returns normally, so a connect that throws leaves the flag
        // false.
        connected = true;
    }

    @Override
    public void disconnect() throws BarcodeScannerSdkException {
        BarcodeScannerSdk.legacySdkProxy.disconnect(scannerId);
        // If the proxy throws, this line is skipped and the flag stays true.
        connected = false;
    }

    @Override
    public void addBarcodeDataListener(BarcodeDataListener barcodeDataListener) {
        // The listener goes to the shared handler and is not tied to this scannerId in this code.
        LegacySdkEventHandler.getEventHandler().setDataEventListeners(barcodeDataListener);
    }

    @Override
    public void addImageListener(ImageListener imageListener) {
        LegacySdkEventHandler.getEventHandler().setImageEventListeners(imageListener);
    }

    @Override
    public void addVideoListener(VideoListener videoListener) {
        LegacySdkEventHandler.getEventHandler().setVideoEventListeners(videoListener);
    }

    @Override
    public void addBinaryDataListener(BinaryDataListener binaryDataListener) {
        LegacySdkEventHandler.getEventHandler().setBinaryDataEventListeners(binaryDataListener);
    }

    @Override
    public void addFirmwareUpdateEventListener(FirmwareUpdateEventListener firmwareUpdateEventListener) {
        LegacySdkEventHandler.getEventHandler().setFirmwareUpdateEventListeners(firmwareUpdateEventListener);
    }

    @Override
    public void addAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener) {
        LegacySdkEventHandler.getEventHandler().setAuxiliaryScannerStatusChangeListener(auxiliaryScannerStatusChangeListener);
    }

    @Override
    public boolean isConnected() {
        // Reflects only the last connect or disconnect made through this object; the proxy is not
        // queried.
        return connected;
    }
}
