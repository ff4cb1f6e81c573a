/*
 * Drives a scanner attached through a USB communications-class interface using length-prefixed,
 * checksummed frames. Setup finds the interface and its IN endpoint, opens and claims it, and
 * hands all I/O to a usbiomgr; connect then starts the read thread. Outgoing commands are built in
 * char or byte arrays and passed to writeData. Many commands then block on a shared monitor until
 * the read thread reports an ACK, a NAK or a complete management response through the static
 * iCommandStatus. Incoming buffers go through postData into a static queue. A single background
 * thread parses that queue into frames and dispatches them by type, raising barcodeEvent and
 * imageEvent once decode, batch or multi-packet image data is complete. The expected order is
 * setmHWDevice and setmUSBManager, then initialize, then connect, and finally disconnect to stop
 * the reader.
 */
package com.zebra.scannercontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.zebra.commoniolib.usbiomgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Extends Scanner for one USB-attached scanner. The packet buffers, the read queue, the read
 * thread, the command status and both wait monitors are static, so every instance in the process
 * shares them, and only one read thread runs at a time.
 */
public class USBCDCScanner extends Scanner {
	static final int SSI_PACKET_SIZE = 240;
	/**
	 * Record tags recognised by getASCIIDataFromRawData. They are declared as bytes, so they
	 * compare directly with the signed byte read from the raw buffer; 0xC0 is -64 on both sides.
	 */
	private static final byte ADF_PAUSE = (byte) 0xC0;
	private static final byte ADF_ASCII = 0x01;
	static final char IMAGE_TYPE_JPEG = '1';
	/**
	 * Set by every constructor to the simple class name and used as the log tag throughout.
	 */
	private static String TAG = null;
	static final int DECODE_MODE = 0;
	static final int IMAGE_MODE = 1;
	static final int VIDEO_MODE = 2;
	/**
	 * Hand-off between postData, the producer, and the read thread, the consumer. Each full
	 * constructor replaces it with a new empty queue.
	 */
	private static LinkedBlockingDeque<byte[]> readDataQueue;
	private static Thread readThread;
	/**
	 * Set true by the read thread itself once it runs. Cleared by uninitReadQueue or by an
	 * interrupt. initReadQueue checks it before starting a thread.
	 */
	private static boolean readQueueActive = false;
	/**
	 * Shared accumulators. rawDecodeData gathers decode payload across continuation and
	 * multi-packet frames. mgmtData gathers management responses until the final frame. imageData
	 * gathers image chunks. previousDecodeData keeps the last completed barcode so a
	 * retransmission can be compared against it.
	 */
	private static ByteArrayOutputStream decodeData;
	private static ByteArrayOutputStream rawDecodeData;
	private static ByteArrayOutputStream mgmtData;
	private static ByteArrayOutputStream imageData;
	private static ByteArrayOutputStream previousDecodeData;
	/**
	 * Filled from two bytes of the first SSI+ multi-packet decode frame and zeroed by
	 * clearDecodeDataBuffers.
	 */
	private static int decodeDataLength;
	/**
	 * Result slot. Command methods reset it to SSI_STATUS_TIMEOUT before sending. The read thread
	 * writes it in processAck, processNack and processMgmtData. A blocked command returns whatever
	 * value it holds when its wait ends.
	 */
	private static int iCommandStatus;
	/**
	 * Callers compare results against 1. -1 means no reply arrived in time or the write was
	 * refused, 0 means a NAK, and 1 means an ACK, a final management response, or a send that
	 * needs no reply.
	 */
	static final int SSI_STATUS_TIMEOUT = -1;
	static final int SSI_STATUS_FAILED = 0;
	static final int SSI_STATUS_SUCCESS = 1;
	private ResponseBroadCastReceiver broadCastReceiver;
	public static final String USB_CDC_RESPONSE_ACTION = "response_action";
	/**
	 * Milliseconds mgmtCommand waits for the last frame of a management response when the caller
	 * gives no timeout of its own.
	 */
	private final int RESPONSE_WAITING_TIMEOUT = 5000;
	private UsbManager mUSBManager;
	private UsbDevice mHWDevice;
	private UsbInterface mIntfCDC;
	private UsbEndpoint mEndpointCDCIn;
	private UsbDeviceConnection mConnectionCDC;
	private usbiomgr mUsbMgr;
	private USBCDCScanner mUSBCDCScanner;
	Context mContext;
	/**
	 * Monitor used for ACK/NAK replies. Sending threads wait on it, and processAck or processNack
	 * notify it. notify wakes only one waiter, so concurrent commands compete for a single reply.
	 */
	private static final Object WAIT_OBJECT_CMD_ACK_NACK = new Object();
	/**
	 * Milliseconds a command waits for an ACK or NAK, longer than the 5000 ms management-response
	 * wait.
	 */
	private final int STATUS_WAITING_TIMEOUT = 8000;
	/**
	 * Monitor paired with mgmtData. mgmtCommand waits on it, and processMgmtData notifies it once
	 * the last frame of a response has been appended.
	 */
	private static final Object WAIT_OBJECT_SSI_MGMT_RSP = new Object();
	private UsbRequest request;
	public static final long waitTime = 50;
	private boolean bulkFirmwareUpdateAvailable;
	private int ProductID;
	private int VendorID;
	private String GUID;
	private String internalName;
	/**
	 * Selects how decode payloads are unpacked and how they are acknowledged. When set, only
	 * completed barcodes get a host-result reply. When clear, every decode frame gets a plain ACK.
	 */
	private boolean ssiPlusSupport;
	private boolean scannerConnected = true;
	/**
	 * Multi-packet reassembly state. The payload type and total length come from packet 0, and the
	 * current length grows with each accepted packet. lastPacketNumber is -1 while no transfer is
	 * in progress.
	 */
	private int multiPacketPayloadType;
	private int lastPacketNumber;
	/**
	 * Label type taken from data byte 6 of packet 0 of a multi-packet decode transfer and passed
	 * to barcodeEvent when the transfer completes.
	 */
	private int barcodeType = 0;
	/**
	 * Overwritten from preamble byte 14 of the first image packet; starts as IMAGE_TYPE_JPEG.
	 */
	private char imageType = IMAGE_TYPE_JPEG;
	private int multiPacketDataTotalLen;
	private int multiPacketDataCurrentLen;
	/**
	 * Parser state for readDataFromScanner: 0 length, 1 type, 2 source, 3 status, 4 payload, 5
	 * checksum high, 6 checksum low, 7 stop. It is reset to 0 at each call.
	 */
	private int packetState;
	private byte[] commandBundle;
	/**
	 * Largest value the one-byte length field can carry. Frames declaring a length from 4 to 255
	 * are parsed as normal packets.
	 */
	static final int BYTE_MAX = 255;
	/**
	 * Subtracted from the first image packet's data count. The image bytes themselves are then
	 * copied starting at data index 16.
	 */
	static final int IMAGE_PREAMBLE_SIZE = 10;
	static final int OUTPUT_DATA_BUNDLE_SIZE = 10;

	/**
	 * Creates the shared static buffers only if no earlier instance has done so, but always
	 * installs a new empty read queue. lastPacketNumber starts at -1 so that the first
	 * multi-packet frame is not treated as interrupting a transfer.
	 */
	public USBCDCScanner(Context mContext) {
		super(mContext);
		this.mContext = mContext;
		TAG = this.getClass().getSimpleName();
		initDecodeDataBuffers();
		if (mgmtData == null)
			mgmtData = new ByteArrayOutputStream();
		if (imageData == null)
			imageData = new ByteArrayOutputStream();
		readDataQueue = new LinkedBlockingDeque<byte[]>();
		lastPacketNumber = -1;
		multiPacketDataCurrentLen = 0;
		multiPacketDataTotalLen = 0;
		multiPacketPayloadType = 0;
		commandBundle = new byte[2640];
		mUSBCDCScanner = USBCDCScanner.this;
	}

	/**
	 * Performs the same setup as the single-context constructor.
	 */
	public USBCDCScanner(Context mContext, USBCDCScanner usbcdcScanner) {
		super(mContext);
		this.mContext = mContext;
		TAG = this.getClass().getSimpleName();
		initDecodeDataBuffers();
		if (mgmtData == null)
			mgmtData = new ByteArrayOutputStream();
		if (imageData == null)
			imageData = new ByteArrayOutputStream();
		readDataQueue = new LinkedBlockingDeque<byte[]>();
		lastPacketNumber = -1;
		multiPacketDataCurrentLen = 0;
		multiPacketDataTotalLen = 0;
		multiPacketPayloadType = 0;
		commandBundle = new byte[2640];
		mUSBCDCScanner = USBCDCScanner.this;
	}

