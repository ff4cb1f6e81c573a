package com.zebra.rfid.api3;

/**
 * Reader appear and disappear notices from the transports, as Readers handles them.
 */
interface IReaderStatus {
    void readerAvailable(String readerName);

    void readerDisappeared(String readerName);

    void USBDeviceAttached(String readerName);

    void USBDeviceDeAttached(String readerName);

    void NGEDeviceAttached(String readerName);

    void NGEDeviceDeAttached(String readerName);
}
