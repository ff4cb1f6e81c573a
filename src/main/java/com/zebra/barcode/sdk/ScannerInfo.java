/*
 * Describes one scanner as reported by the legacy event handler: name, hardware serial, connection
 * type and numeric id. getScannerInfo fills all four for appearance and connection events, while
 * disappearance and disconnection fill only the id.
 */
package com.zebra.barcode.sdk;

public final class ScannerInfo implements BarcodeScannerInfo {

    private String name;
    private String hardwareId;
    private BarcodeScannerType barcodeScannerType;
    private int id;

    /**
     * Equality is by id only, with Double.compare on the widened ints giving 0 exactly when they
     * match, so an id-only instance from a disconnect equals the fully filled one from the
     * connect.
     */
    @Override
    public boolean equals(Object inputObject) {
        // Check for reference equality
        if (inputObject == this)
            return true;

        // Check if it is the exact same type
        if (!(inputObject instanceof ScannerInfo)) {
            return false;
        }

        // See this is the exact same type we are looking for
        ScannerInfo scanner = (ScannerInfo) inputObject;

        // Compare the fields
        return Double.compare(id, scanner.id) == 0;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getHardwareId() {
        return this.hardwareId;
    }

    @Override
    public BarcodeScannerType getBarcodeScannerType() {
        return this.barcodeScannerType;
    }

    void setName(String name) {
        this.name = name;
    }

    void setHardwareId(String hardwareId) {
        this.hardwareId = hardwareId;
    }

    void setBarcodeScannerType(BarcodeScannerType barcodeScannerType) {
        this.barcodeScannerType = barcodeScannerType;
    }

    public int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }
}
