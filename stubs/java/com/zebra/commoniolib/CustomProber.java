/*
 * Stand-in for the prober of the USB serial library the code was written against (no package
 * registry serves that library). It knows the scanners' CDC serial device (vendor 0x05E0, product
 * 0x1701) and drives it as a USB CDC ACM device: one port per communication interface, carried over
 * the bulk endpoints of the data interface that follows it.
 */
package com.zebra.commoniolib;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CustomProber {
    private static final int VENDOR_ID = 0x05E0;
    private static final int CDC_PRODUCT_ID = 0x1701;

    public static CustomProber getCustomProber() {
        return new CustomProber();
    }

    /** Returns the driver for a device this prober knows, null for any other. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        if (device.getVendorId() != VENDOR_ID || device.getProductId() != CDC_PRODUCT_ID) {
            return null;
        }
        List<UsbSerialPort> ports = new ArrayList<>();
        for (int i = 0; i + 1 < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM
                    && device.getInterface(i + 1).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) {
                ports.add(new CdcAcmPort(device.getInterface(i), device.getInterface(i + 1)));
            }
        }
        return new UsbSerialDriver() {
            @Override
            public UsbDevice getDevice() {
                return device;
            }

            @Override
            public List<UsbSerialPort> getPorts() {
                return ports;
            }
        };
    }

    private static class CdcAcmPort implements UsbSerialPort {
        private final UsbInterface control;
        private final UsbInterface data;
        private UsbDeviceConnection connection;
        private UsbEndpoint in;
        private UsbEndpoint out;

        CdcAcmPort(UsbInterface control, UsbInterface data) {
            this.control = control;
            this.data = data;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (!connection.claimInterface(control, true) || !connection.claimInterface(data, true)) {
                throw new IOException("Could not claim the serial interfaces");
            }
            for (int i = 0; i < data.getEndpointCount(); i++) {
                UsbEndpoint endpoint = data.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        out = endpoint;
                    }
                }
            }
            if (in == null || out == null) {
                throw new IOException("No bulk endpoints on the data interface");
            }
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            UsbDeviceConnection open = openConnection();
            open.releaseInterface(data);
            open.releaseInterface(control);
            open.close();
            connection = null;
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            // One bulk transfer of the whole array whose count is returned as it is, so a short
            // write reaches the caller. The library's port instead writes in chunks the size of
            // its write buffer, looping until all of src is sent, and fails when a chunk fails.
            int written = openConnection().bulkTransfer(out, src, src.length, timeoutMillis);
            if (written < 0) {
                throw new IOException("Write failed");
            }
            return written;
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            return Math.max(0, openConnection().bulkTransfer(in, dest, dest.length, timeoutMillis));
        }

        private UsbDeviceConnection openConnection() throws IOException {
            if (connection == null) {
                throw new IOException("Port not open");
            }
            return connection;
        }
    }
}
