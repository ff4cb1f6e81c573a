/*
 * Binds to an Android service named by an explicit package and class, keeps the ISerial proxy the
 * service returns, and forwards port and listener calls to it. bindSerialService starts the
 * connection, and the ServiceConnection callback then stores the proxy, registers a fresh Binder
 * token with the service and tells the optional ConnectionListener. The proxy sits in a static
 * field, so all instances share one connection state. Any RemoteException is rethrown as an
 * unchecked RuntimeException.
 */
package com.zebra.rfidserial;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import vendor.zebra.hardware.rfidserial.IPort;
import vendor.zebra.hardware.rfidserial.ISerial;

public class RfidSerial {

    private static final String TAG = "RfidSerialManager";
    private static final boolean DEBUG = true;
    private static final String INTENT_ACTION_BIND = "rfidserial.intent.action.bindMessageService";
    private static final String SERVICE_PACKAGE = "com.zebra.rfidserial";
    private static final String SERVICE_CLASS = ".RFIDSerialService";
    /**
     * Static, so a bind or unbind through one instance changes what isConnected and the port
     * methods see on every other instance; null until the service connects.
     */
    private static ISerial mSerial;

    private final Context mContext;
    private final ConnectionListener mConnectionListener;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (DEBUG) Log.d(TAG, "connection with serialService established (" + className + ")");
            mSerial = ISerial.Stub.asInterface(service);
            if (mSerial != null) {
                // Registers a new local Binder as the token right after the proxy is stored,
                // because registerProcessDeath reads mSerial.
                registerProcessDeath(new Binder());
            }
            if(mConnectionListener != null) {
                mConnectionListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (DEBUG)
                Log.d(TAG, "connection with serialService disconnected (" + className + ")");
            mSerial = null;
            if(mConnectionListener != null) {
                mConnectionListener.onServiceDisconnected();
            }
        }
    };

    public RfidSerial(Context context) {
        this(context, null);
    }

    public RfidSerial(Context context, ConnectionListener connectionListener) {
        mContext = context;
        mConnectionListener = connectionListener;
    }

    public String[] getRFIDPortNames() {
        if (mSerial != null) {
            try {
                return mSerial.getRFIDPortNames();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        // Null, not an empty array, means there is no service connection yet.
        return null;
    }

    public IPort openPort(String portName) {
        IPort rfidPort = null;
        try {
            // Dereferences mSerial without a check, so callers must wait for onServiceConnected or
            // check isConnected first; the same holds for registerProcessDeath and
            // unRegisterDataListener.
            rfidPort = mSerial.openPort(portName);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        return rfidPort;
    }

    public void registerProcessDeath(IBinder token) {
        try {
            mSerial.registerProcessDeath(token);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }

    }

    public void unRegisterDataListener() {
        try {
            mSerial.unRegisterDataListener();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Boxed Boolean that stops bindSerialService from binding twice and unbindSerialService from
     * unbinding a connection that was never bound.
     */
    private Boolean mBound = false;

    public boolean bindSerialService() {
        if (mBound)
            return true;
        Intent serviceIntent = new Intent(INTENT_ACTION_BIND);

        if (DEBUG) Log.d(TAG, "bindSerialService");
        try {
            // Explicit component: with these constants the class name resolves to
            // com.zebra.rfidserial.RFIDSerialService.
            serviceIntent.setClassName(SERVICE_PACKAGE, SERVICE_PACKAGE + SERVICE_CLASS);
            mBound = mContext.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!mBound && DEBUG)
            Log.e(TAG, "bindSerialService fail (" + serviceIntent + ")");
        return mBound;
    }

    /**
     * This method unbinds SerialService service.
     */
    public void unbindSerialService() {
        if (mBound) {
            // Cleared first so a repeated call does nothing; the data listener is unregistered
            // while the proxy is still held, before the binding is dropped.
            mBound = false;
            if (mSerial != null) {
                unRegisterDataListener();
            }
            mContext.unbindService(mConnection);
            // Android does not call onServiceDisconnected for an explicit unbind, so the proxy is
            // cleared here and the ConnectionListener is not notified.
            mSerial = null;
            Log.d("RfidHostManager", "unbindhostService");
        }
    }

    public boolean isConnected() {
        return mSerial != null;
    }

    public interface ConnectionListener {
        void onServiceConnected();
        void onServiceDisconnected();
    }

}
