/*
 * Sends text commands to a USB-attached reader through the shared RFIDCommMgr and records the
 * replies. One instance is created lazily by getRfidUsbCoreService and keeps the RfidUsbMgr it was
 * first given. getReaderInformation sends connect, abort, getversion, getallsupportedregions and
 * getcapabilities in that order, stores the replies in static RfidUsbMgr fields and passes a
 * reader name to RFIDConnectionMgr. ConnectOperation sends connect up to twice and reports whether
 * the reply confirmed success. Every command is tagged with the caller's Binder pid.
 */
package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.Debug;
import android.util.Log;

import java.util.logging.Level;

public class RfidUsbCoreService {

    //region Member Variables / Declarations
    private static final String TAG = "RfidUsbCoreService";
    private RfidUsbMgr mRfidUsbMgr;
    static private RfidUsbCoreService mRfidUsbCoreService = null;
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    //endregion

    //region Constructor
    private RfidUsbCoreService(RfidUsbMgr rfidUsbMgr){
        mRfidUsbMgr = rfidUsbMgr;
    }

    /**
     * Only the first call creates the instance; later calls ignore their argument and return that
     * same object with its original manager.
     */
    public static RfidUsbCoreService getRfidUsbCoreService(RfidUsbMgr rfidUsbMgr){
        if(mRfidUsbCoreService == null) {
            mRfidUsbCoreService = new RfidUsbCoreService(rfidUsbMgr);
        }
        return mRfidUsbCoreService;
    }
    //endregion

    //region Reader Information
    public void getReaderInformation(){
        // Logs only when a debugger is attached or the manager's UI debug flag is set.
        if (Debug.isDebuggerConnected() || mRfidUsbMgr.UIdebugEnablelogs)
            LOGGER.log(Level.INFO, "GetReaderInformation");

        // Returns the pid of the process behind the current incoming Binder call, or this
        // process's own pid outside a call; each command below carries it.
        int pid = Binder.getCallingPid();
        //connect to the reader
        RFIDCommMgr.CommandData commandData = new RFIDCommMgr.CommandData(pid, "connect\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);

        //abort
        commandData = new RFIDCommMgr.CommandData(pid,"abort\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);

        //get version information
        commandData = new RFIDCommMgr.CommandData(pid, "getversion\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);
        // The reply is read from the same CommandData after StreamWrite returns and is stored as
        // is, even when null.
        String response = commandData.getResponse();
        RfidUsbMgr.installedVersion = response;

        commandData = new RFIDCommMgr.CommandData(pid, "getallsupportedregions\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);
        response = commandData.getResponse();
        RfidUsbMgr.supportedRegions = response;

        commandData = new RFIDCommMgr.CommandData(pid, "getcapabilities\r\n", true);
        RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);
        response = commandData.getResponse();
        // Without a capabilities reply the method returns early and the reader name is left
        // unchanged.
        if (response == null) {
            return;
        }
        // Entries are split on '|'. For example, an entry "SERIAL_NUMBER,1234" gives the text
        // after its last comma, so the name becomes "MC3300R1234". With no comma, lastIndexOf
        // gives -1 and the whole entry is appended. If several entries match, the last one wins
        // because the name is reset each time.
        String[] capabilities = response.split("\\|");
        for(String capability: capabilities){
            if(capability.contains("SERIAL_NUMBER")){
                RfidUsbMgr.ReaderName = "MC3300R";
                String SN = capability.substring(capability.lastIndexOf(',') + 1);
                RfidUsbMgr.ReaderName = RfidUsbMgr.ReaderName + SN;
                RFIDConnectionMgr.getRfidConnectionMgr().setReaderName(RfidUsbMgr.ReaderName);
            }
        }
    }
    //endregion

    //region Connect Operation
    public boolean ConnectOperation(){

        int pid = Binder.getCallingPid();
        boolean isSuccess = false;

        // One CommandData object is reused for both attempts.
        RFIDCommMgr.CommandData commandData = new RFIDCommMgr.CommandData(pid,"connect\n", true);

        // Up to two attempts are made. A one-second pause follows each failed attempt, including
        // the second.
        for(int trialCount = 0; trialCount < 2; trialCount++)
        {

            RFIDCommMgr.getRfidCommMgr().StreamWrite(commandData);
            // Success requires the exact text "Connection Successful" in the reply; a null reply
            // counts as a failure.
            if(commandData.getResponse() != null && commandData.getResponse().contains("Connection Successful"))
            {
                isSuccess = true;
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // The interrupt is logged, the flag is restored and the retries stop.
                LOGGER.log(Level.WARNING, "Interrupt Exception: " + Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
                break;
            }

        }
        return isSuccess;
    }
    //endregion
}
