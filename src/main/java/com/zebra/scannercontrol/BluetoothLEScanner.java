package com.zebra.scannercontrol;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Classes implemented from Scanner Abstract Class
class BluetoothLEScanner extends Scanner {

    /**
     * Message codes for LEScannerHandler. MULTI_PACKET_ACK acknowledges one multi-packet chunk.
     * BARCODE_PROCESSED and MULTI_PACKET_BARCODE_PROCESSED start the delayed host-result exchange
     * after decode data has been handled.
     */
    private static final int MULTI_PACKET_ACK = 3;
    private static final int BARCODE_PROCESSED = 1;
    private static final int MULTI_PACKET_BARCODE_PROCESSED = 2;
    /**
     * Block-type tags matched by SSIDecodeDataPlus while it walks raw decode data. ADF_PAUSE is
     * written as -64 because Java bytes are signed, and the switch there compares signed byte
     * values.
     */
    private static final byte ADF_ASCII = 1;
    private static final byte ADF_PAUSE = -64; //0xC0
    /**
     * BYTE_MAX is the largest value a one-byte packet number can hold. It decides when
     * processMultiPacketData stops trusting the received number, and when cmdMPAck wraps the
     * number it sends.
     */
    private static final int BYTE_MAX = 0xFF;

    // Scanner Connection type
    private int connectionDirection;

    /**
     * Error codes returned by this class <br>
     * 1 --> Management Command Status SUCCESS (ACK) <br>
     * 0 --> Management Command Status FAIL (NAK) <br>
     * -1 --> Management Command Status TIMEOUT
     */
    private static final int SSI_STATUS_SUCCESS = 1;
    private static final int SSI_STATUS_FAILED = 0;
    private static final int SSI_STATUS_TIMEOUT = -1;
    /**
     * TAG is static but every constructor reassigns it, so all instances log under the simple
     * class name of the most recently built object.
     */
    private static String TAG;
    // BT le scanner variables
    BluetoothDevice hwDevice;
    /**
     * STATUS_WAITING_TIMEOUT limits waits on WAIT_OBJECT_CMD_ACK_NACK, and
     * RESPONSE_WAITING_TIMEOUT limits waits on WAIT_OBJECT_SSI_MGMT_RSP. Both are milliseconds
     * passed straight to Object.wait.
     */
    private final int STATUS_WAITING_TIMEOUT = 8000;
    private final int RESPONSE_WAITING_TIMEOUT = 5000;
    /**
     * The buffers are static and created by the first constructor only, so every instance shares
     * them.
     */
    private static ByteArrayOutputStream rawDecodeData;
    /**
     * Holds a copy of the last completed raw decode buffer, so processDecodeData can tell whether
     * a retransmitted barcode matches it. It stays null until the first single-packet barcode
     * completes.
     */
    private static ByteArrayOutputStream previousDecodeData;
    private static ByteArrayOutputStream decodeData;
    /**
     * Collects the body bytes of management (type 0x80) responses. processMgmtData appends to it.
     * processInterfaceCommand copies it into the response and resets it only after a successful
     * command, so its contents carry over until then.
     */
    private static ByteArrayOutputStream mgmtData;
    /**
     * Two static monitors connect a waiting command thread with the receive path. ACK and NAK
     * packets notify WAIT_OBJECT_CMD_ACK_NACK, and management data notifies
     * WAIT_OBJECT_SSI_MGMT_RSP. Because they are static, every instance shares them, and each
     * notify wakes at most one waiter.
     */
    private static final Object WAIT_OBJECT_CMD_ACK_NACK = new Object();
    private static final Object WAIT_OBJECT_SSI_MGMT_RSP = new Object();
    /**
     * Shared result slot for commands. Each command sets it to SSI_STATUS_TIMEOUT before sending.
     * processAck, processNack or processMgmtData then overwrite it while the sender waits.
     * Fire-and-forget senders also write it, as do cmdNak calls made from the receive path.
     */
    private static int iCommandStatus;
    private BluetoothGatt mBluetoothGatt;
    /**
     * mOutCharacteristic carries every outgoing SSI frame, and mOutCharacteristicCredit carries
     * only credit grants. Both are set from outside through the setters near the end of the class.
     */
    private BluetoothGattCharacteristic mOutCharacteristic;
    private BluetoothGattCharacteristic mOutCharacteristicCredit;
    private LEScannerHandler leScannerHandler;
    /**
     * For a multi-packet barcode the type is read from the first packet and reported when the last
     * packet completes the transfer.
     */
    private int barcodeType;
    /**
     * Multi-packet state: multiPacketDataTotalLen is the total announced in packet 0,
     * multiPacketDataCurrentLen counts bytes stored so far, lastPacketNumber is the last accepted
     * number (-1 means no transfer is open), and multiPacketPayloadType comes from packet 0.
     */
    private int multiPacketDataTotalLen;
    private int multiPacketDataCurrentLen;
    private int lastPacketNumber;
    private int multiPacketPayloadType;
    /**
     * Selects the SSI+ copy routines for decode data and is passed on to DecodeDataProcessor. It
     * is set only through setSsiPlusSupport.
     */
    private boolean ssiPlusSupport;
    /**
     * writeCharacteristic replaces this with a fresh one-count latch before every write. Nothing
     * in this class counts it down, so a write reports success only if another holder of this
     * package-visible field calls countDown within 5 seconds.
     */
    CountDownLatch signalCharacteristicWrite;

