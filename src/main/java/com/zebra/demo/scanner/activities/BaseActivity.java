package com.zebra.demo.scanner.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.zebra.demo.application.Application;
import com.zebra.demo.scanner.helpers.ScannerAppEngine;
import com.zebra.scannercontrol.DCSSDKDefs;

/**
 * Base of the scanner screens: registers them for scanner connection events and runs scanner commands.
 */
public class BaseActivity extends AppCompatActivity implements ScannerAppEngine {

    protected static final String TAG = "ScannerApp";

    @Override
    public void addDevConnectionsDelegate(IScannerAppEngineDevConnectionsDelegate delegate) {
        if (!Application.devConnectionsDelegates.contains(delegate)) {
            Application.devConnectionsDelegates.add(delegate);
        }
    }

    @Override
    public void removeDevConnectiosDelegate(IScannerAppEngineDevConnectionsDelegate delegate) {
        Application.devConnectionsDelegates.remove(delegate);
    }

    /** Runs the command on the scanner, blocking until its reply is in outXML; true on success. */
    @Override
    public boolean executeCommand(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, int scannerID) {
        return Application.sdkHandler != null
                && Application.sdkHandler.dcssdkExecuteCommandOpCodeInXMLForScanner(opCode, inXML, outXML, scannerID)
                == DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
    }
}
