/*
 * Stand-in for the RFID manager service (component com.zebra.rfid.rfidmanager/.RFIDService), the device's service that
 * owns the serial port of a built-in RFID reader: this is the binder it returns to API3Service. It passes each written
 * line to a simulated reader and hands the reader's reply lines back through the listener's onData; the host reports
 * the reader lost or available again through onStatusChanged.
 */
package com.zebra.rfid.rfidmanager;

import android.os.IBinder;
import android.os.RemoteException;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;
import com.zebra.rfid.api3.IRFIDDeviceInterface;
import com.zebra.rfid.sim.SimulatedReader;

public class RFIDService extends IRFIDDeviceInterface.Stub {
    private final String readerName;
    private final SimulatedReader reader;
    private IRFIDDeviceDataCallBack listener;
    private boolean present = true;
    private boolean connected;

    public RFIDService(String readerName, SimulatedReader reader) {
        this.readerName = readerName;
        this.reader = reader;
    }

    @Override
    public String GetAvailableReader() {
        return present ? readerName : null;
    }

    @Override
    public boolean Connect(String readerDevice) {
        connected = present;
        return connected;
    }

    @Override
    public void Disconnect() {
        connected = false;
    }

    @Override
    public void Write(String opcode) {
        if (connected) {
            reader.write(opcode);
        }
    }

    @Override
    public void addDataListener(IRFIDDeviceDataCallBack clientHandler) {
        listener = clientHandler;
        reader.setOutput(line -> {
            try {
                clientHandler.onData(line);
            } catch (RemoteException e) {
                listener = null;
            }
        });
    }

    @Override
    public void Unbind() {
        listener = null;
        reader.setOutput(line -> { });
    }

    /** The reader goes away (0) or comes back (1), as the service reports it to its listener. */
    public void setReaderPresent(boolean present) throws RemoteException {
        this.present = present;
        connected &= present;
        if (listener != null) {
            listener.onStatusChanged(present ? 1 : 0, readerName);
        }
    }

    @Override
    public void ledBlink() {
    }

    @Override
    public void SetLedBlinkEnable(boolean ledBlinkEnable) {
    }

    @Override
    public void registerProcessDeath(IBinder clientHandler) {
    }

    @Override
    public boolean doFirmwareUpdate(String namespace, boolean hostBound) {
        return false;
    }

    @Override
    public void localZetiCmndWrite(String zebex) {
    }

    @Override
    public void LocalConfigureComport(int baudRate, boolean isLocal) {
    }

    @Override
    public void onInit() {
    }

    @Override
    public void setRfidPowerEnable(int enable) {
    }

    @Override
    public int getRfidPowerEnable() {
        return 0;
    }

    @Override
    public boolean setServiceConfig(String key, String value) {
        return false;
    }

    @Override
    public String getServiceConfig(String value) {
        return null;
    }
}
