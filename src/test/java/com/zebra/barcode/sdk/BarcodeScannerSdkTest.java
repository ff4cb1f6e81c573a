package com.zebra.barcode.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.zebra.scannercontrol.SimulatedScanner;
import com.zebra.scannercontrol.SimulatedScannerPairing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerSdkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each test leaves no SDK and no event handler behind, so the next starts as a new process does.
     */
    @After
    public void tearDown() {
        BarcodeScannerSdk.legacySdkProxy = null;
        ReflectionHelpers.setStaticField(LegacySdkEventHandler.class, "legacySdkEventHandler", null);
    }

    /**
     * Through this API alone: a paired scanner appears to a watcher when Bluetooth comes on, and a scanner built from
     * it connects, delivers barcodes with their types and disconnects.
     */
    @Test
    public void aPairedScannerAppearsConnectsAndDeliversBarcodes() throws Exception {
        new BarcodeScannerSdk(app);
        BlockingQueue<BarcodeScannerInfo> appeared = watch();
        SimulatedScanner simulatedScanner = SimulatedScannerPairing.pair(app);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();

        connectAndScan(appeared.poll(1, TimeUnit.SECONDS), simulatedScanner);
    }

    /**
     * A scanner paired before the SDK is created appears to a watcher registered after it.
     */
    @Test
    public void aScannerPairedBeforeTheSdkAppearsToALaterWatcher() throws Exception {
        SimulatedScanner simulatedScanner = SimulatedScannerPairing.pair(app);
        new BarcodeScannerSdk(app);

        connectAndScan(watch().poll(1, TimeUnit.SECONDS), simulatedScanner);
    }

    /**
     * The activity holding the SDK and its watcher is created again: its second SDK keeps the one underneath, so its
     * own watcher hears the scanner and the barcodes still reach the listeners.
     */
    @Test
    public void eventsReachTheListenersAfterASecondSdk() throws Exception {
        SimulatedScanner simulatedScanner = SimulatedScannerPairing.pair(app);
        new BarcodeScannerSdk(app);
        watch();
        new BarcodeScannerSdk(app);

        connectAndScan(watch().poll(1, TimeUnit.SECONDS), simulatedScanner);
    }

    private static BlockingQueue<BarcodeScannerInfo> watch() {
        BlockingQueue<BarcodeScannerInfo> appeared = new LinkedBlockingQueue<>();
        LegacySdkEventHandler.getEventHandler().setScannerWatcherEventListeners(new BarcodeScannerWatcherEventsListener() {
            @Override
            public void onScannerAppeared(ScannerAppearedEventArgs eventArgs) {
                appeared.add(eventArgs.getScannerInfo());
            }

            @Override
            public void onScannerDisappeared(ScannerDisappearedEventArgs eventArgs) {
            }

            @Override
            public void onScannerConnected(ScannerConnectedEventArgs eventArgs) {
            }

            @Override
            public void onScannerDisconnected(ScannerDisconnectedEventArgs eventArgs) {
            }
        });
        return appeared;
    }

    /**
     * The scanner built from the appeared one's info connects, two barcodes reach its listener with their types, and
     * it disconnects.
     */
    private static void connectAndScan(BarcodeScannerInfo info, SimulatedScanner simulatedScanner) throws Exception {
        BlockingQueue<String> barcodes = new LinkedBlockingQueue<>();
        assertEquals(SimulatedScannerPairing.NAME, info.getName());
        ZebraBarcodeScanner scanner = new ZebraBarcodeScanner(info);
        scanner.addBarcodeDataListener(eventArgs -> barcodes.add(new String(eventArgs.getData()) + " " + eventArgs.getBarcodeType()));
        scanner.connect();
        simulatedScanner.pullTrigger("0123456789", 3);
        simulatedScanner.pullTrigger("ABC-123", 8);

        assertEquals("0123456789 3", barcodes.poll(2, TimeUnit.SECONDS));
        assertEquals("ABC-123 8", barcodes.poll(2, TimeUnit.SECONDS));
        scanner.disconnect();
        assertFalse(scanner.isConnected());
    }
}