	/**
	 * Relies on Scanner's copy constructor and sets only the self reference. The packet fields
	 * keep Java defaults, so lastPacketNumber starts at 0 rather than -1. The static buffers and
	 * queue are whatever earlier constructors created.
	 */
	public USBCDCScanner(Scanner scanner) {
		super(scanner);
		mUSBCDCScanner = USBCDCScanner.this;
	}

	/**
	 * Creates each static decode buffer only when it is still null. Data already gathered through
	 * another instance therefore survives a new construction.
	 */
	private void initDecodeDataBuffers() {
		if (decodeData == null)
			decodeData = new ByteArrayOutputStream();
		if (rawDecodeData == null)
			rawDecodeData = new ByteArrayOutputStream();
	}

	/**
	 * Needs setmHWDevice and setmUSBManager to have been called first. The active flag is raised
	 * only for the duration of enumeration. The name, tunnel address "1" and SDK handler are
	 * recorded only when enumeration succeeds; on failure the handler is left unset.
	 */
	public boolean initialize(SDKHandler sdkHandler) {
		this.setActive(true);
		boolean result = enumerateEndPointsAndStartReading();
		if (result) {
            this.scannerConnected = true;
            this.updateScannerName();
            this.setTunnelAddress("1");
            this.setSdkHandler(sdkHandler);
		}
		this.setActive(false);
		return result;
	}

