package com.zebra.demo.application;

import android.os.Handler;
import android.os.Looper;

import com.zebra.demo.rfidreader.home.RFIDBaseActivity;
import com.zebra.demo.rfidreader.rfid.RFIDController;
import com.zebra.demo.scanner.helpers.ScannerAppEngine.IScannerAppEngineDevConnectionsDelegate;
import com.zebra.rfid.api3.ENUM_TRANSPORT;
import com.zebra.rfid.api3.Readers;
import com.zebra.scannercontrol.DCSSDKDefs;
import com.zebra.scannercontrol.DCSScannerInfo;
import com.zebra.scannercontrol.FirmwareUpdateEvent;
import com.zebra.scannercontrol.IDcsSdkApiDelegate;
import com.zebra.scannercontrol.SDKHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's process-wide state, read by its screens and receivers. It creates the RFID readers' discovery and the scanner SDK and hands the scanners'
 * connection events to the screens that registered for them, on the UI thread.
 */
public class Application extends android.app.Application implements IDcsSdkApiDelegate {

    /** Below this smallest width, in dp, screens are locked to portrait. */
    public static int minScreenWidth = 600;

    /** Component name to version, as the connected reader reports them. */
    public static HashMap<String, String> versionInfo = new HashMap<>();

    /** Barcodes received from the active scanner. */
    public static List<byte[]> barcodeData = new ArrayList<>();

    public static String currentScannerName;
    public static String currentScannerAddress;
    public static int currentScannerId = -1;
    public static boolean currentAutoReconnectionState;

    public static SDKHandler sdkHandler;

    /** The screens to tell of scanner connection events. */
    public static final List<IScannerAppEngineDevConnectionsDelegate> devConnectionsDelegates = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        RFIDController.readers = new Readers(this, ENUM_TRANSPORT.ALL);
        // Clears the connected reader when it disappears, whichever screen is open.
        Readers.attach(RFIDBaseActivity.getInstance());
        sdkHandler = new SDKHandler(this);
        sdkHandler.dcssdkSetDelegate(this);
        sdkHandler.dcssdkSubsribeForEvents(DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_BARCODE.value
                | DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE.value
                | DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE.value
                | DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT.value
                | DCSSDKDefs.DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION.value);
        sdkHandler.dcssdkSetOperationalMode(DCSSDKDefs.DCSSDK_MODE.DCSSDK_OPMODE_BT_NORMAL);
    }

    private interface DelegateCall {
        void on(IScannerAppEngineDevConnectionsDelegate delegate);
    }

    /** Tells each registered screen of the event, on the UI thread. */
    private void notifyDelegates(DelegateCall call) {
        handler.post(() -> {
            for (IScannerAppEngineDevConnectionsDelegate delegate : new ArrayList<>(devConnectionsDelegates)) {
                call.on(delegate);
            }
        });
    }

    @Override
    public void dcssdkEventScannerAppeared(DCSScannerInfo availableScanner) {
        notifyDelegates(d -> d.scannerHasAppeared(availableScanner.getScannerID()));
    }

    @Override
    public void dcssdkEventScannerDisappeared(int scannerID) {
        notifyDelegates(d -> d.scannerHasDisappeared(scannerID));
    }

    @Override
    public void dcssdkEventCommunicationSessionEstablished(DCSScannerInfo activeScanner) {
        currentScannerId = activeScanner.getScannerID();
        currentScannerName = activeScanner.getScannerName();
        currentScannerAddress = activeScanner.getScannerHWSerialNumber();
        notifyDelegates(d -> d.scannerHasConnected(activeScanner.getScannerID()));
    }

    @Override
    public void dcssdkEventCommunicationSessionTerminated(int scannerID) {
        if (scannerID == currentScannerId) {
            currentScannerId = -1;
            currentScannerName = null;
            currentScannerAddress = null;
        }
        notifyDelegates(d -> d.scannerHasDisconnected(scannerID));
    }

    @Override
    public void dcssdkEventBarcode(byte[] barcode, int barcodeType, int fromScannerID) {
        barcodeData.add(barcode);
    }

    @Override
    public void dcssdkEventImage(byte[] imageData, int fromScannerID) {
    }

    @Override
    public void dcssdkEventVideo(byte[] videoFrame, int fromScannerID) {
    }

    @Override
    public void dcssdkEventBinaryData(byte[] binaryData, int fromScannerID) {
    }

    @Override
    public void dcssdkEventFirmwareUpdate(FirmwareUpdateEvent firmwareUpdateEvent) {
    }

    @Override
    public void dcssdkEventAuxScannerAppeared(DCSScannerInfo newTopology, DCSScannerInfo auxScanner) {
    }
}
