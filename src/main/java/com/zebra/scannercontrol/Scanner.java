/*
 * Turns SDK opcodes into RSM exchanges and filters events against a delegate and a mask.
 * executeCommand maps the opcode first. Attribute get-alls, gets, sets and stores then go through
 * sendInPackets, which packs records into as few packets as packetSize allows and hands each
 * packet to the subclass's processInterfaceCommand. It then checks every reply and joins the reply
 * bodies. Other opcodes go straight to the transport, and a successful capture opcode updates
 * operationMode. encodeAttribute and decodeAttributes convert between RSMAttribute objects and
 * wire records, and packetSize stays 240 until getPacketSize reads the scanner's own value.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.text.TextUtils;

import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_COMMAND_OPCODE;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_EVENT;
import com.zebra.scannercontrol.DCSSDKDefs.DCSSDK_RESULT;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A scanner as the SDK keeps it: the state SDKHandler sets, the delegate's events (each raised only
 * while its DCSSDK_EVENT bit is in the notification mask) and the command engine. A command becomes a
 * CommandPacket; an RSM command gets its management payload here, as packets of
 * {@code length16 | opcode | status | body} no longer than the scanner's packet size, and the
 * transport's processInterfaceCommand puts each on its wire and collects the reply.
 * <p>
 * An RSM attribute record is {@code id16 | type | value}; in replies a property byte follows the
 * type. Values of type S and A are {@code length16 | bytes}, B, C and F take one byte, W, I and X two,
 * D and L four, all big-endian.
 */
abstract class Scanner extends DCSScannerInfo {
    static final int MODEL = 533;
    static final int SERIAL_NUMBER = 534;
    private static final int DECODE_MODE = 0;
    private static final int IMAGE_MODE = 1;
    private static final int VIDEO_MODE = 2;

    /**
     * Static, so calling setSdkHandler on any instance replaces the handler for every scanner.
     */
    static SDKHandler sdkHandler;
    /**
     * isAtleastOneActive searches this map recursively; a null map and an empty one both mean
     * there is nothing below this scanner.
     */
    HashMap<Integer, Scanner> auxiliaryScanners;
    boolean FASTER_FIRMWARE_SUPPORTED;
    boolean FASTER_FIRMWARE_THREAD_STARTED;
    int canSendToHost;
    int hostCapacity;
    int bytesSentOverBulk;

    private IDcsSdkApiDelegate delegate;
    private int notificationEventsMask;
    private boolean ready;
    private String tunnelAddress;
    private String serialNumber;
    /**
     * Changes only when a capture command succeeds; a failed capture leaves the previous mode.
     */
    private int operationMode = DECODE_MODE;
    /**
     * Largest RSM packet in bytes, counting the four-byte header.
     */
    private int packetSize = 240;

    /**
     * The Context is not kept, and the mask starts at 0, so no event reaches a delegate until
     * setNotificationEventsMask adds bits.
     */
    Scanner(Context context) {
    }

    /**
     * For a scanner reached through this one: it reports to the same delegate under the same mask.
     */
    Scanner(Scanner scanner) {
        // Copies the delegate and mask as they are now; a later setDelegate or
        // setNotificationEventsMask on the first scanner does not reach this one.
        delegate = scanner.delegate;
        notificationEventsMask = scanner.notificationEventsMask;
    }

    /**
     * Subclasses put the command's payload on their wire and fill response with the reply;
     * sendInPackets treats any result other than SUCCESS as no reply.
     */
    abstract DCSSDK_RESULT processInterfaceCommand(CommandPacket command, ResponsePacket response, boolean controlAllowed);

    abstract DCSSDK_RESULT processFasterFirmwareInterfaceCommand(byte[] opCodeData, boolean forceSend);

    abstract boolean isSsiPlusSupported();

    public abstract void cleanUp();

    void setSdkHandler(SDKHandler handler) {
        sdkHandler = handler;
    }

