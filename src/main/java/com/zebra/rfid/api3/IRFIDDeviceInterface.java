/*
 * Defines a request/reply contract carried over Android Binder between a client process and a
 * service process. A caller turns a Binder into this interface with Stub.asInterface. In the
 * owning process it gets the Stub subclass itself; anywhere else it gets a Proxy, which packs
 * arguments into a Parcel, sends them under a numeric transaction code and unpacks the reply. On
 * the service side Stub.onTransact switches on that code, reads the arguments in the order the
 * Proxy wrote them, calls the subclass method and writes the result back. Both halves share the
 * DESCRIPTOR token, the TRANSACTION_ codes and one process-wide fallback implementation that a
 * Proxy uses when a call is not handled.
 */
package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call made through a Proxy can fail in the Binder
 * transport, or can rethrow an exception that the service recorded in its reply.
 */
public interface IRFIDDeviceInterface extends IInterface {
    /**
     * The boolean result crosses the process boundary as an int, and any nonzero value is read
     * back as true.
     */
    boolean Connect(final String readerDevice) throws RemoteException;

    void Disconnect() throws RemoteException;

    void Write(final String opcode) throws RemoteException;

    /**
     * The listener travels as its Binder, not as a Java object, so the service receives an object
     * it can call back into the caller's process through.
     */
    void addDataListener(final IRFIDDeviceDataCallBack clientHandler) throws RemoteException;

    void Unbind() throws RemoteException;

    void ledBlink() throws RemoteException;

    void SetLedBlinkEnable(final boolean ledBlinkEnable) throws RemoteException;

    /**
     * Unlike addDataListener, this takes a plain IBinder that is written and read as-is, with no
     * conversion to a typed interface on either side.
     */
    void registerProcessDeath(final IBinder clientHandler) throws RemoteException;

    boolean doFirmwareUpdate(final String namespace, final boolean hostBound) throws RemoteException;

    void localZetiCmndWrite(final String zebex) throws RemoteException;

    void LocalConfigureComport(int baudRate, boolean isLocal) throws RemoteException;

    void onInit() throws RemoteException;

    void setRfidPowerEnable(int enable) throws RemoteException;

    int getRfidPowerEnable() throws RemoteException;

    boolean setServiceConfig(final String key, final String value) throws RemoteException;

    String getServiceConfig(final String value) throws RemoteException;

    /**
     * This method is declared last but owns transaction code 1. The TRANSACTION_ constants fix the
     * wire contract; declaration order plays no part in it.
     */
    String GetAvailableReader() throws RemoteException;

    public abstract static class Stub extends Binder implements IRFIDDeviceInterface {
        /**
         * The Proxy writes this token at the start of every request, and each Stub case checks it
         * with enforceInterface. It is also the key for the same-process lookup in asInterface, so
         * both sides must use the identical string.
         */
        private static final String DESCRIPTOR = "com.zebra.rfid.api3.IRFIDDeviceInterface";

