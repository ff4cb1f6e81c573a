/*
 * The host's part for a simulated scanner on USB (used by the tests): attaches it through Host.attachUsb as a CDC
 * scanner (product 0x1701), whose bulk endpoints carry the scanner's SSI frames as they are, or as a SNAPI scanner
 * (0x1900), a HID device whose reports this class translates. Each output report the host sends by a control transfer
 * is acknowledged with a status report; the payloads of a management report and those continuing it reach the scanner
 * as one management frame, a trigger or scan report as the matching SSI command. The scanner's management replies and
 * decode data go back as 32-byte input reports on the interrupt endpoint (ShadowDeviceRequest fills the host's reads).
 */
package com.zebra.demo.start;

import android.app.Application;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import com.zebra.scannercontrol.SimulatedScanner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SimulatedUsbScanner implements ShadowCdcConnection.Device {
    public static final int CDC = 0x1701;
    public static final int SNAPI = 0x1900;
    private static final int REPORT_SIZE = 32;
    private static final int HOST_STATUS = 0x01;
    private static final int SCAN = 0x06;
    private static final int TRIGGER = 0x0A;
    private static final int MGMT_OUT = 0x0D;
    private static final int MORE_OUT = 0x80;
    private static final int STATUS = 0x21;
    private static final int DECODE = 0x22;
    private static final int MGMT_IN = 0x27;
    private static final int MORE_IN = 0x10;
    private static final int SSI_MGMT = 0x80;
    private static final int SSI_DECODE_DATA = 0xF3;
    private static final int SSI_CONTINUATION = 0x02;

    public final SimulatedScanner scanner;
    public final UsbDevice device;
    private final boolean snapi;
    private final BlockingQueue<Integer> forScanner = new LinkedBlockingQueue<>();
    private final BlockingQueue<byte[]> toHost = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream request = new ByteArrayOutputStream();

    /**
     * Attaches a simulated scanner as a USB scanner of this product id (CDC or SNAPI) and sends the attach broadcast.
     */
    public SimulatedUsbScanner(Application app, int productId) {
        snapi = productId == SNAPI;
        scanner = new SimulatedScanner(new InputStream() {
            @Override
            public int read() throws InterruptedIOException {
                try {
                    return forScanner.take();
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
            }
        }, new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] frame, int offset, int length) {
                fromScanner(Arrays.copyOfRange(frame, offset, offset + length));
            }
        }).start();
        UsbInterface hid = new UsbInterface(0, 0, "HID", UsbConstants.USB_CLASS_HID, 0, 0);
        hid.setEndpoints(new Parcelable[] {new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_INT,
                REPORT_SIZE, 1)});
        UsbInterface comm = new UsbInterface(0, 0, "CDC", UsbConstants.USB_CLASS_COMM, 2, 1);
        comm.setEndpoints(new Parcelable[] {new UsbEndpoint(UsbConstants.USB_DIR_IN | 3, UsbConstants.USB_ENDPOINT_XFER_INT,
                16, 1)});
        UsbInterface data = new UsbInterface(1, 0, "CDC data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        data.setEndpoints(new Parcelable[] {new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK,
                64, 0), new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        // the SDK opens the second of the CDC scanner's serial ports (its SSI port)
        device = snapi ? Host.attachUsb(app, SNAPI, "Simulated SNAPI scanner", SimulatedScanner.SERIAL_NUMBER, this, hid)
                : Host.attachUsb(app, CDC, "Simulated CDC scanner", SimulatedScanner.SERIAL_NUMBER, this, comm, data, comm, data);
    }

    @Override
    public synchronized void received(byte[] buffer, int offset, int length) {
        if (!snapi) {
            toScanner(Arrays.copyOfRange(buffer, offset, offset + length));
            return;
        }
        int report = buffer[offset];
        if (report == HOST_STATUS) {
            return;
        }
        toHost.add(report(new byte[0], STATUS, report, 1));
        boolean on = buffer[offset + 1] == 1;
        if (report == MGMT_OUT) {
            request.write(buffer, offset + 4, buffer[offset + 3]);
            if ((buffer[offset + 1] & MORE_OUT) == 0) {
                toScanner(SimulatedScanner.frame(SSI_MGMT, 0, request.toByteArray()));
                request.reset();
            }
        } else if (report == TRIGGER) {
            toScanner(SimulatedScanner.frame(on ? 0xE4 : 0xE5, 0, new byte[0]));
        } else if (report == SCAN) {
            toScanner(SimulatedScanner.frame(on ? 0xE9 : 0xEA, 0, new byte[0]));
        }
    }

    /** The next frame (CDC) or input report (SNAPI) within the timeout, a short while for none; the count, 0 for none. */
    @Override
    public int send(byte[] buffer, int offset, int length, int timeoutMillis) {
        try {
            byte[] next = toHost.poll(timeoutMillis == 0 ? 100 : timeoutMillis, TimeUnit.MILLISECONDS);
            if (next == null) {
                return 0;
            }
            System.arraycopy(next, 0, buffer, offset, next.length);
            return next.length;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 0;
        }
    }

    private void toScanner(byte[] bytes) {
        for (byte b : bytes) {
            forScanner.add(b & 0xFF);
        }
    }

    /** Takes one SSI frame of the scanner: as it is for CDC, as input reports for SNAPI (acknowledgements dropped). */
    private void fromScanner(byte[] frame) {
        if (!snapi) {
            toHost.add(frame);
            return;
        }
        byte[] data = Arrays.copyOfRange(frame, 4, frame[0] & 0xFF);
        if ((frame[1] & 0xFF) == SSI_MGMT) {
            int size = REPORT_SIZE - 3;
            for (int at = 0; at < data.length; at += size) {
                byte[] part = Arrays.copyOfRange(data, at, Math.min(data.length, at + size));
                boolean more = at + size < data.length || (frame[3] & SSI_CONTINUATION) != 0;
                toHost.add(report(part, MGMT_IN, more ? MORE_IN : 0, part.length));
            }
        } else if ((frame[1] & 0xFF) == SSI_DECODE_DATA) {
            // decode data: the barcode type, then the barcode in reports of packet count, number, length and type
            int size = REPORT_SIZE - 6;
            int packets = Math.max(1, (data.length - 1 + size - 1) / size);
            for (int packet = 0; packet < packets; packet++) {
                byte[] part = Arrays.copyOfRange(data, 1 + packet * size, Math.min(data.length, 1 + (packet + 1) * size));
                toHost.add(report(part, DECODE, packets, packet, part.length, data[0], 0));
            }
        }
    }

    private static byte[] report(byte[] data, int... header) {
        byte[] report = new byte[REPORT_SIZE];
        for (int i = 0; i < header.length; i++) {
            report[i] = (byte) header[i];
        }
        System.arraycopy(data, 0, report, header.length, data.length);
        return report;
    }
}
