/*
 * Runs one side of an SSI packet link with a scanner over Bluetooth: it parses incoming frames,
 * sends command frames and turns finished payloads into barcode and image events.
 * readDataFromScanner splits each received buffer into checksummed Packet frames and passes them
 * to processData, which routes them by type to handlers for ack/nak, management replies, decode
 * data, multipacket transfers, crypto keys and bulk flow control. Each outgoing frame is length,
 * opcode, source, status, payload and a two-byte two's-complement checksum, written by writeData.
 * Many senders then block on WAIT_OBJECT_CMD_ACK_NACK or WAIT_OBJECT_SSI_MGMT_RSP until a handler
 * on the reading side sets iCommandStatus and notifies. The streams, decode buffers, mgmtData and
 * iCommandStatus are static, so every instance shares them.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.util.Log;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_CONN_TYPES;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;
import com.zebra.scannercontrol.DebugConfig.DEBUG_TYPE;
import com.zebra.scannercontrol.fipssupport.Crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * Scanner subclass for Bluetooth links. processInterfaceCommand is the entry point for SDK
 * opcodes, and processFasterFirmwareInterfaceCommand is the entry point for bundled firmware
 * packets sent over the bulk stream.
 */
class BluetoothScanner extends Scanner 
{

    /**
     * Upper size of one bundled packet. commandBundle is sized 240 * (10 + 1) = 2640 bytes, which
     * holds ten queued packets plus the one that triggers the write.
     */
    static final int SSI_PACKET_SIZE = 240;

    /**
     * Size of the image preamble carried in the first packet of an image transfer. It is
     * subtracted from that packet's payload, and SSIMultipacketImageDataPlus starts reading after
     * it.
     */
    static final int IMAGE_PREAMBLE_SIZE = 10;
    /**
     * Number of packets processFasterFirmwareInterfaceCommand queues in commandBundle. The next
     * packet after that many is appended and the whole bundle is written.
     */
    static final int OUTPUT_DATA_BUNDLE_SIZE = 10 ;
    /**
     * Image type characters checked by getFileName. imageType starts as IMAGE_TYPE_JPEG until the
     * first image packet overwrites it from the preamble.
     */
    static final char IMAGE_TYPE_JPEG = '1';
    static final char IMAGE_TYPE_BMP = '3';
    static final char IMAGE_TYPE_TIFF = '4';
    /**
     * Static, but each constructor assigns it from getClass().getSimpleName(), so the instance
     * built last sets the log tag for all of them.
     */
    private static String TAG;

    /**
     * Stream for Bluetooth communications
     */
    private static OutputStream mOutStream;
    
    /** Stream for Bluetooth bulk communications */
	private static OutputStream mBulkOutStream;
 
    
    // Waiting timeout for command ack nack
    private final int STATUS_WAITING_TIMEOUT = 8000;
    // Waiting timeout for command responses
    private final int RESPONSE_WAITING_TIMEOUT = 5000;

    /**
     * Chooses between the SSI+ and plain layouts. It changes header offsets in the multipacket and
     * decode parsers, and whether decode packets get cmdHostResult (SSI+) or cmdAck (plain).
     */
    private boolean ssiPlusSupport;
    
    /**
     * Only stored by setConnectionDirection and returned by getConnectionDirection; nothing else
     * in this class reads it.
     */
    private int connectionDirection; 

