package com.zebra.demo;

import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.start.Host;
import com.zebra.rfid.rfidmanager.RFIDService;
import com.zebra.rfid.sim.SimulatedReader;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The app under test with a simulated reader behind the RFID manager service. */
public final class AppHost {
    public static final String READER = "RFD40+_211234567";

    private AppHost() {
    }

    public static RFIDService installReader() {
        return Host.installRfidManager(RuntimeEnvironment.getApplication(), READER,
                new SimulatedReader("RFD4031-G10B1-US", "211234567"));
    }

    public static void connectReader() throws Exception {
        RFIDController.connect(RFIDController.readers.GetAvailableRFIDReaderList().get(0));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Disconnects what the test connected and forgets the readers' state. */
    public static void tearDown() throws Exception {
        if (RFIDController.mConnectedReader != null) {
            RFIDController.mConnectedReader.Dispose();
            RFIDController.mConnectedReader = null;
        }
        RFIDController.readers.Dispose();
    }
}
