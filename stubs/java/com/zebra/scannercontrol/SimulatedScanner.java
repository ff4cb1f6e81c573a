/*
 * Stand-in for a physical barcode scanner at the far end of a Bluetooth serial link. It speaks SSI:
 * it acknowledges the host's commands, answers the RSM management requests (packet size, attribute
 * get-all, get, set and store) from its own attribute table, an answer longer than its packet size
 * in several frames (each but the last with the continuation status bit), switches to SSI+ decode
 * data once the host initializes it, and sends the decode data of the barcode in view when its
 * trigger is pulled, by hand or by the host's start decode command.
 */
package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SimulatedScanner {
    public static final String MODEL = "SIM-SCAN100";
    public static final String SERIAL_NUMBER = "S19010523012";
    public static final String FIRMWARE = "SIMFW-01.02";
    public static final String MANUFACTURE_DATE = "05JAN24";
    private static final int PACKET_SIZE = 240;
    private static final int REPLY_DELAY_MILLIS = 50;
    private static final int MGMT = 0x80;
    private static final int DECODE_DATA = 0xF3;
    private static final int ACK = 0xD0;
    private static final int NAK = 0xD1;
    private static final int HOST_INIT = 0x90;
    private static final int SCAN_ENABLE = 0xE9;
    private static final int SCAN_DISABLE = 0xEA;
    private static final int START_DECODE = 0xE4;
    private static final int CONTINUATION = 0x02;
    private static final int ADF_ASCII = 0x01;
    private static final int RSM_FAILURE = 1;

    private final DataInputStream fromHost;
    private final OutputStream toHost;
    private final ScheduledExecutorService sender = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "simulated scanner sender");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, RSMAttribute> attributes = new TreeMap<>();
    private volatile boolean ssiPlus;
    private volatile boolean scanEnabled = true;
    private volatile String barcodeInView;
    private volatile int typeInView;

    public SimulatedScanner(InputStream fromHost, OutputStream toHost) {
        this.fromHost = new DataInputStream(fromHost);
        this.toHost = toHost;
        put(new RSMAttribute(Scanner.MODEL, 'S', MODEL));
        put(new RSMAttribute(Scanner.SERIAL_NUMBER, 'S', SERIAL_NUMBER));
        put(new RSMAttribute(535, 'S', MANUFACTURE_DATE));
        put(new RSMAttribute(616, 'B', (short) 1));
        put(new RSMAttribute(20012, 'S', FIRMWARE));
    }

    /**
     * Starts reading the host's frames.
     */
    public SimulatedScanner start() {
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    int length = fromHost.readUnsignedByte();
                    byte[] frame = new byte[length + 2];
                    frame[0] = (byte) length;
                    fromHost.readFully(frame, 1, length + 1);
                    if (checksum(frame, length) == (((frame[length] & 0xFF) << 8) | (frame[length + 1] & 0xFF))) {
                        receive(frame[1] & 0xFF, Arrays.copyOfRange(frame, Math.min(4, length), length));
                    } else {
                        send(NAK, new byte[0]);
                    }
                }
            } catch (IOException linkClosed) {
                sender.shutdown();
            }
        }, "simulated scanner reader");
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    /**
     * Puts this barcode in view of the scanner.
     */
    public void show(String barcode, int type) {
        barcodeInView = barcode;
        typeInView = type;
    }

    /**
     * Pulls the trigger with this barcode in view.
     */
    public void pullTrigger(String barcode, int type) {
        show(barcode, type);
        decode();
    }

    /**
     * Decodes the barcode in view, if any, when scanning is enabled.
     */
    private void decode() {
        if (!scanEnabled || barcodeInView == null) {
            return;
        }
        byte[] data = barcodeInView.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream decode = new ByteArrayOutputStream();
        decode.write(typeInView);
        if (ssiPlus) {
            decode.write(ADF_ASCII);
            decode.write(data.length >> 8);
            decode.write(data.length);
        }
        decode.writeBytes(data);
        send(DECODE_DATA, decode.toByteArray());
    }

    /**
     * The value the scanner holds for an attribute, null for one it lacks.
     */
    public synchronized Object getAttribute(int id) {
        RSMAttribute attribute = attributes.get(id);
        return attribute == null ? null : attribute.getAttributeValue();
    }

    private synchronized void put(RSMAttribute attribute) {
        attributes.put(attribute.getAttributeID(), attribute);
    }

    private void receive(int opcode, byte[] data) {
        switch (opcode) {
            case MGMT:
                byte[] reply = rsmReply(data);
                for (int sent = 0; sent < reply.length; sent += PACKET_SIZE) {
                    send(MGMT, sent + PACKET_SIZE < reply.length ? CONTINUATION : 0,
                            Arrays.copyOfRange(reply, sent, Math.min(reply.length, sent + PACKET_SIZE)));
                }
                break;
            case ACK:
            case NAK:
            case 0x96: // the host's decode result
            case 0x74: // the host's multipacket acknowledgement
            case 'q': // the host's session lock reply
                break;
            case HOST_INIT:
                ssiPlus = true;
                send(ACK, new byte[0]);
                break;
            case SCAN_ENABLE:
            case SCAN_DISABLE:
                scanEnabled = opcode == SCAN_ENABLE;
                send(ACK, new byte[0]);
                break;
            case START_DECODE:
                send(ACK, new byte[0]);
                decode();
                break;
            default:
                send(ACK, new byte[0]);
                break;
        }
    }

    private synchronized byte[] rsmReply(byte[] request) {
        int opcode = request[2] & 0xFF;
        byte[] body = Arrays.copyOfRange(request, RSMResponse.HEADER_SIZE, request.length);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        int status = 0;
        switch (opcode) {
            case CommandPacket.RMD_GET_PACKETSIZE:
                reply.write(PACKET_SIZE >> 8);
                reply.write(PACKET_SIZE);
                break;
            case CommandPacket.ATTRIBUTE_GETALL:
                for (int id : attributes.keySet()) {
                    reply.write(id >> 8);
                    reply.write(id);
                }
                break;
            case CommandPacket.ATTRIBUTE_GET:
                for (int i = 0; i + 1 < body.length; i += 2) {
                    RSMAttribute attribute = attributes.get(((body[i] & 0xFF) << 8) | (body[i + 1] & 0xFF));
                    reply.writeBytes(attribute == null ? new byte[0] : Scanner.encodeAttribute(attribute, true));
                }
                break;
            case CommandPacket.ATTRIBUTE_SET:
            case CommandPacket.ATTRIBUTE_STORE:
                try {
                    for (RSMAttribute attribute : Scanner.decodeAttributes(body, false)) {
                        if (attribute.getAttributeType() != RSMAttribute.ATTRIBUTE_TYPE_ACTION) {
                            put(attribute);
                        }
                    }
                } catch (RuntimeException malformed) {
                    status = RSM_FAILURE;
                }
                break;
            default:
                status = RSM_FAILURE;
                break;
        }
        int length = RSMResponse.HEADER_SIZE + reply.size();
        byte[] rsm = new byte[length];
        rsm[0] = (byte) (length >> 8);
        rsm[1] = (byte) length;
        rsm[2] = (byte) opcode;
        rsm[3] = (byte) status;
        System.arraycopy(reply.toByteArray(), 0, rsm, RSMResponse.HEADER_SIZE, reply.size());
        return rsm;
    }

    /**
     * The two's complement of the sum of the frame's bytes before the checksum, in 16 bits.
     */
    private static int checksum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i] & 0xFF;
        }
        return -sum & 0xFFFF;
    }

    /**
     * One SSI frame, {@code length | opcode | source 0 | status | data | checksum16}.
     */
    public static byte[] frame(int opcode, int status, byte[] data) {
        int length = 4 + data.length;
        byte[] frame = new byte[length + 2];
        frame[0] = (byte) length;
        frame[1] = (byte) opcode;
        frame[3] = (byte) status;
        System.arraycopy(data, 0, frame, 4, data.length);
        int checksum = checksum(frame, length);
        frame[length] = (byte) (checksum >> 8);
        frame[length + 1] = (byte) checksum;
        return frame;
    }

    private void send(int opcode, byte[] data) {
        send(opcode, 0, data);
    }

    /**
     * Sends one SSI frame a moment later (as a device answers) and in a single write.
     */
    private void send(int opcode, int status, byte[] data) {
        byte[] frame = frame(opcode, status, data);
        sender.schedule(() -> {
            try {
                toHost.write(frame);
                toHost.flush();
            } catch (IOException linkClosed) {
                sender.shutdown();
            }
        }, REPLY_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }
}