    void setDelegate(IDcsSdkApiDelegate delegate) {
        this.delegate = delegate;
    }

    void setNotificationEventsMask(int mask) {
        notificationEventsMask = mask;
    }

    boolean isReady() {
        return ready;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    String getTunnelAddress() {
        return tunnelAddress;
    }

    void setTunnelAddress(String tunnelAddress) {
        this.tunnelAddress = tunnelAddress;
    }

    String getSerialNumber() {
        return serialNumber;
    }

    int getOperationMode() {
        return operationMode;
    }

    /**
     * No firmware update runs through this engine.
     */
    boolean isFirmwareUpdateInProgress() {
        return false;
    }

    /**
     * True when this scanner, or any scanner below it at any depth, is in session.
     */
    boolean isAtleastOneActive() {
        if (isActive()) {
            return true;
        }
        if (auxiliaryScanners != null) {
            for (Scanner auxiliary : auxiliaryScanners.values()) {
                if (auxiliary.isAtleastOneActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
     * Scanners reached through this one (a cradle's) would be found with the tunnel opcodes, whose
     * payloads nothing here defines; a scanner reached directly has none, and none of its unsolicited
     * RSM events has an event of the delegate to go to.
     */
    void enumerateAuxScanners(Scanner scanner) {
    }

    void refresh() {
    }

    void setupScannerForEvents() {
    }

    void rsmEvent(byte[] rsm) {
    }

    void stopRSMEventThread() {
    }

    private boolean subscribed(DCSSDK_EVENT event) {
        // An event passes only when all of its bits are in the mask, and never while no delegate
        // is set.
        return delegate != null && (notificationEventsMask & event.value) == event.value;
    }

    void scannerAppeared() {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_APPEARANCE)) {
            delegate.dcssdkEventScannerAppeared(this);
        }
    }

    void scannerDisAppeared() {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SCANNER_DISAPPEARANCE)) {
            delegate.dcssdkEventScannerDisappeared(getScannerID());
        }
    }

    void communicationSessionEstablished() {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_ESTABLISHMENT)) {
            delegate.dcssdkEventCommunicationSessionEstablished(this);
        }
    }

