package com.zebra.demo.rfidreader.rfid;

import com.zebra.demo.application.Application;
import com.zebra.rfid.api3.InvalidUsageException;
import com.zebra.rfid.api3.OperationFailureException;
import com.zebra.rfid.api3.RFIDReader;
import com.zebra.rfid.api3.ReaderDevice;
import com.zebra.rfid.api3.Readers;

/**
 * The app's RFID state: the readers it discovers and the reader it is connected to.
 */
public class RFIDController {

    public static Readers readers;

    /** The connected reader, or null when none is. */
    public static RFIDReader mConnectedReader;

    /** Whether a reader's appearing or disappearing is notified to the user. */
    public static boolean NOTIFY_READER_AVAILABLE = true;

    /** The reader that disappeared last. */
    public static ReaderDevice mReaderDisappeared;

    /**
     * Disconnects the reader connected before, connects the device's reader, makes it the connected reader, gives the
     * device the reader's serial number and reads its version information into Application.versionInfo.
     */
    public static void connect(ReaderDevice device) throws InvalidUsageException, OperationFailureException {
        RFIDReader reader = device.getRFIDReader();
        if (mConnectedReader != null && mConnectedReader != reader) {
            mConnectedReader.disconnect();
            mConnectedReader = null;
        }
        reader.connect();
        reader.Config.getDeviceVersionInfo(Application.versionInfo);
        device.setSerialNumber(reader.ReaderCapabilities.getSerialNumber());
        mConnectedReader = reader;
    }
}
