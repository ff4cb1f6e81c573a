// Stand-in for the vendor's RFID serial port interface (AIDL), which no package registry serves: the port
// ISerial.openPort hands back, through which the reader's bytes are written and read, marshalled over a Binder.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Marshals a three-call port (write, read and close) over a Binder: the Stub runs incoming
 * transaction codes against the local implementation, and asInterface returns the local object
 * when the binder is in this process, otherwise a Proxy that writes the interface token and
 * arguments into a Parcel, transacts, then reads the exception header before any result.
 */
public interface IPort extends IInterface {
    void write(byte[] data) throws RemoteException;

    /**
     * The next bytes the port received, waiting for them; null once the port is closed.
     */
    byte[] read() throws RemoteException;

    void close() throws RemoteException;

    abstract class Stub extends Binder implements IPort {
        private static final String DESCRIPTOR = "vendor.zebra.hardware.rfidserial.IPort";
        static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPort asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPort) {
                return (IPort) iin;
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
                case TRANSACTION_write:
                    data.enforceInterface(DESCRIPTOR);
                    write(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_read:
                    data.enforceInterface(DESCRIPTOR);
                    byte[] bytes = read();
                    reply.writeNoException();
                    reply.writeByteArray(bytes);
                    return true;
                case TRANSACTION_close:
                    data.enforceInterface(DESCRIPTOR);
                    close();
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPort {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void write(byte[] bytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeByteArray(bytes);
                transact(TRANSACTION_write, data).recycle();
            }

            @Override
            public byte[] read() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                Parcel reply = transact(TRANSACTION_read, data);
                byte[] bytes = reply.createByteArray();
                reply.recycle();
                return bytes;
            }

            @Override
            public void close() throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                transact(TRANSACTION_close, data).recycle();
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
