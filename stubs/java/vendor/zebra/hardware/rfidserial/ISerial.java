// Stand-in for the vendor's RFID serial service interface (AIDL), which no package registry
// serves; it carries the calls com.zebra.rfidserial.RfidSerial makes, marshalled over a Binder.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISerial extends IInterface {
    String[] getRFIDPortNames() throws RemoteException;

    IPort openPort(String portName) throws RemoteException;

    void registerProcessDeath(IBinder token) throws RemoteException;

    void unRegisterDataListener() throws RemoteException;

    abstract class Stub extends Binder implements ISerial {
        private static final String DESCRIPTOR = "vendor.zebra.hardware.rfidserial.ISerial";
        static final int TRANSACTION_getRFIDPortNames = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_openPort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerProcessDeath = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unRegisterDataListener = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISerial asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISerial) {
                return (ISerial) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getRFIDPortNames:
                    data.enforceInterface(DESCRIPTOR);
                    String[] names = getRFIDPortNames();
                    reply.writeNoException();
                    reply.writeStringArray(names);
                    return true;
                case TRANSACTION_openPort:
                    data.enforceInterface(DESCRIPTOR);
                    IPort port = openPort(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(port == null ? null : port.asBinder());
                    return true;
                case TRANSACTION_registerProcessDeath:
                    data.enforceInterface(DESCRIPTOR);
                    registerProcessDeath(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unRegisterDataListener:
                    data.enforceInterface(DESCRIPTOR);
                    unRegisterDataListener();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISerial {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String[] getRFIDPortNames() throws RemoteException {
                Parcel reply = transact(TRANSACTION_getRFIDPortNames, request());
                String[] names = reply.createStringArray();
                reply.recycle();
                return names;
            }

            @Override
            public IPort openPort(String portName) throws RemoteException {
                Parcel data = request();
                data.writeString(portName);
                Parcel reply = transact(TRANSACTION_openPort, data);
                IPort port = IPort.Stub.asInterface(reply.readStrongBinder());
                reply.recycle();
                return port;
            }

            @Override
            public void registerProcessDeath(IBinder token) throws RemoteException {
                Parcel data = request();
                data.writeStrongBinder(token);
                transact(TRANSACTION_registerProcessDeath, data).recycle();
            }

            @Override
            public void unRegisterDataListener() throws RemoteException {
                transact(TRANSACTION_unRegisterDataListener, request()).recycle();
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Returns the reply positioned after its exception header; the caller recycles it.
             */
            private Parcel transact(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
