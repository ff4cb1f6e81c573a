/*
 * Adapts the legacy BluetoothAdapter.LeScanCallback to BluetoothLEManager. Each scan record that
 * passes the manager's manufacturer check goes to processScanRecord with its device, the same path
 * the ScanCallback built in start uses.
 */
package com.zebra.scannercontrol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class BluetoothLEManagerLeScanCallback implements BluetoothAdapter.LeScanCallback

{
    final BluetoothLEManager manager;


    BluetoothLEManagerLeScanCallback(BluetoothLEManager publicBluetoothManager)
    {
        manager = publicBluetoothManager;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
    {
        if (manager.isBlePeripheralMadeByZebra (scanRecord))
        {
            manager.processScanRecord (scanRecord, device);
        }
    }
}
