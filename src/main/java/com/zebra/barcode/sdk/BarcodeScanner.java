package com.zebra.barcode.sdk;

/**
 * One scanner as this API offers it: its session and the listeners of its data.
 */
public interface BarcodeScanner {
    void connect() throws BarcodeScannerSdkException;

    void disconnect() throws BarcodeScannerSdkException;

    boolean isConnected();

    void addBarcodeDataListener(BarcodeDataListener barcodeDataListener);

    void addImageListener(ImageListener imageListener);

    void addVideoListener(VideoListener videoListener);

    void addBinaryDataListener(BinaryDataListener binaryDataListener);

    void addFirmwareUpdateEventListener(FirmwareUpdateEventListener firmwareUpdateEventListener);

    void addAuxiliaryScannerStatusChangeListener(AuxiliaryScannerStatusChangeListener auxiliaryScannerStatusChangeListener);
}