    void communicationSessionTerminated() {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_SESSION_TERMINATION)) {
            delegate.dcssdkEventCommunicationSessionTerminated(getScannerID());
        }
    }

    void barcodeEvent(byte[] data, int type) {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_BARCODE)) {
            delegate.dcssdkEventBarcode(data, type, getScannerID());
        }
    }

    void imageEvent(byte[] data) {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_IMAGE)) {
            delegate.dcssdkEventImage(data, getScannerID());
        }
    }

    void videoEvent(byte[] data) {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_VIDEO)) {
            delegate.dcssdkEventVideo(data, getScannerID());
        }
    }

    void binaryDataEvent(byte[] data) {
        if (subscribed(DCSSDK_EVENT.DCSSDK_EVENT_BINARY_DATA)) {
            delegate.dcssdkEventBinaryData(data, getScannerID());
        }
    }

    /**
     * Runs one command on a scanner in session (SCANNER_NOT_ACTIVE for another). RSM attribute gets
     * write the attributes read into outXML; the other commands leave it empty. Firmware update is not
     * among the commands run here. The SSI form of the call (ssiCommand) takes the same path: every
     * transport here builds its own frames.
     */
    DCSSDK_RESULT executeCommand(DCSSDK_COMMAND_OPCODE opCode, String inXML, StringBuilder outXML, boolean controlAllowed, boolean ssiCommand) {
        // Only this scanner's own state is checked, not that of the scanners below it.
        if (!isActive()) {
            return DCSSDK_RESULT.DCSSDK_RESULT_SCANNER_NOT_ACTIVE;
        }
        // The branches below read command.getParams() as Integer ids for gets and as RSMAttribute
        // objects for sets and stores, so CommandPacket must already hold them in that form.
        CommandPacket command = new CommandPacket(commandOpcode(opCode), inXML);
        switch (command.getOpcode()) {
            case CommandPacket.ATTRIBUTE_GETALL: {
                // A get-all sends no records, so a single packet with only the header goes out;
                // the reply body is a run of 16-bit ids.
                byte[] ids = sendInPackets(command, new ArrayList<>(), controlAllowed);
                if (ids == null) {
                    return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                }
                StringBuilder list = new StringBuilder();
                // The ids are read as unsigned big-endian shorts and joined with commas, and an
                // odd trailing byte is dropped; for example, the body 02 15 02 16 gives "533,534".
                for (ByteBuffer in = ByteBuffer.wrap(ids); in.remaining() >= 2; ) {
                    list.append(list.length() > 0 ? "," : "").append(in.getShort() & 0xFFFF);
                }
                // outXML is appended to rather than replaced, so a builder that is reused collects
                // earlier replies too.
                outXML.append(responseXml(opCode, list.toString()));
                return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            case CommandPacket.ATTRIBUTE_GET: {
                // null stands for both a failed exchange and a reply that could not be decoded.
                List<RSMAttribute> attributes = getAttributes(command, controlAllowed);
                if (attributes == null) {
                    return DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
                }
                StringBuilder list = new StringBuilder();
                for (RSMAttribute attribute : attributes) {
                    // Each attribute becomes an attribute element holding its id, type text and
                    // value; only the value is escaped, by valueText.
                    list.append("<attribute><id>").append(attribute.getAttributeID()).append("</id><datatype>")
                            .append(attribute.getAttributeTypeString()).append("</datatype><value>")
                            .append(valueText(attribute)).append("</value></attribute>");
                }
                outXML.append(responseXml(opCode, list.toString()));
                return DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS;
            }
            case CommandPacket.ATTRIBUTE_SET:
            case CommandPacket.ATTRIBUTE_STORE:
                return setStoreAttributes(command, controlAllowed);
            default:
                // The fresh ResponsePacket is never read, so these commands report only the
                // transport's result.
                DCSSDK_RESULT result = processInterfaceCommand(command, new ResponsePacket(), controlAllowed);
                if (result == DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
                    // Only the three capture opcodes change the mode; other successful commands
                    // leave it as it is.
                    switch (command.getOpcode()) {
                        case CommandPacket.DEVICE_CAPTURE_BARCODE:
                            operationMode = DECODE_MODE;
                            break;
                        case CommandPacket.DEVICE_CAPTURE_IMAGE:
                            operationMode = IMAGE_MODE;
                            break;
                        case CommandPacket.DEVICE_CAPTURE_VIDEO:
                            operationMode = VIDEO_MODE;
                            break;
                    }
                }
                return result;
        }
    }

    /**
     * The four RSM attribute opcodes map to CommandPacket's constants, and every other opcode
     * passes its enum value narrowed to a short.
     */
    private static short commandOpcode(DCSSDK_COMMAND_OPCODE opCode) {
        switch (opCode) {
            case DCSSDK_RSM_ATTR_GETALL:
                return CommandPacket.ATTRIBUTE_GETALL;
            case DCSSDK_RSM_ATTR_GET:
                return CommandPacket.ATTRIBUTE_GET;
            case DCSSDK_RSM_ATTR_SET:
                return CommandPacket.ATTRIBUTE_SET;
            case DCSSDK_RSM_ATTR_STORE:
                return CommandPacket.ATTRIBUTE_STORE;
            default:
                return (short) opCode.value;
        }
    }

    private String responseXml(DCSSDK_COMMAND_OPCODE opCode, String attributeList) {
        // attributeList goes in unescaped, so callers must escape values themselves, as valueText
        // does.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><outArgs><scannerID>" + getScannerID()
                + "</scannerID><arg-xml><response><opcode>" + opCode.name() + "</opcode><attrib_list>"
                + attributeList + "</attrib_list></response></arg-xml></outArgs>";
    }

    private static String valueText(RSMAttribute attribute) {
        if (attribute.getAttributeType() != RSMAttribute.ATTRIBUTE_TYPE_ARRAY) {
            // htmlEncode escapes characters such as & and <, so string values cannot break the
            // XML.
            return TextUtils.htmlEncode(String.valueOf(attribute.getAttributeValue()));
        }
        StringBuilder text = new StringBuilder();
        for (Object element : (List<?>) attribute.getAttributeValue()) {
            // Array elements are written as 0x-prefixed two-digit hex separated by spaces; for
            // example, bytes 10 and -1 give "0x0A 0xFF", since %X formats a negative Byte as
            // unsigned.
            text.append(text.length() > 0 ? " " : "").append(String.format("0x%02X", (Byte) element));
        }
        return text.toString();
    }

    /**
     * Asks the scanner for the largest RSM packet it takes; true when it answered.
     */
    boolean getPacketSize() {
        // Sent with control allowed and no records, so a single packet with only the header is
        // sent.
        byte[] reply = sendInPackets(new CommandPacket(CommandPacket.RMD_GET_PACKETSIZE, new ArrayList()), new ArrayList<>(), true);
        if (reply == null || reply.length < 2) {
            return false;
        }
        // The first two body bytes are read big-endian, so 0x00 0xF0 gives 240. Any value is
        // accepted, and even one smaller than a record still lets sendInPackets advance, because
        // every packet takes at least one record.
        packetSize = ((reply[0] & 0xFF) << 8) | (reply[1] & 0xFF);
        return true;
    }

    /**
     * Reads the model and the serial number from the scanner.
     */
    void updateAssetInfo() {
        // Both ids go in one get; an attribute missing from the reply leaves its field unchanged.
        List<RSMAttribute> attributes = getAttributes(new CommandPacket(CommandPacket.ATTRIBUTE_GET, new ArrayList<>(Arrays.asList(MODEL, SERIAL_NUMBER))), true);
        if (attributes == null) {
            return;
        }
        for (RSMAttribute attribute : attributes) {
            if (attribute.getAttributeID() == MODEL) {
                // String.valueOf accepts any decoded value class, and trim drops leading and
                // trailing whitespace.
                setScannerModel(String.valueOf(attribute.getAttributeValue()).trim());
            } else if (attribute.getAttributeID() == SERIAL_NUMBER) {
                serialNumber = String.valueOf(attribute.getAttributeValue()).trim();
            }
        }
    }

    /**
     * Sends the command's attributes (an RSM set or store).
     */
    DCSSDK_RESULT setStoreAttributes(CommandPacket command) {
        // This form always runs with control allowed.
        return setStoreAttributes(command, true);
    }

    private DCSSDK_RESULT setStoreAttributes(CommandPacket command, boolean controlAllowed) {
        ArrayList<byte[]> records = new ArrayList<>();
        for (Object attribute : command.getParams()) {
            // Set and store records carry no property byte, unlike the records decoded from
            // replies. A type with no known size makes encodeAttribute throw
            // IllegalArgumentException, which is not caught here.
            records.add(encodeAttribute((RSMAttribute) attribute, false));
        }
        // The reply bodies are not inspected; success means every packet got a reply with the
        // matching opcode and a zero status.
        return sendInPackets(command, records, controlAllowed) != null ? DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS : DCSSDK_RESULT.DCSSDK_RESULT_FAILURE;
    }

    /**
     * Reads the attributes whose ids the command holds; null without a well-formed reply.
     */
    private List<RSMAttribute> getAttributes(CommandPacket command, boolean controlAllowed) {
        ArrayList<byte[]> ids = new ArrayList<>();
        for (Object id : command.getParams()) {
            // Each id is written as two big-endian bytes, so 533 becomes 0x02 0x15.
            ids.add(new byte[]{(byte) ((Integer) id >> 8), (byte) (int) (Integer) id});
        }
        byte[] records = sendInPackets(command, ids, controlAllowed);
        try {
            // Reply records carry the property byte. A truncated record throws
            // BufferUnderflowException and an unknown type throws IllegalArgumentException, and
            // both fall into the catch.
            return records == null ? null : decodeAttributes(records, true);
        } catch (RuntimeException malformed) {
            return null;
        }
    }

    /**
     * Sends the records in as few RSM packets of the command's opcode as the packet size allows (at
     * least one) and returns the bodies of the replies joined; null when a reply is missing, answers
     * another opcode or reports a failure status.
     */
    private byte[] sendInPackets(CommandPacket command, List<byte[]> records, boolean controlAllowed) {
        ByteArrayOutputStream replies = new ByteArrayOutputStream();
        int next = 0;
        do {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // A record joins the body while header plus body plus record still fits packetSize,
            // but the first record of each packet always goes in, so the loop always advances.
            // With packetSize 240 and records of 100 bytes, two fit (204 bytes) and the third
            // starts the next packet.
            while (next < records.size() && (body.size() == 0
                    || RSMResponse.HEADER_SIZE + body.size() + records.get(next).length <= packetSize)) {
                body.writeBytes(records.get(next++));
            }
            // The length counts the four header bytes, so two 100-byte records give 204, sent as
            // 0x00 0xCC.
            int length = RSMResponse.HEADER_SIZE + body.size();
            // The payload is cleared before each packet, so the shared CommandPacket carries only
            // the current one.
            command.clearManagementPayload();
            // The header is length high byte, length low byte, the opcode's low byte and a zero
            // status.
            command.addToMgmtPayload(new byte[]{(byte) (length >> 8), (byte) length, (byte) command.getOpcode(), 0});
            command.addToMgmtPayload(body.toByteArray());
            ResponsePacket response = new ResponsePacket();
            if (processInterfaceCommand(command, response, controlAllowed) != DCSSDK_RESULT.DCSSDK_RESULT_SUCCESS) {
                return null;
            }
            byte[] reply = response.getResponseBuffer();
            // The reply's third byte, read unsigned, must equal the command opcode, and its fourth
            // byte, the status, must be zero.
            if (reply.length < RSMResponse.HEADER_SIZE || RSMResponse.getOpcode(reply) != command.getOpcode() || reply[3] != 0) {
                return null;
            }
            // The body length comes from the reply's own length field, capped at the bytes
            // received. For example, length 0x0008 with 10 bytes received adds 4 body bytes, and a
            // length under 4 adds nothing.
            int replyLength = Math.min(reply.length, ((reply[0] & 0xFF) << 8) | (reply[1] & 0xFF));
            replies.write(reply, RSMResponse.HEADER_SIZE, Math.max(0, replyLength - RSMResponse.HEADER_SIZE));
        } while (next < records.size());
        return replies.toByteArray();
    }

    static byte[] encodeAttribute(RSMAttribute attribute, boolean withProperty) {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        char type = attribute.getAttributeType();
        Object value = attribute.getAttributeValue();
        writeNumber(record, attribute.getAttributeID(), 2);
        record.write(type);
        if (withProperty) {
            record.write(attribute.getAttributeProperties());
        }
        if (type == RSMAttribute.ATTRIBUTE_TYPE_STRING) {
            // ISO-8859-1 turns each character outside that charset into '?', and the length prefix
            // counts bytes.
            byte[] text = ((String) value).getBytes(StandardCharsets.ISO_8859_1);
            writeNumber(record, text.length, 2);
            record.writeBytes(text);
        } else if (type == RSMAttribute.ATTRIBUTE_TYPE_ARRAY) {
            List<?> bytes = (List<?>) value;
            writeNumber(record, bytes.size(), 2);
            for (Object element : bytes) {
                // write(int) keeps only the low 8 bits of each Byte.
                record.write((Byte) element);
            }
        } else if (value instanceof Boolean) {
            writeNumber(record, (Boolean) value ? 1 : 0, valueSize(type));
        } else if (value instanceof Character) {
            writeNumber(record, (Character) value, valueSize(type));
        } else if (value instanceof String) {
            writeNumber(record, Long.parseLong(((String) value).trim()), valueSize(type));
        } else {
            writeNumber(record, ((Number) value).longValue(), valueSize(type));
        }
        return record.toByteArray();
    }

    private static void writeNumber(ByteArrayOutputStream out, long value, int size) {
        // Writes the highest byte first and drops the bits above size bytes; for example, 300 as
        // type B writes only 0x2C.
        for (int shift = 8 * (size - 1); shift >= 0; shift -= 8) {
            out.write((int) (value >> shift));
        }
    }

    /**
     * S and A never reach this method because encodeAttribute handles them first, and any other
     * unlisted letter throws.
     */
    private static int valueSize(char type) {
        switch (type) {
            case RSMAttribute.ATTRIBUTE_TYPE_BYTE:
            case RSMAttribute.ATTRIBUTE_TYPE_CHAR:
            case RSMAttribute.ATTRIBUTE_TYPE_BIT_FLAGS:
                return 1;
            case RSMAttribute.ATTRIBUTE_TYPE_WORD:
            case RSMAttribute.ATTRIBUTE_TYPE_SWORD:
            case RSMAttribute.ATTRIBUTE_TYPE_ACTION:
                return 2;
            case RSMAttribute.ATTRIBUTE_TYPE_DWORD:
            case RSMAttribute.ATTRIBUTE_TYPE_SDWORD:
                return 4;
            default:
                throw new IllegalArgumentException("RSM attribute type " + type);
        }
    }

    /**
     * Reads attribute records, giving each value the Java class ParamHelper gives that type.
     */
    static ArrayList<RSMAttribute> decodeAttributes(byte[] records, boolean withProperty) {
        ArrayList<RSMAttribute> attributes = new ArrayList<>();
        ByteBuffer in = ByteBuffer.wrap(records);
        // Records are read back to back without separators until the buffer is empty.
        while (in.hasRemaining()) {
            int id = in.getShort() & 0xFFFF;
            char type = (char) (in.get() & 0xFF);
            // When there is no property byte, every attribute gets property 0.
            byte property = withProperty ? in.get() : 0;
            Object value;
            switch (type) {
                case RSMAttribute.ATTRIBUTE_TYPE_STRING:
                    byte[] text = new byte[in.getShort() & 0xFFFF];
                    in.get(text);
                    value = new String(text, StandardCharsets.ISO_8859_1);
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_ARRAY:
                    ArrayList<Byte> bytes = new ArrayList<>();
                    for (int count = in.getShort() & 0xFFFF; count > 0; count--) {
                        bytes.add(in.get());
                    }
                    value = bytes;
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_BYTE:
                    // The unsigned types widen to a larger class, so 0xFF read as B gives 255, and
                    // W and D stay positive; SWORD, ACTION and SDWORD keep their sign.
                    value = (short) (in.get() & 0xFF);
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_CHAR:
                    value = (char) (in.get() & 0xFF);
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_BIT_FLAGS:
                    // Any non-zero byte reads as true.
                    value = in.get() != 0;
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_WORD:
                    value = in.getShort() & 0xFFFF;
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_SWORD:
                case RSMAttribute.ATTRIBUTE_TYPE_ACTION:
                    value = in.getShort();
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_DWORD:
                    value = in.getInt() & 0xFFFFFFFFL;
                    break;
                case RSMAttribute.ATTRIBUTE_TYPE_SDWORD:
                    value = in.getInt();
                    break;
                default:
                    // An unknown type stops the whole decode, since the length of its value cannot
                    // be known.
                    throw new IllegalArgumentException("RSM attribute type " + type);
            }
            attributes.add(new RSMAttribute(id, type, value, property));
        }
        return attributes;
    }
}
