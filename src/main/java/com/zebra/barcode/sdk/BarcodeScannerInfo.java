/*
 * Describes a scanner by its name, hardware id and connection type.
 */
package com.zebra.barcode.sdk;

public interface BarcodeScannerInfo {
    String getName();

    String getHardwareId();

    BarcodeScannerType getBarcodeScannerType();
}
