package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * A transport service to a reader: API3Service (RFID manager service), API3UsbService (USB),
 * API3BluetoothService or API3SerialPortService (over a byte link, API3LinkService).
 */
interface IService {
    void setgeneric(API3Service.SerialDataHandler dataHandler);

    void setgeneric(API3UsbService.SerialDataHandler dataHandler);

    void write(byte[] data);

    boolean Connect(String readerName);

    void Disconnect();

    ArrayList<String> GetAvailableReaders();

    void DeInit();

    void SetLedBlinkEnable(boolean blink);

    void ledblink();

    boolean setServiceConfig(String key, String value);

    String getServiceConfig(String key);

    void setRfidPowerEnable(int state);

    int getRfidPowerEnable();

    boolean doFirmwareUpdate(String path, boolean hostBound);
}