    void setConnectionDirection(int connectionDirection) {
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "setConnectionDirection to "
                + connectionDirection);
        this.connectionDirection = connectionDirection;
    }

    /**
     * The static buffers are created only while they are still null, so later instances reuse the
     * buffers, and any content, of the first. The no-argument Handler constructor binds
     * LEScannerHandler to the calling thread's Looper, so construction must happen on a thread
     * that has one.
     */
    BluetoothLEScanner(Context context, BluetoothDevice device) {
        super(context);
        TAG = this.getClass().getSimpleName();
        initDecodeDataBuffers();
        if (mgmtData == null) {
            mgmtData = new ByteArrayOutputStream();
        }
        lastPacketNumber = -1;
        multiPacketDataCurrentLen = 0;
        multiPacketDataTotalLen = 0;
        multiPacketPayloadType = 0;
        hwDevice = device;
        this.leScannerHandler = new LEScannerHandler(this);
        this.signalCharacteristicWrite = new CountDownLatch(1);
    }

    private void initDecodeDataBuffers() {
        if (decodeData == null) {
            decodeData = new ByteArrayOutputStream();
        }
        if (rawDecodeData == null) {
            rawDecodeData = new ByteArrayOutputStream();
        }
    }

    /**
     * Function to process data packets from scanner to client PC
     *
     * @param data
     *            - byte[]: Contains data string
     * @param datalen
     *            - int: Length of data string
     */
    protected void readDataFromScanner(byte[] data, int datalen) {
        // Drops the 2-byte prefix of each notification; writeData adds the same kind of 2-byte
        // length on the way out. datalen must be at least 2, or the array size becomes negative.
        byte[] tmp = new byte[datalen - 2];
        System.arraycopy(data, 2, tmp, 0, datalen - 2);
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "readDataFromScanner processing buffer ",
                DebugConfig.GetLogHexString(tmp));
        // Delta commands are recognised by the byte in the opcode position after the prefix. They
        // skip the length and checksum handling below entirely.
        if (tmp.length >= 2) {
            char opcode = (char) (tmp[1] & 0xff);
            if (isDeltaCommand(opcode)) {
                processDeltaCommand(tmp, tmp.length);
                return;
            }
        }
        // States 0 to 3 read length, type, source and status. State 4 copies body bytes until
        // bytesReceived equals the length. States 5 and 6 read the big-endian checksum. State 7
        // throws away the rest of the notification. One notification can hold several packets,
        // because state 6 goes back to 0 while bytes remain.
        Packet packet = null;
        int parseState = 0;
        for (int i = 0; i < datalen - 2; i++) {
            char byteRead = (char) (tmp[i] & 0xff);
            switch (parseState) {
                case 0: // first byte is always length
                    packet = new Packet();
                    packet.setLength(byteRead);
                    // A length under 4 cannot cover the 4-byte header. In that case the packet and
                    // everything after it in this notification are discarded: i is stepped back so
                    // that state 7 runs on the next pass.
                    if (packet.getLength() < 4 || packet.getLength() > 255) {
                        // should ignore this packet
                        i--;
                        parseState = 7; // go to error state and ignore the rest of the packet
                    } else {
                        parseState++; // get next state
                        // initial the computedChecksum to be 0x10000
                        packet.setComputedChecksum(0x10000);
                        packet.setComputedChecksum(packet.getComputedChecksum()
                                - byteRead);
                    }
                    break;
                case 1: // second byte is type
                    packet.setType(byteRead);
                    parseState++; // get next state
                    packet.setComputedChecksum(packet.getComputedChecksum()
                            - byteRead);
                    break;
                case 2: // third byte is source
                    packet.setSource(byteRead);
                    parseState++; // get next state
                    packet.setComputedChecksum(packet.getComputedChecksum()
                            - byteRead);
                    break;
                case 3: // fourth byte is status
                    packet.setStatus(byteRead);
                    // A 4-byte packet has no body, so parsing jumps straight to the checksum.
                    // Setting bytesReceived to 4 makes body byte n land at data[n].
                    if (packet.getLength() == 4) {
                        parseState = 5; // get next state
                    } else {
                        parseState++; // get next state
                    }
                    packet.setBytesReceived(4);
                    packet.setComputedChecksum(packet.getComputedChecksum()
                            - byteRead);
                    break;
                case 4: // rest save to data array
                    // For length 7, three body bytes fill data[0] to data[2], and bytesReceived
                    // reaches 7, which moves the parser to the checksum.
                    packet.getData()[packet.getBytesReceived() - 4] = byteRead;
                    packet.setBytesReceived(packet.getBytesReceived() + 1);
                    packet.setComputedChecksum(packet.getComputedChecksum()
                            - byteRead);
                    if (packet.getBytesReceived() == packet.getLength()) {
                        parseState++; // get next data
                    }
                    break;
                case 5: // first byte of checksum; terminate the data array
                    // Writes a terminating zero right after the body, at data[length-4], so
                    // Packet's data array needs one slot past the longest body.
                    packet.getData()[packet.getBytesReceived() - 4] = 0x00;
                    packet.setChecksum(byteRead << 8);
                    parseState++; // get next state
                    break;
                case 6: // second byte of checksum.
                    packet.setChecksum(packet.getChecksum() | byteRead);
                    // A packet whose checksum does not match is dropped without any reply to the
                    // scanner.
                    if (packet.getChecksum() == packet.getComputedChecksum()) {
                        processData(packet);
                    }
                    // check if there is more packets in the data array
                    if (datalen - 2 > i + 1) {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
                        parseState = 0;
                    }
                    break;
                case 7: // ignore the remain data
                    i = datalen - 2;
                    break;
            }
        }
    }

    /**
     * 'p' is answered with the frame from processSessionReq, 'r' with a plain ACK, and 0x93 with
     * ackParamBarcode. isDeltaCommand admits only these three opcodes, so no other value reaches
     * this switch. The handlers reply without reading the Packet.
     */
    private void processDeltaCommand(byte[] tmp, int datalen) {
        Packet packet = new Packet();
        char opcode = (char) (tmp[1] & 0xff);

        switch (opcode) {
            case 'p':
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
                processSessionReq(packet);
                break;
            case 'r':
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
                processLockEnd(packet);
                break;
            case 0x93:
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
                processParamBarcode(packet);
                break;
        }
    }

    private void processParamBarcode(Packet packet) {
        ackParamBarcode();
    }

    /**
     * Types 0x91 and 0xD0 both count as ACK and wake a waiting command with success. Types not
     * listed here are ignored.
     */
    private void processData(Packet packet) {
        // Process the packet based on there types
        switch (packet.getType()) {
            case 0x80: // management data
                processMgmtData(packet);
                break;
            case 0x91:
                processAck();
                break;
            case 0x73: // multi packet
                processMultiPacketData(packet);
                break;
            case 0xF3: // decode data
                processDecodeData(packet);
                break;
            case 0xD0: // ACK
                processAck();
                break;
            case 0xD1: // NAK
                processNack();
                break;
            default:
                break;
        }
    }

    private void processLockEnd(Packet packet) {
        cmdAck();
    }

    /**
     * Builds a 3-byte frame 03 71 00 with no status byte. Its sum is 0x74, so the checksum bytes
     * are FF 8C, and the 5 chars go to writeData without waiting for a reply.
     */
    private void processSessionReq(Packet packet) {
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00;
        szPacketStr[1] = 0x71; // opcode
        szPacketStr[2] = 0x00;
        szPacketStr[0] = 3; //
        // Set Checksum at the end of data
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        szPacketStr[3] = (char) ((sum >> 8) & 0xff);
        szPacketStr[4] = (char) (sum & 0xff);
        try {
            // Converting chars 0 to 255 through ISO-8859-1 maps each char to a byte with the same
            // value. Every char-built frame in this class relies on this conversion.
            String strValue = String.valueOf(szPacketStr, 0, 5);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            writeData(sendData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void processMultiPacketData(Packet packet) {
        // The packet number is the first body byte, so it arrives as 0 to 255.
        int currentPacketNumber = packet.getData()[0];
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: "
                + "Packet Number =  " + currentPacketNumber + " last packet number = " + lastPacketNumber);

        // Packet numbers are a single byte; past 255 keep counting from the last packet number
        if (lastPacketNumber >= BYTE_MAX) {
            currentPacketNumber = lastPacketNumber + 1; // increase packet number
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: "
                    + "WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
        }

        //If first Packet
        int receivedDataCurrentLen;
        // Packet 0 opens a transfer. If a transfer is still open, its partial data is discarded
        // first.
        if (currentPacketNumber == 0) {
            if (lastPacketNumber != -1) {
                // there is mismatch
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "New processMultiPacketData session while previous is not terminated");
                clearDecodeDataBuffers();
            }
            //Set last SSI_MULTI_PACKET number
            lastPacketNumber = 0;
            // Packet 0 layout as read here: data[1] is the payload type, data[2] to data[5] are a
            // big-endian 32-bit total length, and for type 0xF3 data[6] is the barcode type.
            // Example: 00 00 01 2C gives 300.
            multiPacketPayloadType = packet.getData()[1];
            multiPacketDataTotalLen = 0;
            multiPacketDataCurrentLen = 0;
            multiPacketDataTotalLen = (multiPacketDataTotalLen << 8)
                    | (packet.getData()[2] & 0xff);
            multiPacketDataTotalLen = (multiPacketDataTotalLen << 8)
                    | (packet.getData()[3] & 0xff);
            multiPacketDataTotalLen = (multiPacketDataTotalLen << 8)
                    | (packet.getData()[4] & 0xff);
            multiPacketDataTotalLen = (multiPacketDataTotalLen << 8)
                    | (packet.getData()[5] & 0xff);
            //Set current packet data len
            if (0xF3 == multiPacketPayloadType && isSsiPlusSupport()) {
                receivedDataCurrentLen = packet.getLength() - 13;
            } else {
                receivedDataCurrentLen = packet.getLength() - 10;
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultiPacketData: "
                    + "First Packet Payload Type =  "
                    + String.format("%02x", multiPacketPayloadType)
                    + " Size =  " + multiPacketDataTotalLen);
        } else if (currentPacketNumber != lastPacketNumber + 1) {
            //wrong packet packet
            cmdNak((byte) 1);
            return;
        } else {
            //otherwise: updated the counter
            receivedDataCurrentLen = packet.getLength() - 5; // 4 bytes for packet header + 1 for packet number
            lastPacketNumber = currentPacketNumber;
        }
        // decode data payload
        if (0xF3 == multiPacketPayloadType) {
            try {
                if (currentPacketNumber == 0) {
                    //Set barcode type on First Packet only
                    barcodeType = packet.getData()[6];
                    receivedDataCurrentLen -= 1;
                }
                // A negative count means the packet is shorter than the fields it must carry. The
                // whole transfer is abandoned, the buffers and sequence are reset, and a NAK is
                // sent.
                if (receivedDataCurrentLen < 0) {
                    // packet too short to carry the announced payload
                    clearDecodeDataBuffers();
                    lastPacketNumber = -1;
                    cmdNak((byte) 1);
                    return;
                }
                // In both modes packet 0 is copied from data[7] to the end of its body. SSI+ adds
                // back the 3 bytes it subtracted. For length 200 both modes copy 189 bytes, which
                // is also the amount added to multiPacketDataCurrentLen.
                if (isSsiPlusSupport()) {
                    rawDecodeData
                            .write(SSIMultipacketDecodeDataPlus
                                    .getRawDecodeData(packet,
                                            receivedDataCurrentLen,
                                            currentPacketNumber));
                } else {
                    rawDecodeData.write(SSIMultipacketDecodeData
                            .getDecodeData(packet, receivedDataCurrentLen,
                                    currentPacketNumber));
                }
                if (isSsiPlusSupport() && currentPacketNumber == 0) {
                    multiPacketDataCurrentLen += receivedDataCurrentLen + 3; // first packet also carries 3 extra header bytes
                } else
                    multiPacketDataCurrentLen += receivedDataCurrentLen;

                // The per-packet acknowledgement is posted 100 ms later and carries
                // lastPacketNumber in arg1 (0 for packet 0). The Intent only fills the message's
                // obj.
                Intent intent = new Intent();
                Message msg = leScannerHandler.obtainMessage(
                        MULTI_PACKET_ACK, intent);
                msg.arg1 = lastPacketNumber;
                leScannerHandler.sendMessageDelayed(msg, 100);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "Total Received = " + multiPacketDataCurrentLen
                                + " Current Packet Data Length =  "
                                + receivedDataCurrentLen + " Total Length = "
                                + multiPacketDataTotalLen);
                // A transfer completes when the stored bytes reach the announced total. Example: a
                // total of 300 with 189 bytes in packet 0 and 111 in packet 1 fires the barcode
                // event on packet 1. A larger total keeps the transfer open.
                if (multiPacketDataCurrentLen >= multiPacketDataTotalLen) {
                    //received complete barcode data
                    byte[] barcodeData = DecodeDataProcessor
                            .getDecodeDataForBarcodeEvent(rawDecodeData,
                                    isSsiPlusSupport(), getOperationMode());

                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,
                            TAG, "ProtocolDefs.DECODE_DATA" + " "
                                    + "Barcode Data = "
                                    + DebugConfig.GetLogHexString(barcodeData)
                                    + " Type = " + barcodeType);
                    barcodeEvent(barcodeData, barcodeType);

                    // ACK for barcode sending
                    Intent intent1 = new Intent();
                    Message msg1 = leScannerHandler.obtainMessage(
                            MULTI_PACKET_BARCODE_PROCESSED, intent1);
                    leScannerHandler.sendMessageDelayed(msg1, 4000);
                    clearDecodeDataBuffers();
                    lastPacketNumber = -1;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * The body is length-4 chars narrowed to bytes and appended, not replacing earlier data.
     * Buffer, status and notify are handled under the monitor the sender waits on. A response that
     * arrives before the sender reaches wait still leaves SUCCESS, which the sender returns once
     * its timed wait ends.
     */
    private void processMgmtData(Packet packet) {
        synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
            try {
                byte[] mgmtPayload = new byte[packet.getLength() - 4]; // -4 since header size is 4 bytes
                char[] data = packet.getData();
                for (int i = 0; i < mgmtPayload.length; i++)
                    mgmtPayload[i] = (byte) data[i];
                mgmtData.write(mgmtPayload);
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(mgmtPayload));
            } catch (IOException e) {
                e.printStackTrace();
            }
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
            iCommandStatus = SSI_STATUS_SUCCESS;
            WAIT_OBJECT_SSI_MGMT_RSP.notify();
        }

    }

    /**
     * Status bit 0x02 marks decode data with more packets to follow. Such data is only appended. A
     * packet without the bit appends its data, then fires the barcode event and clears the
     * buffers.
     */
    private void processDecodeData(Packet packet) {
        // Parse bar code data
        //Check for MPB
        if ((packet.getStatus() & 0x02) > 0) {
            // Multi packet barcodes
            try {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " +
                        "decode data Continuation enqueue into buffer");
                // For packets of length 8 or less, the SSI+ copy returns null and nothing is
                // appended. The non-SSI+ copy accepts any length.
                if (isSsiPlusSupport()) {
                    byte[] rawData = SSIDecodeDataPlus.getRawDecodeData(
                            packet);
                    if (rawData != null)
                        rawDecodeData.write(rawData);
                } else {
                    rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
                }
            } catch (IOException e) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " +
                        "Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }

        } else {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " + "Final packet received");

            try {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " +
                        "decode data enqueue into buffer");
                if (isSsiPlusSupport()) {
                    byte[] rawData = SSIDecodeDataPlus.getRawDecodeData(
                            packet);
                    if (rawData != null)
                        rawDecodeData.write(rawData);
                } else {
                    rawDecodeData.write(SSIDecodeData.getDecodeData(packet));
                }
            } catch (IOException e) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " +
                        "Exception occurred. " + e.getMessage());
                e.printStackTrace();
            }

            //Check for Retransmit bit, if set then compare the data for Duplicate barcode
            boolean ignoreBarcode = false;
            // Status bit 0x01 marks a retransmission. If the accumulated raw bytes equal the
            // previous barcode's bytes exactly, the event is suppressed. previousDecodeData is
            // still updated and the buffers are still cleared.
            if ((packet.getStatus() & 0x01) > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " + "retransmit");
                if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA" + " " +
                            "retransmit and same as previous barcode. Ignore this.");
                    ignoreBarcode = true;
                }
            }
            if (!ignoreBarcode) {
                byte[] barcodeData = DecodeDataProcessor
                        .getDecodeDataForBarcodeEvent(rawDecodeData,
                                isSsiPlusSupport(), getOperationMode());
                // The reported type is body byte 0, read through SSIDecodeData whichever mode is
                // active.
                int barcodeType = SSIDecodeData
                        .getDecodeDataType(packet);

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG,
                        TAG, "ProtocolDefs.DECODE_DATA" + " "
                                + "Barcode Data = "
                                + DebugConfig.GetLogHexString(barcodeData)
                                + " Type = " + barcodeType);
                barcodeEvent(barcodeData, barcodeType);
            }
            // The copy is taken before clearing, so the next retransmission has something to
            // compare against.
            previousDecodeData = DecodeDataProcessor.copyOf(rawDecodeData);
            clearDecodeDataBuffers();

        }

        // Scheduled 500 ms after every decode packet, continuation packets included, so each of
        // them triggers an ACK and a host-result exchange.
        Intent intent = new Intent();
        Message msg = leScannerHandler.obtainMessage(
                BARCODE_PROCESSED, intent);
        leScannerHandler.sendMessageDelayed(msg, 500);

    }

    /**
     * Both buffers are static, so clearing them affects every instance.
     */
    private void clearDecodeDataBuffers() {
        decodeData.reset();
        rawDecodeData.reset();
    }

    /**
     * Records FAILED and wakes one waiter. If no command is waiting, only iCommandStatus changes.
     */
    private void processNack() {

        synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
            iCommandStatus = SSI_STATUS_FAILED;
            WAIT_OBJECT_CMD_ACK_NACK.notify();
        }

    }

    /**
     * Records SUCCESS and wakes one waiter. Reached for packet types 0x91 and 0xD0.
     */
    private void processAck() {
        synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                    "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
            iCommandStatus = SSI_STATUS_SUCCESS;
            WAIT_OBJECT_CMD_ACK_NACK.notify();
        }
    }

    /**
     * Encodes the credit count as 2 bytes, low byte first; for example 35 becomes 23 00. On
     * success localCredits is set to 60 whatever count was sent. writeData asks for 60 minus the
     * current credits, so with 25 left it grants 35.
     */
    boolean sendConnectionCredits(int nCredits) {
        boolean status = false;
        char szPacketStr[] = new char[2];
        szPacketStr[0] = (char) ((nCredits) & 0xff);
        szPacketStr[1] = (char) ((nCredits) >> 8);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 2);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits:" +
                    " writeCharacteristic Data = " + DebugConfig.GetLogHexString(sendData));
            status = writeCharacteristic(mOutCharacteristicCredit, sendData);
            if (status) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits:successful ");
                BluetoothLEManager.localCredits = 60;
            } else {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendConnectionCredits:failed ");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Returns 1 if every chunk was written and 0 otherwise, not a byte count. The 2-byte prefix is
     * the total length including itself, low byte first. Example: an 8-byte frame becomes 10
     * bytes, 0A 00, and goes out in a single write.
     */
    private int writeData(byte[] data) {
        byte sendData[];
        int status = 1;
        // Credits are topped up before each frame whenever 30 or fewer remain. The grant's result
        // is ignored and the frame is written anyway.
        if (BluetoothLEManager.localCredits <= 30) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData need some credits. Current credits =  " + BluetoothLEManager.localCredits);
            sendConnectionCredits(60 - BluetoothLEManager.localCredits);
        }
        byte[] tmp = new byte[data.length + 2];
        tmp[0] = (byte) (((data.length + 2) & 0xff));
        tmp[1] = (byte) (((data.length + 2) >> 8) & 0xff);
        System.arraycopy(data, 0, tmp, 2, data.length);
        // 20 bytes is the chunk size used for every characteristic write here. Anything longer is
        // sent as consecutive chunks.
        if (tmp.length > 20) {
            // in case data length is greater than 20 bytes
            // Need to split data in multiple packets

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData length is " + tmp.length);

            // Rounds up: 41 bytes gives 2 full packets plus 1, so 3 chunks of 20, 20 and 1 bytes.
            int numOfPkts = tmp.length / 20;
            if (tmp.length % 20 != 0)
                numOfPkts++;

            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData num of packets required is " + numOfPkts);
            int pktNumber = 0;
            int startPos = 0;
            // First and middle chunks take 20 bytes and the last takes what remains. Each
            // writeCharacteristic blocks until its own completion or timeout, so chunks go out in
            // order. A failed chunk clears status but does not stop the remaining chunks.
            for (; pktNumber < numOfPkts; ) {

                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData packet # " + (pktNumber + 1) + " started");
                if (pktNumber == 0) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending First Packet");
                    sendData = Arrays.copyOfRange(tmp, startPos, (20 + startPos));
                    Log.i(TAG, "writeData: Set characteristics UUID = "
                            + mOutCharacteristic.getUuid() + " Buffer = "
                            + DebugConfig.GetLogHexString(sendData));
                    if (!writeCharacteristic(mOutCharacteristic, sendData)) {
                        status = 0;
                    }
                    startPos = startPos + 20;

                } else if (pktNumber + 1 == numOfPkts) // last packet
                {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending Last Packet");
                    sendData = Arrays.copyOfRange(tmp, startPos, tmp.length);
                    Log.i(TAG, "writeData: Set characteristics UUID = "
                            + mOutCharacteristic.getUuid() + " Buffer = "
                            + DebugConfig.GetLogHexString(sendData));
                    if (!writeCharacteristic(mOutCharacteristic, sendData)) {
                        status = 0;
                    }
                    startPos = tmp.length;
                } else {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData Sending Intermediate Packet");
                    sendData = Arrays.copyOfRange(tmp, startPos, (20 + startPos));
                    Log.i(TAG, "writeData: Set characteristics UUID = "
                            + mOutCharacteristic.getUuid() + " Buffer = "
                            + DebugConfig.GetLogHexString(sendData));
                    if (!writeCharacteristic(mOutCharacteristic, sendData)) {
                        status = 0;
                    }
                    startPos = startPos + 20;
                }

                pktNumber++;
                if (startPos >= tmp.length) {

                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData startPosition is " + startPos + " breaking loop");
                    break;
                }
            }

        } else {
            Log.i(TAG, "writeData: Set characteristics UUID = "
                    + mOutCharacteristic.getUuid() + " Buffer = "
                    + DebugConfig.GetLogHexString(tmp));
            if (!writeCharacteristic(mOutCharacteristic, tmp)) {
                status = 0;
            }
        }
        // status drops to 0 if any writeCharacteristic call fails, so a caller's "> 0" check
        // passes only when every chunk was written.
        return status;
    }

    /**
     * setValue is called once, then the write is queued up to 4 times (i from 0 to 3) until the
     * GATT accepts it. If it is never accepted, the method returns false at once. Otherwise it
     * blocks up to 5 seconds on the new latch. Any exception, including a null GATT or
     * characteristic, also returns false.
     */
    boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] sendData) {
        try {
            Log.i(TAG, "writeCharacteristic: started.");

            signalCharacteristicWrite = new CountDownLatch(1);
            boolean isWriteSuceess = false;

            characteristic.setValue(sendData);
            for (int i = 0; i <= 3; i++) {
                if (mBluetoothGatt.writeCharacteristic(characteristic)) {
                    isWriteSuceess = true;
                    break;
                }
            }
            if (isWriteSuceess) {
                Log.i(TAG, "writeCharacteristic: Write success. waiting.");
                if (signalCharacteristicWrite.await(5, TimeUnit.SECONDS)) {
                    Log.i(TAG, "writeCharacteristic: waiting completed. Write successful. ");
                    return true;
                } else {
                    Log.i(TAG, "writeCharacteristic: Timeout occurred");
                }
            } else {
                Log.i(TAG, "writeCharacteristic: Write Failed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;


    }


    /**
     * Fills in the base-class identity for an LE connection and returns this so the call can be
     * chained after construction.
     */
    public BluetoothLEScanner initAsBTDevice(String scannerSerialNumber, String scannerNameDotbtAddr, String MacAdd, SDKHandler sdkHandler) {
        super.setScannerName(scannerNameDotbtAddr);
        super.setScannerHWSerialNumber(scannerSerialNumber);
        setConnectionType(DCSSDKDefs.DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_LE);
        setTunnelAddress("1");
        setSdkHandler(sdkHandler);
        return this;
    }

    /**
     * Transcript common interface commands to scanner specific commands
     */
    @Override
    DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(CommandPacket commandPacket, ResponsePacket responsePacket, boolean clientRule) {

        // Every path starts as FAILURE and switches to SUCCESS only when the helper returns
        // SSI_STATUS_SUCCESS. Unknown opcodes fall through to default and fail.
        DCSSDKDefs.DCSSDK_RESULT ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        int result;
        short opCode = commandPacket.getOpcode();
        switch (opCode) {
            // Opcodes 1, 2, 4, 5, 6, 32 and 101 are management round trips. Each waits only for
            // the management response, not for an ACK, copies mgmtData into the response and
            // resets it. Opcodes 5 and 6 echo the incoming opcode, while the others set a fixed
            // one.
            case 1:
                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 1);
                }
                break;

            case 2: // attribute get
                byte[] payload = commandPacket.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET "
                        + "payload " + DebugConfig.GetLogHexString(payload));

                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 2);
                }
                break;
            case 4:
                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 4);
                }
                break;
            case 5:
            case 6:
                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode(opCode);
                }
                break;
            case 32:
                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 32);
                }
                break;

            // Flash record uses the caller's wait flag and timeout. When the caller does not wait,
            // mgmtCommand reports success as soon as the write completes, and the response
            // receives whatever mgmtData holds at that moment.
            case 100: // flash record
                byte[] payload_FLASH_RECORD = commandPacket.getManagementPayload();
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD "
                        + "payload " + DebugConfig.GetLogHexString(payload_FLASH_RECORD));
                result = mgmtCommand(commandPacket.getManagementPayload(), commandPacket.isWaitForResponse(), false, commandPacket.getResponseWaitingTimeout());

                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD "
                            + "response " + DebugConfig.GetLogHexString(responsePacket.getResponseBuffer()));

                    mgmtData.reset();
                    responsePacket.setOpcode((short) 100);
                }
                break;

            case 101:
                result = mgmtCommand(commandPacket.getManagementPayload(), true, false);
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    responsePacket.addResponse(mgmtData.toByteArray());
                    mgmtData.reset();
                    responsePacket.setOpcode((short) 101);
                }
                break;

            // Trigger, aim and scan commands return the ACK/NAK outcome. Vibration reports success
            // as soon as its frame is written.
            case 2011: // pull trigger
                result = pullTrigger();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2012: // release trigger
                result = releaseTrigger();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2003: // aim on
                result = aimOn();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;

            case 2002: // aim off
                result = aimOff();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2020: // vibration feedback
                result = vibrationFeedback();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2013: // scan disable
                result = scanDisable();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            case 2014: // scan enable
                result = scanEnable();
                if (SSI_STATUS_SUCCESS == result) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                }
                break;
            // The action code is the first parameter's string value parsed as an int. A
            // non-numeric string throws NumberFormatException out of this method.
            case 6000: // set action: LED, beeper or other action value
                int actionValue = Integer.parseInt((String) ((RSMAttribute) commandPacket.getParams().get(0))
                        .getAttributeValue());
                // With clientRule, 42 to 48 drive LEDs with masks 0x01, 0x04 and 0x02; 44 matches
                // no case and fails. Values 0 to 26 go to soundBeeper. Anything else, or any value
                // when clientRule is false, is sent through setAction as a management command; for
                // example 60 goes to setAction.
                if (actionValue >= 42 && actionValue <= 48 && clientRule) {
                    switch (actionValue) {
                        case 42:
                            if (SSI_STATUS_SUCCESS == ledOff((char) 0x01)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 43:
                            if (SSI_STATUS_SUCCESS == ledOn((char) 0x01)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 45:
                            if (SSI_STATUS_SUCCESS == ledOn((char) 0x04)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 46:
                            if (SSI_STATUS_SUCCESS == ledOff((char) 0x04)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 47:
                            if (SSI_STATUS_SUCCESS == ledOn((char) 0x02)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        case 48:
                            if (SSI_STATUS_SUCCESS == ledOff((char) 0x02)) {
                                ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        default:
                            break;
                    }
                } else if (actionValue >= 0 && actionValue <= 26 && clientRule) {
                    if (SSI_STATUS_SUCCESS == soundBeeper((char) actionValue)) {
                        ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    }
                } else if (SSI_STATUS_SUCCESS == setAction((byte) actionValue)) {
                    ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    mgmtData.reset();
                }
                break;

            default:
                break;
        }
        return ssiRetParam;
    }

    @Override
    DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] payload, boolean isBootLoader) {
        // Faster firmware update is not supported over a BLE connection.

        DCSSDKDefs.DCSSDK_RESULT ssiRetParam = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        Log.e(TAG, "Try to perform faster firmware update with BLE connection. This is not supported yet");
        return ssiRetParam;
    }

    @Override
    boolean isSsiPlusSupported() {
        return isSsiPlusSupport();
    }

    /**
     * The action goes into the 8th payload byte, so values over 127 are sent as their low 8 bits.
     * mgmtCommand wraps the 9-byte payload into a 15-byte frame with length byte 0x0D. It returns
     * once the management response arrives or 5 seconds pass.
     */
    private int setAction(byte action) {
        byte vibrationFeedbackCMD[] = {0x00, 0x09, 0x05, 0x00, 0x17, 0x70, 0x58, action, 0x00};
        return mgmtCommand(vibrationFeedbackCMD, true, false);
    }

    /**
     * Sends 05 CA 04 00 00 with checksum FF 2D (sum 0xD3). Success means only that the frame was
     * written; no ACK is awaited.
     */
    private int vibrationFeedback() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00;
        szPacketStr[1] = 0xCA; // opcode
        szPacketStr[2] = 0x04;
        szPacketStr[3] = 0x00;
        szPacketStr[4] = 0x00;
        szPacketStr[0] = 5; //
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[5] = (char) ((sum >> 8) & 0xff);
        szPacketStr[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Builds a 6-byte-length frame, opcode 0x96, with the direction and a status byte of 0x02 for
     * an ACK request and 0x04 for a NAK request. It waits up to 8 seconds for an ACK or NAK. With
     * direction 1 and no flags the sum is 0xA1, so the checksum is FF 5F.
     */
    private int cmdHostResult(byte direction, boolean isAckNeeded, boolean isNakNeeded) {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        // Here we actually build the command and then send it
        // to the scaner but we also end up waiting for the Ack/Nak
        // response from the reader

        char szPacketHead[] = new char[257];
        // Fill Command Data
        szPacketHead[0] = 0x06;

		/* 2'nd byte is the OpCode */
        szPacketHead[1] = 0x96;

		/* 3'rd byte is the Source */
        szPacketHead[2] = 0x04;

		/* 4'th byte is the Result Code */
        szPacketHead[3] = 0x00;

		/* 5'th byte is the direction */
        szPacketHead[4] = (char) direction;

		/* 6'th byte is the Status Byte */
        szPacketHead[5] = 0x00;
        if (isAckNeeded) {
            szPacketHead[5] = 0x02;
        }
        if (isNakNeeded) {
            szPacketHead[5] |= 0x04;
        }
        // Set Checksum at the end of data
        int sum = 0;
        for (int i = 0; i < szPacketHead[0]; i++) {
            sum += szPacketHead[i];
        }
        sum = 0 - sum;

        szPacketHead[6] = (char) ((sum >> 8) & 0xff);
        szPacketHead[7] = (char) (sum & 0xff);

        try {
            String strValue = String.valueOf(szPacketHead, 0, 8);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {

                    // wait for the thread to receive
                    // appropriate response....
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "cmdHostResult wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "cmdHostResult Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // iCommandStatus is preset to TIMEOUT before sending, so the value returned is SUCCESS or
        // FAILED only if an ACK or NAK arrived while waiting.
        return iCommandStatus;
    }

    /**
     * Sends 04 D0 04 00 FF 28 without waiting. The write result is ignored, and iCommandStatus is
     * left untouched.
     */
    private void cmdAck() {
        char szPacketHead[] = new char[257];
        // Fill Command Data
        szPacketHead[0] = 0x00;
        szPacketHead[1] = 0xD0;
        szPacketHead[2] = 0x04;
        szPacketHead[3] = 0x00;
        szPacketHead[0] = 4; //
        int sum = 0;
        for (int i = 0; i < szPacketHead[0]; i++) {
            sum += szPacketHead[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketHead[4] = (char) ((sum >> 8) & 0xff);
        szPacketHead[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketHead, 0, 6);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            writeData(sendData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acknowledges one multi-packet chunk. The result goes in a local variable rather than
     * iCommandStatus, so it does not disturb a command that is waiting for an ACK.
     */
    private int cmdMPAck(int packetNumber) {
        int status = SSI_STATUS_TIMEOUT;
        char szPacketHead[] = new char[257];
        // Fill Command Data
        szPacketHead[0] = 0x04;
        szPacketHead[1] = 0x74;
        szPacketHead[2] = 0x00;
        // Numbers above 255 are sent modulo 256; for example 300 goes out as 44. This matches the
        // one-byte numbering of incoming packets.
        szPacketHead[3] = (char) (packetNumber > BYTE_MAX ? (packetNumber
                % (BYTE_MAX + 1)) : packetNumber);
        int sum = 0;
        for (int i = 0; i < szPacketHead[0]; i++) {
            sum += szPacketHead[i];
        }
        sum = 0 - sum;
/* Set Checksum at the end of data */
        szPacketHead[4] = (char) ((sum >> 8) & 0xff);
        szPacketHead[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketHead, 0, 6);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                status = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Sends a 5-byte-length NAK frame carrying the reason code. Like other fire-and-forget
     * senders, it sets the shared iCommandStatus to TIMEOUT and then to SUCCESS if the write
     * succeeds.
     */
    private int cmdNak(byte nak) {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00;
        szPacketStr[1] = 0xD1; // opcode
        szPacketStr[2] = 0x04;
        szPacketStr[3] = 0x00;
        szPacketStr[4] = (char) nak;
        szPacketStr[0] = 5; //
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++)
            sum += szPacketStr[i];
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[5] = (char) ((sum >> 8) & 0xff);
        szPacketStr[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0)
                iCommandStatus = SSI_STATUS_SUCCESS;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Wraps a management payload in a header whose length byte is the payload length plus 4. The
     * checksum covers every byte except the last two and is masked to unsigned values. The length
     * byte fits only for payloads up to 251 bytes. Example: a 2-byte payload yields an 8-byte
     * frame.
     */
    private int mgmtCommand(byte[] ssiData, boolean isResultsRequired,
                            boolean waitForStatus) {
        int sum;
        iCommandStatus = SSI_STATUS_TIMEOUT;
        byte szPacketStr[] = new byte[ssiData.length + 6];
        // Fill Command Data
        szPacketStr[0] = (byte) (ssiData.length + 4);
        szPacketStr[1] = (byte) 0x80; // opcode
        szPacketStr[2] = 0x04;
        szPacketStr[3] = 0x00; // source
        System.arraycopy(ssiData, 0, szPacketStr, 4, ssiData.length);
        sum = 0;
        for (int i = 0; i < szPacketStr.length - 2; i++) {
            sum += (szPacketStr[i] & 0xFF);
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[szPacketStr.length - 2] = (byte) ((sum >> 8) & 0xff);
        szPacketStr[szPacketStr.length - 1] = (byte) (sum & 0xff);
        try {
            int bytesSent = writeData(szPacketStr);
            if (bytesSent > 0) {
                // When both waits are requested, the ACK/NAK wait (up to 8 seconds) runs before
                // the management-response wait (up to 5 seconds). The value returned is whatever
                // the receive path last stored.
                if (waitForStatus) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand"
                            + " command write successful. Wait for Status.");

                    // Wait for Status
                    synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                        // wait for the thread to receive
                        // appropriate response....
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // When no results are required, success is declared as soon as the frame is
                // written.
                if (isResultsRequired) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand"
                            + " command write successful. Wait for Results.");
                    // Wait for SSI_MGMT_DATA FROM SSI
                    synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
                        // wait for the thread to receive
                        // appropriate response....
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");

                            WAIT_OBJECT_SSI_MGMT_RSP.wait(RESPONSE_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    iCommandStatus = SSI_STATUS_SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Same framing and sequence as the three-argument overload. The response wait uses the
     * caller's timeout, and it is skipped when mgmtData already holds bytes. A timeout of 0 makes
     * Object.wait block until a notify arrives.
     */
    private int mgmtCommand(byte[] ssiData, boolean isResultsRequired,
                            boolean waitForStatus, int waitTimeout) {
        int sum;
        iCommandStatus = SSI_STATUS_TIMEOUT;
        byte szPacketStr[] = new byte[ssiData.length + 6];
        // Fill Command Data
        szPacketStr[0] = (byte) (ssiData.length + 4);
        szPacketStr[1] = (byte) 0x80; // opcode
        szPacketStr[2] = 0x04;
        szPacketStr[3] = 0x00; // source
        System.arraycopy(ssiData, 0, szPacketStr, 4, ssiData.length);
        sum = 0;
        for (int i = 0; i < szPacketStr.length - 2; i++) {
            sum += (szPacketStr[i] & 0xFF);
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[szPacketStr.length - 2] = (byte) ((sum >> 8) & 0xff);
        szPacketStr[szPacketStr.length - 1] = (byte) (sum & 0xff);
        try {

            int bytesSent = writeData(szPacketStr);
            if (bytesSent > 0) {
                if (waitForStatus) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand"
                            + " command write successful. Wait for Status.");

                    // Wait for Status
                    synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                        // wait for the thread to receive
                        // appropriate response....
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                            WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (isResultsRequired) {
                    DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand"
                            + " command write successful. Wait for Results.");
                    // Wait for SSI_MGMT_DATA FROM SSI
                    synchronized (WAIT_OBJECT_SSI_MGMT_RSP) {
                        // wait for the thread to receive
                        // appropriate response....
                        try {
                            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait " + waitTimeout + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
                            // The size check and processMgmtData's append both run under the same
                            // monitor. A response that lands between the write and this check is
                            // therefore seen here and counted as success.
                            if(mgmtData.size() > 0) { //If we got data already, no need to wait further
                                iCommandStatus = SSI_STATUS_SUCCESS;
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand no need to wait. We already got data.");
                            } else {
                                WAIT_OBJECT_SSI_MGMT_RSP.wait(waitTimeout);
                                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    iCommandStatus = SSI_STATUS_SUCCESS;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
        return iCommandStatus;
    }

    /**
     * Sends opcode 0xE7 with the LED mask as the only body byte. For mask 1 the sum is 0xF1, so
     * the checksum is FF 0F. Success means only that the frame was written.
     */
    private int ledOn(char color) {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStrLen[] = new char[257];
        // Fill Command Data
        szPacketStrLen[0] = 0x00;// Length
        szPacketStrLen[1] = 0xe7; // opcode
        szPacketStrLen[2] = 0x04;
        szPacketStrLen[3] = 0x00;
        szPacketStrLen[4] = color;
        szPacketStrLen[0] = 5; //
        int sum = 0;
        for (int i = 0; i < szPacketStrLen[0]; i++) {
            sum += szPacketStrLen[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStrLen[5] = (char) ((sum >> 8) & 0xff);
        szPacketStrLen[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStrLen, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Same frame shape as ledOn, with opcode 0xE8. It also waits for no reply.
     */
    private int ledOff(char color) {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00; // Length
        szPacketStr[1] = 0xE8; // opcode
        szPacketStr[2] = 0x04;
        szPacketStr[3] = 0x00;
        szPacketStr[4] = color;
        szPacketStr[0] = 5; //
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[5] = (char) ((sum >> 8) & 0xff);
        szPacketStr[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0)
                iCommandStatus = SSI_STATUS_SUCCESS;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Produces exactly the same bytes as soundBeeper((char) 1): opcode 0xE6 with data byte 1. It
     * is sent in reply to the 0x93 delta command without waiting for anything.
     */
    private int ackParamBarcode() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00; // Length
        szPacketStr[1] = 0xE6; // opcode
        szPacketStr[2] = 0x04; // source
        szPacketStr[3] = 0x00; // Status
        szPacketStr[4] = 0x01; // Data Byte -- Continue
        szPacketStr[0] = 5;
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[5] = (char) ((sum >> 8) & 0xff);
        szPacketStr[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ackParamBarcode command write "
                        + "successful");
                iCommandStatus = SSI_STATUS_SUCCESS;

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Sends opcode 0xE6 with the caller's code, which processInterfaceCommand limits to 0 to 26,
     * as the body byte. The result depends only on the write.
     */
    private int soundBeeper(char freq) {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00; // Length
        szPacketStr[1] = 0xe6; //
        szPacketStr[2] = 0x04; // source
        szPacketStr[3] = 0x00; // status
        szPacketStr[4] = freq; // frequency
        szPacketStr[0] = 5;

        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[5] = (char) ((sum >> 8) & 0xff);
        szPacketStr[6] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 7);
            byte sendData[] = strValue.getBytes("ISO-8859-1");
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "soundBeeper command write "
                        + "successful. Wait for Status.");
                iCommandStatus = SSI_STATUS_SUCCESS;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Unlike the aim and trigger frames, this header carries status 0x08. 04 E9 04 08 sums to
     * 0xF9, giving checksum FF 07. The method then waits up to 8 seconds for an ACK or NAK.
     */
    private int scanEnable() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        // Fill Command Data
        char szPacketStr[] = new char[257];
        // Fill Command Data
        szPacketStr[0] = 0x00; // length
        szPacketStr[1] = 0xE9; // opcode
        szPacketStr[2] = 0x04; // source
        szPacketStr[3] = 0x08; // status
        szPacketStr[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketStr[0]; i++) {
            sum += szPacketStr[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStr[4] = (char) ((sum >> 8) & 0xff);
        szPacketStr[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStr, 0, 6);
            byte sendData[] = strValue.getBytes("ISO-8859-1"); // convert back to byte array
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable command write "
                        + "successful. Wait for Status.");

                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    // wait for the thread to receive
                    // appropriate response....
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Same shape as scanEnable, with opcode 0xEA and status 0x08. The result is the ACK/NAK
     * outcome, or TIMEOUT if none arrives.
     */
    private int scanDisable() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketStrLen[] = new char[257];
        // Fill Command Data
        szPacketStrLen[0] = 0x00; // length
        szPacketStrLen[1] = 0xEA; // opcode
        szPacketStrLen[2] = 0x04; // source
        szPacketStrLen[3] = 0x08; // status
        szPacketStrLen[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketStrLen[0]; i++) {
            sum += szPacketStrLen[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data
        szPacketStrLen[4] = (char) ((sum >> 8) & 0xff);
        szPacketStrLen[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketStrLen, 0, 6);
            byte sendData[] = strValue.getBytes("ISO-8859-1"); // convert back to byte array
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable command write successful" +
                        ". Wait for Status.");
                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    // wait for the thread to receive
                    // appropriate response....
                    try {

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Header-only frame with opcode 0xC4. Its result is the ACK/NAK outcome within 8 seconds, or
     * TIMEOUT.
     */
    private int aimOff() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketBuff[] = new char[257];
        // Fill Command Data.
        szPacketBuff[0] = 0x00; // Length
        szPacketBuff[1] = 0xc4; // OpCode
        szPacketBuff[2] = 0x04; // Src
        szPacketBuff[3] = 0x00; // Status
        szPacketBuff[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketBuff[0]; i++) {
            sum += szPacketBuff[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data.
        szPacketBuff[4] = (char) ((sum >> 8) & 0xff);
        szPacketBuff[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketBuff, 0, 6);
            byte sendbuf[] = strValue.getBytes("ISO-8859-1");
            int bytesToSend = writeData(sendbuf);
            if (bytesToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff command write successful. " +
                        "Wait for Status.");

                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    // wait for the thread to receive
                    // appropriate response....
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff wait until " +
                                "WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Header-only frame with opcode 0xC5. The wait and result work as in aimOff.
     */
    private int aimOn() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketBuff[] = new char[257];
        // Fill Command Data.
        szPacketBuff[0] = 0x00; // Length
        szPacketBuff[1] = 0xc5; // OpCode
        szPacketBuff[2] = 0x04; // Src
        szPacketBuff[3] = 0x00; // Status
        szPacketBuff[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketBuff[0]; i++) {
            sum += szPacketBuff[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data.
        szPacketBuff[4] = (char) ((sum >> 8) & 0xff);
        szPacketBuff[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketBuff, 0, 6);
            byte sendbuf[] = strValue.getBytes("ISO-8859-1");
            int bytesToSend = writeData(sendbuf);
            if (bytesToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn command write successful. " +
                        "Wait for Status.");

                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {

                    // wait for the thread to receive
                    // appropriate response....
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn wait until " +
                                "WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Header-only frame with opcode 0xE4. It waits for an ACK or NAK like the aim commands.
     */
    private int pullTrigger() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketBuff[] = new char[257];
        // Fill Command Data.
        szPacketBuff[0] = 0x00; // Length
        szPacketBuff[1] = 0xe4; // OpCode
        szPacketBuff[2] = 0x04; // Src
        szPacketBuff[3] = 0x00; // Status
        szPacketBuff[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketBuff[0]; i++) {
            sum += szPacketBuff[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data.
        szPacketBuff[4] = (char) ((sum >> 8) & 0xff);
        szPacketBuff[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketBuff, 0, 6);
            byte sendbuf[] = strValue.getBytes("ISO-8859-1");
            int bytesToSend = writeData(sendbuf);
            if (bytesToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger command write successful" +
                        ". Wait for Status.");

                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    // wait for the thread to receive
                    // appropriate response....
                    try {

                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger wait until " +
                                "WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Header-only frame with opcode 0xE5, paired with pullTrigger. It waits for an ACK or NAK the
     * same way.
     */
    private int releaseTrigger() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketBuff[] = new char[257];
        // Fill Command Data.
        szPacketBuff[0] = 0x00; // Length
        szPacketBuff[1] = 0xe5; // OpCode
        szPacketBuff[2] = 0x04; // Src
        szPacketBuff[3] = 0x00; // Status
        szPacketBuff[0] = 4;
        int sum = 0;
        for (int i = 0; i < szPacketBuff[0]; i++) {
            sum += szPacketBuff[i];
        }
        sum = 0 - sum;
        // Set Checksum at the end of data.
        szPacketBuff[4] = (char) ((sum >> 8) & 0xff);
        szPacketBuff[5] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketBuff, 0, 6);
            byte sendbuf[] = strValue.getBytes("ISO-8859-1");
            int bytesToSend = writeData(sendbuf);
            if (bytesToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger command write "
                        + "successful. Wait for Status.");

                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {
                    // wait for the thread to receive
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger wait until " +
                                "WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger Waiting " +
                                "completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Builds a single-attribute store request (command opcode 5) for attribute 1698 with value
     * 8000 and passes it to the base class's setStoreAttributes.
     */
    public void setBTSupervisionTimeout() {
        ArrayList<RSMAttribute> attributes = new ArrayList<>();
        RSMAttribute rsmAttribute = new RSMAttribute(1698, 'W', Integer.valueOf(8000), (byte) 0);
        attributes.add(rsmAttribute);
        CommandPacket commandPacket = new CommandPacket((short) 5, attributes);
        setStoreAttributes(commandPacket);
    }

    /**
     * Sends an 8-byte-length frame, opcode 0x90, with four body bytes. The sum is 0xA3, so the
     * checksum is FF 5D. It waits up to 8 seconds for an ACK or NAK.
     */
    public int sendHostInit() {
        iCommandStatus = SSI_STATUS_TIMEOUT;
        char szPacketHead[] = new char[257];
        // Fill Command Data
        szPacketHead[0] = 0x00;
        szPacketHead[1] = 0x90;
        szPacketHead[2] = 0x04;
        szPacketHead[3] = 0x00;
        szPacketHead[4] = 0x00;
        szPacketHead[5] = 0x02;
        szPacketHead[6] = 0x00;
        szPacketHead[7] = 0x05;
        szPacketHead[0] = 8; //
        // Set Checksum at the end of data
        int sum = 0;
        for (int i = 0; i < szPacketHead[0]; i++) {
            sum += szPacketHead[i];
        }
        sum = 0 - sum;
        szPacketHead[8] = (char) ((sum >> 8) & 0xff);
        szPacketHead[9] = (char) (sum & 0xff);
        try {
            String strValue = String.valueOf(szPacketHead, 0, 10);
            byte sendData[] = strValue.getBytes("ISO-8859-1"); // convert back to byte array
            int iToSend = writeData(sendData);
            if (iToSend > 0) {
                DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit command write "
                        + "successful. Wait for Status.");
                // Wait for Status
                synchronized (WAIT_OBJECT_CMD_ACK_NACK) {

                    // wait for the thread to receive appropriate response...
                    try {
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
                        WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
                        DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
                                "sendHostInit Waiting completed");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return iCommandStatus;
    }

    /**
     * Sleep
     *
     * @param time
     */
    private void Sleep(int time) {
        // An interrupt ends the sleep early. Because the InterruptedException is caught, the
        // thread's interrupt flag is left cleared.
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static nested class holding a strong reference to its scanner. Messages run on the Looper of
     * the thread that built the scanner, so the blocking sends and sleeps below hold up that
     * thread.
     */
    private static class LEScannerHandler extends Handler {
        BluetoothLEScanner bluetoothLEScanner;

        LEScannerHandler(BluetoothLEScanner scanner) {
            this.bluetoothLEScanner = scanner;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MULTI_PACKET_ACK:
                    bluetoothLEScanner.cmdMPAck(msg.arg1);
                    break;
                // Sends an ACK, pauses 500 ms, then tries cmdHostResult until it returns 1. retry
                // counts failures: after failures 1 to 3 it sleeps 1 second, and the 4th failure
                // ends the loop. That is at most 4 attempts, each of which can wait 8 seconds.
                case BARCODE_PROCESSED:
                    bluetoothLEScanner.cmdAck();
                    bluetoothLEScanner.Sleep(500);
                    int iResult = 0;
                    int retry = 0;
                    for (; ; ) {
                        iResult = bluetoothLEScanner.cmdHostResult((byte) 1, false, false);
                        if (iResult == 1) {
                            break;
                        }
                        retry++;
                        if (retry <= 3) {
                            bluetoothLEScanner.Sleep(1000);
                        } else {
                            break; //break loop if tried for 3 times.
                        }
                    }
                    break;
                // No ACK is sent first. retry is counted before the result check, so a first-try
                // success stops at 1. Failures 1 to 3 sleep 2 seconds each, and the 4th failure
                // stops the loop, giving at most 4 attempts.
                case MULTI_PACKET_BARCODE_PROCESSED:

                    iResult = 0;
                    retry = 0;
                    for (; ; ) {
                        iResult = bluetoothLEScanner.cmdHostResult((byte) 1, false, false);
                        retry++;
                        if (iResult == 1) {
                            break;
                        }
                        if (retry <= 3) {
                            bluetoothLEScanner.Sleep(2000);
                        } else {
                            break;
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void cleanUp() {
    }

    int getConnectionDirection() {
        return connectionDirection;
    }

    /**
     * Reads an unsigned big-endian 16-bit value; for example 0x01, 0x2C gives 300. It is static so
     * the static SSIDecodeDataPlus can call it.
     */
    private static int getInt(byte a, byte b) {
        return ((a & 0xFF) << 8) | (b & 0xFF);
    }

    private int getInt(char a, char b) {
        return (a << 8) | b;
    }

    /**
     * Only 'p', 'r' and 0x93 are handled without normal packet parsing. Any other opcode goes
     * through the length and checksum state machine.
     */
    private boolean isDeltaCommand(char command) {
        switch (command) {

            case 'p':
            case 'r':
            case 0x93:
                return true;
        }

        return false;
    }

    public void setBTGatt(BluetoothGatt btGatt) {
        mBluetoothGatt = btGatt;
    }

    public void setOutCharacteristic(BluetoothGattCharacteristic outCharacteristic) {
        mOutCharacteristic = outCharacteristic;
    }

    public void setOutCharacteristicCredit(BluetoothGattCharacteristic outCharacteristicCredit) {
        mOutCharacteristicCredit = outCharacteristicCredit;
    }

    private boolean isSsiPlusSupport() {
        return ssiPlusSupport;
    }

    public void setSsiPlusSupport(boolean ssiPlusSupport) {
        this.ssiPlusSupport = ssiPlusSupport;
    }

    private static class SSIMultipacketDecodeDataPlus {
        public static byte[] getDecodeData(Packet packet, int receivedDataCurrentLen, int currentPacketNumber) {
            byte[] decodedData = new byte[receivedDataCurrentLen];
            char[] data = packet.getData();

            for (int i = 0; i < receivedDataCurrentLen; i++) {
                if (currentPacketNumber == 0)
                    decodedData[i] = (byte) data[i + 10];
                else
                    decodedData[i] = (byte) data[i + 1];
            }
            return decodedData;
        }

        /**
         * For packet 0 the count is raised by 3 and copying starts at data[7], so for length L it
         * copies L-11 bytes up to the body's last char. Later packets copy everything after the
         * packet number at data[0].
         */
        static byte[] getRawDecodeData(Packet packet, int receivedDataCurrentLen, int currentPacketNumber) {
            if (currentPacketNumber == 0) {
                receivedDataCurrentLen += 3;
            }
            byte[] decodedData = new byte[receivedDataCurrentLen];
            char[] data = packet.getData();
            for (int i = 0; i < receivedDataCurrentLen; i++) {
                if (currentPacketNumber == 0)
                    decodedData[i] = (byte) data[i + 7];
                else
                    decodedData[i] = (byte) data[i + 1];
            }
            return decodedData;
        }
    }

    private static class SSIMultipacketDecodeData {
        /**
         * Copies receivedDataCurrentLen bytes, from data[7] on the first packet and from data[1]
         * after the packet number on later ones.
         */
        static byte[] getDecodeData(Packet packet, int receivedDataCurrentLen, int currentPacketNumber) {
            byte[] decodedData = new byte[receivedDataCurrentLen];
            char[] data = packet.getData();
            for (int i = 0; i < receivedDataCurrentLen; i++) {
                if (currentPacketNumber == 0)
                    decodedData[i] = (byte) data[i + 7];
                else
                    decodedData[i] = (byte) data[i + 1];
            }
            return decodedData;
        }
    }

    /**
     * Raw SSI+ decode data is read as blocks of one type byte, a 2-byte big-endian length and the
     * data. An ADF_PAUSE tag takes 2 bytes in total. The walkers below clip a length that runs
     * past the end, and stop if a header is cut short.
     */
    public static class SSIDecodeDataPlus {
        public static ByteArrayOutputStream getASCIIDataFromRawData(
                ByteArrayOutputStream rawData) {
            ByteArrayOutputStream decodeData = new ByteArrayOutputStream();
            byte[] byteArray = rawData.toByteArray();
            // Keeps only the data of ADF_ASCII blocks and skips all other blocks by their length.
            // Example: 01 00 03 41 42 43 C0 05 yields 41 42 43. The ASCII block ends at index 6,
            // and the pause tag then moves i to 8, ending the walk.
            for (int i = 0; i < byteArray.length; ) {
                switch (byteArray[i]) {
                    case ADF_ASCII:
                        if (i + 2 >= byteArray.length) {
                            i = byteArray.length;
                            break;
                        }
                        try {
                            // 1+Length(2)+data
                            int dataLen = getInt(byteArray[i + 1],
                                    byteArray[i + 2]); // Length of decode
                            // data
                            int startPos = i + 3;
                            int endPos = Math.min(startPos + dataLen, byteArray.length);
                            byte[] tmpDecodeData = Arrays.copyOfRange(
                                    byteArray, startPos, endPos);
                            decodeData.write(tmpDecodeData);
                            i = endPos;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    case ADF_PAUSE:
                        i += 2;
                        break;
                    default:
                        if (i + 2 >= byteArray.length) {
                            i = byteArray.length;
                            break;
                        }
                        // Other blocks are skipped by their declared length. A length beyond the
                        // buffer moves i past the end and ends the loop.
                        int dataLen = getInt(byteArray[i + 1],
                                byteArray[i + 2]);
                        i = i + dataLen + 3;
                        break;
                }
            }
            return decodeData;
        }

        /**
         * Same walk, but the data of every non-pause block is kept, ASCII included. Only the type
         * and length bytes are dropped.
         */
        public static ByteArrayOutputStream getADFDataFromRawData(
                ByteArrayOutputStream rawData) {
            ByteArrayOutputStream decodeData = new ByteArrayOutputStream();
            byte[] byteArray = rawData.toByteArray();
            for (int i = 0; i < byteArray.length; ) {
                switch (byteArray[i]) {
                    case ADF_PAUSE:
                        i += 2;
                        break;
                    default:
                        // every other block: type + Length(2) + data
                        if (i + 2 >= byteArray.length) {
                            i = byteArray.length;
                            break;
                        }
                        try {
                            int dataLen = getInt(byteArray[i + 1],
                                    byteArray[i + 2]); // Length of decode
                            // data
                            int startPos = i + 3;
                            int endPos = Math.min(startPos + dataLen, byteArray.length);
                            byte[] tmpDecodeData = Arrays.copyOfRange(
                                    byteArray, startPos, endPos);
                            decodeData.write(tmpDecodeData);
                            i = endPos;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
            return decodeData;
        }

        /**
         * Copies body bytes after the barcode type at data[0], L-5 of them for length L; L=12
         * copies data[1] to data[7]. Lengths of 8 or less return null, which callers skip.
         */
        static byte[] getRawDecodeData(Packet packet) {
            if (packet.getLength() > 8) {
                byte[] decodedData = new byte[packet.getLength() - 5];
                char[] data = packet.getData();
                for (int i = 0; i < decodedData.length; i++) {
                    decodedData[i] = (byte) data[i + 1];
                }
                return decodedData;
            } else {
                return null;
            }
        }

        /**
         * Returns body byte 0 as 0 to 255, since data holds chars.
         */
        public static int getDecodeDataType(Packet packet) {
            return packet.getData()[0];
        }
    }

    private static class SSIDecodeData {
        /**
         * Same copy as the SSI+ single-packet version but with no minimum length. Math.max turns
         * lengths below 5 into an empty array instead of a negative size.
         */
        static byte[] getDecodeData(Packet packet) {
            byte[] decodedData = new byte[Math.max(packet.getLength() - 5, 0)];
            char[] data = packet.getData();
            for (int i = 1; i <= decodedData.length; i++) {
                decodedData[i - 1] = (byte) data[i];
            }
            return decodedData;
        }

        /**
         * Type is body byte 0, and processDecodeData reads it here for both modes.
         */
        static int getDecodeDataType(Packet packet) {
            return packet.getData()[0];
        }
    }
}
