/*
 * Forwards reader appear and disappear events to the one callback a screen has set, through a
 * single eagerly created instance. A disappearance first clears RFIDController's connected reader
 * when the names match, so that state is dropped even with no callback set.
 */
package com.zebra.demo.rfidreader.home;

import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

/**
 * Receives the readers' appear and disappear events and forwards them to the one screen that asked for them.
 */
public class RFIDBaseActivity implements Readers.RFIDReaderEventHandler {

    private static final RFIDBaseActivity instance = new RFIDBaseActivity();

    private Readers.RFIDReaderEventHandler readerStatusCallback;

    private RFIDBaseActivity() {
        Readers.attach(this);
    }

    public static RFIDBaseActivity getInstance() {
        return instance;
    }

    public void setReaderstatuscallback(Readers.RFIDReaderEventHandler callback) {
        readerStatusCallback = callback;
    }

    public void resetReaderstatuscallback() {
        readerStatusCallback = null;
    }

    @Override
    public void RFIDReaderAppeared(ReaderDevice device) {
        // Read once into a local so that a reset between the null check and the call cannot lead
        // to calling null.
        Readers.RFIDReaderEventHandler callback = readerStatusCallback;
        if (callback != null) {
            callback.RFIDReaderAppeared(device);
        }
    }

    @Override
    public void RFIDReaderDisappeared(ReaderDevice device) {
        // A device whose name is null never matches, so the connected reader is kept.
        if (RFIDController.mConnectedReader != null && device.getName() != null
                && device.getName().equals(RFIDController.mConnectedReader.getHostName())) {
            RFIDController.mConnectedReader = null;
        }
        Readers.RFIDReaderEventHandler callback = readerStatusCallback;
        if (callback != null) {
            callback.RFIDReaderDisappeared(device);
        }
    }
}
