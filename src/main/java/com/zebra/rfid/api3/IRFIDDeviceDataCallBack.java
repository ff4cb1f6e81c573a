/*
 * Binder interface through which the RFID manager service calls back with data lines and reader
 * status changes. A caller turns a received IBinder into this interface with Stub.asInterface. In
 * the same process the Stub itself is used. Across processes a Proxy writes each call into a
 * Parcel and sends it. On the receiving side, Stub.onTransact reads the fields back in the same
 * order and calls the implementation's onData or onStatusChanged. The descriptor and the two
 * transaction codes must match on both ends.
 */
package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the RFID manager service calls with the reader's data lines and with reader status
 * changes (type 0 lost, 1 available).
 */
public interface IRFIDDeviceDataCallBack extends IInterface {
    void onData(String receivedData) throws RemoteException;

    void onStatusChanged(int type, String readerName) throws RemoteException;

    abstract class Stub extends Binder implements IRFIDDeviceDataCallBack {
        /**
         * Written as the interface token by Proxy and checked by enforceInterface in onTransact.
         * Changing it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.zebra.rfid.api3.IRFIDDeviceDataCallBack";
        /**
         * The codes must not move: the sender and the receiver map calls to methods by these
         * numbers alone.
         */
        static final int TRANSACTION_onData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in asInterface
            // finds it and skips the Proxy in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The object itself when the binder lives in this process, otherwise a Proxy.
         */
        public static IRFIDDeviceDataCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRFIDDeviceDataCallBack) {
                return (IRFIDDeviceDataCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query without calling the implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onData:
                    // Throws SecurityException if the caller's token is not this descriptor,
                    // before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    onData(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStatusChanged:
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the string because Proxy.onStatusChanged writes them
                    // in that order. Swapping either side would misread the parcel.
                    onStatusChanged(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
            }
            // Codes this interface does not know go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IRFIDDeviceDataCallBack {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onData(String receivedData) throws RemoteException {
                // Pooled parcel; transact recycles it in its finally block, so it must not be used
                // after the call.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(receivedData);
                transact(TRANSACTION_onData, data);
            }

            @Override
            public void onStatusChanged(int type, String readerName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(type);
                data.writeString(readerName);
                transact(TRANSACTION_onStatusChanged, data);
            }

            private void transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call synchronous: this thread blocks until the remote side
                    // has run the callback and written its reply.
                    mRemote.transact(code, data, reply, 0);
                    // Rethrows any exception the remote side wrote into the reply. After
                    // writeNoException it returns normally.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws,
                    // so a failed call does not leak them.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
