package com.zebra.scannercontrol;

/**
 * The application's side of the SDK: receives the events of the scanners, each only while its
 * DCSSDK_EVENT bit is subscribed.
 */
public interface IDcsSdkApiDelegate {
    void dcssdkEventScannerAppeared(DCSScannerInfo availableScanner);

    void dcssdkEventScannerDisappeared(int scannerID);

    void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo activeScanner);

    void dcssdkEventCommunicationSessionTerminated(int scannerID);

    void dcssdkEventBarcode(byte[] barcodeData, int barcodeType, int fromScannerID);

    void dcssdkEventImage(byte[] imageData, int fromScannerID);

    void dcssdkEventVideo(byte[] videoFrame, int fromScannerID);

    void dcssdkEventBinaryData(byte[] binaryData, int fromScannerID);

    void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent);

    void dcssdkEventAuxScannerAppeared(DCSScannerInfo newTopology, DCSScannerInfo auxScanner);
}
