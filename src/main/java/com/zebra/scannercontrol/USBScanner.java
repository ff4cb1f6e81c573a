/*
 * Drives a scanner attached over USB. It speaks a report protocol over the scanner's HID interface
 * and, when one is present, over a vendor-specific bulk interface. initialize claims the
 * interfaces, starts a HID reader thread (run) and a bulk reader thread, then sets the scanner up.
 * Commands from processInterfaceCommand become output reports written by control transfer. Each
 * sender holds the IN_STATUS monitor until the reader thread's processStatus stores iCommandStatus
 * and notifies it. Management replies collect in mgmtData and wake the sender through
 * IN_MGMT_DATA. Decode, image and video data are rebuilt from packets and raised as barcode,
 * image, video or binary events.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Environment;
import android.util.Log;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * run() is the HID input reader. It is started on its own thread only after the HID interface is
 * claimed, and every status, decode and management report reaches the rest of the class through
 * it.
 */
class USBScanner extends Scanner implements Runnable {
    /**
     * Static, so every constructor that assigns it writes one shared value. The Scanner-only
     * constructor leaves it at whatever an earlier instance set.
     */
    private static String TAG;
    private String GUID;
    /**
     * Set while interfaces are enumerated. It ends true when a vendor-specific interface has been
     * recorded, and processInterfaceCommand checks it before sending FLASH_RECORD payloads on the
     * bulk channel.
     */
    private boolean bulkFirmwareUpdateAvailable;
    private String internalName;
    private int ProductID;
    private int VendorID;
    private UsbDevice mHWDevice;
    private UsbManager mUSBManager;
    /**
     * HID connection. writeData uses it for control-transfer writes and run() uses it for
     * interrupt reads, so both directions of the HID protocol share it.
     */
    private UsbDeviceConnection mConnection;
    private UsbInterface mIntfHid;
    /**
     * Interrupt IN endpoint read by run(). When the HID interface has several IN endpoints, it is
     * the last one enumerated.
     */
    private UsbEndpoint mEndpointHidIn;
    /**
     * Request currently queued by the reader loop. A new one is created and closed on every pass.
     */
    private UsbRequest request;
    /**
     * Collects decode payloads across the packets of one barcode. It is reset after each complete
     * barcode, whether or not an event was raised.
     */
    private ByteArrayOutputStream decodeData;
    /**
     * Written by the reader thread as management packets arrive. The command path copies it into
     * the response packet and resets it after the sender wakes, so each exchange starts with an
     * empty buffer.
     */
    private ByteArrayOutputStream mgmtData;
    /**
     * Monitor every status-waiting sender holds from before its write until its wait.
     * processStatus must take it to notify, so a status cannot be signalled before the sender is
     * actually waiting.
     */
    private final Object IN_STATUS = new Object();
    /**
     * Monitor used to hand a finished management reply from processMgmtData to the waiting sender.
     * Senders only take it while already holding IN_STATUS.
     */
    private final Object IN_MGMT_DATA = new Object();
    /**
     * Shared result slot. Senders preset it to SNAPI_STATUS_TIMEOUT (-1) and processStatus
     * overwrites it with the device's status byte, so -1 after a wait means no status report came
     * within the timeout.
     */
    private int iCommandStatus;
    /**
     * Cleared before each management write and set by processMgmtData. A reply that completes
     * before the sender reaches its wait is therefore still seen, and the sender does not sit out
     * the whole timeout.
     */
    private volatile boolean mgmtResponseReceived;
    /**
     * Input report IDs, matched against byte 0 of each HID input report in processData.
     */
    private final byte REPORT_IN_STATUS = 0x21;
    private final byte REPORT_IN_DECODE_DATA = 0x22;
    private final byte REPORT_IN_LARGE_DECODE_DATA = 0x26;
    private final byte REPORT_IN_NOTIFICATION = 0x24;
    private final byte REPORT_IN_MGMT = 0x27;
    /**
     * Output report IDs, placed in byte 0 of the two-byte control reports and of the
     * acknowledgement report.
     */
    private final byte REPORT_OUT_STATUS = 0x1;
    private final byte REPORT_OUT_AIM = 0x2;
    private final byte REPORT_OUT_CAPTURE = 0x3;
    private final byte REPORT_OUT_SCAN = 0x6;
    private final byte REPORT_OUT_TRIGGER = 0xa;
    private final byte REPORT_OUT_BEEP = 0x4;
    private final byte REPORT_OUT_MGMT = 0xd;
    private final byte REPORT_OUT_LED = 0x5;
    /**
     * Status value sent back when processData acknowledges an input report.
     */
    private final byte STATUS_SUCCESS = 0x01;
    /**
     * Wait limits in milliseconds: 5000 for a status report and again for a management reply on
     * the HID path, 3000 for a reply on the bulk path.
     */
    private final int STATUS_WAITING_TIMEOUT = 5000;
    private final int MGMT_DATA_WAITING_TIMEOUT = 5000;
    private final int BULK_DATA_WAITING_TIMEOUT = 3000;
    /**
     * Result codes. The two negative values are produced here, for a write failure and for no
     * status before the timeout. Positive values come from the device's status byte, which callers
     * compare with SnapiData.SNAPI_STATUS_SUCCESS, also 1.
     */
    private final int SNAPI_STATUS_WRITE_FAILED = -2;
    private final int SNAPI_STATUS_TIMEOUT = -1;
    private final int SNAPI_STATUS_SUCCESS = 1;
    private final int SNAPI_STATUS_FAILED = 2;
    private final int SNAPI_STATUS_NOT_SUPPORTED = 3;
    private final int SNAPI_STATUS_CANNOT_COMPLETE = 4;
    private final int SNAPI_MAX_DECODE_DATA_SIZE = 6630;
    private final int IMAGE_EVENT = 1;
    private final int VIDEO_EVENT = 2;
    /**
     * Second byte of the two-byte trigger, scan-enable and aim reports.
     */
    private final byte RELEASE_TRIGGER = 0x0;
    private final byte PULL_TRIGGER = 0x1;
    private final byte SCAN_ENABLE = 0x1;
    private final byte SCAN_DIABLE = 0x0;
    /**
     * Modes for the capture report: processInterfaceCommand sends DECODE_DATA for opcode 3500,
     * IMAGE for 3000 and VIDEO for 4000.
     */
    private final byte DECODE_DATA = 0x0;
    private final byte IMAGE = 0x1;
    private final byte VIDEO = 0x2;
    private final byte AIM_OFF = 0x0;
    private final byte AIM_ON = 0x1;
    private final byte AIM_ON_ALWAYS = 0x2;
    /**
     * ISO 15434 separators used by processISO15434DocCap and the envelope parser: RS ends a format
     * record, GS separates fields, and EOT ends the message.
     */
    private final byte ISO_RS = (byte) 0x1e;
    private final byte ISO_GS = (byte) 0x1d;
    private final byte ISO_EOT = (byte) 0x04;
    /**
     * Message type that byte 4 of a raw template transfer must hold.
     */
    private final byte MSG_EASYCAP = (byte) 0x0;
    /**
     * Size of each bulk read after an image or video header. The last read of a frame shrinks to
     * the number of bytes still missing.
     */
    public static final int INTERMEDIATE_IMAGE_PACKET_SIZE = 1024;
    /**
     * Chunk size for FLASH_RECORD payloads sent on the bulk OUT endpoint. The HID management path
     * uses 28-byte chunks instead.
     */
    private static final int BULK_MGMT_DATA_PACKET_SIZE = 64;
    /**
     * True while the bulk reader expects a 32-byte header on that endpoint. A valid header clears
     * it, and it is set again once the whole image or frame has been collected.
     */
    private boolean imagePacketStart = true;
    private boolean videoPacketStart = true;
    /**
     * Bytes received so far and bytes announced by the header, for the current image and for the
     * current video frame.
     */
    private int imagePacketCurrentLen;
    private int imagePacketTotalLen;
    private int videoPacketCurrentLen;
    private int videoPacketTotalLen;
    private UsbInterface mIntfBulk;
    private UsbEndpoint mEndpointBulkOut;
    /**
     * Bulk IN endpoints: the IN endpoint at interface index 0 carries images, and any other IN
     * endpoint carries video.
     */
    private UsbEndpoint mEndpointBulkInImage;
    private UsbEndpoint mEndpointBulkInVideo;
    private ByteArrayOutputStream imageData;
    private ByteArrayOutputStream videoData; // for video
    /**
     * Loop condition of the bulk reader thread. disconnect clears it and initialize sets it. It is
     * only checked after a wait completes.
     */
    private boolean scannerConnected = true;
    private UsbDeviceConnection mConnectionBulk;
    /**
     * Requests queued on the bulk connection. A new object is created each time an endpoint is
     * re-queued.
     */
    private UsbRequest imageRequest;
    private UsbRequest videoRequest;
    /**
     * Type byte from the most recent bulk header, which processImageData dispatches on. Both
     * header parsers write it, so image and video headers share it.
     */
    private int imageType = 0;


    /**
     * Shares the given scanner's HID connection object and creates only the decode and management
     * buffers. No device, endpoints, image buffer or video buffer are set.
     */
    public USBScanner(Context context, USBScanner scanner)
    {
        super(context);
        TAG = getClass().getSimpleName();
        this.decodeData = new ByteArrayOutputStream();
        this.mgmtData = new ByteArrayOutputStream();
        mConnection=scanner.mConnection;
    }

    /**
     * Superclass clean-up hook. It goes through disconnect, which stops the bulk loop and releases
     * both interfaces.
     */
    @Override
    public void cleanUp() {
        disconnect();
    }

    /**
     * Delegates entirely to the Scanner copy constructor. No USB fields or buffers of this class
     * are set.
     */
    public USBScanner(Scanner scanner)
    {
        super(scanner);
    }