        /**
         * Stub.onTransact and every Proxy method share these codes. A peer that numbers them
         * differently would run the wrong method, or would read arguments laid out for another
         * call. The codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and are
         * separate from INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_GetAvailableReader = 1;
        static final int TRANSACTION_Connect = 2;
        static final int TRANSACTION_Disconnect = 3;
        static final int TRANSACTION_Write = 4;
        static final int TRANSACTION_addDataListener = 5;
        static final int TRANSACTION_Unbind = 6;
        static final int TRANSACTION_ledBlink = 7;
        static final int TRANSACTION_SetLedBlinkEnable = 8;
        static final int TRANSACTION_registerProcessDeath = 9;
        static final int TRANSACTION_doFirmwareUpdate = 10;
        static final int TRANSACTION_localZetiCmndWrite = 11;
        static final int TRANSACTION_LocalConfigureComport = 12;
        static final int TRANSACTION_onInit = 13;
        static final int TRANSACTION_setRfidPowerEnable = 14;
        static final int TRANSACTION_getRfidPowerEnable = 15;
        static final int TRANSACTION_setServiceConfig = 16;
        static final int TRANSACTION_getServiceConfig = 17;

        /**
         * attachInterface stores this object under DESCRIPTOR. queryLocalInterface can then return
         * it directly to callers in the same process, so those calls skip parceling and onTransact
         * entirely.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. A binder whose local interface is registered under DESCRIPTOR
         * is returned as the object itself. Any other binder gets a new Proxy wrapper on each
         * call, so two calls give two separate Proxy objects around the same remote binder.
         */
        public static IRFIDDeviceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Only an object that actually implements this interface is returned directly.
            // Anything else registered under the descriptor falls through to a Proxy.
            if ((iin != null) && (iin instanceof IRFIDDeviceInterface)) {
                return (IRFIDDeviceInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // A Stub is itself the Binder, so it returns itself. A Proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        /**
         * Each case first checks the interface token, then reads arguments in exactly the order
         * the matching Proxy method wrote them and calls the subclass implementation. It writes
         * writeNoException before any result, because the Proxy calls readException before it
         * reads a value. Handled codes return true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // This variable is shared by the two cases that return a String, GetAvailableReader
            // and getServiceConfig.
            String _result;
            switch (code) {
                // A descriptor query carries no interface token, so this case answers with
                // DESCRIPTOR without calling enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GetAvailableReader:
                    // enforceInterface throws SecurityException when the token at the head of the
                    // request differs from DESCRIPTOR. A request shaped for another interface
                    // therefore never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    _result = this.GetAvailableReader();
                    reply.writeNoException();
                    // A null result is written as a null string, and the Proxy's readString gives
                    // back null.
                    reply.writeString(_result);
                    return true;
                case TRANSACTION_Connect:
                    data.enforceInterface(DESCRIPTOR);
                    final String route = data.readString();
                    final boolean _result1 = this.Connect(route);
                    reply.writeNoException();
                    // The boolean is encoded as 1 or 0. For example, Connect returning true writes
                    // 1, and the Proxy computes 0 != 1, which is true.
                    reply.writeInt(((_result1) ? 1 : 0));
                    return true;
                case TRANSACTION_Disconnect:
                    data.enforceInterface(DESCRIPTOR);
                    this.Disconnect();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_Write:
                    data.enforceInterface(DESCRIPTOR);
                    final String delimited = data.readString();
                    this.Write(delimited);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_addDataListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder is turned back into a typed callback by the callback
                    // interface's own asInterface, so the implementation can call the client
                    // through it.
                    final IRFIDDeviceDataCallBack clientHandler = IRFIDDeviceDataCallBack.Stub.asInterface(data.readStrongBinder());
                    this.addDataListener(clientHandler);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_Unbind:
                    data.enforceInterface(DESCRIPTOR);
                    this.Unbind();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_ledBlink:
                    data.enforceInterface(DESCRIPTOR);
                    this.ledBlink();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_SetLedBlinkEnable:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int decodes as true, so a peer that sends 2 enables the flag
                    // just as 1 does.
                    final boolean ledBlinkEnable = 0 != data.readInt();
                    this.SetLedBlinkEnable(ledBlinkEnable);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerProcessDeath:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder is handed to the implementation unwrapped. This case checks or
                    // converts nothing.
                    final IBinder clientHandler2 = data.readStrongBinder();
                    this.registerProcessDeath(clientHandler2);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_doFirmwareUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    // namespace is read before hostBound, matching the write order in
                    // Proxy.doFirmwareUpdate. Swapping the reads would parse the string's bytes as
                    // the int.
                    final String namespace = data.readString();
                    final boolean hostBound = data.readInt() != 0;
                    final boolean _result2 = this.doFirmwareUpdate(namespace, hostBound);
                    reply.writeNoException();
                    reply.writeInt(((_result2) ? 1 : 0));
                    return true;
                case TRANSACTION_localZetiCmndWrite:
                    data.enforceInterface(DESCRIPTOR);
                    final String zebex = data.readString();
                    this.localZetiCmndWrite(zebex);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_LocalConfigureComport:
                    data.enforceInterface(DESCRIPTOR);
                    // baudRate is passed on unchanged, with no range check at this layer, and is
                    // followed by isLocal encoded as an int.
                    final int baudRate = data.readInt();
                    final boolean isLocal = 0 != data.readInt();
                    this.LocalConfigureComport(baudRate, isLocal);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onInit:
                    data.enforceInterface(DESCRIPTOR);
                    this.onInit();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setRfidPowerEnable:
                    data.enforceInterface(DESCRIPTOR);
                    // enable is a plain int, not a boolean, so a value such as 2 reaches the
                    // implementation unchanged. getRfidPowerEnable likewise returns its int
                    // untouched.
                    final int enable = data.readInt();
                    this.setRfidPowerEnable(enable);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getRfidPowerEnable:
                    data.enforceInterface(DESCRIPTOR);
                    final int _result3 = this.getRfidPowerEnable();
                    reply.writeNoException();
                    reply.writeInt(_result3);
                    return true;
                case TRANSACTION_setServiceConfig:
                    data.enforceInterface(DESCRIPTOR);
                    // key is read first and value second, matching Proxy.setServiceConfig. Either
                    // may be null.
                    final String key = data.readString();
                    final String value = data.readString();
                    final boolean _result4 = this.setServiceConfig(key, value);
                    reply.writeNoException();
                    reply.writeInt(((_result4) ? 1 : 0));
                    return true;
                case TRANSACTION_getServiceConfig:
                    data.enforceInterface(DESCRIPTOR);
                    // The single string argument goes to getServiceConfig, and its result, which
                    // may be null, is written back as a string.
                    final String value2 = data.readString();
                    _result = this.getServiceConfig(value2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;

            }
            // An unrecognised code goes to Binder.onTransact, which returns false for it. The
            // calling Proxy sees that as a false transact status.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * This is the client-side half. Each method obtains two Parcels, writes the token and then
         * its arguments, and calls transact with flags 0, which blocks until the reply arrives. It
         * then checks the status and reads the reply. Both Parcels are recycled in finally.
         */
        private static class Proxy implements IRFIDDeviceInterface {
            /**
             * This process-wide fallback is shared by every Proxy instance. Stub.setDefaultImpl
             * sets it and Stub.getDefaultImpl reads it. A Proxy uses it only when transact returns
             * false.
             */
            public static IRFIDDeviceInterface sDefaultImpl;
            /**
             * Every call from this Proxy is sent through this binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the local constant and never contacts the remote side.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String GetAvailableReader() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // transact returns false when the remote side did not handle the code. If a
                    // fallback is registered, the call is then served locally by it; if none is
                    // set, the reply is read as usual.
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_GetAvailableReader, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().GetAvailableReader();
                    }
                    // readException rethrows any exception the service recorded. It must run
                    // before the result is read, because the Stub writes the status ahead of the
                    // value.
                    reply.readException();
                    _result = reply.readString();
                    return _result;
                } finally {
                    // recycle returns the Parcels to the pool. Doing it in finally releases them
                    // on the early fallback return and when readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean Connect(String route) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // route is the only argument written after the token, and the Stub reads it
                    // back with one readString.
                    data.writeString(route);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_Connect, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().Connect(route);
                    }
                    reply.readException();
                    // Decodes the int reply: 0 gives false, and any other value gives true.
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                // By the time the value is returned here, the finally block has already recycled
                // both Parcels. The value was copied out before that.
                return _result;
            }

            @Override
            public void Disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_Disconnect, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().Disconnect();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void Write(String delimited) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(delimited);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_Write, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().Write(delimited);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addDataListener(IRFIDDeviceDataCallBack clientHandler) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder, which avoids calling asBinder on
                    // null.
                    final IBinder clientHandlerBinder = ((clientHandler != null) ? clientHandler.asBinder() : null);
                    data.writeStrongBinder(clientHandlerBinder);

                    final boolean _status = mRemote.transact(Stub.TRANSACTION_addDataListener, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The fallback receives the original typed callback, not the binder
                        // extracted from it.
                        Stub.getDefaultImpl().addDataListener(clientHandler);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void Unbind() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_Unbind, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().Unbind();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void ledBlink() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_ledBlink, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().ledBlink();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void SetLedBlinkEnable(boolean ledBlinkEnable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Encodes the flag as 1 or 0, which the Stub decodes with a nonzero test.
                    data.writeInt(((ledBlinkEnable) ? 1 : 0));
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_SetLedBlinkEnable, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().SetLedBlinkEnable(ledBlinkEnable);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerProcessDeath(IBinder clientHandler) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The raw binder is written directly, since this method takes an IBinder
                    // rather than a typed callback.
                    data.writeStrongBinder(clientHandler);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_registerProcessDeath, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().registerProcessDeath(clientHandler);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean doFirmwareUpdate(String namespace, boolean hostBound) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(namespace);
                    // hostBound follows namespace. This order must match the two reads in the
                    // Stub's doFirmwareUpdate case.
                    data.writeInt(((hostBound) ? 1 : 0));
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_doFirmwareUpdate, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().doFirmwareUpdate(namespace, hostBound);
                    }
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void localZetiCmndWrite(String zebex) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single string argument follows the token and is read back in the Stub
                    // with one readString.
                    data.writeString(zebex);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_localZetiCmndWrite, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().localZetiCmndWrite(zebex);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void LocalConfigureComport(int baudRate, boolean isLocal) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // baudRate is written before isLocal, matching the Stub's readInt order for
                    // this code.
                    data.writeInt(baudRate);
                    data.writeInt(((isLocal) ? 1 : 0));
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_LocalConfigureComport, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().LocalConfigureComport(baudRate, isLocal);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onInit() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_onInit, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onInit();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setRfidPowerEnable(int enable) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int is sent as-is, with no mapping to 0 or 1.
                    data.writeInt(enable);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_setRfidPowerEnable, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setRfidPowerEnable(enable);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getRfidPowerEnable() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getRfidPowerEnable, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRfidPowerEnable();
                    }
                    reply.readException();
                    // The int comes back unchanged, so callers see whatever value the
                    // implementation returned.
                    _result = reply.readInt();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean setServiceConfig(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // key precedes value. Reversing either side would swap the two strings without
                    // any error.
                    data.writeString(key);
                    data.writeString(value);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_setServiceConfig, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setServiceConfig(key, value);
                    }
                    reply.readException();
                    _result = 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getServiceConfig(String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The single string argument is written after the token. The reply is a string
                    // that may be null.
                    data.writeString(value);
                    final boolean _status = mRemote.transact(Stub.TRANSACTION_getServiceConfig, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getServiceConfig(value);
                    }
                    reply.readException();
                    _result = reply.readString();
                    return _result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Returns true only when no fallback exists yet and impl is non-null. For example, a first
         * call with A returns true; a later call with B returns false and A stays. A call with
         * null returns false and leaves the slot empty.
         */
        public static boolean setDefaultImpl(IRFIDDeviceInterface impl) {
            // The default implementation can be set only once.
            if (Stub.Proxy.sDefaultImpl != null) {
                return false;
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds. Every Proxy checks this value after an
         * unhandled transact.
         */
        public static IRFIDDeviceInterface getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Every method does nothing or returns null, false or 0. Registering it through setDefaultImpl
     * turns unhandled Proxy calls into silent no-ops with those results.
     */
    public static class Default implements IRFIDDeviceInterface {
        @Override
        public String GetAvailableReader() throws RemoteException {
            return null;
        }

        @Override
        public boolean Connect(String route) throws RemoteException {
            return false;
        }

        @Override
        public void Disconnect() throws RemoteException {
        }

        @Override
        public void Write(String delimited) throws RemoteException {
        }

        @Override
        public void addDataListener(IRFIDDeviceDataCallBack clientHandler) throws RemoteException {
        }

        @Override
        public void Unbind() throws RemoteException {
        }

        @Override
        public void ledBlink() throws RemoteException {
        }

        @Override
        public void SetLedBlinkEnable(boolean ledBlinkEnable) throws RemoteException {
        }

        @Override
        public void registerProcessDeath(IBinder clientHandler) throws RemoteException {
        }

        @Override
        public boolean doFirmwareUpdate(String namespace, boolean hostBound) throws RemoteException {
            return false;
        }

        @Override
        public void localZetiCmndWrite(String zebex) throws RemoteException {
        }

        @Override
        public void LocalConfigureComport(int baudRate, boolean isLocal) throws RemoteException {
        }

        @Override
        public void onInit() throws RemoteException {
        }

        @Override
        public void setRfidPowerEnable(int enable) throws RemoteException {
        }

        @Override
        public int getRfidPowerEnable() throws RemoteException {
            // A fallback call through this class reports 0 for the power setting.
            return 0;
        }

        @Override
        public boolean setServiceConfig(String key, String value) throws RemoteException {
            return false;
        }

        @Override
        public String getServiceConfig(String value) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            // This class has no Binder behind it, so code that calls asBinder on it receives null.
            return null;
        }
    }
}