	/**
	 * Returns true only when a communications-class interface exists, the device opens, the
	 * interface is claimed and initCommonIO creates the I/O manager. Any exception, including one
	 * from a null device or USB manager, is printed and yields false.
	 */
	protected boolean enumerateEndPointsAndStartReading() {
		boolean result = false;
		try {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Started for " + mHWDevice.getDeviceName());
			int nCountInterface = mHWDevice.getInterfaceCount();
			DebugConfig.logAsMessage(
					DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() " + mHWDevice.getDeviceName() + " has " + nCountInterface + " interfaces");
			mIntfCDC = null;
			// If several interfaces have the communications class, the last one found is kept.
			for (int index = 0; index < nCountInterface; index++) {
				UsbInterface usbInterface = mHWDevice.getInterface(index);
				if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
					DebugConfig.logAsMessage(
							DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_COMM interface found");

					mIntfCDC = usbInterface;
				} else {
					// Every interface of another class clears the bulk firmware flag; nothing in
					// this class sets it true.
					this.setBulkFirmwareUpdateAvailable(false);
				}
			}
			if (mIntfCDC != null) {
				mEndpointCDCIn = null;
				int nCountEndPoint = mIntfCDC.getEndpointCount();
				DebugConfig.logAsMessage(
						DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() USB_CLASS_COMM interface has " + nCountEndPoint + " endpoints");
				// Keeps the last IN endpoint of the chosen interface; endpoints in other
				// directions are only logged.
				for (int index = 0; index < nCountEndPoint; index++) {
					if (mIntfCDC.getEndpoint(index).getDirection() == UsbConstants.USB_DIR_IN) {
						DebugConfig.logAsMessage(
								DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + index + " direction is USB_DIR_IN");

						mEndpointCDCIn = mIntfCDC.getEndpoint(index);
					} else {
						DebugConfig.logAsMessage(
								DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Endpoint " + index + " direction is " + mIntfCDC.getEndpoint(index).getDirection());
					}
				}
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() open IN UsbDeviceConnection for " + mHWDevice.getDeviceName());
				UsbDeviceConnection connection = mUSBManager.openDevice(mHWDevice);
				result = false;
				if (connection != null) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() UsbDeviceConnection for " + mHWDevice.getDeviceName() + " opened. Claim HID interface");
					// Passing true for force lets Android detach any kernel driver bound to the
					// interface before claiming it.
					if (connection.claimInterface(mIntfCDC, true)) {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() HID interface of " + mHWDevice.getDeviceName() + " claimed");
						mConnectionCDC = connection;
						// The serial number is read from the opened connection, so it is only
						// available after a successful claim.
						this.setScannerHWSerialNumber(mConnectionCDC.getSerial());
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() GUID of this device is " + this.getGUID());
						result = initCommonIO();
					} else {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open claim USB CDC interface for " + mHWDevice.getDeviceName());
						// Releases the connection that could not be claimed. mConnectionCDC keeps
						// its previous value and result stays false.
						connection.close();
					}
				} else {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "enumerateEndPointsAndStartReading() Unable to open UsbDeviceConnection for " + mHWDevice.getDeviceName());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A null model or serial, or a model of six characters or fewer, leaves the name unchanged.
	 * For example, model "ABCDEFGH" with serial "123" becomes "ABCDEF:123".
	 */
	public void updateScannerName() {
		String scannerModel = this.getScannerModel();
		String scannerSerial = this.getSerialNumber();
		if (scannerModel != null && scannerSerial != null) {
			if (scannerModel.length() > 6) {
				String scannerName = scannerModel.substring(0, 6);
				scannerName = scannerName + ":";
				scannerName = scannerName + scannerSerial;
				this.setScannerName(scannerName);
			}
		}
	}

	/**
	 * Sends a fixed host-init frame and blocks up to STATUS_WAITING_TIMEOUT for the reply. Returns
	 * 1 after an ACK, or after a type 145 frame, which processData also routes to processAck.
	 * Returns 0 after a NAK, and -1 if the write was refused or nothing arrived.
	 */
	public int sendHostInit() {

		// Reset before sending, so a status left by an earlier command cannot be returned for this
		// one.
		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 12; // length, opcode, source, status + 8 payload bytes
		cmd[length++] = cmdLen;
		char opcode = 0x90;
		cmd[length++] = opcode;
		char source = 0x04;
		cmd[length++] = source;
		char status = 0x00;
		cmd[length++] = status;
		// Payload
		cmd[length++] = 0x00;
		cmd[length++] = 0x02;
		cmd[length++] = 0x00;
		cmd[length++] = 0x05;
		cmd[length++] = 0x00;
		cmd[length++] = 0x09;
		cmd[length++] = 0x02;
		cmd[length++] = '(';
		// The checksum covers the first cmd[0] chars, that is every byte except the checksum
		// itself. Here the sum is 12+144+4+0+0+2+0+5+0+9+2+40 = 218, so the checksum is
		// 0x10000-218 = 0xFF26. The frame ends FF 26 and is 14 bytes long.
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		// The char sum wraps at 65536. Subtracting it from 0x10000 gives its two's complement, so
		// frame sum plus checksum is 0 modulo 65536, which is the same test readDataFromScanner
		// applies to incoming frames.
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;

		byte[] temp;
		try {
			// ISO-8859-1 maps each char from 0 to 255 to one byte of the same value, so the char
			// array becomes the raw frame byte for byte. A multi-byte charset would expand values
			// above 127.
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit command write successful. Wait for Status.");
				// The wait happens only after a successful write. processAck or processNack on the
				// read thread sets iCommandStatus and notifies. If a reply is handled before the
				// wait begins, its status still sits in iCommandStatus and is returned once the
				// wait times out.
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "sendHostInit Waiting completed");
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
	 * Returns 1 once the bytes are passed to mUsbMgr.send, and -1 when the claimed connection or
	 * the manager is null. Callers treat any value above 0 as sent.
	 */
	private int writeData(byte[] cmd) {
		if (mConnectionCDC != null && mUsbMgr != null) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "writeData " + DebugConfig.GetLogHexString(cmd));
			mUsbMgr.send(cmd);
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Creates the usbiomgr once and returns true only on the call that creates it. It returns
	 * false if a manager already exists or creation throws. On a permission grant the listener
	 * clears mUsbMgr and re-runs this method, so a new manager is obtained; a denial changes
	 * nothing.
	 */
	private boolean initCommonIO() {
		boolean result = false;
		try {
			if (mUsbMgr == null) {
				mUsbMgr = usbiomgr.getInstance(mContext, mUSBCDCScanner, mContext.getPackageName());
				mUsbMgr.setUsbPermissionStatusListener(
						new usbiomgr.UsbPermissionStatusListener() {
                            public void onPermissionGranted() {
                                mUsbMgr = null;
                                initCommonIO();
                            }

                            public void onPermissionDenied() {
                            }
                        });
				result = true;
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Must follow a successful initialize, since it calls into mUsbMgr; a null manager or any
	 * exception from UsbConnect yields false. Only a successful connect starts the read thread.
	 * Before that, buffers given to postData stay in the queue unparsed.
	 */
	public boolean connect() {
		boolean result = false;
		try {
			result = mUsbMgr.UsbConnect(mContext);
		} catch (Exception e) {
		}
		if (result) {
			broadCastReceiver = new ResponseBroadCastReceiver();
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "USB CDC broadcast receiver registered: " + broadCastReceiver.hashCode());
			initReadQueue();
		}
		return result;
	}

	/**
	 * Starts a reader only while readQueueActive is false. The 100 ms poll timeout lets the loop
	 * see the flag cleared by uninitReadQueue within roughly that time, where a blocking take
	 * would wait for more data. An interrupt also ends the loop.
	 */
	private void initReadQueue() {
		if (!readQueueActive) {
			readThread = new Thread(new Runnable() {
				public void run() {
					readQueueActive = true;
					while (readQueueActive) {
						try {
							byte []buffer = readDataQueue.poll(100, TimeUnit.MILLISECONDS);
							if(buffer!=null){
								// Parsing, ACK/NAK notification and barcode and image events all
								// run on this one thread, so a slow event listener delays the
								// replies that blocked commands are waiting for.
								readData(buffer);
							}
						} catch (InterruptedException e) {
							readQueueActive = false;
						}
					}
				}
			});
			readThread.setPriority(Thread.MAX_PRIORITY);
			readThread.start();
		}
	}

	/**
	 * Only clears the flag. The thread finishes the buffer in hand and exits after its next poll,
	 * and any buffers still queued stay in the queue.
	 */
	private void uninitReadQueue() {
		readQueueActive = false;
	}

	/**
	 * Releases the USB link through the manager and stops the reader. The receiver reference is
	 * only logged and keeps its value.
	 */
	public synchronized void disconnect() {
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "disconnect starting");
		if (mUsbMgr != null) {
			mUsbMgr.UsbDisconnect();
		}
		if (broadCastReceiver != null) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "USB CDC broadcast receiver unregistered: " + broadCastReceiver.hashCode());
		}
		uninitReadQueue();
	}

	/**
	 * Buffers are parsed later on the read thread, in arrival order. The queue is unbounded, so
	 * put does not wait for space; an interrupt drops the buffer with an error log.
	 */
	public void postData(byte[] data) {
		try{
			readDataQueue.put(data);
		}catch(InterruptedException ex){
			Log.e(TAG, "USBCDCScanner post Data Error");
		}
	}

	/**
	 * Copies the data into a working buffer of 257 bytes, or exactly data.length when that is
	 * larger. It parses only when the array holds the first frame's declared length plus two
	 * checksum bytes; a first byte of 4 needs at least 6 bytes. Shorter arrays are dropped
	 * unparsed. Parsing exceptions are logged, not rethrown.
	 */
	public void readData(byte[] data) {
		byte[] buffer = new byte[257];
		try {
			long t0, t1;
			t0 = System.nanoTime();
			int length = 0;
			if(data.length > 0 ) {
				length = ((int) data[0] & 0xFF);
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "First Packet Received. Packet Length = " + String.valueOf(length) + ". Buffer Length =" + data.length + ". Set t0 to = " + t0);
				if(data.length > 257){
					buffer = new byte[data.length];
				}
			  System.arraycopy(data,0, buffer, 0, data.length);
			  t1 = System.nanoTime();
			}else{
				t1 = System.nanoTime();
			}
			// The length byte counts header and payload but not the two checksum bytes, hence the
			// + 2. For an empty array length stays 0, the test fails and nothing is parsed.
			if (data.length >= length + 2) {
				Log.i(TAG, data.length + " SSI bytes rcv'd: " + DebugConfig.GetLogHexString(buffer, data.length));
				readDataFromScanner(buffer, data.length);
			}

		} catch (Exception e) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_ERROR, TAG, "disconnected" +e);
            e.printStackTrace();
		}
		// The 20 ms pause after every buffer, parsed or not, limits the reader to roughly 50
		// buffers per second.
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps SDK opcodes onto transport commands. Returns SUCCESS only when the chosen command
	 * returns 1; unknown opcodes fall through to FAILURE. The management cases copy the
	 * accumulated mgmtData into the response and then reset it, so the buffer starts empty for the
	 * next command.
	 */
	@Override
	DCSSDKDefs.DCSSDK_RESULT processInterfaceCommand(CommandPacket commandPacket, ResponsePacket responsePacket,
													 boolean isCommandSupported) {
		DCSSDKDefs.DCSSDK_RESULT opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
		switch (commandPacket.getOpcode()) {
			case 5:
			// Opcodes 5 and 6 echo the caller's opcode. The other management cases below set a
			// fixed opcode equal to their case label.
			case 6:
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode(commandPacket.getOpcode());
				}
				break;
			case 1:
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 1);
				}
				break;
			case 2: // attribute get
				byte[] commandPayload = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"processInterfaceCommand ATTRIBUTE_GET payload "
								+ DebugConfig.GetLogHexString(commandPayload));
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 2);
				}
				break;
			case 32:
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 32);
				}
				break;
			case 4:
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 4);
				}
				break;
			// Unlike the other management cases, this one honours the caller's wait flag and
			// timeout. With waiting off, success is reported right after the write, and the copied
			// response is whatever mgmtData holds at that moment, normally empty since mgmtCommand
			// reset it.
			case 100: // flash record
				byte[] payload = commandPacket.getManagementPayload();
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"processInterfaceCommand FLASH_RECORD payload "
								+ DebugConfig.GetLogHexString(payload));
				if (1 == mgmtCommand(commandPacket.getManagementPayload(),
						commandPacket.isWaitForResponse(), false,
						commandPacket.getResponseWaitingTimeout())) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
							"processInterfaceCommand FLASH_RECORD response "
									+ DebugConfig.GetLogHexString(responsePacket.getResponseBuffer()));
					mgmtData.reset();
					responsePacket.setOpcode((short) 100);
				}
				break;
			case 101:
				if (1 == mgmtCommand(commandPacket.getManagementPayload(), true,
						false)) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					responsePacket.addResponse(mgmtData.toByteArray());
					mgmtData.reset();
					responsePacket.setOpcode((short) 101);
				}
				break;
			case 6000:
				// Reads the action number from the first parameter, which must be an RSMAttribute
				// whose value is a decimal string. A non-numeric value throws
				// NumberFormatException out of this method.
				int arg = Integer.parseInt((String) ((RSMAttribute) commandPacket.getParams()
						.get(0)).getAttributeValue());
				// 42..48 drive the LEDs, 0..26 are beeper tones, anything else is an action attribute
				if (arg >= 42 && 48 >= arg && isCommandSupported == true) {
					switch (arg) {
						case 42:
							if (1 == ledOff((char) 1)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 43:
							if (1 == ledOn((char) 1)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 45:
							if (1 == ledOn((char) 4)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 46:
							if (1 == ledOff((char) 4)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 47:
							if (1 == ledOn((char) 2)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
						case 48:
							if (1 == ledOff((char) 2)) {
								opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
							}
							break;
					}
				} else if (arg >= 0 && 26 >= arg && isCommandSupported == true) {
					if (1 == this.soundBeeper((char) arg)) {
						opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
					}
				} else {
					// The byte cast keeps only the low eight bits, so 300 becomes 44. setAction
					// waits for a management response, which is then discarded by the reset.
					if (1 == setAction((byte) arg)) {
						opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
						mgmtData.reset();
					}
				}
				break;
			// The remaining cases each send one fixed frame. Whether SUCCESS means an ACK arrived
			// or only that the write was accepted depends on the method called.
			case 2002:
				if (1 == aimOff()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2003:
				if (1 == aimOn()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2011:
				if (1 == pullTrigger()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2012:
				if (1 == releaseTrigger()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2013:
				if (1 == scanDisable()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2014:
				if (1 == scanEnable()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2015:
				if (1 == batchRequest()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 2020:
				if (1 == vibrationFeedback()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 3000:
				if (1 == captureImage()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
			case 3500:
				if (1 == captureBarcode()) {
					opRes = DCSSDKDefs.DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
				}
				break;
		}
		return opRes;
	}

	/**
	 * Walks the buffer through the states listed at packetState. Several frames in one buffer are
	 * handled one after another. The state restarts at 0 on every call, so a frame split across
	 * two buffers is not joined. A buffer whose second byte is a delta opcode is handed whole to
	 * processDeltaCommand.
	 */
	protected void readDataFromScanner(byte[] buffer, int bytesReceived) {
		if(bytesReceived >= 2 && isDeltaCommand( (char) (buffer[1] & 0xFF))) {
			processDeltaCommand(buffer, bytesReceived);
		} else {
			Packet pkt = null;
			packetState = 0;
			for (int i = 0; i < bytesReceived; i++) {
				char byteVal = (char) (buffer[i] & 0xFF);

				switch (packetState) {
					case 0: {
						/* Create and initialize a new packet. */
						pkt = new Packet();
						/* Save the packet length */
						pkt.setLength(byteVal);
						// Normal frames carry at least the four header bytes. The running checksum
						// starts at 65536 and each counted byte is subtracted, so after the
						// payload it equals the two's complement the sender appended.
						if (pkt.getLength() >= 4 && pkt.getLength() <= BYTE_MAX ) {
							/* Valid length */
							pkt.setComputedChecksum(65536);
							/* Add the received value into the computedChecksum */
							pkt.setComputedChecksum(pkt.getComputedChecksum() - byteVal);

							packetState = 1;
						} else if(pkt.getLength() >= 2 && bytesReceived >= (i+1) && isDeltaCommand((char) (buffer[i+1] & 0xFF))) {
							byte[] deltaCommandBytes = Arrays.copyOfRange(buffer, i, i + pkt.getLength() + 2);
							processDeltaCommand(deltaCommandBytes, deltaCommandBytes.length);
							i += pkt.getLength() + 1;
							packetState = 0;
						} else {
							/* Stop processing this message */
							packetState = 7;
							// Any other length ends parsing. Stepping i back makes the next
							// iteration land in state 7 on the same index, which then moves i to
							// the end of the buffer.
							i--;
						}
						break;
					}
					case 1: {
						pkt.setType(byteVal);
						/* Add the received value into the computedChecksum */
						pkt.setComputedChecksum(pkt.getComputedChecksum() - byteVal);
						packetState = 2;
						break;
					}
					case 2: {
						pkt.setSource(byteVal);
						packetState = 3;
						/* Add the received value into the computedChecksum */
						pkt.setComputedChecksum(pkt
								.getComputedChecksum() - byteVal);
						break;
					}
					case 3: {
						pkt.setStatus(byteVal);
						/* Add the received value into the computedChecksum */
						pkt.setComputedChecksum(pkt.getComputedChecksum() - byteVal);
						/* Check to see if any data is present in the packet. */
						if (pkt.getLength() == 4) {
							/* There is no data. */
							packetState = 5;
						} else {
							/* There is data to retrieve. */
							packetState = 4;
						}
						/* Initialize the current amount of data received */

							pkt.setBytesReceived(4);
						break;
					}
					case 4: {
						// bytesReceived counts the four header bytes too, so the payload index is
						// bytesReceived - 4. State 5 is reached once bytesReceived equals the
						// declared length.
						pkt.getData()[pkt.getBytesReceived() - 4] = byteVal;
						pkt.setBytesReceived(pkt.getBytesReceived() + 1);

						/* Add the received value into the computedChecksum */
						pkt.setComputedChecksum(pkt.getComputedChecksum() - byteVal);

						/* Check to see if any data present in the packet. */
						if (pkt.getBytesReceived() == pkt.getLength()) {
							/* End of packet reached. no more data to be retrieved. */
							packetState = 5;
						}
						break;
					}
					case 5: {
						// Writes a 0 right after the payload. processDecodeBatchData relies on it
						// to find where the data ends.
						pkt.getData()[pkt.getBytesReceived() - 4] = 0;
						// The checksum arrives high byte first and is combined with the low byte
						// in state 6.
						pkt.setChecksum(byteVal << 8);
						packetState = 6;
						break;
					}
					case 6: {
						pkt.setChecksum(pkt.getChecksum() | byteVal);

						// A frame with a wrong checksum is dropped with no NAK. Example: for ACK
						// frame 04 D0 00 00 FF 2C, 65536-4-208-0-0 = 65324 = 0xFF2C, which
						// matches, so type 208 goes to processAck.
						if (pkt.getChecksum() == pkt.getComputedChecksum()) {
							/* Checksum matches */
							processData(pkt);
						}
						// If bytes remain after this frame, the state returns to 0 and the next
						// frame is parsed; otherwise the loop simply ends.
						if (bytesReceived > i + 1) {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "RECEIVED DATA CONTAINS MORE THAN ONE SSI PACKET");
							packetState = 0;
						}
						break;
					}
					case 7: {
						i = bytesReceived;
						break;
					}
				}
			}
		}
	}

	/**
	 * Delta commands are short frames identified by byte 1. The Packet passed on is empty; the
	 * handlers only send replies. Unknown opcodes are ignored.
	 */
	private void processDeltaCommand(byte[] deltaCommandBuffer, int bytesReceived) {
		byte opcodeByte = deltaCommandBuffer[1];
		Packet pkt = new Packet();
		char opcode = (char) (opcodeByte & 0xFF);
		switch(opcode) {
			case 'p': // session lock request
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_REQ");
				processSessionReq(pkt);
				break;
			case 'r': // session lock end
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SESSION_LOCK_END");
				processLockEnd(pkt);
				break;
			case '\u0093': // param barcode
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processDeltaCommand SSI_PARAM_BARCODE");
				processParamBarcode(pkt);
				break;
		}
	}

	/**
	 * Replies with a three-byte frame ('q', status 0) that has no source byte. The sum 3+113+0 =
	 * 116 gives checksum 0xFF8C, so the wire bytes are 03 71 00 FF 8C.
	 */
	private void processSessionReq(Packet pkt) {
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 3; // length, opcode, status
		cmd[length++] = cmdLen;
		char Hpayload = 'q';
		cmd[length++] = Hpayload;
		char status = 0;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			writeData(temp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A session lock end is answered with a plain ACK.
	 */
	private void processLockEnd(Packet pkt) {
		cmdAck();
	}

	/**
	 * Sends the four-byte ACK frame of type 208 with source 4. The sum 4+208+4+0 = 216 gives
	 * checksum 0xFF28, so the frame is 04 D0 04 00 FF 28. No reply is awaited and iCommandStatus
	 * is left unchanged.
	 */
	private void cmdAck() {
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (208);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			writeData(temp);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void processParamBarcode(Packet pkt) {
		ackParamBarcode();
	}

	/**
	 * Answers a parameter barcode with the same opcode 0xe6 frame that soundBeeper builds for
	 * argument 1, and reports success as soon as the write is accepted.
	 */
	private int ackParamBarcode() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0xe6);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = 0x01;
		cmd[length++] = Payload;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ackParamBarcode command write successful");

				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Sends opcode 0xe6 with the tone number as a one-byte payload and returns 1 as soon as
	 * writeData accepts the frame, with no ACK wait. For tone 10 the sum 5+230+4+0+10 = 249 gives
	 * checksum 0xFF07.
	 */
	private int soundBeeper(char ArgData) {
		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0xe6);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = ArgData;
		cmd[length++] = Payload;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "soundBeeper command write successful. Wait for Status.");

				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Sends a header-only frame with opcode 234 and status byte 0x08, then blocks up to 8 s for an
	 * ACK or NAK. The return values are as for sendHostInit.
	 */
	private int scanDisable() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (234);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x08;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanDisable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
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
	 * Same shape and wait as scanDisable, with opcode 233.
	 */
	private int scanEnable() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (233);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x08;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "scanEnable wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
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
	 * Header-only frame with opcode 228 and status 0, then waits for ACK/NAK like scanDisable. The
	 * sum 4+228+4+0 = 236 gives checksum 0xFF14.
	 */
	private int pullTrigger() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (228);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);

		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "pullTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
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
	 * Same as pullTrigger with opcode 229; the sum 237 gives checksum 0xFF13.
	 */
	private int releaseTrigger() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (229);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);

		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "releaseTrigger Waiting completed");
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
	 * Header-only frame with opcode 196 that waits up to 8 s for ACK/NAK; returns -1, 0 or 1 as in
	 * sendHostInit.
	 */
	private int aimOff() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (196);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);

		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOff wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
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
	 * Same as aimOff with opcode 197.
	 */
	private int aimOn() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, source, status
		cmd[length++] = cmdLen;
		char Hpayload = (char) (197);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);

		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "aimOn wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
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
	 * Sends opcode 0xf7 with payload 1 and reports success once the write is accepted, without an
	 * ACK wait. Any image the scanner then returns is handled by processMultipacketData when it
	 * arrives as payload type 177.
	 */
	private int captureImage() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0xf7);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = 0x01; // Payload
		cmd[length++] = Payload;
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage command write successful");
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Uses the same opcode as captureImage with payload 0, but unlike captureImage it blocks up to
	 * 8 s for an ACK or NAK.
	 */
	private int captureBarcode() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0xf7);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = 0x00; // Payload
		cmd[length++] = Payload;
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage command write successful. Wait for Status.");
				synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
					try {
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage wait until WAIT_OBJECT_CMD_ACK_NACK notify");
						USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(this.STATUS_WAITING_TIMEOUT);
						DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "captureImage Waiting completed");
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
	 * Sends opcode 0xca with payload 0 and returns 1 as soon as writeData accepts the frame.
	 */
	private int vibrationFeedback() {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0xca);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = 0x00; // Payload
		cmd[length++] = Payload;
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Wraps the action value in a fixed nine-byte management payload, with the value in the eighth
	 * byte. The second byte, 9, matches the payload's own length. The call waits up to 5 s for the
	 * management response and returns its status.
	 */
	private int setAction(byte dataBuffer) {
		byte[] pData = new byte[9];
		pData[0] = 0;
		pData[1] = 9;
		pData[2] = 5;
		pData[3] = 0;
		pData[4] = 23;
		pData[5] = 0x70;
		pData[6] = 0x58;
		// Data
		pData[7] = dataBuffer;
		pData[8] = 0;

		return mgmtCommand(pData, true, false);
	}

	/**
	 * Frames a management payload under type 0x80. If asked, it waits for an ACK or NAK (8 s) and
	 * then for the final response frame (5 s). mgmtData is reset before sending, so only this
	 * command's response accumulates there. Returns 1 when processMgmtData saw the final frame, or
	 * right after the write when results are not awaited. Returns -1 if the write was refused or
	 * nothing arrived.
	 */
	private int mgmtCommand(byte[] dataBuffer, boolean waitForResults,
			boolean waitForStatus) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		mgmtData.reset();
		// The length byte holds 4 plus the payload length, so payloads of up to 251 bytes fit in
		// it. setAction's nine-byte payload gives a length of 13 and a 15-byte frame.
		byte cmd[] = new byte[4 + dataBuffer.length + 2]; // Header + Payload length + ChkSum length
		int cmdLen = 4 + dataBuffer.length; // length, opcode, source, status + payload
		int length = 0;
		byte Hlength = (byte) cmdLen;
		cmd[length++] = Hlength;
		byte Hpayload = (byte) (0x80);
		cmd[length++] = Hpayload;
		byte Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		byte status = 0x00;
		cmd[length++] = status;
		System.arraycopy(dataBuffer, 0, cmd, 4, dataBuffer.length); // Payload
		length += dataBuffer.length;
		int computedChecksum = 0;
		// Each byte is masked with 0xff before summing so values above 127 add as unsigned; the
		// type byte 0x80 adds 128, not -128.
		for (int i = 0; i < cmdLen; i++) {
			computedChecksum += (cmd[i] & 0xff);
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		byte leftByte = (byte) (((complementCheckSum) >> 8) & 0xff);
		byte rightByte = (byte) ((complementCheckSum) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		try {
			if (writeData(cmd) > 0) {
				if (waitForStatus) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
					synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
						{
							try {
								DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
								USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
								DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (waitForResults) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
					synchronized (USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_SSI_MGMT_RSP notify");
							USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP.wait(RESPONSE_WAITING_TIMEOUT);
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
	 * Identical to the three-argument form except that the result wait uses the caller's timeout.
	 * A timeout of 0 makes Object.wait block until notified. A negative timeout throws, which the
	 * outer catch turns into a -1 result.
	 */
	private int mgmtCommand(byte[] dataBuffer, boolean waitForResults,
			boolean waitForStatus, int timeout) {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		mgmtData.reset();
		byte cmd[] = new byte[4 + dataBuffer.length + 2]; // Header + Payload length + ChkSum length
		int cmdLen = 4 + dataBuffer.length; // length, opcode, source, status + payload
		int length = 0;
		byte Hlength = (byte) cmdLen;
		cmd[length++] = Hlength;
		byte Hpayload = (byte) (0x80);
		cmd[length++] = Hpayload;
		byte Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		byte status = 0x00;
		cmd[length++] = status;
		System.arraycopy(dataBuffer, 0, cmd, 4, dataBuffer.length); // Payload
		length += dataBuffer.length;

		int computedChecksum = 0;
		for (int i = 0; i < cmdLen; i++) {
			computedChecksum += (cmd[i] & 0xff);
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		byte leftByte = (byte) (((complementCheckSum) >> 8) & 0xff);
		byte rightByte = (byte) ((complementCheckSum) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;

		try {

			if (writeData(cmd) > 0) {
				if (waitForStatus) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Status.");
					synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
						{
							try {
								DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait until WAIT_OBJECT_CMD_ACK_NACK notify");
								USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.wait(STATUS_WAITING_TIMEOUT);
								DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand Waiting completed");
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (waitForResults) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand command write successful. Wait for Results.");
					synchronized (USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP) {
						try {
							DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "mgmtCommand wait " + timeout +" or until WAIT_OBJECT_SSI_MGMT_RSP notify");
							USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP.wait(timeout);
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
	 * Sends opcode 231 with the colour code as payload; processInterfaceCommand uses codes 1, 2
	 * and 4. Success is reported on write, with no ACK wait.
	 */
	private int ledOn(char color) {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (231);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = color;
		cmd[length++] = Payload;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}
	/**
	 * Sends a header-only frame of type 213 with status 8. StandardCharsets is used here, so there
	 * is no encoding exception path. Returns 1 once written. Any type 214 frames that follow are
	 * handled by processDecodeBatchData.
	 */
	private int batchRequest() {
		iCommandStatus = SSI_STATUS_TIMEOUT;
		char cmd[] = new char[257];
		char dataLen = 4;
		char length = (char) (0);
		cmd[length++] = dataLen;
		char Htag = 213;
		cmd[length++] = Htag;
		char opcode = 4;
		cmd[length++] = opcode;
		char status = 8;
		cmd[length++] = status;
		char computedChecksum = 0;
		// cmd[0] is 4, so the sum covers the four header chars. 4+213+4+8 = 229 gives checksum
		// 0xFF1B.
		for (int i = 0; i < cmd[0]; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		String content = String.valueOf(cmd, 0, length);
        byte[] temp = content.getBytes(StandardCharsets.ISO_8859_1);
        if (writeData(temp) > 0) {
            DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "batchMode command write successful");
            iCommandStatus = SSI_STATUS_SUCCESS;
        }
        return iCommandStatus;
	}

	/**
	 * Same as ledOn with opcode 232, switching off the given colour code.
	 */
	private int ledOff(char color) {

		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, payload
		cmd[length++] = cmdLen;
		char Hpayload = (char) (232);
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = color;
		cmd[length++] = Payload;
		char computedChecksum = 0;

		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}

		long complementCheckSum = (0x10000 - computedChecksum);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Dispatches a frame whose checksum matched, by its type. Type 145 is handled like an ACK, so
	 * it also wakes a waiting command. Type 121 is only logged, and unknown types are logged as
	 * errors.
	 */
	private void processData(Packet pkt) {
		switch (pkt.getType()) {
			case 145: // SSI_SCANNER_INIT
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_SCANNER_INIT");
				processAck();
				break;
			case 208: // CMD_ACK
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_ACK");
				processAck();
				break;
			case 209: // CMD_NAK
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData CMD_NAK");
				processNack();
				break;
			case 243: // DECODE_DATA
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData DECODE_DATA");
				processDecodeData(pkt);
				break;
			case 128: // SSI_MGMT_COMMAND
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MGMT_COMMAND");
				processMgmtData(pkt);
				break;
			case 121: // SSI_BT_BULK_PAUSE
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_BT_BULK_PAUSE");

				break;
			case 247: // IMAGER_MODE
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData IMAGER_MODE");
				processImagerMode(pkt);
				break;
			case 214: // BATCH_DATA
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData BATCH_DATA");
				processDecodeBatchData(pkt);
				break;
			case 115: // SSI_MULTIPACKET
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData SSI_MULTIPACKET");
				processMultipacketData(pkt);
				break;
			default:
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "Error: processData default case reached.");
				break;
		}
	}

	/**
	 * Runs on the read thread. The status is set inside the monitor before notify, so the woken
	 * sender reads the new value once it reacquires the lock.
	 */
	private void processAck() {
		synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_SUCCESS.");
			iCommandStatus = SSI_STATUS_SUCCESS;
			USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

	/**
	 * Same as processAck but records 0, which makes a waiting command return failure.
	 */
	private void processNack() {
		synchronized (USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processData notify WAIT_OBJECT_CMD_ACK_NACK: Status SSI_STATUS_FAILED.");
			iCommandStatus = SSI_STATUS_FAILED;
			USBCDCScanner.WAIT_OBJECT_CMD_ACK_NACK.notify();
		}
	}

	/**
	 * Copies the length - 4 payload chars into bytes while holding the response monitor. Only the
	 * final frame, the one with status bit 0x02 clear, notifies, so mgmtCommand wakes once with
	 * the whole response in mgmtData.
	 */
	private void processMgmtData(Packet pkt) {
		byte buffer[] = null;
		synchronized (USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP) {
			try {
				buffer = new byte[pkt.getLength() - 4];
				for (int index = 0; index < buffer.length; index++) {
					buffer[index] = (byte) pkt.getData()[index];
				}
				// Responses are appended, not replaced: the frames of a reply sent in several (each
				// but the last with the continuation status bit 0x02) end up concatenated.
				mgmtData.write(buffer);
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, "processMgmtData mgmtData.write ", DebugConfig.GetLogHexString(buffer));

			} catch (IOException e) {
				e.printStackTrace();
			}
			if ((pkt.getStatus() & 2) == 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMgmtData notify WAIT_OBJECT_SSI_MGMT_RSP");
				iCommandStatus = SSI_STATUS_SUCCESS;
				USBCDCScanner.WAIT_OBJECT_SSI_MGMT_RSP.notify();
			}
		}
	}

	/**
	 * Sends type 150 with a transfer-type byte and an attribute byte built from the flags. Prefix
	 * sets 0x02 and suffix 0x04, so both give 0x06 and neither gives 0. Every call in this class
	 * passes transfer type 1 with both flags off.
	 */
	private int cmdHostResult(byte transferType, boolean doPrefix, boolean doSuffix) {
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 6; // length, opcode, source, status, transfer type, attribute
		cmd[length++] = cmdLen;
		char Hpayload = 150;
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		// Data
		cmd[length++] = (char) transferType;
		// Attribute
		cmd[length] = 0;
		if (doPrefix)
			cmd[length] |= 0x02;
		if (doSuffix)
			cmd[length] |= 0x04;
		length++;
		// Checksum
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Gathers a barcode that may span several frames. Continuation frames only append to
	 * rawDecodeData. The final frame appends, raises barcodeEvent, remembers the data and clears
	 * the buffers. The label type comes from data byte 0 of the final frame.
	 */
	private void processDecodeData(Packet pkt) {
		// status bit 0x02: continuation, bit 0x01: retransmit
		if ((pkt.getStatus() & 2) > 0) {
			try {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data Continuation enqueue into buffer");
				// With SSI+ support, a frame of length 8 or less contributes nothing, because
				// getRawDecodeData returns null for it.
				if (this.isSsiPlusSupport()) {
					byte[] decodeDataArr = SSIDecodeDataPlus.getRawDecodeData(pkt);
					if (decodeDataArr != null)
						rawDecodeData.write(decodeDataArr);
				} else {
					rawDecodeData.write(SSIDecodeData.getDecodeData(pkt));
				}
			} catch (IOException e) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
		} else {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Final packet received");
			try {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA decode data enqueue into buffer");
				if (this.isSsiPlusSupport()) {
					byte[] decodeDataArr = SSIDecodeDataPlus.getRawDecodeData(pkt);
					if (decodeDataArr != null)
						rawDecodeData.write(decodeDataArr);
				} else {
					rawDecodeData.write(SSIDecodeData.getDecodeData(pkt));
				}

			} catch (IOException e) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Exception occurred. " + e.getMessage());
				e.printStackTrace();
			}
			if ((pkt.getStatus() & 1) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit");
				// A retransmitted barcode identical to the last completed one is not reported
				// again. A retransmission with different content is reported normally.
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA retransmit and same as previous barcode. Ignore this.");
				} else {
					byte[] decodedata = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, this.isSsiPlusSupport(), this.getOperationMode());
					int decodeType  = SSIDecodeData.getDecodeDataType(pkt);
					DebugConfig.logAsMessage(
							DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(decodedata) + " Type = " + decodeType);
					barcodeEvent(decodedata, decodeType);
				}
			} else {
				byte[] decodedata = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, this.isSsiPlusSupport(), this.getOperationMode());
				int decodeType  = SSIDecodeData.getDecodeDataType(pkt);
				DebugConfig.logAsMessage(
						DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(decodedata) + " Type = " + decodeType);
				barcodeEvent(decodedata, decodeType);
			}
			// Saved even when the event was suppressed, so the next comparison uses the most
			// recent final frame's data.
			previousDecodeData = DecodeDataProcessor.copyOf(rawDecodeData);
			clearDecodeDataBuffers();
			// With SSI+ support, only the completed barcode is acknowledged, with a host-result
			// frame. Without it, the ACK below goes out after every decode frame, continuation
			// frames included.
			if (this.isSsiPlusSupport()) {
				this.cmdHostResult((byte) 1, false, false);
			}
		}
		if (!this.isSsiPlusSupport()) {
			this.cmdAck();
		}
	}

	/**
	 * Follows the same continuation, retransmit and acknowledgement flow as processDecodeData.
	 * Payload chars are copied from data index 0 up to the first zero, which the parser places
	 * right after the payload, so a zero byte inside the payload also ends the copy. The result is
	 * split into entries by decodeBatchBarcode.
	 */
	private void processDecodeBatchData(Packet pkt) {
		// status bit 0x02: continuation, bit 0x01: retransmit
		if ((pkt.getStatus() & 2) > 0) {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data Continuation enqueue into buffer");
			char[] data = pkt.getData();
			for (char batchData : data) {
				if (batchData == 0)
					break;
				rawDecodeData.write(batchData);
			}
		} else {
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA Final packet received");
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA decode data enqueue into buffer");
			char[] data = pkt.getData();
			for (char batchData : data) {
				if (batchData == 0)
					break;
				rawDecodeData.write(batchData);
			}
			if ((pkt.getStatus() & 1) > 0) {
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit");
				if (previousDecodeData != null && Arrays.equals(previousDecodeData.toByteArray(), rawDecodeData.toByteArray())) {
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.BATCH_DATA retransmit and same as previous barcode. Ignore this.");
				} else {
					// An empty result raises no events but still replaces previousDecodeData
					// below.
					if(rawDecodeData.size() > 0) {
						decodeBatchBarcode(rawDecodeData);
					}
				}
			} else {
				if(rawDecodeData.size() > 0) {
					decodeBatchBarcode(rawDecodeData);
				}
			}
			previousDecodeData = DecodeDataProcessor.copyOf(rawDecodeData);
			clearDecodeDataBuffers();
			if (this.isSsiPlusSupport()) {
				this.cmdHostResult((byte) 1, false, false);
			}
		}
		if (!this.isSsiPlusSupport()) {
			this.cmdAck();
		}
	}

	/**
	 * Example: bytes 03 01 41 42 43 02 05 31 32 raise barcodeEvent("ABC", 1) and then
	 * barcodeEvent("12", 5), leaving the index at 9. An entry of length 0 raises no event but
	 * still advances the index by 2.
	 */
	private void decodeBatchBarcode(ByteArrayOutputStream decodeData) {
		byte[] rawDecodeDataBuffer = decodeData.toByteArray();
		int index = 0;
		// Each entry: length byte, label type byte, then the barcode data
		while (index < rawDecodeDataBuffer.length) {
			short labelType = this.convertByteToShort(rawDecodeDataBuffer[index + 1]);
			int dataLength = this.convertByteToShort(rawDecodeDataBuffer[index]);
			byte[] decodeDataBuffer = new byte[dataLength];
			if (dataLength > 0) {
				System.arraycopy(rawDecodeDataBuffer, index + 2, decodeDataBuffer, 0, dataLength);
				barcodeEvent(decodeDataBuffer, labelType);
			}
			index += 2;
			index += dataLength;
		}
	}

	/**
	 * Leaves imageData, mgmtData and previousDecodeData untouched.
	 */
	private void clearDecodeDataBuffers() {
		decodeData.reset();
		rawDecodeData.reset();
		decodeDataLength = 0;
	}

	/**
	 * Returns the unsigned value of a byte: -1 gives 255, -128 gives 128, and 5 stays 5.
	 */
	private short convertByteToShort(byte data) {
		short retValue;

		if (data < 0)
			retValue = (short) (256 + data);
		else
			retValue = data;
		return retValue;
	}

	/**
	 * Reassembles a transfer split over numbered frames. Data byte 0 is the packet number. Packet
	 * 0 also carries the payload type in byte 1 and the total length, big-endian, in bytes 2 to 5;
	 * for example 00 00 01 2C gives 300. Each accepted packet is acknowledged with cmdMPAck. When
	 * the running length reaches the total, a host result is sent and a barcode or image event
	 * fires.
	 */
	private void processMultipacketData(Packet pkt) {
		int currentPacketNumber, nDataLength ;
		currentPacketNumber = pkt.getData()[0];
		DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: Packet Number =  " + currentPacketNumber + " last packet number = " + this.lastPacketNumber);
		// The packet number is one byte on the wire, so after packet 255 the byte is ignored and
		// the count continues locally. With lastPacketNumber at 255 the next frame counts as 256
		// whatever its byte says, it is never taken as a new packet 0, and the sequence check
		// always passes from then on.
		if(this.lastPacketNumber >= 255){
			currentPacketNumber = this.lastPacketNumber +1;
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "processMultipacketData: WORKAROUND required. More than 255 packets. Making currentPacketNumber = " + currentPacketNumber);
		}
		if(currentPacketNumber == 0){
			// A packet 0 that arrives mid-transfer discards the partial decode data; partial image
			// data in imageData is kept.
			if(this.lastPacketNumber != -1){
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "New processMultipacketData session while previous is not terminated");
                this.clearDecodeDataBuffers();
			}
			this.lastPacketNumber = 0;
			this.multiPacketPayloadType = pkt.getData()[1];
			this.multiPacketDataTotalLen = 0;
			this.multiPacketDataCurrentLen = 0;
			this.multiPacketDataTotalLen = (pkt.getData()[2] << 24);
			this.multiPacketDataTotalLen |= (pkt.getData()[3] << 16);
			this.multiPacketDataTotalLen |= (pkt.getData()[4] << 8);
			this.multiPacketDataTotalLen |= (pkt.getData()[5]);
			// Header bytes are excluded from the data count: 10 for a first packet in general and
			// 13 for an SSI+ decode transfer. For a non-SSI+ decode, a first frame of length 50
			// gives 40, minus 1 for the label type, so 39 bytes are copied from data[7] to
			// data[45].
			if((243 == this.multiPacketPayloadType) && this.isSsiPlusSupport()){
				nDataLength = pkt.getLength() - 13;
			}else{
				nDataLength = pkt.getLength() - 10;
			}
			DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
					"processMultipacketData: " + "First Packet "
							+ "Payload Type =  " + String.format("%02x", this.multiPacketPayloadType)
							+ " Size =  " + this.multiPacketDataTotalLen);
		}
		else{
			// An out-of-order packet is NAKed with cause 1 and dropped. lastPacketNumber is not
			// advanced, so the expected number stays the same.
			if((this.lastPacketNumber + 1) !=  currentPacketNumber){
				this.cmdNak((byte)1);
				return;
			}
			// Four header bytes plus the packet-number byte are excluded, so a 240-byte frame
			// carries 235 data bytes starting at data[1].
			nDataLength = pkt.getLength() - 5;
			this.lastPacketNumber = currentPacketNumber;
		}
		// Only payload types 243 and 177 are stored. A frame of any other type is neither stored
		// nor acknowledged.
		if(243 ==  this.multiPacketPayloadType){ // decode data
			try {
				if(currentPacketNumber ==  0) {
					this.barcodeType = pkt.getData()[6];
					nDataLength--;
				}
				if (this.isSsiPlusSupport()){
					rawDecodeData.write(SSIMultipacketDecodeDataPlus.getRawDecodeData(pkt, nDataLength, currentPacketNumber));
				}else{
					rawDecodeData.write(SSIMultipacketDecodeData.getDecodeData(pkt, nDataLength, currentPacketNumber));
				}
				// For an SSI+ first packet, the three extra bytes copied by getRawDecodeData are
				// counted too. Length 50 gives 50-13-1 = 36, plus 3 = 39 bytes from data[7], the
				// same span as the non-SSI+ case. decodeDataLength reads data bytes 8 and 9 as a
				// big-endian 16-bit value.
				if((this.isSsiPlusSupport()) && (currentPacketNumber ==  0)){
					this.multiPacketDataCurrentLen += nDataLength + 3;
					this.decodeDataLength = this.getInt(pkt.getData()[8], pkt.getData()[9]);
				}else {
					this.multiPacketDataCurrentLen += nDataLength;
				}
				this.cmdMPAck(this.lastPacketNumber);
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"Total Received = " + this.multiPacketDataCurrentLen + " Current Packet Data Length =  " + nDataLength + " Total Length = " + this.multiPacketDataTotalLen );
				// Completion is judged by accumulated length, not by packet count, so a declared
				// total of 0 completes on the first packet.
				if(this.multiPacketDataCurrentLen >= this.multiPacketDataTotalLen) {
					this.cmdHostResult((byte)1, false, false);
					byte[] decodedata = DecodeDataProcessor.getDecodeDataForBarcodeEvent(rawDecodeData, this.isSsiPlusSupport(), this.getOperationMode());
					DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG, "ProtocolDefs.DECODE_DATA Barcode Data = " + DebugConfig.GetLogHexString(decodedata)+ " Type = " + this.barcodeType);
					barcodeEvent(decodedata, this.barcodeType);
					clearDecodeDataBuffers();
					this.lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(177 ==  this.multiPacketPayloadType){ // image data
			try {
				// The running length grows before the preamble is subtracted, so the 10 preamble
				// bytes count toward the total. A 240-byte first frame adds 230 to it and stores
				// 220 image bytes taken from data[16] onward.
				this.multiPacketDataCurrentLen += nDataLength;
				if(currentPacketNumber ==  0) {
					nDataLength -= IMAGE_PREAMBLE_SIZE;
					this.imageType = ImagePreamble.getImageType(pkt);
				}
				imageData.write(SSIMultipacketImageDataPlus.getImageData(pkt, nDataLength, currentPacketNumber));
				this.cmdMPAck(this.lastPacketNumber);
				DebugConfig.logAsMessage(DebugConfig.DEBUG_TYPE.TYPE_DEBUG, TAG,
						"Total Received = " + this.multiPacketDataCurrentLen + " Current Packet Data Length =  " + nDataLength + " Total Length = " + this.multiPacketDataTotalLen );

				if(this.multiPacketDataCurrentLen >= this.multiPacketDataTotalLen) {
					this.cmdHostResult((byte)1, false, false);
					this.imageEvent(imageData.toByteArray());
					imageData.reset();
					this.lastPacketNumber = -1;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends a NAK frame of type 209 whose single payload byte is the cause; processMultipacketData
	 * passes 1. Reports success once the write is accepted.
	 */
	private int cmdNak(byte tuid) {
		iCommandStatus = SSI_STATUS_TIMEOUT;

		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 5; // length, opcode, source, status, cause
		cmd[length++] = cmdLen;
		char Hpayload = 209;
		cmd[length++] = Hpayload;
		char Hpayload1 = 0x04;
		cmd[length++] = Hpayload1;
		char status = 0x00;
		cmd[length++] = status;
		char Payload = (char) (tuid);
		cmd[length++] = Payload;
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Unlike the other replies, this frame has no source byte. For packet 5 the sum 4+116+0+5 =
	 * 125 gives checksum 0xFF83. Packet 300 goes out as 44.
	 */
	public int cmdMPAck(int nPacketNumber) {
		char cmd[] = new char[257];
		char length = 0;
		char cmdLen = 4; // length, opcode, status, packet number
		cmd[length++] = cmdLen;
		char Hpayload = (char) (0x74);
		cmd[length++] = Hpayload;
		char status = 0x00;
		cmd[length++] = status;
		// Packet numbers above 255 wrap around to a single byte
		nPacketNumber =  nPacketNumber >255 ? nPacketNumber%256 : nPacketNumber;
		//Payload (Packet Number)
		cmd[length++] = (char) nPacketNumber;

		// Checksum
		char computedChecksum = 0;
		char newRespMessageLen = cmd[0];
		for (int i = 0; i < newRespMessageLen; i++) {
			computedChecksum += cmd[i];
		}
		long complementCheckSum = (0x10000 - computedChecksum);
		char leftByte = (char) (((complementCheckSum) >> 8) & 0xff);
		char rightByte = (char) ((complementCheckSum) & 0xff);
		cmd[length++] = leftByte;
		cmd[length++] = rightByte;
		int cmdLength = length;
		byte[] temp;
		try {
			temp = String.valueOf(cmd, 0, cmdLength).getBytes("ISO-8859-1");
			if (writeData(temp) > 0) {
				iCommandStatus = SSI_STATUS_SUCCESS;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return iCommandStatus;
	}

	/**
	 * Reads the mode byte but only answers with an ACK; no mode state changes.
	 */
	private void processImagerMode(Packet pkt) {
		char Mode = pkt.getData()[0];

		cmdAck();

	}

	/**
	 * Masks both bytes so negative byte values read as unsigned: 0x01, 0x2C give 300, and 0xFF,
	 * 0xFF give 65535.
	 */
	private static int getInt(byte b1, byte b0) {
        return    (b1 & 0xFF) << 8 |
                (b0 & 0xFF);
    }

	/**
	 * char operands already lie between 0 and 65535, so no masking is needed; used for values
	 * taken from Packet data.
	 */
	private int getInt(char b1, char b0) {
		return    b1 << 8 | b0;
	}

	/**
	 * Non-SSI+ single-frame decode layout: data byte 0 is the label type and the barcode follows.
	 * getDecodeData returns length - 5 bytes starting at data[1], so a frame of length 10 yields
	 * data[1] to data[5]. Chars are narrowed to bytes.
	 */
	private static class SSIDecodeData {

		public static byte[] getDecodeData(Packet pkt) {
			int length = pkt.getLength() - 5;
			byte[] decodeData = new byte[length];
			char[] buffer = pkt.getData();
			for (int index = 1; index <= length; index++) {
				decodeData[index - 1] = (byte) buffer[index];
			}
			return decodeData;
		}
		public static int getDecodeDataType(Packet pkt) {
			int labelType = pkt.getData()[0];
			return labelType;
		}
	}

	/**
	 * SSI+ decode helpers. getRawDecodeData takes the same data[1] span as SSIDecodeData but
	 * returns null for frames of length 8 or less. getASCIIDataFromRawData walks the formatted
	 * records built from that data.
	 */
	public static class SSIDecodeDataPlus {

		public static byte[] getRawDecodeData(Packet pkt) {
			byte[] decodeData = null;
			if (pkt.getLength() > 8) {
				int length = pkt.getLength() - 5;
				decodeData = new byte[length];
				char[] buffer = pkt.getData();
				for (int index = 1; index <= length; index++) {
					decodeData[index - 1] = (byte) buffer[index];
				}
			}
			return decodeData;
		}

		/**
		 * Each record is a format byte, a big-endian 16-bit length and that many bytes. ADF_ASCII
		 * records are kept and the others are skipped; ADF_PAUSE is skipped as two bytes with no
		 * length field. Example: 01 00 03 41 42 43 C0 05 yields "ABC". A record running past the
		 * end is zero-padded by Arrays.copyOfRange. A truncated header throws, is caught, and what
		 * was gathered so far is returned.
		 */
		public static ByteArrayOutputStream getASCIIDataFromRawData(ByteArrayOutputStream rawDecodeData){
			ByteArrayOutputStream asciiDataBuffer = new ByteArrayOutputStream();
            try {
                byte[] rawDataBuffer = rawDecodeData.toByteArray();
                int index = 0;
                while (index < rawDataBuffer.length) {
                    byte formatType = rawDataBuffer[index];
                    switch (formatType) {
                        case ADF_ASCII:
                            index++;
                            int dataLength = USBCDCScanner.getInt(rawDataBuffer[index++], rawDataBuffer[index++]);
                            byte[] decodeDataBuffer = Arrays.copyOfRange(rawDataBuffer, index, index + dataLength);
                            asciiDataBuffer.write(decodeDataBuffer);
                            index += dataLength;
                            break;
                        case ADF_PAUSE:
                            index += 2;
                            break;
                        default:
                            index++;
                            dataLength = USBCDCScanner.getInt(rawDataBuffer[index++], rawDataBuffer[index++]);
                            index += dataLength;
                    }
                }
            } catch (Exception ex){
	            ex.printStackTrace();
            }
			return asciiDataBuffer;
		}
	}

	/**
	 * Copies a non-SSI+ multi-packet decode chunk. On packet 0 it starts at data[7], past the
	 * number, type, four length bytes and label type; on later packets it starts at data[1].
	 */
	private static class SSIMultipacketDecodeData {

		public static byte[] getDecodeData(Packet pkt, int dataLength,  int currentPacketNumber) {
			byte[] decodeData = new byte[dataLength];
			char[] buffer = pkt.getData();
			for (int index = 0; index < dataLength; index++) {
				if(currentPacketNumber ==  0) {
					decodeData[index] = (byte) buffer[index + 7];
				}
				else{
					decodeData[index] = (byte) buffer[index + 1];
				}
			}
			return decodeData;
		}
	}

	/**
	 * getDecodeData starts packet 0 at data[10]. getRawDecodeData starts at data[7] and takes
	 * three more bytes on packet 0, so data[7] to data[9], which include the two bytes read into
	 * decodeDataLength, stay in the raw stream.
	 */
	private static class SSIMultipacketDecodeDataPlus {

		public static byte[] getDecodeData(Packet pkt, int dataLength,  int currentPacketNumber) {
			byte[] decodeData = new byte[dataLength];
			char[] buffer = pkt.getData();
			for (int index = 0; index < dataLength; index++) {
				if(currentPacketNumber ==  0) {
					decodeData[index] = (byte) buffer[index + 10];
				}
				else{
					decodeData[index] = (byte) buffer[index + 1];
				}
			}
			return decodeData;
		}

		public static byte[] getRawDecodeData(Packet pkt, int dataLength,  int currentPacketNumber) {
			if(currentPacketNumber ==  0) {
				dataLength += 3;
			}
			byte[] decodeData = new byte[dataLength];
			char[] buffer = pkt.getData();
			for (int index = 0; index < dataLength; index++) {
				if(currentPacketNumber ==  0) {
					decodeData[index] = (byte) buffer[index + 7];
				}
				else{
					decodeData[index] = (byte) buffer[index + 1];
				}
			}
			return decodeData;
		}
	}

	/**
	 * Image bytes start at data[16] on packet 0, past the six transfer-header bytes and the
	 * ten-byte preamble, and at data[1] on later packets.
	 */
	private static class SSIMultipacketImageDataPlus {

		public static byte[] getImageData(Packet pkt, int dataLength,  int currentPacketNumber) {
			byte[] decodeData = new byte[dataLength];
			char[] buffer = pkt.getData();
			for (int index = 0; index < dataLength; index++) {
				if(currentPacketNumber ==  0) {
					decodeData[index] = (byte) buffer[index + 16];
				}
				else{
					decodeData[index] = (byte) buffer[index + 1];
				}
			}
			return decodeData;
		}
	}

	/**
	 * The image type is data byte 14, which falls inside the preamble of the first image packet.
	 */
	private static class ImagePreamble {

		public static char getImageType(Packet pkt) {
			char imageType = pkt.getData()[14];
			return imageType;
		}
	}

	/**
	 * Byte values of the short delta frames handled by processDeltaCommand: session lock request,
	 * session lock end and parameter barcode, as labelled there.
	 */
	private boolean isDeltaCommand(char value) {
		return (value == 'p'
				|| value == 'r'
				|| value == '\u0093');
	}

	/**
	 * Acts only on intents whose action equals USB_CDC_RESPONSE_ACTION, ignoring case; a null
	 * action is skipped.
	 */
	private class ResponseBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction() != null && intent.getAction().
					equalsIgnoreCase(USB_CDC_RESPONSE_ACTION)) {
				intent.getByteArrayExtra("response");
			}
		}
	}

	@Override
	public void cleanUp() {
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public int getProductID() {
		return ProductID;
	}

	public void setProductID(int productID) {
		ProductID = productID;
	}

	public int getVendorID() {
		return VendorID;
	}

	public void setVendorID(int vendorID) {
		VendorID = vendorID;
	}

	protected UsbDevice getmHWDevice() {
		return mHWDevice;
	}

	/**
	 * Must be set before initialize, together with setmUSBManager, because enumeration reads both.
	 */
	protected void setmHWDevice(UsbDevice mHWDevice) {
		this.mHWDevice = mHWDevice;
	}

	public String getInternalName() {
		return internalName;
	}

	public void setInternalName(String internalName) {
		this.internalName = internalName;
	}

	protected void setmUSBManager(UsbManager mUSBManager) {
		this.mUSBManager = mUSBManager;
	}

	public boolean isSsiPlusSupport() {
		return ssiPlusSupport;
	}

	/**
	 * Should be set before packets arrive, because it changes payload offsets and decides whether
	 * decode frames get ACKs or a host result.
	 */
	public void setSsiPlusSupport(boolean ssiPlusSupport) {
		this.ssiPlusSupport = ssiPlusSupport;
	}

	public boolean isBulkFirmwareUpdateAvailable() {
		return bulkFirmwareUpdateAvailable;
	}

	public void setBulkFirmwareUpdateAvailable(boolean bulkFirmwareUpdateAvailable) {
		this.bulkFirmwareUpdateAvailable = bulkFirmwareUpdateAvailable;
	}

	/**
	 * Reports false whatever the ssiPlusSupport flag holds; the parsing code in this class reads
	 * that flag through isSsiPlusSupport instead.
	 */
	@Override
	boolean isSsiPlusSupported() {
		return false;
	}

	@Override
	DCSSDKDefs.DCSSDK_RESULT processFasterFirmwareInterfaceCommand(
			byte[] fileBuffer, boolean isAirBatteryFileExsists) {
		return null;
	}
}
