// Stand-in for the driver interface of the USB serial library RfidUsbMgr uses, which no package
// registry serves.
package com.zebra.rfid.api3;

import android.hardware.usb.UsbDevice;

import java.util.List;

interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
