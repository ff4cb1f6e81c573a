package com.zebra.rfid.api3;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Moves data between RfidUsbMgr and the reader's USB serial port on the thread that runs it.
 * Queued writes go out before each read; every chunk read goes to the listener. While the
 * listener is not connected the port is left alone.
 */
class SerialInputOutputManager implements Runnable {
    private static final int READ_TIMEOUT_MILLIS = 20;
    private static final int WRITE_TIMEOUT_MILLIS = 50;
    private static final int BUFSIZ = 4096;

    private final Listener mListener;
    private final LinkedBlockingQueue<byte[]> mWriteQueue = new LinkedBlockingQueue<>();
    private volatile UsbSerialPort mSerialPort;
    private volatile boolean mRunning = true;

    interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);

        Boolean isConnected();
    }

    SerialInputOutputManager(Context context, UsbSerialPort serialPort, Listener listener) {
        mSerialPort = serialPort;
        mListener = listener;
    }

    /**
     * The running loop takes the new port from its next pass on.
     */
    void setUsbSerialPort(UsbSerialPort serialPort) {
        mSerialPort = serialPort;
    }

    void writeAsync(byte[] data) {
        mWriteQueue.add(data);
    }

    /**
     * The loop ends after its current pass; queued writes not yet sent and a chunk read in it are
     * dropped.
     */
    void stop() {
        mRunning = false;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[BUFSIZ];
        while (mRunning) {
            try {
                if (!mListener.isConnected()) {
                    Thread.sleep(READ_TIMEOUT_MILLIS);
                    continue;
                }
                UsbSerialPort port = mSerialPort;
                for (byte[] data = mWriteQueue.poll(); data != null; data = mWriteQueue.poll()) {
                    if (port.write(data, WRITE_TIMEOUT_MILLIS) < data.length) {
                        mListener.onRunError(new IOException("short write"));
                    }
                }
                int len = port.read(buffer, READ_TIMEOUT_MILLIS);
                if (len > 0 && mRunning) {
                    mListener.onNewData(Arrays.copyOf(buffer, len));
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException e) {
                // A port that fails stays failed, so the loop ends here.
                if (mRunning) {
                    mListener.onRunError(e);
                }
                return;
            }
        }
    }
}
