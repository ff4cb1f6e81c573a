/*
 * Lists USB scanners of one product ID and asks for access to the rest. Both listing methods go
 * through permittedScanners, which keeps attached devices with the right IDs that the notifier
 * does not know yet. Devices the app may open are wrapped, configured and kept only if initialize
 * succeeds. Devices without access go to requestPermission, whose answer arrives as a broadcast to
 * permissionReceiver. setNotifier must run before either listing method, because permittedScanners
 * calls the notifier without a null check.
 */
package com.zebra.scannercontrol;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The USB side of the SDK: finds the attached scanners SDKHandler does not know yet (vendor 0x05E0;
 * product 0x1900 speaks SNAPI, 0x1701 is a CDC serial port) and opens those this app may use. For the
 * others it asks the user for access; a scanner granted later appears through
 * SDKHandler.usbDeviceAppeared.
 */
class USBManager {
    private static final int VENDOR_ID = 0x05E0;
    private static final int SNAPI_PRODUCT_ID = 0x1900;
    private static final int CDC_PRODUCT_ID = 0x1701;
    private final Context context;
    private final UsbManager usbManager;
    /**
     * Qualified by the package name so the action belongs to this app; the filter and the request
     * intent must use this same string or grants are never heard.
     */
    private final String permissionAction;
    private SDKHandler notifier;
    /**
     * Set on first registration so later requests reuse the one receiver instead of registering it
     * again.
     */
    private boolean permissionReceiverRegistered;

    USBManager(Context context) {
        this.context = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        permissionAction = context.getPackageName() + ".USB_SCANNER_PERMISSION";
    }

    void setNotifier(SDKHandler notifier) {
        this.notifier = notifier;
    }

    /**
     * Scanners that fail initialize are dropped silently; the set is only added to, never cleared,
     * so the caller decides whether it starts empty.
     */
    void getAvailableScannersList(Set<USBScanner> scanners) {
        for (UsbDevice device : permittedScanners(SNAPI_PRODUCT_ID)) {
            USBScanner scanner = new USBScanner(context);
            // The device path serves as both the shown and the internal name, unlike the CDC list,
            // which shows the product name.
            scanner.setScannerName(device.getDeviceName());
            scanner.setInternalName(device.getDeviceName());
            scanner.setProductID(device.getProductId());
            scanner.setVendorID(device.getVendorId());
            scanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_SNAPI);
            scanner.setmHWDevice(device);
            scanner.setmUSBManager(usbManager);
            if (scanner.initialize(notifier)) {
                scanners.add(scanner);
            }
        }
    }

    void getAvailableCdcScannersList(Set<USBCDCScanner> scanners) {
        for (UsbDevice device : permittedScanners(CDC_PRODUCT_ID)) {
            USBCDCScanner scanner = new USBCDCScanner(context);
            scanner.setScannerName(device.getProductName());
            scanner.setInternalName(device.getDeviceName());
            scanner.setProductID(device.getProductId());
            scanner.setVendorID(device.getVendorId());
            scanner.setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_USB_CDC);
            scanner.setmHWDevice(device);
            scanner.setmUSBManager(usbManager);
            if (scanner.initialize(notifier)) {
                scanners.add(scanner);
            }
        }
    }

    /**
     * The attached scanners of this product, not known yet, that the app may open; access is
     * requested for the rest.
     */
    private List<UsbDevice> permittedScanners(int productId) {
        List<UsbDevice> permitted = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // A device already known to the notifier is skipped, so calling this again never
            // creates a second wrapper for the same scanner.
            if (device.getVendorId() != VENDOR_ID || device.getProductId() != productId || notifier.isAlreadyAvailable(device)) {
                continue;
            }
            if (usbManager.hasPermission(device)) {
                permitted.add(device);
            } else {
                // The device is left out of this call's result; if access is granted it reaches
                // the SDK later through the receiver instead.
                requestPermission(device);
            }
        }
        return permitted;
    }

    private void requestPermission(UsbDevice device) {
        if (!permissionReceiverRegistered) {
            IntentFilter filter = new IntentFilter(permissionAction);
            // The export flag exists from API 33; marking the receiver not exported limits it to
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(permissionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(permissionReceiver, filter);
            }
            permissionReceiverRegistered = true;
        }
        Intent intent = new Intent(permissionAction).setPackage(context.getPackageName());
        // FLAG_MUTABLE lets the system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the
        // intent, which the receiver reads. Request code 0 is shared by every device, so the
        // device is identified from the extras, not from the PendingIntent.
        usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
    }

    private final BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // A denial, a missing device or an unset notifier ends here; such a device is asked
            // about again on the next listing call, since it still lacks access.
            if (device != null && notifier != null && intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                // Opening the scanner waits for its replies, so it does not run on the main thread.
                new Thread(() -> notifier.usbDeviceAppeared(device, usbManager)).start();
            }
        }
    };
}