    /**
     * Creates all four collection buffers. setmHWDevice and setmUSBManager must still be called
     * before initialize.
     */
    public USBScanner(Context context)
    {
        super(context);
        TAG = getClass().getSimpleName();
        this.decodeData = new ByteArrayOutputStream();
        this.mgmtData = new ByteArrayOutputStream();
        imageData = new ByteArrayOutputStream();
        videoData = new ByteArrayOutputStream();
    }

    /**
     * Finds the HID and vendor-specific interfaces, opens a separate connection for each, claims
     * it and records its endpoints. Only a successful HID claim starts the reader thread. It
     * returns true if either claim succeeds, so true also results when only the bulk claim works.
     * Any exception, such as from a null device or manager, is caught and the value reached so far
     * is returned.
     */
    protected boolean enumerateEndPointsAndStartReading()
    {
        boolean bRetValue = false;

        try
        {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Started for "+mHWDevice.getDeviceName());
            int iIntfMaxCount = mHWDevice.getInterfaceCount();
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() "+mHWDevice.getDeviceName()+" has "+iIntfMaxCount+" interfaces");

            // Search for the HID and the vendor specific (bulk) interfaces
            mIntfHid = null;
            // When two interfaces share a class, the later one wins. Each pass sets the firmware
            // flag either to true or from mIntfBulk, so after the loop it is true exactly when
            // mIntfBulk is set.
            for (int iIntfIndx = 0; iIntfIndx < iIntfMaxCount; iIntfIndx++)
            {
                UsbInterface intf = mHWDevice.getInterface(iIntfIndx);
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_HID)
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface found");
                    mIntfHid = intf;
                }
                if (intf.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC)
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface found");
                    mIntfBulk = intf;
                    setBulkFirmwareUpdateAvailable(true);
                }
                else {
                    setBulkFirmwareUpdateAvailable(mIntfBulk != null);
                }
            }

            if(mIntfHid != null)
            {
                mEndpointHidIn = null;

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() USB_CLASS_HID interface has "+mIntfHid.getEndpointCount()+" endpoints");

                // Only the last IN endpoint is kept. OUT endpoints are just logged, because
                // writeData sends through control transfers on the default endpoint.
                for(int iEPIndx=0; iEPIndx < mIntfHid.getEndpointCount(); iEPIndx++)
                {
                    if(mIntfHid.getEndpoint(iEPIndx).getDirection() == UsbConstants.USB_DIR_IN)
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Endpoint "+iEPIndx+" direction is USB_DIR_IN");
                        mEndpointHidIn = mIntfHid.getEndpoint(iEPIndx);
                    }
                    else {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Endpoint "+iEPIndx+" direction is "+mIntfHid.getEndpoint(iEPIndx).getDirection());
                    }
                }

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for "+mHWDevice.getDeviceName());
                // Claiming with force true lets Android detach a kernel driver bound to the
                // interface. If the claim fails, the opened connection is closed before returning.
                UsbDeviceConnection connection = mUSBManager.openDevice(mHWDevice);
                if(connection != null)
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for "+mHWDevice.getDeviceName()+" opened. Claim HID interface");

                    if(connection.claimInterface(mIntfHid, true))
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() HID interface of "+mHWDevice.getDeviceName()+" claimed");

                        mConnection = connection;
                        // The serial number comes from the HID connection here. If the bulk claim
                        // below also succeeds, the bulk connection's serial overwrites it.
                        setScannerHWSerialNumber( connection.getSerial() );

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() GUID of this device is "+getGUID());

                        // The reader must be running before any command is sent, because every
                        // sender blocks until this thread delivers a status report.
                        new Thread(this).start();
                        bRetValue = true;
                    }
                    else
                    {
                        bRetValue = false;
                        connection.close();
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Unable to open claim HID interface for "+mHWDevice.getDeviceName());
                    }
                }
                else
                {
                    bRetValue = false;
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for "+mHWDevice.getDeviceName());
                }
            }

            if(mIntfBulk != null) {
                mEndpointBulkInImage = null;
                mEndpointBulkInVideo = null;

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() USB_CLASS_VENDOR_SPEC interface has "+mIntfBulk.getEndpointCount()+" endpoints");

                // Endpoint roles are chosen by index, not by address. The IN endpoint at index 0
                // becomes the image endpoint, any other IN becomes video, and an OUT endpoint
                // becomes the bulk write target.
                for(int iEPIndx=0; iEPIndx < mIntfBulk.getEndpointCount(); iEPIndx++)
                {
                    if(mIntfBulk.getEndpoint(iEPIndx).getDirection() == UsbConstants.USB_DIR_IN)
                    {
                        if (iEPIndx == 0){
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Endpoint "+iEPIndx+" image");
                            mEndpointBulkInImage = mIntfBulk.getEndpoint(iEPIndx);
                        }
                        else{
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Endpoint "+iEPIndx+" video");
                            mEndpointBulkInVideo = mIntfBulk.getEndpoint(iEPIndx);
                        }

                    }
                    else {
                        mEndpointBulkOut = mIntfBulk.getEndpoint(iEPIndx);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Endpoint "+iEPIndx+" direction is "+mIntfBulk.getEndpoint(iEPIndx).getDirection());
                    }
                }

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for "+mHWDevice.getDeviceName());
                // A second connection to the same device. requestWait on it returns only the bulk
                // requests, so they never mix with the HID reader's completions.
                UsbDeviceConnection connection = mUSBManager.openDevice(mHWDevice);
                if(connection != null)
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for "+mHWDevice.getDeviceName()+" opened. Claim HID interface");

                    if(connection.claimInterface(mIntfBulk, true))
                    {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() HID interface of "+mHWDevice.getDeviceName()+" claimed");

                        mConnectionBulk = connection;
                        setScannerHWSerialNumber( connection.getSerial() );

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() GUID of this device is "+getGUID());
                        bRetValue = true;
                    }
                    else
                    {
                        connection.close();
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Unable to open claim Bulk interface for "+mHWDevice.getDeviceName());
                    }
                }
                else
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for "+mHWDevice.getDeviceName());
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return bRetValue;
    }

    /**
     * Maps an opcode to one output report or one management exchange. It returns SUCCESS only when
     * the device status, and for management commands the last packet's status, equals success.
     * Management replies are moved from mgmtData into rspPkt and the buffer is reset. Unknown
     * opcodes fall to default and return FAILURE. aSync is not consulted.
     */
    @Override
    DCSSDK_RESULT processInterfaceCommand(CommandPacket cmdPkt, ResponsePacket rspPkt, boolean aSync) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand started for " + getScannerName());
        DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        short opCode = cmdPkt.getOpcode();
        switch(opCode) {
            case 2011: // pull trigger
                if (SnapiData.SNAPI_STATUS_SUCCESS == triggerControlOutputReport(PULL_TRIGGER))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 2012: // release trigger
                if (SnapiData.SNAPI_STATUS_SUCCESS == triggerControlOutputReport(RELEASE_TRIGGER))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 6000: // power operation action
                // The first parameter's value must be a numeric String, or Integer.parseInt
                // throws. The cast keeps only the low 8 bits, so "300" becomes 44.
                if (SnapiData.SNAPI_STATUS_SUCCESS == setAction((byte)Integer.parseInt((String)((RSMAttribute)cmdPkt.getParams().get(0)).getAttributeValue())))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            // Opcodes 3000, 4000 and 3500 switch the capture mode to image, video and decode data.
            case 3000:
                if (SnapiData.SNAPI_STATUS_SUCCESS == captureModeOutputReport(IMAGE))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 4000:
                if (SnapiData.SNAPI_STATUS_SUCCESS == captureModeOutputReport(VIDEO))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 3500:
                if (SnapiData.SNAPI_STATUS_SUCCESS == captureModeOutputReport(DECODE_DATA))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 2: // attribute get
                byte[] rsmAttrGetCmd = cmdPkt.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET payload "+DebugConfig.GetLogHexString(rsmAttrGetCmd));
                // Payloads over 28 bytes are split into ceil(length / 28) reports. For 60 bytes,
                // 60 / 28 is 2 with remainder 4, giving three packets [0,28), [28,56) and [56,60),
                // flagged first, intermediate and last. Only the last one waits for the reply.
                if (rsmAttrGetCmd.length > SnapiMgmtData.DATA_PACKET_SIZE) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET payload length is " + rsmAttrGetCmd.length);
                    int numOfRequiredPackets = rsmAttrGetCmd.length / SnapiMgmtData.DATA_PACKET_SIZE;
                    if (rsmAttrGetCmd.length % SnapiMgmtData.DATA_PACKET_SIZE != 0) {
                        numOfRequiredPackets += 1;
                    }

                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET num of packets required is " + numOfRequiredPackets);
                    int startPosition = 0;
                    int endPosition = startPosition + SnapiMgmtData.DATA_PACKET_SIZE;
                    int sendStatus = SnapiData.SNAPI_STATUS_FAILED;
                    for (int suparam_packet = 0; suparam_packet < numOfRequiredPackets; suparam_packet++) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET packet # " + (suparam_packet+1) + " started");
                        // Math.min keeps the final slice inside the array. For 56 bytes the count
                        // is exactly 2 and the second slice ends at 56, so no empty packet is
                        // formed.
                        byte[] mgmtPayload = Arrays.copyOfRange(rsmAttrGetCmd, startPosition, Math.min(endPosition, rsmAttrGetCmd.length));

                        if (suparam_packet == 0) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET Sending First Packet");
                            sendStatus = mgmtOutputReport(mgmtPayload, true, true,false);
                        } else if ((suparam_packet+1) == numOfRequiredPackets) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET Sending Last Packet");
                            sendStatus = mgmtOutputReport(mgmtPayload, false, false, true);
                        } else {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET Sending Intermediate Packet");
                            sendStatus = mgmtOutputReport(mgmtPayload, false, true, false);
                        }

                        // When the slice just sent reached the end, startPosition equals the
                        // length and the loop ends; this coincides with the last planned packet.
                        startPosition = endPosition;
                        if (startPosition >= rsmAttrGetCmd.length) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET startPosition is " + startPosition + " breaking loop");
                            break;
                        }
                        endPosition += SnapiMgmtData.DATA_PACKET_SIZE;
                    }

                    // sendStatus holds the result of the last packet sent, which is the only one
                    // that waited for the reply.
                    if (SnapiData.SNAPI_STATUS_SUCCESS == sendStatus) {
                        result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        // mgmtData now holds the reply collected by processMgmtData. It is copied
                        // and reset so the next command does not see these bytes.
                        rspPkt.addResponse(mgmtData.toByteArray());
                        mgmtData.reset();
                        rspPkt.setOpcode(cmdPkt.getOpcode());
                    }
                } else {
                    // A payload of 28 bytes or fewer goes out as one start-only report, flag 0x40,
                    // and waits for the reply.
                    int send_status = mgmtOutputReport( cmdPkt.getManagementPayload(), true,false, true);
                    if (SnapiData.SNAPI_STATUS_SUCCESS == send_status) {
                        result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        rspPkt.addResponse(mgmtData.toByteArray());
                        mgmtData.reset();
                        rspPkt.setOpcode(cmdPkt.getOpcode());
                    }
                }
                break;
            // 2014 enables scanning and 2013 disables it. Both are sent as two-byte scan reports
            // that only wait for a status.
            case 2014:
                if (SnapiData.SNAPI_STATUS_SUCCESS == scanControlOutputReport(SCAN_ENABLE))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 2013:
                if (SnapiData.SNAPI_STATUS_SUCCESS == scanControlOutputReport(SCAN_DIABLE))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 100: // flash record
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD payload "+DebugConfig.GetLogHexString(cmdPkt.getManagementPayload()));
                // The bulk path needs a payload longer than 5 bytes, with byte 2 equal to 100 and
                // byte 4 equal to 5, and a recorded vendor-specific interface. Every other
                // FLASH_RECORD payload goes through 28-byte HID management reports.
                if (cmdPkt.getManagementPayload().length > 5 && 100 ==cmdPkt.getManagementPayload()[2]
                        && 5 ==cmdPkt.getManagementPayload()[4] && isBulkFirmwareUpdateAvailable()) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD command can use bulk channel");
                    // Bulk chunks are 64 bytes. A 150-byte payload gives 150 / 64 = 2 with
                    // remainder 22, so three writes of [0,64), [64,128) and [128,150). Only the
                    // last honours isWaitForResponse; the earlier writes return as soon as the
                    // transfer succeeds.
                    if (cmdPkt.getManagementPayload().length > BULK_MGMT_DATA_PACKET_SIZE) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk payload length is " + cmdPkt.getManagementPayload().length);
                        int numOfRequiredPackets = cmdPkt.getManagementPayload().length / BULK_MGMT_DATA_PACKET_SIZE;
                        if (cmdPkt.getManagementPayload().length % BULK_MGMT_DATA_PACKET_SIZE != 0) {
                            numOfRequiredPackets += 1;
                        }

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk num of packets required is " + numOfRequiredPackets);
                        int startPosition = 0;
                        int endPosition = startPosition + BULK_MGMT_DATA_PACKET_SIZE;
                        int sendStatus = SnapiData.SNAPI_STATUS_FAILED;
                        for (int packet = 0; packet < numOfRequiredPackets; packet++) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk packet # " + (packet+1) + " started");
                            byte[] mgmtPayload = null;

                            // The last packet is sliced to the true end, and endPosition is pulled
                            // back to the payload length so the test below ends the loop.
                            if ((packet+1) == numOfRequiredPackets) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk Sending Last Packet");
                                mgmtPayload = Arrays.copyOfRange(cmdPkt.getManagementPayload(), startPosition, cmdPkt.getManagementPayload().length);
                                endPosition = cmdPkt.getManagementPayload().length;
                                sendStatus = mgmtOutputReportBulk(mgmtPayload, cmdPkt.isWaitForResponse());
                            } else {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk Sending First/Intermediate Packet");
                                mgmtPayload = Arrays.copyOfRange(cmdPkt.getManagementPayload(), startPosition, endPosition);
                                sendStatus = mgmtOutputReportBulk(mgmtPayload, false);
                            }

                            startPosition = endPosition;
                            if (startPosition >= cmdPkt.getManagementPayload().length) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD bulk startPosition is " + startPosition + " breaking loop");
                                break;
                            }
                            endPosition += BULK_MGMT_DATA_PACKET_SIZE;
                        }

                        // Success here depends on the final bulk write alone. When no response was
                        // awaited, the copied mgmtData holds whatever the reader thread has
                        // gathered so far, possibly nothing.
                        if (SnapiData.SNAPI_STATUS_SUCCESS == sendStatus) {
                            result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            rspPkt.addResponse(mgmtData.toByteArray());
                            mgmtData.reset();
                            rspPkt.setOpcode(cmdPkt.getOpcode());
                        }
                    } else {
                        // A payload of 64 bytes or less is sent as one bulk write.
                        int send_status = mgmtOutputReportBulk( cmdPkt.getManagementPayload(), cmdPkt.isWaitForResponse());
                        if (SnapiData.SNAPI_STATUS_SUCCESS == send_status) {
                            result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            rspPkt.addResponse(mgmtData.toByteArray());
                            mgmtData.reset();
                            rspPkt.setOpcode(cmdPkt.getOpcode());
                        }
                    }
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD command can't use bulk channel");
                    // Uses the same 28-byte splitting as ATTRIBUTE_GET, except that the last
                    // packet waits for a reply only when the command asks for one.
                    if (cmdPkt.getManagementPayload().length > SnapiMgmtData.DATA_PACKET_SIZE) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD payload length is " + cmdPkt.getManagementPayload().length);
                        int numOfRequiredPackets = cmdPkt.getManagementPayload().length / SnapiMgmtData.DATA_PACKET_SIZE;
                        if (cmdPkt.getManagementPayload().length % SnapiMgmtData.DATA_PACKET_SIZE != 0) {
                            numOfRequiredPackets += 1;
                        }

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD num of packets required is " + numOfRequiredPackets);
                        int startPosition = 0;
                        int endPosition = startPosition + SnapiMgmtData.DATA_PACKET_SIZE;
                        int sendStatus = SnapiData.SNAPI_STATUS_FAILED;
                        for (int packet = 0; packet < numOfRequiredPackets; packet++) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD packet # " + (packet+1) + " started");
                            if (packet == 0) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD Sending First Packet");
                                // Every packet but the last is a full 28-byte slice, since the
                                // count was rounded up only for the remainder.
                                byte[] mgmtPayload = Arrays.copyOfRange(cmdPkt.getManagementPayload(), startPosition, endPosition);
                                sendStatus = mgmtOutputReport(mgmtPayload, true, true,false);
                            } else if ((packet+1) == numOfRequiredPackets) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD Sending Last Packet");
                                byte[] mgmtPayload = Arrays.copyOfRange(cmdPkt.getManagementPayload(), startPosition, cmdPkt.getManagementPayload().length);
                                endPosition = cmdPkt.getManagementPayload().length;
                                sendStatus = mgmtOutputReport(mgmtPayload, false, false, cmdPkt.isWaitForResponse());
                            } else {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD Sending Intermediate Packet");
                                byte[] mgmtPayload = Arrays.copyOfRange(cmdPkt.getManagementPayload(), startPosition, endPosition);
                                sendStatus = mgmtOutputReport(mgmtPayload, false, true,false);
                            }

                            startPosition = endPosition;
                            if (startPosition >= cmdPkt.getManagementPayload().length) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand FLASH_RECORD startPosition is " + startPosition + " breaking loop");
                                break;
                            }
                            endPosition += SnapiMgmtData.DATA_PACKET_SIZE;
                        }

                        if (SnapiData.SNAPI_STATUS_SUCCESS == sendStatus) {
                            result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            rspPkt.addResponse(mgmtData.toByteArray());
                            mgmtData.reset();
                            rspPkt.setOpcode(cmdPkt.getOpcode());
                        }
                    } else {
                        int send_status = mgmtOutputReport( cmdPkt.getManagementPayload(), true,false, cmdPkt.isWaitForResponse());
                        if (SnapiData.SNAPI_STATUS_SUCCESS == send_status) {
                            result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            rspPkt.addResponse(mgmtData.toByteArray());
                            mgmtData.reset();
                            rspPkt.setOpcode(cmdPkt.getOpcode());
                        }
                    }
                }
                break;
            // These opcodes always go out as one start-only management report and wait for the
            // reply. mgmtOutputReport requires the payload to be at most 28 bytes.
            case 1:
            case 4:
            case 16:
            case 17:
            case 18:
            case 19:
            case 32:
            case 101:
                if (SnapiData.SNAPI_STATUS_SUCCESS == mgmtOutputReport( cmdPkt.getManagementPayload(), true,false, true)) {
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    rspPkt.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    rspPkt.setOpcode(cmdPkt.getOpcode());
                }
                break;
            case 5:
            // Opcodes 5 and 6 use the same 28-byte splitting as ATTRIBUTE_GET, and the last packet
            // always waits for the reply.
            case 6: // attribute set
                byte[] rsmAttrSetCmd = cmdPkt.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET payload "+DebugConfig.GetLogHexString(rsmAttrSetCmd));
                if (rsmAttrSetCmd.length > SnapiMgmtData.DATA_PACKET_SIZE) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_GET payload length is " + rsmAttrSetCmd.length);
                    int numOfRequiredPackets = rsmAttrSetCmd.length / SnapiMgmtData.DATA_PACKET_SIZE;
                    if (rsmAttrSetCmd.length % SnapiMgmtData.DATA_PACKET_SIZE != 0) {
                        numOfRequiredPackets += 1;
                    }

                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET num of packets required is " + numOfRequiredPackets);
                    int startPosition = 0;
                    int endPosition = startPosition + SnapiMgmtData.DATA_PACKET_SIZE;
                    int sendStatus = SnapiData.SNAPI_STATUS_FAILED;
                    for (int suparam_packet = 0; suparam_packet < numOfRequiredPackets; suparam_packet++) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET packet # " + (suparam_packet+1) + " started");
                        byte[] mgmtPayload = null;

                        if (suparam_packet == 0) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET Sending First Packet");
                            mgmtPayload = Arrays.copyOfRange(rsmAttrSetCmd, startPosition, endPosition);
                            sendStatus = mgmtOutputReport(mgmtPayload, true, true,false);
                        } else if ((suparam_packet+1) == numOfRequiredPackets) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET Sending Last Packet");
                            mgmtPayload = Arrays.copyOfRange(rsmAttrSetCmd, startPosition, rsmAttrSetCmd.length);
                            endPosition = rsmAttrSetCmd.length;
                            sendStatus = mgmtOutputReport(mgmtPayload, false, false,true);
                        } else {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET Sending Intermediate Packet");
                            mgmtPayload = Arrays.copyOfRange(rsmAttrSetCmd, startPosition, endPosition);
                            sendStatus = mgmtOutputReport(mgmtPayload, false, true,false);
                        }

                        startPosition = endPosition;
                        if (startPosition >= rsmAttrSetCmd.length) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand ATTRIBUTE_SET startPosition is " + startPosition + " breaking loop");
                            break;
                        }
                        endPosition += SnapiMgmtData.DATA_PACKET_SIZE;
                    }

                    if (SnapiData.SNAPI_STATUS_SUCCESS == sendStatus) {
                        result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        rspPkt.addResponse(mgmtData.toByteArray());
                        mgmtData.reset();
                        rspPkt.setOpcode(cmdPkt.getOpcode());
                    }
                } else {
                    int send_status = mgmtOutputReport( cmdPkt.getManagementPayload(), true,false, true);
                    if (SnapiData.SNAPI_STATUS_SUCCESS == send_status) {
                        result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        rspPkt.addResponse(mgmtData.toByteArray());
                        mgmtData.reset();
                        rspPkt.setOpcode(cmdPkt.getOpcode());
                    }
                }
                break;
            // Returns OPCODE_NOT_SUPPORTED instead of the FAILURE that unknown opcodes get,
            // without contacting the device.
            case 2020:
                result = DCSSDK_RESULT.DCSSDK_RESULT_OPCODE_NOT_SUPPORTED;
                break;
            // 2002 turns aiming off and 2003 turns it on. AIM_ON_ALWAYS is not sent from here.
            case 2002: // AIM_CONTROL
                if (SnapiData.SNAPI_STATUS_SUCCESS == aimControlOutputReport(AIM_OFF))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            case 2003: // AIM_CONTROL
                if (SnapiData.SNAPI_STATUS_SUCCESS == aimControlOutputReport(AIM_ON))
                    result = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                break;
            default:
                break;
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processInterfaceCommand retuning " + result);
        return result;
    }

    /**
     * Always returns FAILURE and logs an error, without contacting the device.
     */
    @Override
    DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] cmdPkt, boolean aSync) {
        DCSSDK_RESULT result = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        Log.e(TAG, "Try to perform faster firmware update with USB connection. This is not supported yet");
        return result;
    }

    /**
     * Sends a fixed 9-byte management payload with the requested action at index 7. It goes as one
     * start-only report and waits for both the status and the reply.
     */
    private int setAction(byte action) {
        byte[] data = { 0, 9, 5, 0, 23, 112, 88, action, 0 };

        return mgmtOutputReport(data, true,false,true);
    }

    /**
     * Writes the payload raw on the bulk OUT endpoint, without the 4-byte report header. No status
     * report is awaited, so a positive transfer count sets success at once. With waitForResponse
     * it then waits up to 3000 ms on IN_MGMT_DATA, and it still returns success if no reply
     * arrives. It holds IN_STATUS throughout so its exchange does not interleave with a HID
     * sender.
     */
    private int mgmtOutputReportBulk(byte[] mgmtPayload, boolean waitForResponse) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReportBulk started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;

        synchronized (IN_STATUS) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReportBulk write command in bulk channel");
            mgmtResponseReceived = false;
            int writeStatus = writeDataBulk(mgmtPayload);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReportBulk command write successful in Bulk channel.");
                iCommandStatus = SNAPI_STATUS_SUCCESS;
                if (waitForResponse) {
                    synchronized (IN_MGMT_DATA) {
                        try {
                            if (!mgmtResponseReceived)
                                IN_MGMT_DATA.wait(BULK_DATA_WAITING_TIMEOUT);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }

        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReportBulk returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Wraps up to 28 payload bytes into a zero-padded 32-byte report: report ID 13, packet flag,
     * 0, payload length, then the payload. Flags are 0xC0 for the first of several packets, 0x40
     * for a single packet, 0x80 for a middle one and 0x00 for the last. It waits up to 5000 ms for
     * a status, and up to another 5000 ms for the reply when that status is success and one is
     * wanted.
     */
    private int mgmtOutputReport(byte[] mgmtPayload, boolean startPacket, boolean intermediatePacket, boolean waitForResponse) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        int reportLength = SnapiAttribute.DataReportLen;
        byte[] mgmtOutputReportPayload = new byte[reportLength];

        mgmtOutputReportPayload[0] = SnapiData.OutReportID;
        if(startPacket && intermediatePacket) {
            mgmtOutputReportPayload[1] = (byte)0xC0;
        }
        else if(startPacket) {
            mgmtOutputReportPayload[1] = (byte)0x40;
        }
        else if(intermediatePacket) {
            mgmtOutputReportPayload[1] = (byte)0x80;
        }
        else {
            mgmtOutputReportPayload[1] = (byte)0x00;
        }

        mgmtOutputReportPayload[2] = (byte)0x00;
        // The report is 32 bytes and the data starts at offset 4, so callers must keep payloads to
        // SnapiMgmtData.DATA_PACKET_SIZE (28) bytes.
        mgmtOutputReportPayload[3] = (byte)mgmtPayload.length;
        System.arraycopy (mgmtPayload, 0, mgmtOutputReportPayload, 4, mgmtPayload.length);
        synchronized (IN_STATUS) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport write command in hid channel");
            // Cleared before the write, so a flag left set by an earlier exchange cannot end this
            // wait early.
            mgmtResponseReceived = false;
            int writeStatus = writeData(mgmtOutputReportPayload);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport wait until IN_STATUS notify");
                    // wait releases IN_STATUS so processStatus can take it and notify. Without a
                    // notify it returns after 5000 ms with iCommandStatus still -1. Any status
                    // other than success skips the reply wait.
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport Waiting completed");
                    if (iCommandStatus == SNAPI_STATUS_SUCCESS && waitForResponse) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport STATUS is  SNAPI_STATUS_SUCCESS. Wait for output data");
                        synchronized (IN_MGMT_DATA) {
                            try {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport wait until IN_MGMT_DATA notify");
                                // The flag check catches a reply that was processed between the
                                // status notify and this point.
                                if (!mgmtResponseReceived)
                                    IN_MGMT_DATA.wait(MGMT_DATA_WAITING_TIMEOUT);
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport Waiting completed. Data received");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "mgmtOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Sends the two-byte report [REPORT_OUT_AIM, state] and waits for a status. The result is -2
     * on write failure, -1 on timeout, or the device's status byte.
     */
    private int aimControlOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "aimControlOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_AIM,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "aimControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "aimControlOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "aimControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "aimControlOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Sends PULL_TRIGGER (1) or RELEASE_TRIGGER (0) in a two-byte report with ID 0x0A. The result
     * reflects only the device's status reply.
     */
    private int triggerControlOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "triggerControlOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_TRIGGER,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "triggerControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "triggerControlOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "triggerControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "triggerControlOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Enables or disables scanning with report 0x06, using the same write-then-wait pattern as the
     * other control senders.
     */
    private int scanControlOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "scanControlOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_SCAN,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "scanControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "scanControlOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "scanControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "scanControlOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Selects what the scanner sends next (decode data, image or video) with report 0x03, then
     * waits for a status.
     */
    private int captureModeOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "captureModeOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_CAPTURE,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "captureModeOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "captureModeOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "captureModeOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "captureModeOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * HID reader loop. Each pass queues one 32-byte read on the interrupt IN endpoint, blocks in
     * requestWait, hands the completed buffer to processData and closes the request. The thread
     * ends only when a request cannot be initialized or queued.
     */
    @Override
    public void run() {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Reader Thread Started");

        while(true)
        {
            // A fresh buffer and request are created on every pass, so each report is handed on in
            // its own array.
            ByteBuffer buffer = ByteBuffer.allocate(SnapiAttribute.InputReportLen);
            request = new UsbRequest();

            if(request.initialize(mConnection, mEndpointHidIn) != true)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Reader Thread returning. Cannot initialize UsbRequest");
                return;
            }

            if(request.queue(buffer, SnapiAttribute.InputReportLen) != true)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Reader Thread returning. Cannot queue UsbRequest");
                return;
            }
            // requestWait returns whichever request on mConnection completes. Only this loop's own
            // request is processed; any other completion is ignored.
            if(mConnection.requestWait() == request)
            {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Reader Thread Receive "+DebugConfig.GetLogHexString(buffer.array()));
                // Processing runs on this thread, so a slow event handler delays the next report,
                // including the status a blocked sender is waiting for.
                processData(buffer.array());
            }
            request.close();
        }
    }

    /**
     * Starts a thread that keeps one read queued on each bulk IN endpoint. Each endpoint runs a
     * small state machine: a 32-byte header read, then data reads of up to 1024 bytes until the
     * announced length is collected, then another header read. If either first read cannot be
     * queued, as when there is no bulk connection or no video endpoint, the thread returns without
     * reading.
     */
    private void bulkReader() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ByteBuffer bufferImageHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);
                ByteBuffer bufferVideoHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);

                // Only the byte counters are zeroed here. imagePacketStart and videoPacketStart
                // keep the values left by earlier frames.
                imagePacketCurrentLen = 0;
                videoPacketCurrentLen = 0;

                if(initializeImageRequest(bufferImageHeader) != true) {
                    return;
                }
                if(initializeVideoRequest(bufferVideoHeader) != true) {
                    return;
                }
                while(scannerConnected){
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: Waiting for bulk data");
                    // Blocks until either queued bulk request completes. A null result ends the
                    // loop.
                    UsbRequest userData = mConnectionBulk.requestWait();
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: Waiting completed");
                    if (userData == null) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: Waiting completed returned null. Exiting");
                        break;
                    }

                    // Endpoint objects are compared by identity to send the completion to the
                    // image or the video state machine.
                    if(userData.getEndpoint() == mEndpointBulkInImage) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: data received from image end point");
                        // A buffer whose position is still zero is treated as an empty completion,
                        // and the same buffer is queued again.
                        if (bufferImageHeader.position() > 0) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: image data available in buffer");
                            if (imagePacketStart) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: image header packet received");
                                processImageHeader(bufferImageHeader.array());
                                // processImageHeader clears imagePacketStart only for a header
                                // with a non-negative length. Otherwise another header-sized read
                                // is queued.
                                if (!imagePacketStart) {
                                    // After a valid header the first data read is always 1024
                                    // bytes, even when the image is shorter.
                                    bufferImageHeader = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
                                } else {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: image header is not correct. Read BULK_IMAGE_HEADER_SIZE again");
                                    bufferImageHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);
                                }
                                if (initializeImageRequest(bufferImageHeader) != true) {
                                    return;
                                }
                            } else {
                                // processImageData returns the bytes collected so far, or 0 once
                                // it has raised a whole image.
                                int bytesLeft = processImageData(bufferImageHeader.array());
                                if (bytesLeft == 0) {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: complete image received. Prepare for header.");
                                    bufferImageHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);
                                } else {
                                    // Remaining bytes are the total minus those collected. For a
                                    // 2500-byte image the reads are 1024, 1024, then 2500 - 2048 =
                                    // 452. After the third read the count reaches 2500, the image
                                    // is raised and a header read is queued.
                                    int remainingLength = imagePacketTotalLen - bytesLeft;
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: " + remainingLength + " bytes are remaining in current image");
                                    if (remainingLength < INTERMEDIATE_IMAGE_PACKET_SIZE)
                                        bufferImageHeader = ByteBuffer.allocate(remainingLength);
                                    else
                                        bufferImageHeader = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
                                }
                                if (initializeImageRequest(bufferImageHeader) != true) {
                                    return;
                                }
                            }
                        } else {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "bulkReader: No data available in image buffer");
                            if (initializeImageRequest(bufferImageHeader) != true) {
                                return;
                            }
                        }
                    }
                    else if(userData.getEndpoint() == mEndpointBulkInVideo) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: data received from video end point");
                        if (bufferVideoHeader.position() > 0) {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: video data available in buffer");
                            if (videoPacketStart) {
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: video header packet received");
                                // A non-zero return means a valid JPEG frame header. A frame of
                                // 1024 bytes or less is read with one buffer of exactly that size,
                                // so a 700-byte frame takes one 700-byte read.
                                int totalLen = processVideoHeader(bufferVideoHeader.array());
                                if (totalLen > 0) {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: video header is correct. totalLength is " + totalLen);
                                    if (totalLen <= INTERMEDIATE_IMAGE_PACKET_SIZE) {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: total size is below INTERMEDIATE_IMAGE_PACKET_SIZE");
                                        bufferVideoHeader = ByteBuffer.allocate(totalLen);
                                    } else {
                                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: total size is greater than INTERMEDIATE_IMAGE_PACKET_SIZE");
                                        bufferVideoHeader = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
                                    }
                                } else {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: video header is not correct. Read BULK_IMAGE_HEADER_SIZE again");
                                    bufferVideoHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);
                                }
                                if (initializeVideoRequest(bufferVideoHeader) != true) {
                                    return;
                                }
                            } else {
                                int bytesLeft = processVideoData(bufferVideoHeader.array());
                                if (bytesLeft == 0) {
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: complete video frame received. Prepare for header.");
                                    bufferVideoHeader = ByteBuffer.allocate(SnapiAttribute.BULK_IMAGE_HEADER_SIZE);
                                } else {
                                    // Same sizing as the image path: total minus collected, capped
                                    // at 1024.
                                    int remainingLen = videoPacketTotalLen - bytesLeft;
                                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: " + remainingLen + " bytes are remaining in current video frame");
                                    if (remainingLen < INTERMEDIATE_IMAGE_PACKET_SIZE)
                                        bufferVideoHeader = ByteBuffer.allocate(remainingLen);
                                    else
                                        bufferVideoHeader = ByteBuffer.allocate(INTERMEDIATE_IMAGE_PACKET_SIZE);
                                }
                                if (initializeVideoRequest(bufferVideoHeader) != true) {
                                    return;
                                }
                            }
                        } else {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: No data available in video buffer");
                            if (initializeVideoRequest(bufferVideoHeader) != true) {
                                return;
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Creates a new request on the video endpoint and queues the buffer's whole capacity. It
     * returns false when the bulk connection or video endpoint is missing or queueing fails, and
     * the bulk thread then ends.
     */
    private boolean initializeVideoRequest(ByteBuffer bufferImage) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeVideoRequest: started. bufferImage capacity = " + bufferImage.capacity());
        videoRequest = new UsbRequest();
        if (null != mConnectionBulk && null != mEndpointBulkInVideo) {
            if (videoRequest.initialize(mConnectionBulk, mEndpointBulkInVideo) != true) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: returning. Cannot initialize UsbRequest");
                return false;
            }
            if (videoRequest.queue(bufferImage, bufferImage.capacity()) != true) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "bulkReader: returning. Cannot queue UsbRequest");
                return false;
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning.");
        } else {

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
        return true;
    }

    /**
     * Image-endpoint counterpart of initializeVideoRequest, with the same false cases, each of
     * which ends the bulk thread.
     */
    private boolean initializeImageRequest(ByteBuffer bufferImage) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: started. bufferImage capacity = " + bufferImage.capacity());
        imageRequest = new UsbRequest();
        if (null != mConnectionBulk && null != mEndpointBulkInImage) {
            if (imageRequest.initialize(mConnectionBulk, mEndpointBulkInImage) != true) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning. Cannot initialize UsbRequest");
                return false;
            }
            if (imageRequest.queue(bufferImage, bufferImage.capacity()) != true) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning. Cannot queue UsbRequest");
                return false;
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning.");
        } else {

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "initializeImageRequest: returning. Connection or endpoint not available.");
            return false;
        }
        return true;
    }

    /**
     * Appends the whole buffer array and adds its length to the count. Once the count reaches the
     * announced total, the frame is raised as a video event and the state returns to header mode.
     * It returns the running count, or 0 after a completed frame.
     */
    private int processVideoData(byte[] data) {
        try {
            videoData.write(data);
            videoPacketCurrentLen += data.length;
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processBulkData: multiPacket data current length = " + videoPacketCurrentLen);
            if (videoPacketCurrentLen >= videoPacketTotalLen) {
                videoEvent(videoData.toByteArray());
                videoData.reset();
                videoPacketStart = true;
                videoPacketCurrentLen = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return videoPacketCurrentLen;
    }

    /**
     * Appends the whole buffer array and counts its length. Once the total from the header is
     * reached, the image is dispatched by imageType and the state returns to header mode. It
     * returns the running count, or 0 after completion.
     */
    private int processImageData(byte[] data) {
        try {
            imageData.write(data);
            imagePacketCurrentLen += data.length;
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processBulkData: image data current length = " + imagePacketCurrentLen);
            if (imagePacketCurrentLen >= imagePacketTotalLen) {
                byte[] imageDecodeData = imageData.toByteArray();
                // JPEG, BMP and TIFF raise an image event. The raw template type goes to a binary
                // event or to ISO 15434 parsing, chosen by the SDK's IDC configuration flag. Any
                // other type is logged and dropped, and the buffer is reset in every case.
                switch (imageType) {
                    case SnapiAttribute.SNAPI_JPG_IMAGE_TYPE:
                        imageEvent(imageDecodeData);
                        break;
                    case SnapiAttribute.SNAPI_BMP_IMAGE_TYPE:
                        imageEvent(imageDecodeData);
                        break;
                    case SnapiAttribute.SNAPI_TIFF_IMAGE_TYPE:
                        imageEvent(imageDecodeData);
                        break;
                    case SnapiAttribute.SNAPI_RAW_TEMPLATE_IMAGE_TYPE:
                        if (Scanner.sdkHandler.dcssdkGetIDCConfig().getSendIDCDataAsBinaryEventEnabledFlag()) {
                            binaryDataEvent(imageDecodeData);
                        } else {
                            processISO15434DocCap(imageDecodeData);
                        }
                        break;

                    default:
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, " processBulkData:  Invalid image type received = " + imageType);
                        break;
                }
                imageData.reset();
                imagePacketStart = true;
                imagePacketCurrentLen = 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagePacketCurrentLen;
    }

    /**
     * Accepts only a 32-byte array; any other length returns 0 and leaves the state unchanged. The
     * length is read little-endian from bytes 0 to 3, so 00 10 00 00 gives 4096, and the type
     * comes from byte 8.
     */
    private int processImageHeader(byte[] data) {
        imagePacketTotalLen = 0;

        switch (data.length) {
            case SnapiAttribute.BULK_IMAGE_HEADER_SIZE:
                imagePacketTotalLen = SnapiImageDecodeData.getPacketDataTotalLenth(data);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processBulkHeader: Image data total length = " + imagePacketTotalLen);
                imageType = data[8] & 0xff;
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processBulkHeader: Image type value = " + imageType);
                // A length with the top bit set reads as negative and is rejected, keeping header
                // mode. A length of 0 is accepted, so the next 1024-byte read completes the image
                // at once.
                if (imagePacketTotalLen >= 0) {
                    imagePacketStart = false;
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processBulkHeader: This is not a valid header packet");
                    imagePacketTotalLen = 0;
                }
                break;
        }
        return imagePacketTotalLen;
    }

    /**
     * Same header layout as images, but the type byte must also be the JPEG code. bulkReader
     * treats a return of 0 as an invalid header and reads another header.
     */
    private int processVideoHeader(byte[] data) {
        videoPacketTotalLen = 0;
        switch (data.length) {
            case SnapiAttribute.BULK_IMAGE_HEADER_SIZE:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processVideoHeader: Received " + DebugConfig.GetLogHexString(data));
                videoPacketTotalLen = SnapiImageDecodeData.getPacketDataTotalLenth(data);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processVideoHeader: Video data total length = " + videoPacketTotalLen);
                imageType = data[8] & 0xff;
                // video frames are sent as JPEG images
                if (videoPacketTotalLen >= 0 && imageType == SnapiAttribute.SNAPI_JPG_IMAGE_TYPE) {
                    videoPacketStart = false;
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processVideoHeader: This is not a valid header packet");
                    videoPacketTotalLen = 0;
                }
                break;
        }
        return videoPacketTotalLen;
    }

    /**
     * Checks the outer envelope of a raw template transfer, then walks its format 09 records.
     * Barcode records raise barcode events, and any other record is checked as a bitmap capture
     * and raised as an image event. The first failure is logged and stops the rest.
     */
    private void processISO15434DocCap(byte[] data) {
        try {
            // Bytes 0 to 3 hold a big-endian length that excludes those four bytes, so a 120-byte
            // transfer must carry 116 there.
            int packetLength = ((data[0]<<24)|((data[1]&0xff)<<16)|((data[2]&0xff)<<8)|(data[3]&0xff))+4;
            if(packetLength != data.length)
                throw new Exception("bytes received doesn't match packet length ("+packetLength+" vs "+data.length+")");

            // Byte 4 must be the message type MSG_EASYCAP (0).
            if(data[4] != MSG_EASYCAP)
                throw new Exception("invalid MSG type. Got "+data[4]+" expected "+MSG_EASYCAP);
            // Bytes 5 to 8 must be the ISO 15434 message header "[)>" followed by RS.
            if(data[5]!='[' || data[6]!=')' || data[7]!='>' || data[8]!=ISO_RS)
                throw new Exception("invalid MSG header");
            if(data[data.length-1]!=ISO_EOT)
                throw new Exception("invalid MSG trailer. Got "+data[data.length-1]+" expected "+ISO_EOT);
        } catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Bad ISO15434 envelope: "+e.getMessage());
            return;
        }

        try {
            // Format records start at index 9, just past the message header.
            ISO15434formatEnvelope iso = new ISO15434formatEnvelope(data, 9);
            while(iso.getNext()) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "Envelop file type : " + iso.getFileType());
                if (iso.getFileType().toString().equals("BarCode")) {
                    // The first data byte is the code type passed to barcodeEvent, and the
                    // remaining dataLength - 1 bytes are the barcode.
                    byte[] barcodeData = new byte[iso.getDataLength() - 1];
                    System.arraycopy(data, iso.getDataIndex() + 1, barcodeData, 0, iso.getDataLength() - 1);
                    barcodeEvent(barcodeData, data[iso.getDataIndex()]);
                } else {
                    // Either of two specific 3-byte prefixes is skipped before the capture header.
                    // Anything else means no prefix.
                    int tagLen = 0;
                    if (data[iso.getDataIndex()] == 0x5d && data[iso.getDataIndex() + 1] == 0x5a && data[iso.getDataIndex() + 2] == 0x33) {
                        tagLen = 3;
                    }
                    if (data[iso.getDataIndex()] == 0x50 && data[iso.getDataIndex() + 1] == 0x30 && data[iso.getDataIndex() + 2] == 0x58) {
                        tagLen = 3;
                    }

                    // After the optional prefix: byte +1 is the capture type and must be 0, bytes
                    // +2 to +5 are a big-endian bitmap length, and the bitmap starts at +6. The
                    // record length must equal 6 + bitmap length + prefix length, so a 1000-byte
                    // bitmap with a prefix needs dataLength 1009.
                    int bitmapLength = ((data[iso.getDataIndex() + tagLen + 2]) << 24) | ((data[iso.getDataIndex() + tagLen + 3] & 0xff) << 16) | ((data[iso.getDataIndex() + tagLen + 4] & 0xff) << 8) | (data[iso.getDataIndex() + tagLen + 5] & 0xff);

                    if (data[iso.getDataIndex() + tagLen + 1] != 0)
                        throw new Exception("expected sigcap type of 0. Got " + data[iso.getDataIndex() + tagLen + 1]);
                    if (6 + bitmapLength != iso.getDataLength() - tagLen)
                        throw new Exception("length mismatch between bitmap and ISO msg:" + (6 + bitmapLength) + " vs " + iso.getDataLength());
                    // SendCaptureImage reads its own length and bitmap bytes relative to
                    // dataIndex.
                    SendCaptureImage(data, iso.getDataIndex());
                }
            }
        }catch(Exception e){
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Bad ISO15434 message: " + e.getMessage());
        }
    }


    /**
     * Cursor over an ISO 15434 message that steps from one format 09 record to the next. Each
     * successful getNext fills fileType, dataIndex and dataLength for the caller to read.
     */
    private class ISO15434formatEnvelope{

        private byte[] data;
        private int index;
        private String fileType;
        private int dataIndex;
        private int dataLength;

        public ISO15434formatEnvelope(byte[] data, int index){
            this.data = data;
            this.index = index;
        }

        /**
         * Formats 01 and 03 to 08 are skipped to just past the next RS, and 09 is parsed. Any
         * other number, a missing separator or a parse error returns false, as does reaching EOT.
         */
        public Boolean getNext(){
            boolean done = false;
            while(data[index]!=ISO_EOT) {
                try {
                    // The format number is two ASCII digits, so "09" parses to 9. A non-digit pair
                    // makes parseInt throw, and iteration ends with false.
                    int envelopType = Integer.parseInt(new String(Arrays.copyOfRange(data, index, index + 2), "UTF-8"));
                    switch (envelopType) {
                        case 1:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:// non supported files formats - skip them
                            // indexOf searches from index onward and returns an absolute position.
                            // Parsing resumes one byte past that RS.
                            index = indexOf(Arrays.copyOfRange(data, index, data.length), ISO_RS, index);
                            if (index < 0)
                                throw new Exception("no Rs found while skipping unsupported envelope " + envelopType);
                            ++index;
                            break;
                        case 9: // supported rs file
                            done = true;
                            break;
                        default:
                            throw new Exception("unexpected envelope: " + envelopType);
                    }
                } catch (Exception ex) {
                    return false;
                }
                if(done)
                    break;
            }
            // end of transmission reached without a supported envelope
            if(!done)
                return false;

            // A format 09 record is read as "09" GS fileType GS field GS length GS data RS. The
            // third field is skipped and the length is decimal ASCII. For "BarCode" with length
            // "5", dataIndex points at the first of five data bytes, and an RS must follow them.
            index += 2; // skip the format indicator
            try {
                if(data[index]!=ISO_GS)
                    throw new Exception("expecting Gs after indicator, got " + data[index]);
                ++index; //skip gs

                // Each search slice stops before the last byte, so a match can never fall on the
                // EOT trailer. indexOf adds the offset back, giving positions in data.
                int endOfFileTypeIdx=indexOf(Arrays.copyOfRange(data, index,data.length-1),ISO_GS, index);
                fileType = new String(Arrays.copyOfRange(data, index,endOfFileTypeIdx), "UTF-8");
                index = endOfFileTypeIdx +1;

                // dataLengthIndex is one past the GS that ends the skipped field, and
                // dataLengthEndIdx is the GS after the length digits.
                int dataLengthIndex = indexOf(Arrays.copyOfRange(data, index,data.length-1),ISO_GS, index)+1;
                int dataLengthEndIdx = indexOf(Arrays.copyOfRange(data, dataLengthIndex,data.length-1),ISO_GS, dataLengthIndex);
                dataLength = Integer.parseInt(new String(Arrays.copyOfRange(data, dataLengthIndex,dataLengthEndIdx), "UTF-8"));
                dataIndex=dataLengthEndIdx+1; // the rest is data

                if(data[dataIndex+dataLength]!=ISO_RS)// dataLength includes dataType
                    throw new Exception("missing Rs after data, got " + data[dataIndex+dataLength]);
                // Moves past the RS so the next call starts at the following format or at EOT.
                index = dataIndex+dataLength+1;

            }catch(Exception e){
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "error parsing 09 envelope: "+e.getMessage());
                return false;
            }
            return true;
        }

        public int getDataIndex(){
            return dataIndex;
        }

        public int getDataLength(){
            return dataLength;
        }

        public String getFileType(){
            return fileType;
        }
    }

    /**
     * Linear search that returns the match position plus start. A search over a slice copied from
     * offset start therefore gives a position in the original array: a match at slice index 3 with
     * start 20 returns 23. It returns -1 when absent, not start - 1.
     */
    public static int indexOf(byte[] array, byte target, int start) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == target) {
                return i+start;
            }
        }
        return -1;
    }

    /**
     * Reads a big-endian bitmap length from index+2 to index+5. It raises an image event with the
     * bitmap bytes from index+6 only when they fit inside data; otherwise nothing is raised.
     */
    private void SendCaptureImage(byte [] data, int index){
        byte[] imageData=null;
        int bitmapLength = ((data[index+2]) << 24) | ((data[index+3] & 0xff) << 16) | ((data[index+4] & 0xff) << 8) | (data[index+5] & 0xff);
        if(index+ bitmapLength+6 <= data.length) {
            imageData = new byte[bitmapLength];
            imageEvent(Arrays.copyOfRange(data, index + 6, index + 6 + bitmapLength));
        }
    }

    /**
     * Sends the two-byte report [REPORT_OUT_LED, state] with the same write-then-wait pattern and
     * result codes as the other control senders.
     */
    private int sendLEDControlOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendLEDControlOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_LED,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendLEDControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendLEDControlOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendLEDControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendLEDControlOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Sends the two-byte report [REPORT_OUT_BEEP, state] with the same write-then-wait pattern and
     * result codes.
     */
    private int sendBeeperControlOutputReport(byte state) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendBeeperControlOutputReport started.");
        iCommandStatus = SNAPI_STATUS_TIMEOUT;
        byte[] data = { REPORT_OUT_BEEP,state };
        synchronized (IN_STATUS) {
            int writeStatus = writeData(data);
            if (writeStatus > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendBeeperControlOutputReport command write successful. Wait for Status.");
                try {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendBeeperControlOutputReport wait until IN_STATUS notify");
                    IN_STATUS.wait(STATUS_WAITING_TIMEOUT);
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendBeeperControlOutputReport Waiting completed");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                iCommandStatus = SNAPI_STATUS_WRITE_FAILED;
            }
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "sendBeeperControlOutputReport returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Acknowledges an input report with [0x01, report ID, status, 0]. It runs on the reader thread
     * that delivers status replies, so it neither takes IN_STATUS nor waits, and it returns the
     * raw transfer count.
     */
    private int sendStatusOutputReport(byte reportID, byte success) {
        byte[] data = { REPORT_OUT_STATUS, reportID, success,0 };
        return writeData(data);
    }

    /**
     * Returns the byte count from controlTransfer, a negative value on failure, or -1 when no HID
     * connection is open. Callers treat only a positive value as written.
     */
    private int writeData(byte[] data)
    {
        int iRetValue = -1;
        if (null != mConnection) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "writeData "+ DebugConfig.GetLogHexString(data));
            // HID SET_REPORT (output report 1) on the interface
            iRetValue = mConnection.controlTransfer((UsbConstants.USB_TYPE_CLASS | UsbConstants.USB_DIR_OUT | 0x01), 0x09, (0x02<<8)|0x01, 0, data, data.length, 0);
        }
        return iRetValue;
    }

    /**
     * Returns the bulkTransfer count, a negative value on failure, or -1 without a bulk
     * connection.
     */
    private int writeDataBulk(byte[] data)
    {
        int iRetValue = -1;
        if (null != mConnectionBulk) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "writeDataBulk "+ DebugConfig.GetLogHexString(data));
            iRetValue = mConnectionBulk.bulkTransfer(mEndpointBulkOut, data , data.length, 0);
        }
        return iRetValue;
    }

    /**
     * Runs on the HID reader thread, and reports are ignored while isAtleastOneActive() is false.
     * Notification, decode, large-decode and management reports are acknowledged before their
     * handler runs. Status reports only wake the waiting sender, and unknown IDs are dropped.
     */
    private void processData(byte[] data) {
        if(isAtleastOneActive() ==false)
            return;

        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processData started report ID = " + SnapiData.getReportID(data));
        switch (SnapiData.getReportID(data)) {
            case REPORT_IN_STATUS:
                processStatus(data);
                break;
            case REPORT_IN_NOTIFICATION:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processData send STATUS_SUCCESS for  REPORT_IN_NOTIFICATION");
                sendStatusOutputReport(REPORT_IN_NOTIFICATION, STATUS_SUCCESS);
                processNotification(data);
                break;
            case REPORT_IN_DECODE_DATA:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processData send STATUS_SUCCESS for  REPORT_IN_DECODE_DATA");
                sendStatusOutputReport(REPORT_IN_DECODE_DATA, STATUS_SUCCESS);
                processDecodeData(SnapiData.getPayload(data));
                break;
            case REPORT_IN_MGMT:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processData send STATUS_SUCCESS for  REPORT_IN_MGMT");
                sendStatusOutputReport(REPORT_IN_MGMT, STATUS_SUCCESS);
                processMgmtData(SnapiData.getPayload(data));
                break;
            case REPORT_IN_LARGE_DECODE_DATA:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processData send STATUS_SUCCESS for  REPORT_IN_LARGE_DECODE_DATA");
                sendStatusOutputReport(REPORT_IN_LARGE_DECODE_DATA, STATUS_SUCCESS);
                processLargeDecodeData(SnapiData.getPayload(data));
                break;
            default:
                break;
        }
    }

    /**
     * Writes the bytes to a timestamped file in the external storage root, replacing any file of
     * the same name. Write errors are logged, not thrown.
     */
    private void saveImage(byte[] decodeData, int type) {
        File file = new File(Environment.getExternalStorageDirectory(), getFileName(type));
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file.getPath());
            out.write(decodeData);
            out.close();
        } catch (IOException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "saveImage Exception "+e);
        }
    }

    /**
     * Builds ASSDK_IMG_ plus the current time as yyyyMMdd_HHmmss, then "_" and an extension for
     * JPEG, BMP or TIFF. Any other type gets no extension.
     */
    private String getFileName(int type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date dt = new Date();
        String strFileName = "ASSDK_IMG" + "_" + sdf.format(dt);
        switch (type) {
            case SnapiAttribute.SNAPI_JPG_IMAGE_TYPE:
                strFileName = strFileName + "_" + ".jpg";
                break;
            case SnapiAttribute.SNAPI_BMP_IMAGE_TYPE:
                strFileName = strFileName + "_" + ".bmp";
                break;
            case SnapiAttribute.SNAPI_TIFF_IMAGE_TYPE:
                strFileName = strFileName + "_" + ".tif";
                break;

        }
        return strFileName;
    }

    /**
     * Layout of HID input reports: byte 0 is the report ID and the payload starts at byte 1.
     */
    private static class SnapiData {
        /**
         * Device status values compared with sender results in processInterfaceCommand.
         */
        public static final int SNAPI_STATUS_SUCCESS = 1;
        public static final int SNAPI_STATUS_FAILED = 2;
        /**
         * Report ID placed in byte 0 by mgmtOutputReport; it has the same value as
         * REPORT_OUT_MGMT.
         */
        public static final byte OutReportID = 13;
        public static final byte MSGByteOffset = 0;
        public static final byte PayloadByteOffset = 1;

        /**
         * Copies everything after the report ID. The decode and management handlers receive this
         * payload, so their offsets are relative to it.
         */
        static byte[] getPayload(byte[] data) {
            return Arrays.copyOfRange(data, PayloadByteOffset, data.length);
        }

        static byte getReportID(byte[] data) {
            return data[MSGByteOffset];
        }

    }

    /**
     * Sizes of HID reports and bulk headers, all 32 bytes, and the image type codes read from byte
     * 8 of a bulk header.
     */
    private static class SnapiAttribute {
        public static final short DataReportLen        = 32;
        public static final short InputReportLen       = 32;
        public static final int BULK_IMAGE_HEADER_SIZE = 32;
        public static final int SNAPI_JPG_IMAGE_TYPE   = 49;
        public static final int SNAPI_BMP_IMAGE_TYPE   =  0x33;
        public static final int SNAPI_TIFF_IMAGE_TYPE  =  0x34;
        public static final int SNAPI_RAW_TEMPLATE_IMAGE_TYPE = 0xB5;
    }

    /**
     * Management payload limit and offsets. The offsets count from the report ID, so the accessors
     * subtract one because they receive the payload from SnapiData.getPayload.
     */
    private static class SnapiMgmtData {
        public static final int DATA_PACKET_SIZE      = 28;
        public static final byte MGMT_DATA_IN_REPORT  = 0x10;

        public static final int PACKET_TYPE_OFFSET      = 1;
        public static final int PAYLOAD_SIZE_OFFSET     = 2;
        public static final int DATA_OFFSET             = 3;

        /**
         * A packet type byte of 0x10 means more management packets follow; any other value ends
         * the reply.
         */
        static boolean isContinuation(byte[] data) {
            boolean cont = false;
            if (data[PACKET_TYPE_OFFSET - 1] == MGMT_DATA_IN_REPORT) {
                cont = true;
            }
            return cont;
        }

        static byte getDataLength(byte[] data) {
            return data[PAYLOAD_SIZE_OFFSET - 1];
        }

        /**
         * Copies getDataLength bytes starting at payload offset 2. A payload [0x10, 5, d0..d4,
         * ...] yields d0 to d4.
         */
        static byte[] getMgmtData(byte[] data) {
            return Arrays.copyOfRange(data, DATA_OFFSET - 1, DATA_OFFSET + getDataLength(data) - 1);
        }
    }

    /**
     * Payload of a large decode report: a 16-bit little-endian packet count at bytes 0 and 1, the
     * packet number at 2 and 3, a one-byte length at 4, a 16-bit little-endian code type at 5 and
     * 6, and data from byte 7.
     */
    private static class SnapiLargeDecodeData {
        private static final int NUM_OF_PACKETS_BYTE_OFFSET      = 0;
        private static final int PACKET_NUMBER_BYTE_OFFSET      = 2;
        private static final int LENGTH_BYTE_OFFSET             = 4;
        private static final int CODE_TYPE_BYTE_OFFSET     = 5;
        private static final int PAYLOAD_BYTE_OFFSET     = 7;

        /**
         * Little-endian: bytes 03 00 give 3 packets.
         */
        static int getNumOfPackets(byte[] data) {
            return ((data[NUM_OF_PACKETS_BYTE_OFFSET+1] & 0xFF) << 8) | (data[NUM_OF_PACKETS_BYTE_OFFSET] & 0xFF);
        }

        static int getPacketNumber(byte[] data) {
            return ((data[PACKET_NUMBER_BYTE_OFFSET+1] & 0xFF) << 8) | (data[PACKET_NUMBER_BYTE_OFFSET] & 0xFF);
        }

        static byte getLength(byte[] data) {
            return data[LENGTH_BYTE_OFFSET];
        }

        static int getCodeType(byte[] data) {
            return ((data[CODE_TYPE_BYTE_OFFSET+1] & 0xFF) << 8) | (data[CODE_TYPE_BYTE_OFFSET] & 0xFF) ;
        }

        static byte[] getDecodeData(byte[] data) {
            return Arrays.copyOfRange(data, PAYLOAD_BYTE_OFFSET, PAYLOAD_BYTE_OFFSET + getLength(data));
        }
    }

    /**
     * Payload of an ordinary decode report: one-byte packet count, one-byte zero-based packet
     * number, one-byte length, code type at byte 3, and data from byte 5.
     */
    private static class SnapiDecodeData {
        private static final int NUM_OF_PACKETS_BYTE_OFFSET      = 0;
        private static final int PACKET_NUMBER_BYTE_OFFSET      = 1;
        private static final int LENGTH_BYTE_OFFSET             = 2;
        private static final int CODE_TYPE_BYTE_OFFSET     = 3;
        private static final int PAYLOAD_BYTE_OFFSET     = 5;

        static byte getNumOfPackets(byte[] data) {
            return data[NUM_OF_PACKETS_BYTE_OFFSET];
        }

        static byte getPacketNumber(byte[] data) {
            return data[PACKET_NUMBER_BYTE_OFFSET];
        }

        static byte getLength(byte[] data) {
            return data[LENGTH_BYTE_OFFSET];
        }

        static short getCodeType(byte[] data) {
            return (short)((data[CODE_TYPE_BYTE_OFFSET] & 0xFF));
        }

        static byte[] getDecodeData(byte[] data) {
            return Arrays.copyOfRange(data, PAYLOAD_BYTE_OFFSET, PAYLOAD_BYTE_OFFSET + getLength(data));
        }
    }

    /**
     * Shared by the image and video header parsers, which both read the total length from bytes 0
     * to 3.
     */
    private static class SnapiImageDecodeData {
        // total length is stored little endian in the first four header bytes
        static int getPacketDataTotalLenth(byte[] data)
        {
            return (data[BULK_IMAGE_TOTAL_LENGTH_BYTE_OFFSET+3] & 0xFF) << 24 |
                    (data[BULK_IMAGE_TOTAL_LENGTH_BYTE_OFFSET + 2] & 0xFF) << 16 |
                    (data[BULK_IMAGE_TOTAL_LENGTH_BYTE_OFFSET + 1] & 0xFF) << 8 |
                    (data[BULK_IMAGE_TOTAL_LENGTH_BYTE_OFFSET] & 0xFF);
        }

        private static final int BULK_IMAGE_TOTAL_LENGTH_BYTE_OFFSET = 0;
    }

    /**
     * Appends one packet's data to mgmtData. On the final packet, a reply with opcode 48 is raised
     * as an event and the buffer cleared. Any other finished reply stays in mgmtData for the
     * waiting command, which is woken through IN_MGMT_DATA.
     */
    private void processMgmtData(byte[] data) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processMgmtData started for "+ DebugConfig.GetLogHexString(data));
        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processMgmtData writing "+ DebugConfig.GetLogHexString(SnapiMgmtData.getMgmtData(data)));
            mgmtData.write(SnapiMgmtData.getMgmtData(data));
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processMgmtData mgmt data enqueue into buffer. Buffer = "+ DebugConfig.GetLogHexString(mgmtData.toByteArray()));
        } catch (IOException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processMgmtData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        // Continuation packets only accumulate; nothing is delivered until the final packet
        // arrives.
        if (!SnapiMgmtData.isContinuation(data)) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processMgmtData continuation over buffer = "+ DebugConfig.GetLogHexString(mgmtData.toByteArray()));
            // unsolicited RSM event
            if(48 == RSMResponse.getOpcode(mgmtData.toByteArray())){
                rsmEvent(mgmtData.toByteArray());
                mgmtData.reset();
            }
            else {
                synchronized (IN_MGMT_DATA) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify IN_MGMT_DATA");
                    mgmtResponseReceived = true;
                    IN_MGMT_DATA.notify();
                }
            }
        }
    }

    /**
     * Appends the packet's data and raises the whole barcode once the last packet arrives, using
     * the code type from that final packet. With a count of 3, packets 0 and 1 only accumulate and
     * packet 2 delivers.
     */
    private void processLargeDecodeData(byte[] data) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processLargeDecodeData started");
        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processLargeDecodeData decode data enqueue into buffer");
            decodeData.write(SnapiLargeDecodeData.getDecodeData(data));
        } catch (IOException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processLargeDecodeData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        int numOfPackets = SnapiLargeDecodeData.getNumOfPackets(data);
        int packetNumber = SnapiLargeDecodeData.getPacketNumber(data);
        // Packet numbers are zero-based, so adding one lets the final packet match the count.
        packetNumber++;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processLargeDecodeData packets " + packetNumber + " received out of " + numOfPackets);
        if (packetNumber == numOfPackets) {
            byte[] decodeDataByteArray = decodeData.toByteArray();
            int codeType = SnapiLargeDecodeData.getCodeType(data);
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processLargeDecodeData Barcode Data = " + DebugConfig.GetLogHexString(decodeDataByteArray) + " Type = " + codeType);
            // The barcode is raised only while this scanner is active. Otherwise its bytes are
            // dropped by the reset below.
            if(isActive() == true)
                barcodeEvent(decodeDataByteArray, codeType);
            decodeData.reset();
        }
    }

    /**
     * Byte 1 of a status report is the ID of the report being answered, and byte 2 is the status
     * handed to whichever sender is waiting on IN_STATUS.
     */
    private void processStatus(byte[] data) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processStatus started");
        int reportId = data[1];
        // Stored before the lock is taken; the sender reads it only after its wait returns, which
        // needs this thread to release IN_STATUS.
        iCommandStatus = data[2];
        synchronized (IN_STATUS) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processStatus notify IN_STATUS");
            IN_STATUS.notify();
        }
    }

    /**
     * Same collection as processLargeDecodeData, but with one-byte counts and code type. Packets
     * numbered 0 and 1 of a count of 2 deliver on packet 1.
     */
    private void processDecodeData(byte[] data) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processDecodeData started");
        try {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processDecodeData decode data enqueue into buffer");
            decodeData.write(SnapiDecodeData.getDecodeData(data));
        } catch (IOException e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processDecodeData Exception occurred. " + e.getMessage());
            e.printStackTrace();
        }

        byte numOfPackets = SnapiDecodeData.getNumOfPackets(data);
        byte packetNumber = SnapiDecodeData.getPacketNumber(data);
        packetNumber++;
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processDecodeData packets " + packetNumber + " received out of " + numOfPackets);
        if (packetNumber == numOfPackets) {
            byte[] decodeDataByteArray = decodeData.toByteArray();
            short codeType = SnapiDecodeData.getCodeType(data);
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,TAG, "processDecodeData Barcode Data = " + DebugConfig.GetLogHexString(decodeDataByteArray) + " Type = " + codeType);
            if(isActive() == true)
                barcodeEvent(decodeDataByteArray, codeType);
            decodeData.reset();
        }
    }

    private void processNotification(byte[] data) {
        // notifications are acknowledged in processData but not handled further
    }

    private int vibrationFeedback() {
        return 0;
    }

    /**
     * Example: model "MODEL123" with serial "S1" becomes "MODEL1:S1". A missing value, or a model
     * of six characters or fewer, leaves the name unchanged.
     */
    public void updateScannerName()
    {
        // Friendly name is the first six model characters, a colon and the serial number
        String strModelName = getScannerModel();
        String strSerialNumber = getSerialNumber();
        if(strModelName != null && strSerialNumber != null && strModelName.length() > 6)
        {
            strModelName = strModelName.substring(0,6)+":";
            setScannerName(strModelName+strSerialNumber);
        }
    }

    /**
     * Interfaces are claimed and the HID reader started first. Any command sent by the later steps
     * blocks until that reader delivers its status. The bulk reader is started even without a bulk
     * interface, and then exits at once. If enumeration fails, none of these steps run and false
     * is returned.
     */
    public boolean initialize(SDKHandler sdkH)
    {
        boolean bRetValue = false;
        // Active only while initialization runs. processData checks isAtleastOneActive() before
        // handling any report.
        setActive(true);

        bRetValue = enumerateEndPointsAndStartReading();
        if(bRetValue == true)
        {
            scannerConnected = true;
            bulkReader();
            getPacketSize();
            updateAssetInfo();
            updateScannerName();
            setTunnelAddress("1");
            setSdkHandler(sdkH);
            enumerateAuxScanners(this);
            // to make scanner eligible for all events.
            setupScannerForEvents();
            setReady(true);
        }
        setActive(false);
        return bRetValue;
    }

    /**
     * Clears the bulk loop flag, which is only seen after the next wait completes. It then
     * releases and closes each connection whose interface was recorded.
     */
    public void disconnect() {
        scannerConnected = false;
        if (mConnection != null && mIntfHid != null) {
            mConnection.releaseInterface(mIntfHid);
            mConnection.close();
        }
        if (mConnectionBulk != null && mIntfBulk != null) {
            mConnectionBulk.releaseInterface(mIntfBulk);
            mConnectionBulk.close();
        }
    }

    /**
     * USB connections report no SSI plus support.
     */
    @Override
    boolean isSsiPlusSupported() {
        return false;
    }

    public int getProductID() {
        return ProductID;
    }

    public int getVendorID() {
        return VendorID;
    }

    public String getGUID()
    {
        return GUID;
    }

    public String getInternalName()
    {
        return internalName;
    }

    /**
     * Read by processInterfaceCommand to decide whether FLASH_RECORD may use the bulk channel.
     */
    public boolean isBulkFirmwareUpdateAvailable() {
        return bulkFirmwareUpdateAvailable;
    }

    public void setBulkFirmwareUpdateAvailable(boolean bulkFirmwareUpdateAvailable) {
        this.bulkFirmwareUpdateAvailable = bulkFirmwareUpdateAvailable;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public void setVendorID(int vendorID) {
        VendorID = vendorID;
    }

    /**
     * Must be set, together with setmUSBManager, before initialize. Otherwise enumeration throws
     * inside its own catch and initialize returns false.
     */
    protected void setmHWDevice(UsbDevice mHWDevice) {
        this.mHWDevice = mHWDevice;
    }

    protected void setmUSBManager(UsbManager mUSBManager) {
        this.mUSBManager = mUSBManager;
    }
}
