package com.zebra.rfid.api3;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.MemoryHandler;

/**
 * <h1>IRFIDLogger</h1>
 * This class deals with the RFID Logging framework for debugging any RFID application
 */

public class IRFIDLogger {


    /**
     * Static fields are shared by every caller. The connected reader is stored statically, so the
     * last getLogger(String, IRFIDReader) or setRFIDReader(IRFIDReader) call decides which reader
     * all callers see.
     */
    private boolean mRealTimeLoggerState = false;
    public boolean mDebugLoggerState = false;
    public boolean mBufferedLogState = false;
    private boolean  loggerstatus;

    private static IRFIDLogger rfidLogger;
    static IRFIDReader mConnectedReader;

    private Map<String, String> logmap = new HashMap<String, String>();
    private static IRFIDLogger mLogger;

    private boolean EnableDebugLog=false;

    /**
     * [To get the IRFIDLogger instance]
     * @param levelName - Not used
     * @param connectedReader - Instance of the connected reader
     * @return - IRFIDLogger Instance
     */
    public static IRFIDLogger getLogger(String levelName, IRFIDReader connectedReader) {

        // The reader is replaced on every call, even when the shared logger already exists.
        mConnectedReader = connectedReader;
        // Created lazily. Both getLogger overloads hand back this one instance.
        if (mLogger == null) {
            mLogger = new IRFIDLogger();
        }
        return mLogger;
    }

    /**
     * [To get the IRFIDLogger instance]
     * @param levelName - Not used
     * @return - IRFIDLogger Instance
     */
    public static IRFIDLogger getLogger(String levelName) {

        if (mLogger == null) {
            mLogger = new IRFIDLogger();
        }
        return mLogger;


    }

    /**
     * [To EnableDebugLogs]
     * @param flag - Enable or Disable Debug Logs
     */
    public void EnableDebugLogs(boolean flag) {
        // This flag only gates INFO messages in log(Level, String). The other overloads ignore it.
        if(flag){
            EnableDebugLog=true;
        }else{
            EnableDebugLog=false;
        }
    }

    /**
     * [To add a handler to the application log]
     */
    public void addHandler(MemoryHandler memoryHandler) {
    }

    /**
     * [To write to the Reader buffer log]
     */
    public void setRFIDReader() {
    }

    /**
     * [To Enable/Disable Device LOG's]
     * @param dataLogConfig
     * @param status
     * @throws InvalidUsageException
     * @throws OperationFailureException
     */
    public void setRfidReaderLog(String dataLogConfig, boolean status) throws InvalidUsageException, OperationFailureException {
    }

    /**
     * [ To fetch the RFID Reader Logs]
     */
    public void getRfidReaderLogs(String deviceSaveLogPath, boolean status) throws InvalidUsageException, OperationFailureException {
    }

    /**
     * [To check appropriate log level]
     * @param level - Log level
     * @param actualString - Main string that should be appended to application level log
     * @param readerString - String returned by the reader that should be displayed on the application level log
     */
    public void log(Level level, String actualString, String readerString) {
        // Always logs actualString under tag "123RFID", whatever the level. readerString is not
        // included.
        Log.d("123RFID",actualString);
    }

    /**
     * [To check appropriate log level]
     * @param level - Log level
     * @param actualString - Main string that should be appended to application level log
     */
    public void log(Level level, String actualString) {
        // A null message is dropped here, so Log.d is never handed null.
        if (actualString == null)
            return;
        // INFO is written only while debug logging is enabled. WARNING is always written. Every
        // other level is dropped.
        if(EnableDebugLog){
            if(level == Level.INFO) {
                Log.d("IRFIDinfo",actualString);
            }
        }

        if(level == Level.WARNING) {
            Log.d("IRFIDError",actualString);
        }

    }


    /**
     * [To check appropriate log level]
     * @param level - Log level
     * @param actualString - Main string that should be appended to application level log
     * @param yourData - Our application exception data corresponding to raised Invalid usage or operation failure exception
     */
    public void log(Level level, String actualString, Exception yourData) {
        // The exception argument is not logged. Only actualString appears, under tag "123RFID".
        Log.d("123RFID",actualString);
    }


    /**
     * [To Set log level]
     * @param level - log level
     */

    public void setLevel(Level level) {
    }

    /**
     * [ To set the properties that should  be enabled for application Logging framework]
     * @param key - properties
     * @param returnVal - boolean to on/off
     * @return - bool
     */

    public boolean setLogConfig(String key,boolean returnVal) {

        // logmap is set at construction and never reassigned here, so the put always runs. Values
        // are stored as the strings "ON" or "OFF". The method always returns true.
        if(logmap != null ){
            logmap.put(key,returnVal?"ON":"OFF");
        }
        return true;

    }

    /**
     * [ To get the state of an Application logger property]
     * @param key - property
     * @return - "ON" or "OFF"
     */

    public String getLogConfig(String key) {

        // A key that was never set reads as "OFF", the same as one explicitly set to false.
        if(logmap != null && logmap.containsKey(key)){
            return logmap.get(key);
        }else{
            return "OFF";
        }

    }

    public void setRFIDReader(IRFIDReader connectedReader) {
        mConnectedReader = connectedReader;
    }
} // End of IRFIDLogger
