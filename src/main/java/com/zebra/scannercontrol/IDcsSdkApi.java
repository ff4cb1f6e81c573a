/*
 * Declares the calls an application makes. Through them it sets the delegate, chooses event bits,
 * lists the available and active scanners, opens and ends sessions by scanner ID, and controls
 * discovery, scan-to-connect and automatic session re-establishment. It can also get pairing
 * barcodes as views and run opcode commands whose arguments and replies are XML text. Scanner
 * events reach the delegate only while it is set and the event's bits are in the subscribed mask.
 */
package com.zebra.scannercontrol;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_PROTOCOL;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_BT_SCANNER_CONFIG;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_MODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.util.List;

/**
 * The SDK as an application sees it; SDKHandler implements it.
 */
public interface IDcsSdkApi {
    DCSSDK_RESULT dcssdkSetDelegate(IDcsSdkApiDelegate delegate);

    DCSSDK_RESULT dcssdkClose();

    String dcssdkGetVersion();

    /**
     * The barcode comes back as a BarCodeView that can be added to a layout; the overload below
     * takes no MAC address.
     */
    BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol, DCSSDK_BT_SCANNER_CONFIG options, String btMACAddress);

    BarCodeView dcssdkGetPairingBarcode(DCSSDK_BT_PROTOCOL protocol, DCSSDK_BT_SCANNER_CONFIG options);

    DCSSDK_RESULT dcssdkSetBTAddress(String macAddress);

    DCSSDK_RESULT dcssdkClearBTAddress();

    BarCodeView dcssdkGetUSBSNAPIWithImagingBarcode();

    DCSSDK_RESULT dcssdkStartScanForTopologyChanges();

    DCSSDK_RESULT dcssdkSetOperationalMode(DCSSDK_MODE opMode);

    /**
     * The mask is a bitwise OR of DCSSDK_EVENT values; a scanner raises an event only when all of
     * that event's bits are in the mask it holds.
     */
    DCSSDK_RESULT dcssdkSubsribeForEvents(int notificationsMask);

    DCSSDK_RESULT dcssdkUnsubsribeForEvents(int notificationsMask);

    /**
     * There are two forms: this one fills a list the caller passes and returns a result code,
     * while the next returns the list itself.
     */
    DCSSDK_RESULT dcssdkGetAvailableScannersList(List<DCSScannerInfo> availableScannersList);

    List<DCSScannerInfo> dcssdkGetAvailableScannersList();

    DCSSDK_RESULT dcssdkStartScanForAvailableDevices();

    DCSSDK_RESULT dcssdkStopScanningDevices();

    DCSSDK_RESULT dcssdkGetActiveScannersList(List<DCSScannerInfo> activeScannersList);

    List<DCSScannerInfo> dcssdkGetActiveScannersList();

    DCSSDK_RESULT dcssdkEstablishCommunicationSession(int scannerID);

    DCSSDK_RESULT dcssdkTerminateCommunicationSession(int scannerID);

    DCSSDK_RESULT dcssdkEnableAvailableScannersDetection(boolean enableAutoDetection);

    DCSSDK_RESULT dcssdkEnableBluetoothScannersDiscovery(boolean enabled);

    DCSSDK_RESULT dcssdkSetSTCEnabledState(boolean enableSTC);

    DCSSDK_RESULT dcssdkEnableAutomaticSessionReestablishment(boolean enabled, int scannerID);

    DCSSDK_RESULT dcssdkSetIDCConfig(IDCConfig idcConfig);

    IDCConfig dcssdkGetIDCConfig();

    /**
     * For RSM attribute gets, outXML receives an outArgs document that lists the attributes read;
     * Scanner.executeCommand appends nothing for other opcodes.
     */
    DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, int scannerID);

    DCSSDK_RESULT dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML);

    /**
     * This form returns the reply XML as a string instead of filling a builder.
     */
    String dcssdkExecuteCommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String inXML);

    DCSSDK_RESULT dcssdkExecuteSSICommandOpCodeInXMLForScanner(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, int scannerID);
}
