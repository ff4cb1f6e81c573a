package com.zebra.demo.application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's process-wide state, read by its screens and receivers.
 */
public class Application extends android.app.Application {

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
}