    void setConnectionDirection(int direction)
    {
        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "setConnectionDirection to " + direction);
    	connectionDirection = direction;
    }

    /**
     * Monitor for command ack/nak. processAck and processNack set iCommandStatus and notify it,
     * and senders wait on it for at most STATUS_WAITING_TIMEOUT (8000 ms).
     */
    private static final Object WAIT_OBJECT_CMD_ACK_NACK = new Object();
    /**
     * Result code shared by every command and instance. Senders preset it to SSI_STATUS_TIMEOUT
     * (-1), so a wait that ends without a notify returns -1, and the handlers overwrite it with 1
     * or 0.
     */
    private static int iCommandStatus = 0;
    /**
     * Monitor for management replies. processMgmtData notifies it once the last reply packet has
     * been appended to mgmtData, which ends mgmtCommand's result wait.
     */
    private static final Object WAIT_OBJECT_SSI_MGMT_RSP = new Object();
    /**
     * Collects management reply payloads across continuation packets. processInterfaceCommand
     * copies it into the response and then resets it, so a later reply never gets appended to an
     * old one.
     */
    private static ByteArrayOutputStream mgmtData;
    /**
     * Largest one-byte packet number. processMultipacketData uses it to spot transfers longer than
     * 255 packets, and cmdMPAck uses it to decide when to reduce numbers modulo 256.
     */
    static final int BYTE_MAX = 255;
    /**
     * Barcode type taken from data[6] of the first packet of a multipacket decode. It is reported
     * with the assembled barcode when the transfer completes.
     */
    private int barcodeType = 0;
    
    /** Stores Raw Decode Data, BatchData, before the Ack is sent to the scanner */
    private static ByteArrayOutputStream decodeData;

    /**
     * Collects image payloads from a multipacket transfer of type 177. It is passed whole to
     * imageEvent and reset once the counted length reaches the announced total.
     */
    private static ByteArrayOutputStream imageData;

    /** Store the raw decode data... Same as Decode Data with Data Type byte */
    private static ByteArrayOutputStream rawDecodeData;

    /** Keeps the record of previous decode data */
    private static ByteArrayOutputStream previousDecodeData;

    /**
     * Parser state in readDataFromScanner: 0 length, 1 type, 2 source, 3 status, 4 payload, 5
     * checksum high byte, 6 checksum low byte, 7 discard the rest. It is reset at the start of
     * every call, so a frame split across two reads is not resumed.
     */
    private int packetState = 0;
    
    static final int DECODE_MODE = 0;
    static final int IMAGE_MODE = 1;
    static final int VIDEO_MODE = 2;
    
    /**
     * Values iCommandStatus takes. Callers treat only 1 as success, and the -1 timeout value is
     * what survives when no ack, nak or reply arrives in time.
     */
    static final int SSI_STATUS_FAILED = 0;
    static final int SSI_STATUS_SUCCESS = 1;
    static final int SSI_STATUS_TIMEOUT = -1;
    //
    // ADF definitions
    // 
    private static final byte ADF_ASCII = 1;
    /**
     * Record tag that getASCIIDataFromRawData skips as a two-byte record. Other tags are read as a
     * tag byte followed by a 16-bit length.
     */
    private static final byte ADF_PAUSE = -64;
    /**
     * processCryptoMsg compares payload bytes 0 and 1 against these. CRYPTO_NAK with
     * CRYPTO_AES_KEY carries an IV and wrapper key, and CRYPTO_ACK with CRYPTO_SUBOPCODE_RSP only
     * reports success.
     */
    private static final byte CRYPTO_ACK = 0;
    private static final byte CRYPTO_NAK = 1;
    private static final byte CRYPTO_AES_KEY = 2;
    private static final byte CRYPTO_SHARED_KEY = 3;
    private static final byte CRYPTO_SUBOPCODE_KEY = 1;
    private static final byte CRYPTO_SUBOPCODE_RSP = 0;
    /**
     * Key layout in a crypto key message: the IV is payload bytes 2..17 and the wrapper key is
     * bytes 20..59. The payload must be at least 60 bytes, or the copy throws inside the try and
     * the result stays false.
     */
    private static final int wrapperKeySize = 40;
    private static final int initializationVectorSize = 16;
    /**
     * Sequence number of the last accepted multipacket packet. -1 means no transfer is open, 0 is
     * set by a first packet, and it is set back to -1 once a transfer completes.
     */
    private int lastPacketNumber;
    /**
     * Payload bytes counted so far in the open multipacket transfer. The transfer counts as
     * complete once this reaches multiPacketDataTotalLen.
     */
    private int multiPacketDataCurrentLen;
    /**
     * Set by the type-121 bulk info packet. Both writers poll it every 10 ms; only
     * writeDataToBulkOutputStrem clears it, so that its next wait needs a fresh bulk message.
     */
    static boolean bulkMsgReceived;           // Indicates bulk info message received from scanner
    /**
     * Both values come from the type-121 packet: totalReceived from payload bytes 0..3 and
     * available from bytes 4..7, each read big-endian.
     */
    private int available;                    // Amount of data scanner can send to host
    private int totalReceived;                // Amount of data sent to host
    /**
     * 16-bit data length read from bytes 8 and 9 of the first SSI+ multipacket decode packet.
     * clearDecodeDataBuffers sets it back to 0.
     */
    private static int decodeDataLength;

    /**
     * Total transfer length announced by the first multipacket packet, built big-endian from
     * payload bytes 2..5.
     */
    private int multiPacketDataTotalLen;
    /**
     * Payload type from byte 1 of the first multipacket packet. 243 goes to the decode path and
     * 177 to the image path; later packets of the transfer reuse the stored value.
     */
    private int multiPacketPayloadType;
    /**
     * Number of bytes filled in commandBundle, which is also the offset where the next packet is
     * copied. It is reset to 0 after each bulk write.
     */
    private int nextPacketSize = 0;

    /**
     * Credit left on the bulk link: what the scanner last said it can take, minus bytes sent
     * beyond what it had counted. Example: available 1000, totalReceived 4000, sent 4500 gives
     * 1000 - 500 = 500. The result goes negative if more has been sent than was allowed.
     */
    public int getBulkInfo(int sentOverBulkTransfer)
    {
    	int canSendToHost = available - (sentOverBulkTransfer - totalReceived);
    	return canSendToHost;
    }
    
	/**
	 * Image format character. It is overwritten from byte 14 of the first packet of each image
	 * transfer.
	 */
	private char imageType;
	// Bundle of SSI packets collected for bulk transfer
    private byte commandBundle[];
	/**
	 * Number of packets currently in commandBundle. It is compared with OUTPUT_DATA_BUNDLE_SIZE
	 * and reset to 0 after each bulk write.
	 */
	private int bundleOfDataPacketPointer = 0;
    /**
     * Receives the IV and wrapper key through setKeyInfo when a crypto key message arrives; its
     * result decides whether the waiting sender sees an ack or a nak.
     */
    private Crypto crypto = new Crypto(256);
    
    /**
     * Static buffers are created only when still null, so all instances share them and a later
     * constructor does not clear them. The per-instance transfer counters start empty, with
     * lastPacketNumber at -1.
     */
    public BluetoothScanner(Context context) 
    {
    	super(context);
        imageType = IMAGE_TYPE_JPEG;
        TAG = getClass().getSimpleName();
        initDecodeDataBuffers();
        if (mgmtData == null)
            mgmtData = new ByteArrayOutputStream();
        if (imageData == null)
            imageData = new ByteArrayOutputStream();
        lastPacketNumber = -1;
        totalReceived = 0;
        available = 0;
        multiPacketDataCurrentLen = 0;
        multiPacketDataTotalLen = 0;
        multiPacketPayloadType = 0;
        commandBundle = new byte[SSI_PACKET_SIZE * (OUTPUT_DATA_BUNDLE_SIZE + 1)];
    }

    /**
     * Runs on each chunk read from the socket. A chunk whose second byte is a short-frame opcode
     * ('p', 'r' or 0x93) is handled whole. Otherwise each byte drives the packetState machine, and
     * every frame that passes the checksum goes to processData.
     */
    protected void readDataFromScanner(byte[] buffer, int bytes) 
	{
		char RxData = 0;
		Packet CommandOpCodePacket = null;
		int ByteTest = 0;

		// The length check keeps a one-byte read from indexing buffer[1].
		if (bytes >= 2 && isDeltaCommand((char)(buffer[1] & 0xFF)))
		{
			processDeltaCommand(buffer, bytes);
		}
		else
		{
			// Each call starts fresh, so bytes of a frame left over from the previous read are not
			// joined to this one.
			packetState = 0;
			for (int i = 0; i < bytes; i++)
			{
				RxData = (char) (buffer[i] & 0xff);
				switch (packetState)
				{
				case 0:
					// A new Packet for every frame, so fields from the previous frame cannot leak
					// into this one.
					CommandOpCodePacket = new Packet();
					CommandOpCodePacket.setLength(RxData);
					ByteTest = RxData;

					// The length byte counts the 4-byte header plus payload, not the checksum. The
					// running checksum starts at 0x10000 and each byte is subtracted. Example: the
					// frame 4, 0xD0, 4, 0 sums to 216, giving 65536 - 216 = 0xFF28, which matches
					// the sender's 0xFF, 0x28. With at most 255 bytes of at most 255 each, the sum
					// stays below 0x10000.
					if ((CommandOpCodePacket.getLength() >= 4) && (CommandOpCodePacket.getLength() <= 255))
					{
						CommandOpCodePacket.setComputedChecksum(0x10000);
						CommandOpCodePacket.setComputedChecksum(CommandOpCodePacket.getComputedChecksum() - ByteTest);
						packetState = 1;
					}
					else if(CommandOpCodePacket.getLength() >= 2 && bytes > i+1 && isDeltaCommand((char) (buffer[i+1] & 0xFF)))
					{
						int totalCommandSize = CommandOpCodePacket.getLength() + i + 2;

						// if the complete packet is not read from socket
						byte[] bytesLeft = Arrays.copyOfRange(buffer, i, totalCommandSize);

						processDeltaCommand(bytesLeft, bytesLeft.length);
						i = i + CommandOpCodePacket.getLength() + 1;
						packetState = 0;
					}
					else
					{
						// Any other length: state 7 and i-- make the same byte re-enter the
						// switch, where case 7 sets bytes to 0 and ends the loop. The rest of the
						// buffer is dropped.
						packetState = 7;
						i--;
					}
					break;

				// Header bytes (type, source, status) are stored and subtracted from the checksum
				// in turn.
				case 1:
					CommandOpCodePacket.setType(RxData);
					ByteTest = RxData;
					CommandOpCodePacket.setComputedChecksum(CommandOpCodePacket.getComputedChecksum() - ByteTest);
					packetState = 2;
					break;

				case 2:
					CommandOpCodePacket.setSource(RxData);
					ByteTest = RxData;
					packetState = 3;
					CommandOpCodePacket.setComputedChecksum(CommandOpCodePacket.getComputedChecksum() - ByteTest);
					break;

				case 3:
					CommandOpCodePacket.setStatus(RxData);
					ByteTest = RxData;
					CommandOpCodePacket.setComputedChecksum(CommandOpCodePacket.getComputedChecksum() - ByteTest);
					// A length of 4 means there is no payload, so the parser goes straight to the
					// checksum.
					if (CommandOpCodePacket.getLength() == 4)
						packetState = 5;
					else
						packetState = 4;
					// bytesReceived counts the 4 header bytes, so the payload index is
					// bytesReceived - 4.
					CommandOpCodePacket.setBytesReceived(4);
					break;

				case 4:
					CommandOpCodePacket.getData()[CommandOpCodePacket.getBytesReceived() - 4] = RxData;
					CommandOpCodePacket.setBytesReceived(CommandOpCodePacket.getBytesReceived() + 1);
					ByteTest = RxData;
					CommandOpCodePacket.setComputedChecksum(CommandOpCodePacket.getComputedChecksum() - ByteTest);
					// The payload is complete once header plus payload bytes equal the length
					// byte.
					if (CommandOpCodePacket.getBytesReceived() == CommandOpCodePacket.getLength())
						packetState = 5;
					break;

				case 5:
					// Writes a 0 just after the payload. The batch handlers stop copying at the
					// first 0 they meet.
					CommandOpCodePacket.getData()[CommandOpCodePacket.getBytesReceived() - 4] = 0;
					// Checksum arrives high byte first; case 6 ORs in the low byte.
					CommandOpCodePacket.setChecksum(RxData << 8);
					packetState = 6;
					break;

				case 6:
					CommandOpCodePacket.setChecksum(CommandOpCodePacket.getChecksum() | (RxData));

					// A frame whose checksum does not match is dropped without any reply to the
					// scanner.
					if (CommandOpCodePacket.getChecksum() == CommandOpCodePacket.getComputedChecksum())
					{
						processData(CommandOpCodePacket);
					}

					// Further bytes mean another frame follows in this chunk, so parsing starts
					// again at its length byte.
					if (bytes > i + 1)
					{
					    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
						packetState = 0;
					}
					break;

				// Ends the loop by setting the byte count to zero.
				case 7:
					bytes = 0;
					break;
				}// switch received data
			}// for each received byte of message
		}
	}
    
    /**
     * Dispatches a short frame on its opcode byte. The Packet passed on is empty, and each of the
     * three handlers only sends a reply.
     */
    private void processDeltaCommand(byte[] buffer, int length)
	{

		Packet deltaOpCodePacket = new Packet();
		switch ((char) (buffer[1] & 0xFF)) 
		{
		
		case '\u0093':
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
			processParamBarcode(deltaOpCodePacket);
			break;
		case 'p':
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
			processSessionReq(deltaOpCodePacket);
			break;
		case 'r':
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
			processLockEnd(deltaOpCodePacket);
			break;
		}
    }
    
    /**
     * Answers a parameter-barcode frame with the ackParamBarcode frame.
     */
    private void processParamBarcode(Packet deltaOpCodePacket)
    {
    	ackParamBarcode();
    }

	/**
	 * Routes a verified frame by its type byte. Handlers that complete a command must set
	 * iCommandStatus before notifying, because the waiting sender reads only that value.
	 */
	private void processData(Packet CommandOpCodePacket)
	{
		switch (CommandOpCodePacket.getType())
		{
		// Every crypto frame goes through processCryptoMsg, but the waiting sender is woken only
		// when payload byte 0 is CRYPTO_NAK (the key message), with ack or nak chosen by whether
		// setKeyInfo succeeded.
		case 101:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData crypto packet data");
			boolean bStatus = processCryptoMsg(CommandOpCodePacket);
			if (((byte) CommandOpCodePacket.getData()[0]) == CRYPTO_NAK)
			{
				if (bStatus)
				{
					processAck();
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData Crypto Ack");
				} 
				else 
				{
					processNack();
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData Crypto Nak");
				}
			}
			break;

		// Scanner ack and nak wake whichever sender is waiting on WAIT_OBJECT_CMD_ACK_NACK, with
		// success or failure.
		case 208:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_ACK");
			processAck();
			break;

		case 209:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_NAK");
			processNack();
			break;

		// Management replies are appended to mgmtData; the final one wakes mgmtCommand.
		case 128:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MGMT_COMMAND");
			processMgmtData(CommandOpCodePacket);
			break;

		case 243:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData DECODE_DATA");
			processDecodeData(CommandOpCodePacket);
			break;

		case 214:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData BATCH_DATA");
			processDecodeBatchData(CommandOpCodePacket);
			break;

		case 247:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData IMAGER_MODE");
			processImagerMode(CommandOpCodePacket);
			break;

		case 115:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MULTIPACKET");
			processMultipacketData(CommandOpCodePacket);
			break;

		// Updates the bulk credit counters and raises bulkMsgReceived, which releases writers
		// polling for flow-control news.
		case 121:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_BT_BULK_PAUSE");
			totalReceived = calculateTotalReceivedDataOverBTBulk(CommandOpCodePacket);
			available = calculateAvailableDataOverBTBulk(CommandOpCodePacket);
			bulkMsgReceived = true;
			break;

		// Treated as an ack, which also ends sendHostInit's wait, and then checked for the fast
		// firmware queue size.
		case 145:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_SCANNER_INIT");
			processAck();
			checkFasterFirmwareUpdateSupport(CommandOpCodePacket);
			break;
			
		default:
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Error: processData default case reached.");
			break;
		}
	}

	/**
	 * First four payload bytes, big-endian. Example: 00 00 10 00 gives 4096.
	 */
	private int calculateTotalReceivedDataOverBTBulk(Packet packet) {
		final int SIZE = 4;
		byte[] result = new byte[SIZE];
		byte[] unsignedData = convertUnsignedIntoInteger(packet.getData());
		System.arraycopy(unsignedData, 0, result, 0, SIZE);
		return convertToInt(result);

	}

	/**
	 * Payload bytes 4..7, big-endian, in the same layout as the total-received field.
	 */
	private int calculateAvailableDataOverBTBulk(Packet packet) {
		final int SIZE = 4;
		byte[] result = new byte[SIZE];
		byte[] unsignedData = convertUnsignedIntoInteger(packet.getData());
		System.arraycopy(unsignedData, 4, result, 0, SIZE);
		return convertToInt(result);

	}

	/**
	 * Keeps the low 8 bits of each payload char, giving a byte array of the same length.
	 */
	private byte[] convertUnsignedIntoInteger(char[] chararray) {
		int size = chararray.length;
		byte[] output = new byte[size];
		for (int ii =0;ii<chararray.length;ii++)
		{
			output[ii] = (byte)(chararray[ii] & 0xff);	
		}
		return output;
	}

	/**
	 * Big-endian assembly of four bytes, each masked to stay unsigned. Example: 00 01 02 03 gives
	 * 66051.
	 */
	private int convertToInt(byte[] bytes) {
		return (((bytes[0] & 0xff) << 24)
				+ ((bytes[1] & 0xff) << 16)

				+ ((bytes[2] & 0xff) << 8) + ((bytes[3] & 0xff)));
	}

	/**
	 * Reads payload char 36 when the payload array is longer than 36. Formatting it as four hex
	 * digits and parsing it back yields the same number. Example: 0x0A gives "000a", then 10, so
	 * fast firmware transfer is enabled.
	 */
	private void checkFasterFirmwareUpdateSupport(Packet CommandOpCodePacket) {
		int fastFirmwareQueueSize = 0;

		if (CommandOpCodePacket.getData().length > 36) {

			String sRecvCharNoInHex = null;
			sRecvCharNoInHex = String.format("%04x"
					, new Object[] {Integer.valueOf(Array.getChar(CommandOpCodePacket.getData(), 36))});
			Integer channelNo = Integer.valueOf(
					Integer.parseInt(sRecvCharNoInHex, 16));
			fastFirmwareQueueSize = channelNo;
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Faster Firmware Update queue size: " + fastFirmwareQueueSize);
		}
		// A zero value or a payload of 36 chars or fewer turns fast firmware support off.
		if(fastFirmwareQueueSize != 0)
		{
			FASTER_FIRMWARE_SUPPORTED = true;
		}
		else
		{
			FASTER_FIRMWARE_SUPPORTED = false;
		}
		// Cleared on every init packet, whatever the support result.
		FASTER_FIRMWARE_THREAD_STARTED = false;
    
	}

	
    /**
     * Acknowledges the scanner's type-247 frame with cmdAck.
     */
    private void processImagerMode(Packet opCode)
    {
    	int result = 0;
		char[] data = opCode.getData();
		result = data[0];
        cmdAck();
    }

    /**
     * Acknowledges the end-of-session frame with cmdAck.
     */
    private void processLockEnd(Packet opCode)
    {
    	cmdAck();
    }

    /**
     * Replies with a 3-byte 'q' frame: 3, 'q', 0. The checksum of 3 + 113 + 0 = 116 is 65536 - 116
     * = 0xFF8C, sent as 0xFF, 0x8C.
     */
    private void processSessionReq(Packet opCode)
    {
        int packetSize = 0;
        char tempPacket[] = new char[257];

        tempPacket[0] = 0;
        tempPacket[1] = 'q';
        tempPacket[2] = 0;
        packetSize = 3;
        tempPacket[0] = (char) packetSize;
        
        int checksum = 0;
        for ( int i = 0; i < packetSize; ++i ) {
        	checksum += tempPacket[i];
        }
        
        checksum = -(checksum);
        tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
        tempPacket[packetSize++] = (char) (checksum & 0xFF);
        
        try 
        {
            // ISO-8859-1 turns each char 0..255 into one byte of the same value, which is why
            // frames are built in char arrays.
            byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
            writeData(bytesToSend);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
    }

	/**
	 * Reassembles a transfer split over numbered packets. Packet 0 carries the header (payload
	 * type and 32-bit total length), and later packets must follow in sequence. Each accepted
	 * packet is acked with cmdMPAck; bad ones get cmdNak(1). When the counted length reaches the
	 * total, the result goes to barcodeEvent or imageEvent.
	 */
	private void processMultipacketData(Packet CommandOpCodePacket) 
	{
		int payloadSize = 0;
		// Byte 0 of every multipacket payload is its one-byte sequence number.
		int currentPacketNumber = CommandOpCodePacket.getData()[0];

		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: Packet Number =  " +currentPacketNumber + " last packet number = " + this.lastPacketNumber);
		// After packet 255 the one-byte number has wrapped, so the code ignores it and assumes the
		// next packet. Example: last 255 with wire number 0 gives 256, which does not restart the
		// transfer.
		if(lastPacketNumber >= BYTE_MAX)
		{
			currentPacketNumber = this.lastPacketNumber + 1;
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " +currentPacketNumber);
		}
		
		// Packet 0 opens a new transfer. If one was still open, the decode buffers are cleared
		// first; imageData is not.
		if(currentPacketNumber == 0)
		{
			if(this.lastPacketNumber != -1)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "New processMultipacketData session while previous is not terminated");
				clearDecodeDataBuffers();
			}
			this.lastPacketNumber = 0;
			multiPacketPayloadType = CommandOpCodePacket.getData()[1];
			multiPacketDataTotalLen = 0;
			multiPacketDataCurrentLen = 0;
			// Total length from payload bytes 2..5. Example: 00 00 01 F4 gives 500.
			multiPacketDataTotalLen |= CommandOpCodePacket.getData()[2] << 24;
			multiPacketDataTotalLen |= CommandOpCodePacket.getData()[3] << 16;
			multiPacketDataTotalLen |= CommandOpCodePacket.getData()[4] << 8;
			multiPacketDataTotalLen |= CommandOpCodePacket.getData()[5];
			// Header overhead in the first packet: 4 frame bytes, 1 sequence, 1 type, 4 length,
			// plus 3 more for SSI+ decode. Continuation packets lose only the 4 frame bytes and 1
			// sequence byte.
			if((243 == multiPacketPayloadType) && (isSsiPlusSupport()))
			{
                payloadSize = CommandOpCodePacket.getLength() - 13;
			}
			else
			{
				payloadSize = CommandOpCodePacket.getLength() - 10;
			}
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: First Packet Payload Type =  " + 
					String.format("%02x", multiPacketPayloadType) + " Size =  " +multiPacketDataTotalLen);
		}
		else
		{
			// Check for packet sequence
			if(currentPacketNumber != (this.lastPacketNumber + 1))
			{
				// Drop this packet
                cmdNak((byte) 1);
				return;
			}
			this.lastPacketNumber = currentPacketNumber;
			payloadSize = CommandOpCodePacket.getLength() - 5;
		}
		// A frame too short for its header is NAKed and ignored.
		if(payloadSize < 0)
		{
			// Drop this packet
			cmdNak((byte) 1);
			return;
		}
		
		// Decode transfer. Payload is appended to rawDecodeData until the total is reached, then
		// converted and reported.
		if(243 == multiPacketPayloadType)
		{
			try 
			{
				int barcodeDataTypeLen = 0;
                if (currentPacketNumber == 0) 
                {
                    // Barcode type is byte 6 of the first packet, so one byte less of that packet
                    // is barcode data.
                    barcodeType = CommandOpCodePacket.getData()[6];
                    payloadSize--;
                    barcodeDataTypeLen = 3;
                }
                if (payloadSize < 0)
                {
                    // Drop this packet
                    cmdNak((byte) 1);
                    return;
                }
				// The SSI+ reader keeps the first packet's 3-byte data type and length prefix in
				// the raw data; the plain reader starts after the type byte.
				if(isSsiPlusSupport())
				{
					rawDecodeData.write(SSIMultipacketDecodeDataPlus.getRawDecodeData(CommandOpCodePacket, payloadSize, currentPacketNumber));
				}
				else
				{
                    rawDecodeData.write(SSIMultipacketDecodeData.getDecodeData(CommandOpCodePacket, payloadSize, currentPacketNumber));
                }
                // On the first SSI+ packet the 3 prefix bytes are counted too, and the 16-bit data
                // length is read from bytes 8 and 9.
                if ((currentPacketNumber == 0) && (isSsiPlusSupport())) 
                {
                    multiPacketDataCurrentLen += payloadSize + barcodeDataTypeLen;
                    decodeDataLength = getInt(CommandOpCodePacket.getData()[8], CommandOpCodePacket.getData()[9]);
                }
                else
                {
                    multiPacketDataCurrentLen += payloadSize;
                }
				// Acks each accepted packet with its sequence number, reduced modulo 256 inside
				// cmdMPAck.
				cmdMPAck(lastPacketNumber);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " +multiPacketDataCurrentLen + 
						" Current Packet Data Length =  " +payloadSize + " Total Length = " + multiPacketDataTotalLen);
				// On completion the host result goes out before the barcode is delivered. Buffers
				// are then cleared and lastPacketNumber set back to -1 so the next packet 0 starts
				// cleanly.
				if(multiPacketDataCurrentLen >= multiPacketDataTotalLen)
				{
					// Send Complete - Immediate
					cmdHostResult((byte) 1, false, false);
					byte[] barcodeData = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(), getOperationMode());
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,"ProtocolDefs.DECODE_DATA Barcode Data = " + 
							DebugConfig.GetLogHexString(barcodeData) + " Type = " + barcodeType);
					barcodeEvent(barcodeData, barcodeType);
					clearDecodeDataBuffers();
					lastPacketNumber = -1;
				}
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		else if(177 == multiPacketPayloadType)
		{
			try 
			{
				// Counted before the preamble is subtracted, so the preamble bytes count toward
				// the announced total.
				multiPacketDataCurrentLen += payloadSize;
                if (currentPacketNumber == 0) 
                {
                    payloadSize -= IMAGE_PREAMBLE_SIZE;
                    imageType = ImagePreamble.getImageType(CommandOpCodePacket);
                }
                if (payloadSize < 0)
                {
                    // Drop this packet
                    cmdNak((byte) 1);
                    return;
                }

				imageData.write(SSIMultipacketImageDataPlus.getImageData(CommandOpCodePacket, payloadSize, currentPacketNumber));
				cmdMPAck(lastPacketNumber);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "Total Received = " +multiPacketDataCurrentLen + 
						" Current Packet Data Length =  " +payloadSize + " Total Length = " + multiPacketDataTotalLen);
				if(multiPacketDataCurrentLen >= multiPacketDataTotalLen)
				{
					// Send Complete - Immediate
					cmdHostResult((byte) 1, false, false);
					// The assembled image goes to imageEvent, and the buffer is reset for the next
					// transfer.
					imageEvent(imageData.toByteArray());
					imageData.reset();
					lastPacketNumber = -1;
				}
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
	}
    
	/**
	 * Builds "ASSDK_IMG_" plus a yyyyMMdd_HHmmss stamp in US locale plus an extension for TIFF,
	 * BMP or JPEG. Any other type character gets no extension.
	 */
	private String getFileName(char imageType) 
	{
		String fileName = "ASSDK_IMG_";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.US);
		Date date = new Date();

		fileName += dateFormat.format(date);

		switch (imageType) 
		{
		case IMAGE_TYPE_TIFF:
			fileName += "_.tif";
			break;
		case IMAGE_TYPE_BMP:
			fileName += "_.bmp";
			break;
		case IMAGE_TYPE_JPEG:
			fileName += "_.jpg";
			break;
		}
		return fileName;
	}

    /**
     * Appends the low byte of each payload char to mgmtData while holding the reply monitor.
     * Status bit value 2 marks more packets to come; when it is clear, success is recorded and a
     * waiting mgmtCommand is notified. Java requires the monitor to be held for notify.
     */
    private void processMgmtData(Packet CommandOpCodePacket) 
    {
		synchronized (WAIT_OBJECT_SSI_MGMT_RSP) 
		{
			try 
			{
				byte[] data = new byte[CommandOpCodePacket.getLength() - 4];
				for (int i = 0; i < data.length; i++)
					data[i] = (byte) CommandOpCodePacket.getData()[i];
				mgmtData.write(data);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(data));
			} 
			catch (IOException e) 
			{

				e.printStackTrace();
			}
			if ((CommandOpCodePacket.getStatus() & 2) == 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
				iCommandStatus = SSI_STATUS_SUCCESS;
				WAIT_OBJECT_SSI_MGMT_RSP.notify();
			}
		}
	}

	/**
	 * Copies the payload into bytes and checks its first two bytes. A key message hands the IV and
	 * wrapper key to crypto and returns its result; a plain response returns true; anything else
	 * returns false.
	 */
	private boolean processCryptoMsg(Packet BytesReceived) 
	{
		boolean retValue = false;
		int recvDataSize = BytesReceived.getLength() - 4;
		byte data[] = new byte[recvDataSize];

		for (int i = 0; i < recvDataSize; i++)
			data[i] = (byte) BytesReceived.getData()[i];

		// A payload under two bytes cannot hold the type pair and is treated as a failure.
		if (recvDataSize < 2)
		{
			return retValue;
		}

		if (((data[0] == CRYPTO_NAK) && (CRYPTO_AES_KEY == data[1]))) 
		{

			try 
			{
				byte[] wrapperKey = new byte[wrapperKeySize];
				// Bytes 18 and 19 fall between the IV and the key and are skipped.
				System.arraycopy(data, initializationVectorSize + 4, wrapperKey, 0, wrapperKeySize);
				byte[] IV = new byte[initializationVectorSize];
				int counter = 2;
				System.arraycopy(data, counter, IV, 0, initializationVectorSize);
				retValue = crypto.setKeyInfo(wrapperKey, IV);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if (((data[0] == CRYPTO_ACK) && (CRYPTO_SUBOPCODE_RSP == data[1])))
		{
			retValue = true;
		}
		return retValue;
	}

	/**
	 * Handles single-frame decode data. Status bit value 2 marks a continuation, which is only
	 * buffered. The final frame triggers retransmit filtering, delivery, saving a copy and
	 * clearing the buffers. Plain mode acks every frame with cmdAck; SSI+ sends cmdHostResult only
	 * after the final frame.
	 */
	private void processDecodeData(Packet CommandOpCodePacket)
	{
		if ((CommandOpCodePacket.getStatus() & 2) > 0)
		{
			try
			{
			
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
				if(isSsiPlusSupport())
				{
					// Returns null for frames of length 8 or less, in which case nothing is
					// appended.
					byte[] data = SSIDecodeDataPlus.getRawDecodeData(CommandOpCodePacket);
					if(data != null)
					{
						rawDecodeData.write(data);
					}
				}
				else
				{
					rawDecodeData.write(SSIDecodeData.getDecodeData(CommandOpCodePacket));
				}
			} 
			catch (IOException e) 
			{
                DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
				
		}
		else
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Final packet received");
			try 
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
				if(isSsiPlusSupport())
				{
					byte[] data = SSIDecodeDataPlus.getRawDecodeData(CommandOpCodePacket);
					if(data != null)
					{
						rawDecodeData.write(data);
					}					
				}
				else
				{
					rawDecodeData.write(SSIDecodeData.getDecodeData(CommandOpCodePacket));
				}
			} 
			catch (IOException e) 
			{
                DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG,
                        "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
			// Check for retransmit
			boolean sendBarcodeToApp = true;
			// Bit value 1 marks a retransmit. It is suppressed only when its bytes equal the last
			// delivered barcode, so a retransmit of new data still reaches the app.
			if ((CommandOpCodePacket.getStatus() & 1) > 0)
			{
					
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit");
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray()))
				{
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
					sendBarcodeToApp = false;
				}
					
			}
			if(sendBarcodeToApp)
			{
				byte[] barcodeData = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, isSsiPlusSupport(),
						getOperationMode());
				// The type comes from byte 0 of the final frame.
				int barcodeType = SSIDecodeData.getDecodeDataType(CommandOpCodePacket);
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + 
						DebugConfig.GetLogHexString(barcodeData) + " Type = " + barcodeType);
				barcodeEvent(barcodeData, barcodeType);
			}
			// A copy is kept before the buffers are cleared, so the next retransmit can be
			// compared even when this one was suppressed.
			previousDecodeData = DecodeDataProcessor.copyOf(rawDecodeData);
			clearDecodeDataBuffers();

			if(isSsiPlusSupport())
			{
				cmdHostResult((byte) 1, false, false);
			}
		}
		if (!isSsiPlusSupport()) 
		{
			cmdAck();
		}
	}

	/**
	 * Same continuation and retransmit flow as processDecodeData, but each payload char is copied
	 * only up to the first 0. write(int) keeps the low 8 bits. The assembled batch is split by
	 * decodeBatchBarcode.
	 */
	private void processDecodeBatchData(Packet CommandOpCodePacket)
	{
		if ((CommandOpCodePacket.getStatus() & 2) > 0)
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data Continuation enqueue into buffer");
			for (int i = 0; i < CommandOpCodePacket.getData().length; i++)
			{
				if(CommandOpCodePacket.getData()[i] != 0)
				{
					rawDecodeData.write(CommandOpCodePacket.getData()[i]);
				}
				else
				{
					break;
				}
			}
		}
		else
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA Final packet received");
			// Finished collecting data for this decode event
			// Process and send to DecodeEvent handler
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data enqueue into buffer");
			for (int i = 0; i < CommandOpCodePacket.getData().length; i++)
			{
				if(CommandOpCodePacket.getData()[i]!=0)
				{
					rawDecodeData.write(CommandOpCodePacket.getData()[i]);
				}
				else
				{
					break;
				}
			}
			boolean sendBarcodeToApp = true;
			if ((CommandOpCodePacket.getStatus() & 1) > 0) 
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit");
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) 
				{
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit and same as previous barcode. Ignore this.");
					sendBarcodeToApp = false;
				}
			}
			// An empty batch produces no events.
			if(sendBarcodeToApp && (rawDecodeData.size() > 0))
			{
					decodeBatchBarcode(rawDecodeData);
			}
			previousDecodeData = DecodeDataProcessor.copyOf(rawDecodeData);
			clearDecodeDataBuffers();

			if(isSsiPlusSupport())
			{
				cmdHostResult((byte) 1, false, false);
			}
		}
		if (!isSsiPlusSupport())
		{
			cmdAck();
		}
	}

	/**
	 * Splits batch data into records of [length][type][length bytes], each delivered as its own
	 * barcode event. Example: 03 01 then three bytes gives one barcode, and the next record starts
	 * at offset 5. A zero-length record advances 2 bytes. A truncated record throws, which is
	 * caught after earlier records were delivered.
	 */
	private void decodeBatchBarcode(ByteArrayOutputStream BatchData) 
	{
		try 
		{
			
			byte[] data = BatchData.toByteArray();
			int length = 0;
			// Each entry: length byte, barcode type byte, barcode bytes
			for (int i = 0; i < data.length; i = i + length + 2)
			{
				short barcodeType = convertByteToShort(data[i+1]);
				byte[] barcode = new byte[(int) (convertByteToShort(data[i]))];
				length = barcode.length;
				if(length > 0)
				{
					System.arraycopy(data, i + 2, barcode, 0, barcode.length);
					barcodeEvent(barcode, barcodeType);
				}
			}
		} 
		catch(ArrayIndexOutOfBoundsException e)
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_ERROR, TAG, "** Barcode Bytes Missing from Reader **");
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_ERROR, TAG, e.getMessage());
		}
	}

	/**
	 * Resets both decode streams and the SSI+ data length so the next barcode starts empty.
	 */
	private void clearDecodeDataBuffers() {
		decodeData.reset();
		rawDecodeData.reset();
		decodeDataLength = 0;
	}

	/**
	 * Records failure and wakes one sender. If no sender is waiting, the notify is lost and only
	 * iCommandStatus keeps the result.
	 */
	private void processNack()
	{
		// Set flag to be checked by programmer thread.
		synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
			iCommandStatus = SSI_STATUS_FAILED;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

	/**
	 * Records success and wakes one sender on the ack/nak monitor, with the same lost-notify case
	 * as processNack.
	 */
	private void processAck()
	{
		// Set flag to be checked by programmer thread.
		synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		{
			DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
			iCommandStatus = SSI_STATUS_SUCCESS;
			WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

    /**
     * Returns 1 once the bytes are written to the static stream, or 0 if it is null or the write
     * or sleep throws. With fast firmware on, it first loops until canSendToHost equals
     * hostCapacity, polling bulkMsgReceived every 10 ms and recomputing credit from getBulkInfo.
     */
    protected int writeData(byte[] bytesToSend)
	{	
		try 
		{
			Log.i(TAG, bytesToSend.length + " SSI bytes sent: " + DebugConfig.GetLogHexString(bytesToSend));
			
			if(FASTER_FIRMWARE_SUPPORTED)
			{
			
				while(canSendToHost != hostCapacity)
				{
					while(!bulkMsgReceived)
					{
						Thread.sleep(10);
						if(bulkMsgReceived)
						{
							break;
						}
					}
					canSendToHost = getBulkInfo(bytesSentOverBulk);
				}
			}

			if(mOutStream != null)
			{
				mOutStream.write(bytesToSend);
				return 1;
			}
            
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		catch (InterruptedException e)
		{
		    e.printStackTrace();
		}
		
		return 0;
	}
    
	/**
	 * Credit-based bulk write. While the bundle is not smaller than canSendToHost, it waits for a
	 * bulk info message, recomputes credit and clears the flag. Then it writes and charges the
	 * credit. Example: credit 2000 and a 600-byte bundle leave credit 1400 and add 600 to
	 * bytesSentOverBulk.
	 */
	protected int writeDataToBulkOutputStrem(byte[] bytesToSend) 
	{

		try
		{
			Log.i(TAG, bytesToSend.length + " SSI bytes sent: " + DebugConfig.GetLogHexString(bytesToSend));
			while(bytesToSend.length >= canSendToHost)
			{
				while(!bulkMsgReceived)
				{
					Thread.sleep(10);
					if(bulkMsgReceived)
					{
						break;
					}
				}
				canSendToHost = getBulkInfo(bytesSentOverBulk);
				bulkMsgReceived = false;
			}
			mBulkOutStream.write(bytesToSend);
			canSendToHost = canSendToHost - bytesToSend.length;
			bytesSentOverBulk =  bytesSentOverBulk + bytesToSend.length;
			return 1;
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (InterruptedException e)
		{
		    e.printStackTrace();
		}
		return 0;
	}

    /**
     * Creates the shared decode streams only if missing, so existing buffered data survives a new
     * instance.
     */
    private void initDecodeDataBuffers()
    {
        if (decodeData == null)
            decodeData = new ByteArrayOutputStream();
        if (rawDecodeData == null)
            rawDecodeData = new ByteArrayOutputStream();
    }

	/* Initialize for bluetooth device */
    public BluetoothScanner initAsBTDevice(String StringSerNo, String StringBTAddr, String  StringNetAddr, SDKHandler sdkHandler)
    {
    	// The Bluetooth address doubles as the scanner name. The tunnel address is fixed at "1",
    	// and a fresh commandBundle discards any queued bulk packets. Returns this so setup calls
    	// can be chained.
    	setScannerName(StringBTAddr);
    	setScannerHWSerialNumber(StringSerNo);
    	setConnectionType(DCSSDK_CONN_TYPES.DCSSDK_CONNTYPE_BT_NORMAL);
    	setTunnelAddress("1");
    	setSdkHandler(sdkHandler);
    	commandBundle = new byte[SSI_PACKET_SIZE*(OUTPUT_DATA_BUNDLE_SIZE + 1)];
        return this;
    }

    /**
     * Maps SDK opcodes to frame senders. Each case returns SUCCESS only when its sender returned
     * 1; any opcode not listed returns FAILURE without sending anything.
     */
    @Override
    DCSSDK_RESULT processInterfaceCommand(CommandPacket command,
    		ResponsePacket response, boolean bControlAllowed) 
    {
        
        CommandPacket commandPacket = command;

        DCSSDK_RESULT eResponse = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
        switch (commandPacket.getOpcode())
        {
            case 2020: 
            {
            	if (1 == vibrationFeedback())
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            // The management opcodes (2, 1, 4, 5, 32, 101, 6) send the payload, wait up to 5000 ms
            // for the reply and, on success, move mgmtData into the response and clear it.
            case 2 : 
            {
			    byte[] cmd = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand ATTRIBUTE_GET payload " + DebugConfig.GetLogHexString(cmd));
            		
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false))
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode((short) 2);
            	}
                break;
            }
            case 1:
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false))
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode((short) 1);
            	}
                break;
            }
            case 4:
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode((short) 4);
            	}
                break;
            }
            case 5: 
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode(commandPacket.getOpcode());
            	}

                break;
            }
            case 32:
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode((short) 32);
            	}
                break;
            }
            // The caller chooses whether to wait and for how long. Without a wait, success follows
            // the write alone, and the response gets whatever mgmtData already holds.
            case 100:
            {
			    byte[] cmd = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD payload " + DebugConfig.GetLogHexString(cmd));
				
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), commandPacket.isWaitForResponse(), false, commandPacket.getResponseWaitingTimeout())) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "processInterfaceCommand FLASH_RECORD response " + DebugConfig.GetLogHexString(response.getResponseBuffer()));
            		mgmtData.reset();
            		response.setOpcode((short) 100);
            	}
                break;
            }
            case 101:
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode((short) 101);
            	}
                break;
            }
            case 6: 
            {
            	if (1 == mgmtCommand(commandPacket.getManagementPayload(), true, false)) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            		response.addResponse(mgmtData.toByteArray());
            		mgmtData.reset();
            		response.setOpcode(commandPacket.getOpcode());
            	}
                break;
            }
            case 2014 :
            {
            	if (1 == scanEnable()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            
            // The first attribute value is parsed as an int. With control allowed, 42..48 switch
            // LEDs 1, 4 or 2 on or off (44 has no case and stays a failure) and 0..26 go to
            // soundBeeper. Any other value, or any value when control is not allowed, goes to
            // setAction truncated to a byte. Example: 30 gives setAction(30).
            case 6000:
            {
                int icommand = Integer.parseInt((String)((RSMAttribute) commandPacket.getParams().get(0)).getAttributeValue());
                if ( (icommand >= 42) && (48 >= icommand) && (bControlAllowed == true) ) 
                {
                    switch (icommand) {
                        case 42: 
                        {
                            if (1 == ledOff((char) 1))
                            {
                        		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                        case 43:
                        {
                            if (1 == ledOn((char) 1))
                            {
                        		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                        case 45: 
                        {
                            if (1 == ledOn((char) 4)) 
                            {
                        		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                        case 46:
                        {
                            if (1 == ledOff((char) 4)) 
                            {
                        		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                        case 47: 
                        {
                            if (1 == ledOn((char) 2))
                            {
                        		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                        case 48: 
                        {
                            if (1 == ledOff((char) 2))
                            {
                    			eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                            }
                            break;
                        }
                    }
                } 
                else if ( (icommand >= 0) && (26 >= icommand) && (bControlAllowed == true) )
                {
                    if (1 == soundBeeper((char)icommand)) 
                    {
                		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                    }
                } 
                else 
                {
                    //soft scan request
                    if (1 == setAction((byte)icommand))
                    {
                		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
                        // The soft-scan reply is not returned, so mgmtData is cleared here to keep
                        // it out of the next management response.
                        mgmtData.reset();
                    }
                }
                break;
            }
            
            case 2002: 
            {
            	if (1 == aimOff()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            
            case 2003: 
            {
            	if (1 == aimOn()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }

            case 3000: 
            {
            	if (1 == captureImage()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            
            case 3500 :
            {
            	if (1 == captureBarcode())
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
            	break;
            }
            case 2011: 
            {
            	if (1 == pullTrigger()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            case 2012: 
            {
            	if (1 == releaseTrigger()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            case 2015: 
            {
            	if (1 == batchRequest()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
            case 2013: 
            {
            	if (1 == scanDisable()) 
            	{
            		eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            	}
                break;
            }
        }
        return eResponse;
    }
    
    /**
     * Builds a 9-byte management payload: bytes 0..1 hold its length 9, then the set opcode, the
     * attribute number 23, 112 (6000 when read big-endian), the type byte, the action value and a
     * zero delay. Sent through mgmtCommand, which waits for the reply.
     */
    private int setAction(byte action) 
    {
        byte sendData[] = new byte[9];
		sendData[0] = 0;		// Packet length
		sendData[1] = 9;		
		sendData[2] = 5; 		// ATTR SET
		sendData[3] = 0;	
		sendData[4] = 23; 	 	// ATTR #    
		sendData[5] = 112;	 	// ATTR #
		sendData[6] = 88; 		// SYMBOL ATTR TYPE SOFT SCAN
		sendData[7] = action;	
		sendData[8] = 0;		// Delay is 0
		return mgmtCommand(sendData, true, false);
	}

	/**
	 * Sends a 5-byte 0xCA frame with one zero payload byte and does not wait for an ack. Checksum:
	 * 5 + 202 + 4 = 211, giving 0xFF2D.
	 */
	private int vibrationFeedback() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00ca';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		
		} 
		catch (UnsupportedEncodingException e1)
		{
	
		    e1.printStackTrace();
		}
		
		
		return iCommandStatus;
	}

	/**
	 * Payload is the imaging-complete byte and a flag byte (2 = flush stream, 4 = decode enable).
	 * Example: (1, false, false) gives 6, 0x96, 4, 0, 1, 0; the sum 161 gives checksum 0xFF5F.
	 * iCommandStatus is not preset here, so a failed write returns its earlier value.
	 */
	private int cmdHostResult(byte imagingComplete, boolean FlushStream,
			boolean DecodeEnable) 
	{
		int packetSize = 0;
		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u0096';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = ( char ) imagingComplete;
		int result = 0;
		
		if ( FlushStream )
			result |= 0x02;
		if ( DecodeEnable )
			result |= 0x04;
		tempPacket[packetSize++] = ( char ) ( result );

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; ++i)
			checksum += tempPacket[i];

		checksum = -checksum;
		tempPacket[packetSize++] = ( char ) ( ( checksum >> 8 ) & 0xFF );
		tempPacket[packetSize++] = ( char ) ( checksum & 0xFF );

		try {
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}


    /**
     * The plain 4-byte ack frame, whose type 0xD0 (208) is what processData handles as an ack from
     * the scanner; its checksum is 0xFF28. Write failures are not reported.
     */
    private void cmdAck()
	{
		int packetSize = 0;
		char tempPacket[] = new char[257];
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00d0';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		
        int checksum = 0;
        for (int i = 0; i < packetSize; ++i)
            checksum += tempPacket[i];

        checksum = -checksum;
        tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
        tempPacket[packetSize++] = (char) (checksum & 0xFF);
		try {
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    writeData(bytesToSend);
		} catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		}
	}


	/**
	 * The length byte is fixed at 4, but the one-byte packet number follows the header and is
	 * included in the checksum. Numbers above 255 are sent modulo 256. Example: 300 goes out as
	 * 44.
	 */
	public int cmdMPAck(int packetNumber)
	{
		int packetSize = 0;
		char tempPacket[] = new char[257];
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 't';
		tempPacket[packetSize++] = 0;
		// Packet numbers above BYTE_MAX are sent as a single byte
		if(packetNumber > BYTE_MAX)
		{
			packetNumber = (packetNumber % 256);
		}
		tempPacket[packetSize++] = (char) packetNumber;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += tempPacket[i];

		checksum = -checksum;
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);
		try {
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Sends a 5-byte 0xD1 frame with one status byte; processMultipacketData always passes 1.
	 * Returns success once written.
	 */
	private int cmdNak(byte status) 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;
		char tempPacket[] = new char[257];
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00d1';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = (char) status;

		tempPacket[0] = (char) packetSize;

		int checksum = 0;
		for (int i = 0; i < packetSize; ++i)
			checksum += tempPacket[i];

		checksum = -checksum;
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);
		try {
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Wraps data in a 0x80 frame whose length byte is data.length + 4, so payloads over 251 bytes
	 * do not fit one byte. Bytes are masked with 0xFF for the checksum. Example: data {1, 2} sums
	 * 141, giving 0xFF73. It waits on the ack/nak monitor, the reply monitor or both. Without a
	 * reply wait, success follows the write, and a failed write leaves -1.
	 */
	private int mgmtCommand(byte[] data, boolean BWaitForResult,
			boolean BWaitForStatus) 
	{

		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = data.length + 4;
		byte tempPacket[] = new byte[data.length + 6];
		tempPacket[0] = (byte) packetSize;
		tempPacket[1] = (byte) 0x80;
		tempPacket[2] = 4;
		tempPacket[3] = 0;
		System.arraycopy(data, 0, tempPacket, 4, data.length);

		int checksum = 0;
		for (int i = 0; i < packetSize; ++i)
			checksum += tempPacket[i] & 0xFF;

		checksum = -checksum;
		// The two checksum bytes fill the last two slots, indexes data.length + 4 and + 5.
		tempPacket[packetSize] = (byte) ((checksum >> 8) & 0xFF);
		packetSize++;
		tempPacket[packetSize] = (byte) (checksum & 0xFF);

		try {
		    if(writeData(tempPacket) > 0)
		    {
				if (BWaitForStatus) 
				{
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
					synchronized (WAIT_OBJECT_CMD_ACK_NACK) 
					{
						try 
						{
						    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
					    	WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
					    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
				}
		    
			    if (BWaitForResult) 
			    {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) 
					{
						try 
						{
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
							WAIT_OBJECT_SSI_MGMT_RSP.wait(RESPONSE_WAITING_TIMEOUT);
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
					    } 
					    catch (InterruptedException e) 
					    {
							e.printStackTrace();
						}
				    }
			    } 
			    else 
			    {
				    iCommandStatus = SSI_STATUS_SUCCESS;
			    }
		    }
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
		return iCommandStatus;
	}


	// wait until timeout in milliseconds for response.
	private int mgmtCommand(byte[] data, boolean BWaitForResult, boolean BWaitForStatus, int timeout) 
	{

		// Same frame and status wait as the other overload, but the reply wait uses the caller's
		// timeout; a timeout of 0 waits until notified.
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = data.length + 4;
		byte tempPacket[] = new byte[data.length + 6];
		tempPacket[0] = (byte) packetSize;
		tempPacket[1] = (byte) 0x80;
		tempPacket[2] = 4;
		tempPacket[3] = 0;
		System.arraycopy(data, 0, tempPacket, 4, data.length);

		int checksum = 0;
		for (int i = 0; i < packetSize; ++i)
			checksum += tempPacket[i] & 0xFF;

		checksum = -checksum;
		tempPacket[packetSize] = (byte) ((checksum >> 8) & 0xFF);
		packetSize++;
		tempPacket[packetSize] = (byte) (checksum & 0xFF);

		try {
		    if(writeData(tempPacket) > 0)
		    {
				if (BWaitForStatus) 
				{
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
					synchronized (WAIT_OBJECT_CMD_ACK_NACK) 
					{
						try 
						{
						    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
					    	WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
					    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
						} 
						catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
					}
				}
		    
			    if (BWaitForResult) 
			    {
					DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
					synchronized (WAIT_OBJECT_SSI_MGMT_RSP) 
					{
						try 
						{
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait " + timeout + " or until WAIT_OBJECT_SSI_MGMT_RSP notify");
							WAIT_OBJECT_SSI_MGMT_RSP.wait(timeout);
							DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
					    } 
					    catch (InterruptedException e) 
					    {
							e.printStackTrace();
						}
				    }
			    } 
			    else 
			    {
				    iCommandStatus = SSI_STATUS_SUCCESS;
			    }
		    }
		} catch (Exception e) 
		{
		    e.printStackTrace();
		}
		DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand returning " + iCommandStatus);
		return iCommandStatus;
	}

	/**
	 * 0xE7 frame whose payload byte selects the LED. It counts as success once written, with no
	 * wait for an ack.
	 */
	private int ledOn(char whichLED)
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e7';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = whichLED;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	
	/**
	 * 0xE8 frame that turns off the selected LED; it succeeds on write alone, like ledOn.
	 */
	private int ledOff(char whichLED) 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e8';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = whichLED;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * The same 0xE6 frame with payload 1 that soundBeeper(1) builds. It is sent in answer to a
	 * parameter-barcode short frame and reports success on write.
	 */
	private int ackParamBarcode()
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e6';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 1;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "ackParamBarcode command write successful");
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	
	/**
	 * 0xE6 frame whose payload is the beep code (0..26 from processInterfaceCommand). It returns
	 * once written and does not wait for status.
	 */
	private int soundBeeper(char NumBeeps) 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e6';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = NumBeeps;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "soundBeeper command write successful. Wait for Status.");
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} 
		catch (UnsupportedEncodingException e1) 
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}
	/**
	 * 0xE9 frame with status byte 8. It waits up to 8000 ms for an ack or nak, so it returns 1, 0,
	 * or -1 if neither arrives; a failed write returns -1 at once.
	 */
	private int scanEnable() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e9';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 8;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1) 
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * 0xEA frame with status byte 8, with the same ack/nak wait and return values as scanEnable.
	 */
	private int scanDisable() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00ea';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 8;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1) 
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * 0xC4 frame that waits up to 8000 ms for an ack or nak. It returns -1 when neither comes in
	 * time.
	 */
	private int aimOff() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00c4';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1) 
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * 0xC5 frame with the same ack/nak wait as aimOff.
	 */
	private int aimOn() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00c5';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * 0xF7 frame with payload 1. It succeeds on write with no wait; the image itself arrives later
	 * through processMultipacketData.
	 */
	private int captureImage() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00f7';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 1;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage command write successful");
		    	iCommandStatus = SSI_STATUS_SUCCESS;
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * The same 0xF7 frame with payload 0, but this one waits up to 8000 ms for an ack or nak.
	 */
	private int captureBarcode()
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00f7';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;

	}
	/**
	 * 0xE4 frame that waits for an ack or nak; the result is 1, 0 or -1 as in the other waiting
	 * senders.
	 */
	private int pullTrigger() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e4';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }
		} 
		catch (UnsupportedEncodingException e1)
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * 0xE5 frame with the same ack/nak wait as pullTrigger.
	 */
	private int releaseTrigger() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u00e5';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
		    byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
		    if(writeData(bytesToSend) > 0)
		    {
		        DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger command write successful. Wait for Status.");
		    	synchronized (WAIT_OBJECT_CMD_ACK_NACK)
		    	{
		    		try
		    		{
		    		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
		    			WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
		    	    	DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger Waiting completed");
					} 
		    		catch (InterruptedException e)
		    		{
						e.printStackTrace();
					}
		    	}		    
		    }

		} 
		catch (UnsupportedEncodingException e1) 
		{
		    e1.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * The length byte is set to 4 directly, with status 8. Checksum: 4 + 213 + 4 + 8 = 229, giving
	 * 0xFF1B. The StandardCharsets overload throws no checked exception, so no try is needed, and
	 * there is no wait.
	 */
	private int batchRequest() 
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = '\u00d5';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 8;

		int checksum = 0;

		for (int i = 0; i < packetSize; ++i) 
		{
			checksum += (int) tempPacket[i];
		}
		checksum = -(checksum);

		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		String dataStr = String.valueOf(tempPacket, 0, packetSize);
		byte bytesToSend[] = dataStr.getBytes(StandardCharsets.ISO_8859_1);
		if (writeData(bytesToSend) > 0) 
		{
		    DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "batchMode command write successful");
			iCommandStatus = SSI_STATUS_SUCCESS;
		}

		return iCommandStatus;
	}

	/**
	 * Builds a single 'W' attribute 1698 with value 8000 in a command with opcode 5 and hands it
	 * to setStoreAttributes.
	 */
	public void setBTSupervisionTimeout()
	{

        int value = 8000;
  
        ArrayList<RSMAttribute> params = new ArrayList<>();
		params.add(new RSMAttribute(1698, 'W', value, (byte) 0));
		    
		CommandPacket cmdBTSet = new CommandPacket((short) 5, params);
		setStoreAttributes(cmdBTSet);
	}
	
	/**
	 * 0x90 frame with eight parameter bytes, so the length byte is 12. It waits up to 8000 ms;
	 * either an ack (208) or a type-145 packet calls processAck and ends the wait.
	 */
	public int sendHostInit()
	{
		iCommandStatus = SSI_STATUS_TIMEOUT;
		int packetSize = 0;

		char tempPacket[] = new char[257];

		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = '\u0090';
		tempPacket[packetSize++] = 4;
		tempPacket[packetSize++] = 0;
		// Host init parameters
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 2;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 5;
		tempPacket[packetSize++] = 0;
		tempPacket[packetSize++] = 9;
		tempPacket[packetSize++] = 2;
		tempPacket[packetSize++] = (char) 40;

		tempPacket[0] = (char) packetSize;
		int checksum = 0;
		for (int i = 0; i < packetSize; i++)
			checksum += (int) tempPacket[i];

		// Twos complement
		checksum = -(checksum);
		tempPacket[packetSize++] = (char) ((checksum >> 8) & 0xFF);
		tempPacket[packetSize++] = (char) (checksum & 0xFF);

		try 
		{
			byte bytesToSend[] = (String.valueOf(tempPacket, 0, packetSize)).getBytes("ISO-8859-1");
			if(writeData(bytesToSend) > 0)
			{
				DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit command write successful. Wait for Status.");
				synchronized (WAIT_OBJECT_CMD_ACK_NACK)
				{
					try
					{
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit Waiting completed");
					} 
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}		    
			}
		} 
		catch (UnsupportedEncodingException e1) 
		{
			e1.printStackTrace();
		}
		return iCommandStatus;
	}
	
	/**
	 * Unsigned view of a byte. Example: -1 gives 255 and 127 stays 127.
	 */
	private short convertByteToShort(byte data)
	{
		if (data < 0)
			return (short) ((data) + 256);
		return (short) (data);
	}


	/**
	 * Big-endian 16-bit value from two masked bytes. Example: 0x01, 0x2C gives 300.
	 */
	private static int getInt(byte b1, byte b2)
	{
		int value = 0;
		value = (b1 & 0xff) << 8;
		value = value | (b2 & 0xff);
		return value;
	}

	/**
	 * Char version without masking. It relies on both chars being at most 255, which holds for
	 * payload chars because the parser masks each byte with 0xFF.
	 */
	private int getInt(char c1, char c2)
	{
	    int iReturn = (int) c1;
	    iReturn <<= 8;

	    iReturn = iReturn | (int) c2;
	    return iReturn;
	}
	
    /**
     * The three opcodes handled as short frames by processDeltaCommand.
     */
    private boolean isDeltaCommand(char value)
    {
        return (value == 'p' ||value == 'r' || value == '\u0093' );
    }
    
	/**
	 * Has no resources of its own to release here.
	 */
	@Override
	public void cleanUp()
	{
	}

	int getConnectionDirection()
	{
		return connectionDirection;
	}

    private static class SSIMultipacketDecodeDataPlus
    {
        public static byte[] getDecodeData(Packet CommandOpCodePacket, int payloadSize, int currentPacketNumber) {

            int index = 1;

            if (currentPacketNumber == 0) {
                index = 10;
            }

            byte[] data = new byte[payloadSize];

            for (int i = 0; i < payloadSize; i++) {
                data[i] = (byte) CommandOpCodePacket.getData()[i + index];
            }
            return data;
        }

        /**
         * The first packet starts at byte 7 and takes 3 extra bytes so the data type and 2-byte
         * length stay in the raw data. Later packets start at 1, after the sequence byte.
         */
        public static byte[] getRawDecodeData(Packet CommandOpCodePacket, int payloadSize,
                int currentPacketNumber) {
            int barcodeDataTypeLen = 0;
            if (currentPacketNumber == 0) {
                barcodeDataTypeLen = 3;
                payloadSize += barcodeDataTypeLen; // 1 will be accounted
                                                   // forData_type, 2 will be
                                                   // accounted for data_length
            }

            byte[] data = new byte[payloadSize];

            int index = 1;

            if (currentPacketNumber == 0) {
                index = 7;
            }

            for (int i = 0; i < payloadSize; i++) {
                data[i] = (byte) CommandOpCodePacket.getData()[i + index];
            }
            return data;
        }	
    }


	/**
	 * Plain-mode multipacket reader: byte 7 starts barcode data in the first packet, after
	 * sequence, type, length and barcode type. Byte 1 starts it in later packets.
	 */
	private static class SSIMultipacketDecodeData
    {
        public static byte[] getDecodeData(Packet CommandOpCodePacket, int payloadSize, int currentPacketNumber)
        {
            int index = 1;
            //If it is first packet skip first bytes since it makes the header to identify multipacket data
            if(currentPacketNumber == 0)
            {
                index = 7;
            }

            byte[] data = new byte[payloadSize];

            for (int i = 0; i < payloadSize; i++)
			{
				data[i] = (byte)CommandOpCodePacket.getData()[i + index];
			}
            return data;
        }

    }
	
    public static class SSIDecodeDataPlus
    {
        /**
         * Walks tagged records and keeps only ASCII ones. ADF_PAUSE skips 2 bytes; ADF_ASCII and
         * any other tag read a 16-bit length after the tag, but only ASCII bytes are copied.
         * Example: 01 00 03 then 3 bytes copies 3 bytes and moves to offset 6. An exception is
         * caught and the partial result is returned.
         */
        public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream decodeData)
        {
            ByteArrayOutputStream asciiData = new ByteArrayOutputStream();
            byte[] data;
            try
            {
                data = decodeData.toByteArray();
                int i = 0;
                while (i < data.length) 
                {
                    byte bTemp = data[i];
                    switch (bTemp) 
                    {
                        case ADF_PAUSE:
                            i += 2;
                            break;
                        case ADF_ASCII:
                            int length = getInt(data[i+1],data[i+2]);
                            i += 3;
                            asciiData.write(Arrays.copyOfRange(data, i,i+length));
                            i += length;
                            break;
                        default:
                            length = getInt(data[i+1],data[i+2]);
                            i += 3;
                            i += length;
                            break;
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return asciiData;
        }

        /**
         * Needs a frame length over 8, or it returns null. It copies length - 5 bytes from payload
         * byte 1, skipping byte 0.
         */
        public static byte[] getRawDecodeData(Packet CommandOpCodePacket)
        {
            if (CommandOpCodePacket.getLength() > 8)
            {
                byte[] data = new byte[CommandOpCodePacket.getLength() - 5];
                for (int i = 0; i < data.length; i++) 
                {
                    data[i] = (byte) CommandOpCodePacket.getData()[i + 1];
                }
                return data;
            }
            return null;
        }


    }

    private static class SSIDecodeData
    {
        public static byte[] getDecodeData(Packet CommandOpCodePacket)
        {
            // Same slice as the SSI+ reader, but Math.max turns a 4-byte frame into an empty array
            // instead of a negative size.
            byte[] data = new byte[Math.max(0, CommandOpCodePacket.getLength() - 5)];
  
            for (int i = 0; i < data.length; i++) 
            {
                data[i] = (byte) CommandOpCodePacket.getData()[i + 1];
            }
            return data;
        }

        /**
         * Barcode type is payload byte 0 of the decode frame.
         */
        public static int getDecodeDataType(Packet CommandOpCodePacket)
        {
            return CommandOpCodePacket.getData()[0];
        }
    }


    private static class SSIMultipacketImageDataPlus
    {
    	public static byte[] getImageData(Packet CommandOpCodePacket, int payloadSize, int currentPacketNumber) 
    	{

			int index = 1;

			// Image data starts at byte 16 of the first packet: 6 multipacket header bytes plus
			// the 10-byte preamble.
			if (currentPacketNumber == 0) 
			{
				// First packet also carries the multipacket header and the image preamble
				index = 16;
			}

			byte[] data = new byte[payloadSize];

			for (int i = 0; i < payloadSize; i++) 
			{
				data[i] = (byte) CommandOpCodePacket.getData()[i + index];
			}
			return data;
		}
    }

    private static class ImagePreamble
    {
        public static char getImageType(Packet CommandOpCodePacket)
        {
            // Image format character at payload byte 14, inside the first packet's preamble.
            return CommandOpCodePacket.getData()[14];
        }
    }

    public boolean isSsiPlusSupport() {
        return ssiPlusSupport;
    }

	/**
	 * Both stream setters write static fields, so the stream set last is used by every instance.
	 */
	public void setBulkOutStream(OutputStream mBulkOutStream) {
		BluetoothScanner.mBulkOutStream = mBulkOutStream;
	}

	public void setOutStream(OutputStream mOutStream) {
		BluetoothScanner.mOutStream = mOutStream;
	}

	public void setSsiPlusSupport(boolean ssiPlusSupport) {
		this.ssiPlusSupport = ssiPlusSupport;
	}

	/**
	 * Queues bundled packets in commandBundle and writes them over the bulk stream. Up to 10
	 * packets are appended with success; forceSend writes at once. The 11th packet is appended and
	 * the bundle written regardless. Example: ten 200-byte packets plus one more write 2200 bytes.
	 * After a write the buffer is renewed and both counters reset.
	 */
	@Override
	DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] opCodeData,
			boolean forceSend) {
		DCSSDK_RESULT eResponse = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		try {

			if (bundleOfDataPacketPointer < BluetoothScanner.OUTPUT_DATA_BUNDLE_SIZE) {

				// add to existing byte array
				nextPacketSize += opCodeData.length;
				System.arraycopy(opCodeData, 0, commandBundle, (nextPacketSize - opCodeData.length),
						opCodeData.length);
				eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				bundleOfDataPacketPointer++;

				if (forceSend) {
					final byte[] finalCommandBundle = new byte[nextPacketSize];
					System.arraycopy(commandBundle, 0, finalCommandBundle, 0, nextPacketSize);
					int bytesWritten = writeDataToBulkOutputStrem(finalCommandBundle);
					if (bytesWritten > 0) {
						eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					} else {
						eResponse = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
					}
					commandBundle = new byte[BluetoothScanner.SSI_PACKET_SIZE
							* (BluetoothScanner.OUTPUT_DATA_BUNDLE_SIZE + 1)];
					nextPacketSize = 0;
					bundleOfDataPacketPointer = 0;
				}
			} else {
				final byte[] finalCommandBundle;
				final int newCommandBundleSize = nextPacketSize + opCodeData.length;
				finalCommandBundle = new byte[newCommandBundleSize];

				System.arraycopy(opCodeData, 0, commandBundle, nextPacketSize, opCodeData.length);
				System.arraycopy(commandBundle, 0, finalCommandBundle, 0, newCommandBundleSize);
				int bytesWritten = writeDataToBulkOutputStrem(finalCommandBundle);
				if (bytesWritten > 0) {
					eResponse = DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				} else {
					eResponse = DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
				}
				commandBundle = new byte[BluetoothScanner.SSI_PACKET_SIZE
						* (BluetoothScanner.OUTPUT_DATA_BUNDLE_SIZE + 1)];
				nextPacketSize = 0;
				bundleOfDataPacketPointer = 0;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		return eResponse;
	}

	/**
	 * Reports the flag set through setSsiPlusSupport.
	 */
	@Override
	boolean isSsiPlusSupported() {
		return isSsiPlusSupport();
	}

}
