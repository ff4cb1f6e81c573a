/*
 * Carries command strings from the host app to an RFID reader over a USB serial link, and routes
 * text coming back from the reader to the app. A single lazily created instance owns every queue,
 * so all callers share it. CommandData wraps each command with the caller's pid and with spacing,
 * reconnect and TX/RX timeout values taken from the command text. Commands wait in a bounded fair
 * queue; DataWriteThread's loop sends them one at a time. The constructor starts DataThread, which
 * sorts each line taken from mReadDataQueue into forwarded or dropped. DataThread also updates the
 * inventory-session flag and the outcome of radio recovery. Callers that wait on a command
 * string's monitor are woken with notifyAll.
 */
package com.zebra.rfid.api3;

import android.os.Binder;
import android.os.Debug;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class RFIDCommMgr {
    private static final String TAG = "RFIDSERVICE-RFIDCommMgr";
    public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");
    /**
     * Unbounded queue that DataThread blocks on with take(), so each string placed here is
     * classified and then either forwarded or dropped in arrival order.
     */
    BlockingQueue<String> mReadDataQueue = null;
    private BlockingQueue<String> mWriteDataQueue = null;
    /**
     * Static, but only assigned in the constructor, so postcommandData needs getRfidCommMgr to
     * have run first or the queue is still null.
     */
    private static BlockingQueue<String> mResponseQueue = null;
    private static RFIDCommMgr mRfidCommMgr = null;
    //Linux process ID of this process
    private int mOwnPid = -1;
    /**
     * Holds at most COMMAND_QUEUE_SIZE (20) entries with fair FIFO ordering; add() throws
     * IllegalStateException when full, so the 21st pending command makes ZetiWriteCmnd or
     * StreamWrite(CommandData) throw instead of blocking.
     */
    private BlockingQueue<CommandData> mCommandQueue = null;
    private static final int COMMAND_QUEUE_SIZE = 20;
    private RfidUsbMgr mRfidUsbMgr = null;

    private static final String RADIO_RESPONSE_TIMEOUT = "Radio Response Timeout";
    private static final String OPERATION_IN_PROGRESS = "Operation In Progress-Command Not Allowed";
    private static final String NO_RADIO_OPERATION_IN_PROGRESS = "No Radio Operation in Progress";
    private static final String COMMAND_NOT_FOUND = "Status:Command Not Found";

    private BlockingQueue<CommandData> mLastCommandStore = null;
    private StringBuilder sb = new StringBuilder("");
    private static final String ASCII_CONNECTION_NOT_PRESENT = "ASCII Connection not present";

    // Prefix of the debug notifications sent by the RFD2K firmware
    private static final String RFD2000_LOG_PREFIX = "Notification:Debug";

    /**
     * Monitor that DataThread notifies when a RadioErrorEvent arrives; mRecoverySuccessful is
     * written while holding it, so a thread woken from wait() on it reads the new outcome.
     */
    private static Object mRecoveryWaitObj = new Object();
    private static Boolean mRecoverySuccessful = false;

    public static class CommandData {
        private String mStrResponse = null;
        private int mPid;
        private String mInData;
        private boolean mCopyResponse;
        private boolean mAttemptReconnect = false ;
        private int mCmdSpacing;
        private int mTxTimeout = 2000;  //Default TX timeout 2 seconds.
        private int mRxTimeout = 2000;  //Default RX timeout 2 seconds.

        public CommandData(int pid, String data, boolean copyResponse) {
            mPid = pid;
            mInData = data;
            mCopyResponse = copyResponse;
            mCmdSpacing = 0;

            // Matches are case-sensitive substrings and the branches are exclusive: "keepalive"
            // alone gets TX 50 ms and RX 25 ms, while text containing both "reset" and "keepalive"
            // gets only the 5000 ms spacing and reconnect flag, keeping the 2000 ms defaults.
            if (data.contains("reset") || data.contains("restorefactorydefaults")) {
                //Set longer command spacing for commands that may cause the serial
                //port to disconnect/reconnect.
                mCmdSpacing = 5000;
                //Set flag to indicate that failed attempts to reconnect the serial
                //port should be made before giving up and sending a cmd response
                //back to the host application.
                mAttemptReconnect = true;
            }
            else if (data.contains("keepalive"))
            {
                //Shorter TX/RX timeouts to let the keep-alives fail faster
                mTxTimeout = 50; //50ms
                mRxTimeout = 25; //25ms
            }
        }

        protected int getCmdSpacing() {
            return mCmdSpacing;
        }

        protected boolean getAttemptReconnect() {
            return mAttemptReconnect;
        }

        protected String getCommand() {
            return mInData;
        }

        protected int getPid() {
            return mPid;
        }

        protected boolean getCopyResponse() {
            return mCopyResponse;
        }

        protected void setResponse(String aResponse) {
            mStrResponse = aResponse;
        }

        protected String getResponse() {
            return mStrResponse;
        }

        protected int getTxTimeout() {
            return mTxTimeout;
        }

        protected int getRxTimeout() {
            return mRxTimeout;
        }
    }

    /**
     * The queues must exist before DataThread starts, because the thread immediately takes from
     * mReadDataQueue and uses mRfidUsbMgr.
     */
    private RFIDCommMgr() {
        //TODO : Need to pass the connection type to rfidUsbMgr
        mRfidUsbMgr = RfidUsbMgr.getInstance("longRange");

        mCommandQueue = new ArrayBlockingQueue<CommandData>(COMMAND_QUEUE_SIZE, true);
        mOwnPid = android.os.Process.myPid();
        mReadDataQueue = new LinkedBlockingQueue<String>();
        mWriteDataQueue = new LinkedBlockingQueue<String>();
        mResponseQueue = new LinkedBlockingQueue<String>();
        mLastCommandStore = new LinkedBlockingQueue<CommandData>();

        DataThread dataThread = new DataThread();
        dataThread.start();
        LOGGER.log(Level.INFO, "RFIDCommMgr: Initializing RFIDCommMgr done");
    }

    /**
     * Synchronized, so concurrent first calls build one instance and start exactly one DataThread.
     */
    static synchronized RFIDCommMgr getRfidCommMgr() {
        if (mRfidCommMgr == null) {
            mRfidCommMgr = new RFIDCommMgr();
        }
        return mRfidCommMgr;
    }

    /**
     * put() on an unbounded LinkedBlockingQueue does not wait for space; an interrupt is only
     * logged and the string is not queued.
     */
    static void postcommandData(String queueData) {
        try {
            mResponseQueue.put(queueData);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
    }

    /**
     * Binder.getCallingPid gives the IPC caller's pid, or this process's pid outside a binder
     * call. Unlike StreamWrite, no test-mode, power or reset check is made before queuing.
     */
    void ZetiWriteCmnd(String commandData) {
        // adding Command Data to queue
        //create command data object
        CommandData cmd = new CommandData(Binder.getCallingPid(), commandData, false);
        mCommandQueue.add(cmd);
    }

    /**
     * Empties the command queue in one drainTo and wakes every thread waiting on a drained
     * command's string. Those waiters must lock the exact String instance held by getCommand().
     */
    void ClearCommandQueue() {
        List<CommandData> cmdList = new ArrayList<CommandData>();
        int clearQuSize = mCommandQueue.size();
        //clear all pending commands from the command queue and wake up their waiters
        if (clearQuSize != 0) {

            mCommandQueue.drainTo(cmdList);
            for (int i = 0; i < cmdList.size(); i++) {
                CommandData cmdData = cmdList.get(i);
                // notifyAll needs the caller to hold that object's monitor, otherwise it throws
                // IllegalMonitorStateException.
                synchronized (cmdData.getCommand()) {
                    cmdData.getCommand().notifyAll();
                }
                // log the removed element:
                if (Debug.isDebuggerConnected() ||
                        mRfidUsbMgr.UIdebugEnablelogs) {
                    LOGGER.log(Level.INFO, "RFIDCommMgr: Command Queue Clear - [" + cmdData.getPid() + "] "
                            + cmdData.getCommand());
                }
            }
        }
    }

    /**
     * Returns null after 50 ms with nothing queued, or on interrupt, so callers must treat null as
     * no command.
     */
    public CommandData getNextCommand() {
        try {
            return mCommandQueue.poll(50, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
            return null;
        }
    }

    public void StreamWrite(CommandData cmdData) {
        // A command is dropped when test mode is on, power state is 0 or a reset is in progress.
        // The caller gets no result either way; the drop is only logged.
        if (mRfidUsbMgr.testMode || mRfidUsbMgr.powerState == 0
                || mRfidUsbMgr.resetInProgress == true) {
            LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] "
                    + cmdData.getCommand());
            return;
        }

        synchronized (cmdData.getCommand()) {
            mCommandQueue.add(cmdData);
        }
    }

    /**
     * Skips the command queue and its timeouts and sends straight to the USB port; when the port
     * is closed the data is discarded without a log entry.
     */
    public void StreamWrite(String dataIn, boolean copyResponse) {
        if (mRfidUsbMgr.testMode || mRfidUsbMgr.powerState == 0
                || mRfidUsbMgr.resetInProgress == true) {
            LOGGER.log(Level.INFO, "Command dropped -> [" + Binder.getCallingPid() + "] " + dataIn);
            return;
        }

        if (mRfidUsbMgr.isUsbSerialPortOpen()) {
            synchronized (dataIn) {
                mRfidUsbMgr.send(dataIn);
            }
        }
    }

    /**
     * Removes the entry it returns, so a second call will not see the same command; returns null
     * if nothing arrives within 50 ms or on any exception.
     */
    public CommandData getLastCommandExecuted() {
        CommandData cmdData = null;
        //Wait up to 50ms for the last executed command
        try {
            cmdData = mLastCommandStore.poll(50, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LOGGER.log(Level.INFO, e.getMessage());
        } catch (Exception e) {
            LOGGER.log(Level.INFO, e.getMessage());
        }
        return cmdData;
    }


    public class DataThread extends Thread {
        @Override
        public void run() {
            super.run();
            String appData = null;


            while (true) {
                try {
                    // Blocks until a line arrives; the branch order below decides routing, and the
                    // first matching test wins.
                    appData = mReadDataQueue.take();
                    LOGGER.log(Level.INFO, "<<<<<<" + "APP-DATA-LEN = " + appData.length() + "<<<<<< APP-DATA-LEN processing " + appData);
                    // Lines starting with ",,", and any line during firmware installation or test
                    // mode, go to the app unchanged and skip all notification parsing.
                    if (appData.startsWith(",,") ||
                            mRfidUsbMgr.isFirmwareInstallationInProgress() ||
                            mRfidUsbMgr.testMode) { //Forward the data to the host app without further checks

                        if (Debug.isDebuggerConnected() ||
                                mRfidUsbMgr.UIdebugEnablelogs ||
                                mRfidUsbMgr.testMode) {
                            LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                        }

                        mRfidUsbMgr.sendDataforApp(appData);
                    } else if (appData.contains("Notification") && !appData.contains("User Request")) {
                        //handle when Notifications from device are received
                        //In below check these notifications will be forwarded instantly to hostapp
                        if (Debug.isDebuggerConnected() ||
                                mRfidUsbMgr.UIdebugEnablelogs ||
                                mRfidUsbMgr.testMode) {
                            LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + appData);
                        }

                        // These are substring tests, so a line containing both StartOperation and
                        // StopOperation only sets the session flag to true.
                        if (appData.contains("StartOperation")) {
                            mRfidUsbMgr.mInventorySessionState = true;
                        } else if (appData.contains("StopOperation")) {
                            mRfidUsbMgr.mInventorySessionState = false;
                        } else if (appData.contains("RadioErrorEvent")) {
                            //Final reset operation success/failure notification from RFD2K
                            //to be handled here
                            synchronized (mRecoveryWaitObj) {
                                // Only this exact text counts as success; any other
                                // RadioErrorEvent marks recovery failed. notifyAll wakes every
                                // thread waiting for the outcome.
                                if (appData.contains("Radio recovered from reset due to timeout"))
                                    mRecoverySuccessful = true;
                                else
                                    mRecoverySuccessful = false;

                                mRecoveryWaitObj.notifyAll();
                            }
                        }

                        //Send all notifications to host app, except the debug notifications sent by RFD2K FW
                        //which starts with "Notification:Debug" and "Command Not Found" statuses
                        if (!appData.contains(RFD2000_LOG_PREFIX) &&
                                        !appData.contains(COMMAND_NOT_FOUND)){
                            // Lines carrying the firmware debug prefix or the "Command Not Found"
                            // status are not sent to the app.
                            mRfidUsbMgr.sendDataforApp(appData);
                        } else if (appData.contains(RFD2000_LOG_PREFIX)) {
                            appData.substring(19);
                        }

                        appData.contains("TemperatureEvent");

                    } else if (appData.contains("Notification:")) {
                        // Reached only by lines containing "Notification:" and "User Request",
                        // since any other line with "Notification" took the branch above. Both
                        // sub-branches forward the line; PowerEvent only skips the debug-gated
                        // log.
                        LOGGER.log(Level.INFO, "<<<<<< APP-DATA notification_ " + appData);

                        if (appData.contains("Notification:PowerEvent")) {
                            mRfidUsbMgr.sendDataforApp(appData);
                        } else {
                            if (Debug.isDebuggerConnected() ||
                                    mRfidUsbMgr.UIdebugEnablelogs ||
                                    mRfidUsbMgr.testMode) {
                                LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                            }
                            mRfidUsbMgr.sendDataforApp(appData);
                        }
                    } else if ((appData.length() > 2) && (appData.startsWith("Command:") == false)) {
                        // Example: "Command:Done" and a two-character line both reach the final
                        // else and are forwarded, while "xyz" is longer than 2 and lacks the
                        // prefix, so it is dropped.
                        LOGGER.log(Level.INFO, "<<<<<< DATA-Dropped " + appData);
                    } else {
                        LOGGER.log(Level.INFO, "<<<<<< APP-DATA " + appData);
                        mRfidUsbMgr.sendDataforApp(appData);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop keeps running, so this thread does not
                    // stop on interrupt.
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
    }

    /**
     * Takes one queued command at a time and sends it if the USB port is open; when the port is
     * closed the taken command is discarded.
     */
    private class DataWriteThread extends Thread {
        private static final long WAKEUP_TIMEOUT = 5000;// 5sec
        @Override
        public void run() {
            super.run();
            CommandData cmdData = null;
            String cmdPacket = null;

            while (!isInterrupted())
            {
                try {
                    cmdData = mCommandQueue.take();
                    cmdPacket = cmdData.getCommand();
                    LOGGER.log(Level.INFO, "DataWriteThread: Next command to be processed ="+ cmdPacket);
                    boolean isUSB_Opened = mRfidUsbMgr.isUsbSerialPortOpen();
                    if (isUSB_Opened) {

                        //Set Rx Timeout for this command before sending
                        mRfidUsbMgr.rxTimeout = cmdData.getRxTimeout();

                        //send command to the device
                        mRfidUsbMgr.send(cmdPacket);

                        if (Debug.isDebuggerConnected() ||
                                mRfidUsbMgr.UIdebugEnablelogs ||
                                mRfidUsbMgr.testMode) {
                            LOGGER.log(Level.INFO, ">> [" + cmdData.getPid() + "] " + cmdPacket);
                        }

                        // In firmware installation or test mode, waiters on the command string are
                        // woken right after sending, since DataThread forwards replies in those
                        // modes without parsing them.
                        if (mRfidUsbMgr.isFirmwareInstallationInProgress() ||
                                mRfidUsbMgr.testMode) {
                            synchronized (cmdPacket) {
                                cmdPacket.notifyAll();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    LOGGER.log(Level.INFO, e.getMessage());
                }
            }
        }
    }
}
