/*
 * Binder interface that carries one host event, an int code plus a string, between processes. Stub
 * unpacks incoming transactions and calls the implementation's postHostEvent. Proxy packs the same
 * two values into a Parcel for a remote binder, and asInterface picks between Stub and Proxy. A
 * process-wide default implementation, which can be set once, receives calls the remote side does
 * not handle.
 */
package com.zebra.rfidhost;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRFIDHostCallBack extends IInterface {
    void postHostEvent(int what, String value) throws RemoteException;

    abstract class Stub extends Binder implements IRFIDHostCallBack {
        private static final String DESCRIPTOR = "com.zebra.rfidhost.IRFIDHostCallBack";
        /**
         * Only the first non-null implementation is kept. A null argument returns false and leaves
         * it unset, and any call after one is set throws, even with null.
         */
        public static boolean setDefaultImpl(IRFIDHostCallBack impl) {
            if (Proxy.sDefaultImpl == null) {
                if (impl != null) {
                    Proxy.sDefaultImpl = impl;
                    return true;
                }
            } else {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            return false;
        }
        public static IRFIDHostCallBack getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
        static final int TRANSACTION_postHostEvent = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, queryLocalInterface returns the Stub itself, so
         * calls go direct without marshalling; otherwise a Proxy wraps the binder.
         */
        public static IRFIDHostCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IRFIDHostCallBack) {
                return ((IRFIDHostCallBack) iin);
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
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_postHostEvent: {
                    // Checks the interface token written by the proxy; the int and the string must
                    // then be read in the same order the proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.postHostEvent(_arg0, _arg1);
                    // Pairs with readException in the proxy, which then finds no exception to
                    // rethrow.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IRFIDHostCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void postHostEvent(int event, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(event);
                    _data.writeString(value);
                    // Flags 0 make the call synchronous, waiting for the reply. A false result
                    // means the remote did not handle this code, so the default implementation, if
                    // set, takes the call instead.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_postHostEvent, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {

                        getDefaultImpl().postHostEvent(event, value);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static IRFIDHostCallBack sDefaultImpl;
        }
    }
    /**
     * No-op implementation whose asBinder returns null.
     */
    class Default implements IRFIDHostCallBack {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void postHostEvent(int event_id, java.lang.String event_value) throws RemoteException {

        }
    }
}
