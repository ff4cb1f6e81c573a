/*
 * Stand-in for the port interface of the USB serial library the code was written against (no
 * package registry serves that library): one serial port of a USB device.
 */
package com.zebra.commoniolib;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

public interface UsbSerialPort {
    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    /** Returns the number of bytes written. */
    int write(byte[] src, int timeoutMillis) throws IOException;

    /** Returns the number of bytes read, 0 when none came within the timeout (0 waits without limit). */
    int read(byte[] dest, int timeoutMillis) throws IOException;
}
