/*
 * Pumps bytes both ways over a UsbSerialPort on whichever thread calls run(). Each step blocks on
 * a read into a 4096-byte buffer and hands a fresh copy of any bytes to the listener, then drains
 * bytes queued by writeAsync and writes them to the port. State goes STOPPED to RUNNING in run(),
 * RUNNING to STOPPING in stop(), and back to STOPPED when the loop ends. stop() is only seen
 * between steps, so a read blocked in the port delays it. Any exception ends the loop and is
 * passed to onRunError.
 */
package com.zebra.commoniolib;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SerialInputOutputManager
        implements Runnable
{
    private static final String TAG = "cmniomgr";
    private static final boolean DEBUG = true;
    private static final int BUFSIZ = 4096;

    private final UsbSerialPort mSerialPort;

    private Listener mListener;
    private int mReadTimeout = 0;
    private int mWriteTimeout = 0;

    /**
     * Only its backing array is handed to the port read, so one read returns at most 4096 bytes.
     */
    private final ByteBuffer mReadBuffer = ByteBuffer.allocate(BUFSIZ);

    // Synchronized by 'mWriteBuffer'
    private final ByteBuffer mWriteBuffer = ByteBuffer.allocate(BUFSIZ);

    /**
     * Read and written only under this object's monitor, through the synchronized methods and
     * blocks.
     */
    private State mState = State.STOPPED;

    public enum State {
        STOPPED,
        RUNNING,
        STOPPING
    }

    public interface Listener {
        void onNewData(byte[] data);
        void onRunError(Exception e);
    }

    public SerialInputOutputManager(UsbSerialPort serialPort) {
        mSerialPort = serialPort;
    }

    public SerialInputOutputManager(UsbSerialPort serialPort, Listener listener) {
        mSerialPort = serialPort;
        mListener = listener;
    }

    public synchronized void setListener(Listener listener) {
        mListener = listener;
    }
    public synchronized Listener getListener() {
        return mListener;
    }

    public void setReadTimeout(int timeout) {
        // when set if already running, read already blocks and the new value will not become effective
        // setting it before is required
        if(mReadTimeout == 0 && timeout != 0 && mState != State.STOPPED)
            throw new IllegalStateException("Set readTimeout before SerialInputOutputManager is started");
        // Other changes, such as 100 to 200 while RUNNING, pass the check; step() passes
        // mReadTimeout on every read, so they apply from the next read.
        mReadTimeout = timeout;
    }

    /**
     * Bytes pile up until the next step() drains them; if a call holds more than the space left of
     * 4096 bytes, ByteBuffer.put throws BufferOverflowException and queues none of them.
     */
    public void writeAsync(byte[] data) {
        synchronized (mWriteBuffer) {
            mWriteBuffer.put(data);
        }
    }

    /**
     * Only a RUNNING manager changes; calling it when STOPPED or STOPPING does nothing.
     */
    public synchronized void stop() {
        if(getState() == State.RUNNING) {
            Log.i(TAG, "Stop requested");
            mState = State.STOPPING;
        }
    }

    public synchronized State getState() {
        return mState;
    }

    @Override
    public void run() {
        // The check and the switch to RUNNING share one lock, so a second concurrent run() gets
        // IllegalStateException. That throw comes before the try, so it leaves the running loop's
        // state untouched.
        synchronized (this) {
            if(getState() != State.STOPPED) {
                throw new IllegalStateException("Already running");
            }
            mState = State.RUNNING;
        }
        Log.i(TAG, "Running ...");
        try {
            for (;;) {
                if (getState() != State.RUNNING) {
                    Log.i(TAG, "Stopping mState=" + getState());
                    break;
                }
                step();
            }
        } catch (Exception e) {
            // Covers IOException from the port and any runtime exception from step() or the
            // listener.
            Log.w(TAG, "Run ending due to exception: " + e.getMessage(), e);
            final Listener listener = getListener();
            if (listener != null) {
                listener.onRunError(e);
            }
        } finally {
            // Runs however the loop ended, so after a stop or an error, run() can be started
            // again.
            synchronized (this) {
                mState = State.STOPPED;
                Log.i(TAG, "Stopped");
            }
        }
    }

    private void step() throws IOException {
        // Handle incoming data.
        int len = mSerialPort.read(mReadBuffer.array(), mReadTimeout);
        // The port wrote straight into the backing array, so the buffer position is still 0 and
        // get copies bytes 0 to len-1. With no listener the bytes are dropped.
        if (len > 0) {
            if (DEBUG) Log.d(TAG, "Read data len=" + len);
            final Listener listener = getListener();
            if (listener != null) {
                final byte[] data = new byte[len];
                mReadBuffer.get(data, 0, len);
                listener.onNewData(data);
            }
            // Resets the position that get advanced, so the next get starts at 0 again.
            mReadBuffer.clear();
        }

        // Handle outgoing data.
        byte[] buffer = null;
        synchronized (mWriteBuffer) {
            // The position counts the queued bytes, since each put advances it: writeAsync of 3
            // bytes and then 5 gives 8. rewind, get and clear copy those 8 bytes out and empty the
            // queue.
            len = mWriteBuffer.position();
            if (len > 0) {
                buffer = new byte[len];
                mWriteBuffer.rewind();
                mWriteBuffer.get(buffer, 0, len);
                mWriteBuffer.clear();
            }
        }
        // The port write happens outside the lock, so writeAsync callers are not blocked while it
        // runs.
        if (buffer != null) {
            if (DEBUG) Log.d(TAG, "Writing data len=" + len);
            mSerialPort.write(buffer, mWriteTimeout);
        }
    }

    public int getReadTimeout() { return mReadTimeout; }

    public int getWriteTimeout() { return mWriteTimeout; }

    public void setWriteTimeout(int timeout) {
        mWriteTimeout = timeout;
    }
}
