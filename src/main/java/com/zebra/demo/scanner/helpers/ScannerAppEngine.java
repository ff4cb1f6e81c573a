package com.zebra.demo.scanner.helpers;

import com.zebra.scannercontrol.DCSSDKDefs;

/**
 * What the app's screens ask of the scanner side: its connection events and its commands.
 */
public interface ScannerAppEngine {

    void addDevConnectionsDelegate(IScannerAppEngineDevConnectionsDelegate delegate);

    void removeDevConnectiosDelegate(IScannerAppEngineDevConnectionsDelegate delegate);

    boolean executeCommand(DCSSDKDefs.DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, int scannerID);

    /** Scanner connection events; each returns true when it handled the event. */
    interface IScannerAppEngineDevConnectionsDelegate {
        boolean scannerHasAppeared(int scannerID);

        boolean scannerHasDisappeared(int scannerID);

        boolean scannerHasConnected(int scannerID);

        boolean scannerHasDisconnected(int scannerID);
    }
}
