/*
 * Stand-in for the vendor's RFID serial service (component com.zebra.rfidserial/.RFIDSerialService), the device's
 * service that owns the serial port of a built-in reader: this is the binder it returns to RfidSerial. It lists its
 * one port, and a port it opens passes the bytes written to it to a simulated reader as command lines and gives back
 * the reader's reply bytes.
 */
package com.zebra.rfidserial;

import android.os.IBinder;
import android.os.RemoteException;

import com.zebra.rfid.sim.SimulatedReader;

import java.io.IOException;
import java.util.Arrays;

import vendor.zebra.hardware.rfidserial.IPort;
import vendor.zebra.hardware.rfidserial.ISerial;

public class RFIDSerialService extends ISerial.Stub {
    private final String portName;
    private final SimulatedReader reader;

    public RFIDSerialService(String portName, SimulatedReader reader) {
        this.portName = portName;
        this.reader = reader;
    }

    @Override
    public String[] getRFIDPortNames() {
        return new String[] {portName};
    }

    @Override
    public IPort openPort(String name) {
        if (!portName.equals(name)) {
            return null;
        }
        SimulatedReader.Streams streams = new SimulatedReader.Streams(reader);
        byte[] buffer = new byte[1024];
        return new IPort.Stub() {
            @Override
            public void write(byte[] data) throws RemoteException {
                try {
                    streams.out.write(data);
                } catch (IOException e) {
                    throw new RemoteException(e.toString());
                }
            }

            @Override
            public byte[] read() throws RemoteException {
                try {
                    int count = streams.in.read(buffer);
                    return count < 0 ? null : Arrays.copyOf(buffer, count);
                } catch (IOException e) {
                    throw new RemoteException(e.toString());
                }
            }

            @Override
            public void close() throws RemoteException {
                try {
                    streams.in.close();
                } catch (IOException e) {
                    throw new RemoteException(e.toString());
                }
            }
        };
    }

    @Override
    public void registerProcessDeath(IBinder token) {
    }

    @Override
    public void unRegisterDataListener() {
    }
}
