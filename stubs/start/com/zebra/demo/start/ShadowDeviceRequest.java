/*
 * A Robolectric shadow of UsbRequest (registered in robolectric.properties). Robolectric fills a queued request only
 * from ShadowUsbDeviceConnection.writeIncomingData. For a device the host has put a simulated device behind (see
 * ShadowCdcConnection), a queued request waits for what that device sends, such as a HID input report on the
 * interrupt endpoint, and fails once the device is detached; other devices keep Robolectric's requests.
 */
package com.zebra.demo.start;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbRequest;

import java.nio.ByteBuffer;

@Implements(UsbRequest.class)
public class ShadowDeviceRequest extends ShadowUsbRequest {
    private static final int WAIT_MILLIS = 100;
    private UsbDeviceConnection connection;

    @Implementation
    @Override
    protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
        this.connection = connection;
        return super.initialize(connection, endpoint);
    }

    @Implementation
    @Override
    protected boolean queue(ByteBuffer buffer, int length) {
        ShadowCdcConnection.Device device = ShadowCdcConnection.deviceOf(connection);
        if (device == null) {
            return super.queue(buffer, length);
        }
        byte[] data = new byte[length];
        for (int count; ShadowCdcConnection.deviceOf(connection) == device; ) {
            if ((count = device.send(data, 0, length, WAIT_MILLIS)) > 0) {
                buffer.put(data, 0, count);
                return true;
            }
        }
        return false;
    }
}
