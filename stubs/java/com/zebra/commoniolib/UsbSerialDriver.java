/*
 * Stand-in for the driver interface of the USB serial library the code was written against (no
 * package registry serves that library): the serial ports of one USB device.
 */
package com.zebra.commoniolib;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
