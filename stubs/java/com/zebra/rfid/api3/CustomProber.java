// Stand-in for the device prober of the USB serial library RfidUsbMgr uses, which no package
// registry serves. It knows the reader's CDC serial device and drives it with Android's USB API:
// bulk transfers on the endpoints of the interface that has a bulk IN and a bulk OUT endpoint.
package com.zebra.rfid.api3;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

class CustomProber {
    private static final int VENDOR_ID = 0x05E0;
    private static final int PRODUCT_ID_LONG_RANGE = 0x1701;
    private static final int PRODUCT_ID_SHORT_RANGE = 0x1702;

    static CustomProber getCustomProber() {
        return new CustomProber();
    }

    /**
     * A driver with one port for the reader's CDC device, null for any other device.
     */
    UsbSerialDriver probeDevice(UsbDevice device) {
        if (device.getVendorId() != VENDOR_ID
                || (device.getProductId() != PRODUCT_ID_LONG_RANGE && device.getProductId() != PRODUCT_ID_SHORT_RANGE)) {
            return null;
        }
        List<UsbSerialPort> ports = Collections.singletonList(new CdcPort(device));
        return new UsbSerialDriver() {
            public UsbDevice getDevice() {
                return device;
            }

            public List<UsbSerialPort> getPorts() {
                return ports;
            }
        };
    }

    private static class CdcPort implements UsbSerialPort {
        private final UsbDevice device;
        private UsbDeviceConnection connection;
        private UsbInterface dataInterface;
        private UsbEndpoint in;
        private UsbEndpoint out;

        CdcPort(UsbDevice device) {
            this.device = device;
        }

        public void open(UsbDeviceConnection connection) throws IOException {
            for (int i = 0; i < device.getInterfaceCount() && dataInterface == null; i++) {
                UsbInterface usbInterface = device.getInterface(i);
                UsbEndpoint bulkIn = null;
                UsbEndpoint bulkOut = null;
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            bulkIn = endpoint;
                        } else {
                            bulkOut = endpoint;
                        }
                    }
                }
                if (bulkIn != null && bulkOut != null) {
                    dataInterface = usbInterface;
                    in = bulkIn;
                    out = bulkOut;
                }
            }
            // Claims only the interface that has the bulk endpoints. The library's CDC ACM driver
            // also claims the communication interface of the function.
            if (dataInterface == null || !connection.claimInterface(dataInterface, true)) {
                throw new IOException("no CDC data interface");
            }
            this.connection = connection;
        }

        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("not open");
            }
            connection.releaseInterface(dataInterface);
            connection.close();
            connection = null;
        }

        public int read(byte[] dest, int timeoutMillis) throws IOException {
            int len = openConnection().bulkTransfer(in, dest, dest.length, timeoutMillis);
            return Math.max(len, 0);
        }

        public int write(byte[] src, int timeoutMillis) throws IOException {
            // One bulk transfer of the whole array, with a short count returned as it is. The
            // library's port loops over chunks the size of its write buffer until all of src is
            // sent.
            int len = openConnection().bulkTransfer(out, src, src.length, timeoutMillis);
            if (len < 0) {
                throw new IOException("write failed");
            }
            return len;
        }

        private UsbDeviceConnection openConnection() throws IOException {
            if (connection == null) {
                throw new IOException("not open");
            }
            return connection;
        }
    }
}
