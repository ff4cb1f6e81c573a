/*
 * A Robolectric shadow of UsbDeviceConnection (registered in robolectric.properties). Robolectric's bulk transfers write
 * the buffer out whatever the endpoint's direction, so a device can never answer, and its control transfers drop what
 * the host sends. For a device the host has put a simulated device behind, bulk and control OUT transfers go to that
 * device and bulk IN transfers take what it sends, waiting up to the transfer's timeout (ShadowDeviceRequest fills
 * queued requests from it likewise); other devices keep Robolectric's transfers.
 */
package com.zebra.demo.start;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(UsbDeviceConnection.class)
public class ShadowCdcConnection extends ShadowUsbDeviceConnection {
    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    /** The far end of a device's bulk endpoints. */
    interface Device {
        void received(byte[] buffer, int offset, int length);

        /** Fills the buffer with what the device sends within the timeout; the count, 0 for none. */
        int send(byte[] buffer, int offset, int length, int timeoutMillis);
    }

    @RealObject
    private UsbDeviceConnection connection;

    static void setDevice(String deviceName, Device device) {
        if (device == null) {
            DEVICES.remove(deviceName);
        } else {
            DEVICES.put(deviceName, device);
        }
    }

    /** The simulated device behind the connection's device, null for none. */
    static Device deviceOf(UsbDeviceConnection connection) {
        UsbDevice usbDevice = ReflectionHelpers.getField(connection, "mDevice");
        return DEVICES.get(usbDevice.getDeviceName());
    }

    @Implementation
    @Override
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        Device device = deviceOf(connection);
        if (device == null || (requestType & UsbConstants.USB_ENDPOINT_DIR_MASK) != UsbConstants.USB_DIR_OUT) {
            return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
        }
        device.received(buffer, 0, length);
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        Device device = deviceOf(connection);
        if (device == null) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            return device.send(buffer, offset, length, timeout);
        }
        device.received(buffer, offset, length);
        return length;
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Resetter
    public static void reset() {
        DEVICES.clear();
    }
}
