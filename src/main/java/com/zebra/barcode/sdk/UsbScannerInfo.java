/*
 * Describes a USB scanner by name, hardware id, connection type and numeric id; its setters are
 * package-private, so only code in this package fills it in, and equality and hashing rest on the
 * id alone.
 */
package com.zebra.barcode.sdk;

public final class UsbScannerInfo implements BarcodeScannerInfo {

    private String name;
    private String hardwareId;
    private BarcodeScannerType barcodeScannerType;
    private int id;

    /**
     * Two instances are equal exactly when their ids match, for example ids 3 and 3, whatever
     * their names or types.
     */
    @Override
    public boolean equals(Object inputObject) {
        // Check for reference equality
        if (inputObject == this)
            return true;

        // Check if it is the exact same type
        if (!(inputObject instanceof UsbScannerInfo)) {
            return false;
        }

        // See this is the exact same type we are looking for
        UsbScannerInfo scanner = (UsbScannerInfo) inputObject;

        // Compare the fields
        return Double.compare(id, scanner.id) == 0;
    }

    /**
     * Returning the id keeps the hash consistent with equals, since equal objects share an id.
     */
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
