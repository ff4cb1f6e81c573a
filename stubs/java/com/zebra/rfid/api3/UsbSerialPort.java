// Stand-in for the port interface of the USB serial library RfidUsbMgr uses, which no package
// registry serves. It holds the calls RfidUsbMgr and SerialInputOutputManager make.
package com.zebra.rfid.api3;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

interface UsbSerialPort {
    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    /**
     * Returns the number of bytes read, 0 when nothing came within timeoutMillis.
     */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /**
     * Returns the number of bytes written.
     */
    int write(byte[] src, int timeoutMillis) throws IOException;
}
