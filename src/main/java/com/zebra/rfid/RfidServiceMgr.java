/*
 * Wraps a binder interface to an RFID device service, and each public method forwards to the
 * same-named method on mService and passes RemoteException through to the caller. The object can
 * be built in two ways. getInstance looks the service up in ServiceManager by the interface's
 * class name and fails fast if it is not found. The public constructor instead takes an interface
 * the caller has already obtained, along with a Context. No method checks mService for null, so
 * the public constructor relies on the caller passing a live interface.
 */
package com.zebra.rfid;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.zebra.rfid.api3.IRFIDDeviceDataCallBack;
import com.zebra.rfid.api3.IRFIDDeviceInterface;

public class RfidServiceMgr {

    private static final String TAG = "RfidServiceManager";
    /**
     * The service is looked up under the fully qualified name of the IRFIDDeviceInterface class.
     */
    private static final String REMOTE_SERVICE_NAME = IRFIDDeviceInterface.class.getName();
    IRFIDDeviceInterface mService;
    Context mContext;

    /**
     * Each call repeats the ServiceManager lookup and returns a new wrapper, so callers that want
     * one shared instance must keep it themselves.
     */
    public static RfidServiceMgr getInstance(){
      return new RfidServiceMgr();
    }

    private RfidServiceMgr() {
        IBinder b = ServiceManager.getService(REMOTE_SERVICE_NAME);
        // Stub.asInterface returns null for a null binder, so a missing service shows up as a null
        // mService here.
        mService = IRFIDDeviceInterface.Stub.asInterface(b);
        if( mService == null) {
            // Throwing here means no wrapper from getInstance is ever left with a null mService;
            // this path also leaves mContext null.
            throw new IllegalStateException("Failed to find  IRFIDDeviceInterface  by name [" + REMOTE_SERVICE_NAME+"]");
        }
    }

    /**
     * The service reference is stored as given, without a null check, unlike the lookup path.
     */
    public RfidServiceMgr(Context mContext, IRFIDDeviceInterface mService) {
        Log.i(TAG, "Constructor of RfidServiceManager service "+mService);
        this.mService = mService;
        this.mContext = mContext;
    }

    public String GetAvailableReader() throws RemoteException {
        return this.mService.GetAvailableReader();
    }

    public boolean Connect(String deviceName) throws RemoteException {
        return mService.Connect(deviceName);
    }

    public void Disconnect()throws RemoteException {
        mService.Disconnect();
    }

    public void Write(String buff) throws RemoteException {
        mService.Write(buff);
    }

    public void addDataListener(IRFIDDeviceDataCallBack pcdc) throws RemoteException {
        mService.addDataListener(pcdc);
    }

    // general
    public void Unbind() throws RemoteException {
        mService.Unbind();
    }

    void registerProcessDeath(IBinder b) throws RemoteException {
        mService.registerProcessDeath(b);
    }

    // blink LED
    public void ledBlink() throws RemoteException {
        mService.ledBlink();
    }

    public void SetLedBlinkEnable(boolean blinkEnable) throws RemoteException {
        mService.SetLedBlinkEnable(blinkEnable);
    }

    // firmware
    public boolean doFirmwareUpdate(String path, boolean force) throws RemoteException {
        // Passes back the service's boolean result unchanged; the path and force flag are not
        // checked here.
        return mService.doFirmwareUpdate(path, force);
    }

    public void localZetiCmndWrite(String data) throws RemoteException {
        mService.localZetiCmndWrite(data);
    }

    public void LocalConfigureComport(int type, boolean hex) throws RemoteException {
        mService.LocalConfigureComport(type, hex);
    }

    public void onInit() throws RemoteException {
        mService.onInit();
    }

    // power
    public void setRfidPowerEnable(int gpio) throws RemoteException {
        mService.setRfidPowerEnable(gpio);
    }

    public int getRfidPowerEnable() throws RemoteException {
        // Returns whatever int the service reports; no range is enforced on this side.
        return mService.getRfidPowerEnable();
    }

    // set config variable
    public boolean setServiceConfig(String key, String value) throws RemoteException {
        return mService.setServiceConfig(key, value);
    }

    // get config variable
    public String getServiceConfig(String key) throws RemoteException {
        return mService.getServiceConfig(key);
    }
}
