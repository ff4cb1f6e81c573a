/*
 * Keeps process-wide connection details for the RFID service: the owner and manager process ids,
 * the owner's package name and the reader name. Each has a plain getter and setter. Ids start at
 * -1 and names at null until set, and one lazily created instance is shared.
 */
package com.zebra.rfid.api3;

import java.util.HashMap;
import java.util.Map;

public class RFIDConnectionMgr {
    private static final String TAG = "RFIDSERVICE-RFIDConnectionMgr";
    private static RFIDConnectionMgr mRfidConMgr = null;
    private Map<Integer, IRFIDDeviceDataCallBack> mapAppCallback = new HashMap<Integer, IRFIDDeviceDataCallBack>();
    /**
     * -1 means no owner pid has been recorded yet.
     */
    private int mOwnerPid = -1 ;
    private int mManagerPid = -1;

    private String mOwnerPkgName = null ;
    private String mReaderName = null ;


    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static RFIDConnectionMgr getRfidConnectionMgr() {
        if (mRfidConMgr == null) {
            mRfidConMgr = new RFIDConnectionMgr();
        }
        return mRfidConMgr;
    }
    public synchronized void addNewBinderEntry(int pid, IRFIDDeviceDataCallBack appCallback) {
    }

    public synchronized void removeBinderEntry(int pid) {
    }

    public synchronized void updateBinderEntry(int pid, IRFIDDeviceDataCallBack appCallback) {
    }

    public void notifyAllBindApps(ENUM_SERVICE_STATUS serviceStatus) {
    }

    public void setManagerPid(int mgrPid) {
        mManagerPid = mgrPid;
    }

    public int getManagerPid() {
        return mManagerPid;
    }

    public void setOwnerPackageName(String ownerPkgName) {
        this.mOwnerPkgName = ownerPkgName;
    }

    public String getOwnerPackageName() {
        return this.mOwnerPkgName;
    }

    public void setOwnerPid(int ownerPid)
    {
        this.mOwnerPid = ownerPid;
    }

    public int getOwnerPid()
    {
        return this.mOwnerPid;
    }

    public void setReaderName(String name) {
        this.mReaderName = name;
    }

    public String getReaderName() {
        return this.mReaderName;
    }
}
