/*
 * Describes one command sent to a scanner: an opcode, its parameters and a byte buffer for the
 * management payload, plus counters for sending attribute data in steps. Each constructor switches
 * on the opcode to decide what to set up. Some opcodes get an empty payload buffer; attribute
 * opcodes get a parameter list, parsed from XML by ParamHelper or supplied by the caller; plain
 * actions get null parameters. Opcodes with no matching case, and several action opcodes, leave
 * the payload buffer null, so the payload methods work only on packets whose opcode created it.
 */
package com.zebra.scannercontrol;

import java.util.ArrayList;
import java.util.Collections;

class CommandPacket {
    private static String TAG;
    /**
     * Opcode values. Only those named in a constructor's switch get any setup, so READ_WEIGHT,
     * RESET_SCALE, DEVICE_CAPTURE_VIDEO, RMD_EVENT and ATTRIBUTE_GET_NEXT keep a null payload
     * buffer and null params.
     */
    public static final short FLASH_RECORD = 100;
    public static final short FLASH_START = 101;
    public static final short RMD_GET_PACKETSIZE = 0x0020;
    public static final short RMD_EVENT = 0x0030;
    public static final short ATTRIBUTE_GETALL = 0x0001;
    public static final short ATTRIBUTE_GET = 0x0002;
    public static final short ATTRIBUTE_GET_NEXT = 0x0003;
    public static final short ATTRIBUTE_GET_OFFSET = 0x0004;
    public static final short ATTRIBUTE_SET = 0x0005;
    public static final short ATTRIBUTE_STORE = 0x0006;
    public static final short ABORT_FIRMWARE_UPDATE = 2001;
    public static final short AIM_OFF = 2002;
    public static final short AIM_ON = 2003;
    public static final short PULL_TRIGGER = 2011;
    public static final short RELEASE_TRIGGER = 2012;
    public static final short SCAN_DISABLE = 2013;
    public static final short SCAN_ENABLE = 2014;
    public static final short BATCH_REQUEST = 2015;
    public static final short VIBRATION_FEEDBACK = 2020;
    public static final short READ_WEIGHT = 7000;
    public static final short ZERO_SCALE = 7002;
    public static final short RESET_SCALE = 7015;
    public static final short DEVICE_CAPTURE_IMAGE = 3000;
    public static final short DEVICE_CAPTURE_BARCODE = 3500;
    public static final short DEVICE_CAPTURE_VIDEO = 4000;
    public static final short SCALE_ENABLE = 7020;
    public static final short SCALE_DISABLE = 7021;
    public static final short SET_ACTION = 6000;
    public static final short TUNNEL_REPORT_NEXT_HOP = 0x0010;
    public static final short TUNNEL_REPORT_CONTEXT = 0x0011;
    public static final short TUNNEL_SETUP = 0x0012;
    public static final short TUNNEL_BREAKDOWN = 0x0013;

    /**
     * Boxed bytes, so single bytes can be appended or inserted at any position; null unless the
     * constructor's opcode case created it.
     */
    private ArrayList<Byte> managementPayload;
    /**
     * Offset and index counters used to resume attribute data across several sends; both start at
     * 0 and advance through the getAndIncrement methods.
     */
    private int lastAttributeDataOffSet;
    private int lastSentAttributeIndex;
    private int responseWaitingTimeout;
    private boolean bDeleteDat;
    private boolean waitForResponse;
    /**
     * Raw list; the XML paths fill it with RSMAttribute objects.
     */
    private ArrayList params;
    private short opcode;
    private String firmwarePath;
    private String inXML;

    public CommandPacket(short opcode, String inXML) {
        TAG = this.getClass().getSimpleName();
        this.setOpcode(opcode);
        this.setInXML(inXML);
        switch (opcode) {
            case RMD_GET_PACKETSIZE:
            case ATTRIBUTE_GETALL:
                managementPayload = new ArrayList<>();
                break;
            case FLASH_RECORD:
                // Only this opcode extracts a firmware path from the XML, and only in this
                // constructor.
                this.setFirmwarePath(ParamHelper.getFimwarePath(inXML));
                managementPayload = new ArrayList<>();
                break;
            case FLASH_START:
                //dont need firmwarePath etc
                managementPayload = new ArrayList<>();
                break;
            case ATTRIBUTE_SET:
            case ATTRIBUTE_STORE:
                managementPayload = new ArrayList<>();
                ArrayList rsmAttrList = new ArrayList<RSMAttribute>();
                // The list passed in is the one stored as params, so whatever ParamHelper adds to
                // it becomes the parameter list.
                ParamHelper.getParamRsmSet(inXML, rsmAttrList);
                this.setParams(rsmAttrList);
                //reset lastSentAttributeIndex and getLastAttributeDataOffSet for create sending data order on it
                this.setLastSentAttributeIndex(0);
                this.setLastAttributeDataOffSet(0);
                break;
            case ATTRIBUTE_GET:
                managementPayload = new ArrayList<>();
                ArrayList params = new ArrayList<RSMAttribute>();
                ParamHelper.getParamRsmGet(inXML, params);
                // Sorting uses RSMAttribute's natural order, so attributes are requested in that
                // order whatever order the XML gave them.
                Collections.sort(params);
                this.setParams(params);
                break;
            case ATTRIBUTE_GET_OFFSET:
                managementPayload = new ArrayList<>();
                break;
            case SET_ACTION:
                // SET_ACTION gets parameters but no payload buffer, so the payload methods cannot
                // be used on it.
                ArrayList<RSMAttribute> attrsParams = new ArrayList<>();
                ParamHelper.getParamSetActionRSM(inXML, attrsParams);
                this.setParams(attrsParams);
                break;
            case ABORT_FIRMWARE_UPDATE:
            case AIM_OFF:
            case AIM_ON:
            case BATCH_REQUEST:
            case DEVICE_CAPTURE_BARCODE:
            case DEVICE_CAPTURE_IMAGE:
            case PULL_TRIGGER:
            case RELEASE_TRIGGER:
            case SCALE_DISABLE:
            case SCALE_ENABLE:
            case SCAN_DISABLE:
            case SCAN_ENABLE:
            case VIBRATION_FEEDBACK:
            case ZERO_SCALE:
                // Plain actions carry no parameters, and their payload buffer stays null.
                this.setParams(null);
                break;
            default:
                break;
        }
    }

    /**
     * Same opcode dispatch for callers that already hold parsed parameters. It has no FLASH,
     * ABORT_FIRMWARE_UPDATE, VIBRATION_FEEDBACK or capture cases, adds the tunnel opcodes, and
     * leaves inXML null.
     */
    public CommandPacket(short opcode, ArrayList params) {
        TAG = this.getClass().getSimpleName();
        this.setOpcode(opcode);
        switch (opcode) {
            case RMD_GET_PACKETSIZE:
            case ATTRIBUTE_GETALL:
                managementPayload = new ArrayList<>();
                break;
            case ATTRIBUTE_SET:
            case ATTRIBUTE_STORE:
                managementPayload = new ArrayList<>();
                // The counters are not reset here; on a new packet they are already 0 from the
                // field defaults.
                this.setParams(params);
                break;
            case ATTRIBUTE_GET:
                managementPayload = new ArrayList<>();
                // Sorts the caller's list in place, so the caller sees the reordered list too; a
                // null list throws NullPointerException.
                Collections.sort(params);
                this.setParams(params);
                break;
            case ATTRIBUTE_GET_OFFSET:
                managementPayload = new ArrayList<>();
                break;
            case SET_ACTION:
                // The supplied params are ignored and replaced by an empty list.
                this.setParams(new ArrayList());
                break;
            case AIM_OFF:
            case AIM_ON:
            case BATCH_REQUEST:
            case PULL_TRIGGER:
            case RELEASE_TRIGGER:
            case SCALE_DISABLE:
            case SCALE_ENABLE:
            case SCAN_DISABLE:
            case SCAN_ENABLE:
            case ZERO_SCALE:
                this.setParams(null);
                break;
            case TUNNEL_REPORT_NEXT_HOP:
            case TUNNEL_REPORT_CONTEXT:
            case TUNNEL_SETUP:
            case TUNNEL_BREAKDOWN:
                managementPayload = new ArrayList<>();
                break;
            default:
                break;
        }
    }

    public byte[] getManagementPayload() {
        // Unboxes into a new array: a buffer holding 0x01 and 0x02 gives a two-byte array, an
        // empty buffer gives a zero-length array, and a null buffer throws.
        byte[] payload = new byte[managementPayload.size()];
        for (int i = 0; i < managementPayload.size(); i++) {
            payload[i] = managementPayload.get(i);
        }
        return payload;
    }

    public void addToMgmtPayload(byte data) {
        managementPayload.add(data);
    }

    public int getMgmtPayloadSize() {
        return managementPayload.size();
    }

    public void clearManagementPayload() {
        managementPayload.clear();
    }

    public void addToMgmtPayload(int index, byte data) {
        // Inserts and shifts later bytes right. The index must lie in 0..size; for example, index
        // 0 on a two-byte buffer makes the new byte first.
        managementPayload.add(index, data);
    }

    public void addToMgmtPayload(byte[] data) {
        for (byte element : data) {
            managementPayload.add(element);
        }
    }

    /**
     * Steps the index back by one, so the next getAndIncrementLastSentAttributeIndex returns the
     * same index again.
     */
    public void decrementLastSentAttributeIndex() {
        this.lastSentAttributeIndex--;
    }

    /**
     * Get value of last attribute data offset and increase this value for after usage
     *
     * @return last attribute data offset value
     */
    public int getAndIncrementLastAttributeDataOffSet() {
        // Post-increment: with the offset at 3, this returns 3 and leaves 4.
        return this.lastAttributeDataOffSet++;
    }

    /**
     * Get value of last attribute index and increase this value for after usage
     *
     * @return last attribute index value
     */
    public int getAndIncrementLastSentAttributeIndex() {
        // Returns the index before the increment, for example 0 on a fresh ATTRIBUTE_SET packet,
        // leaving 1.
        return this.lastSentAttributeIndex++;
    }

    public String getFirmwarePath() {
        return this.firmwarePath;
    }

    public String getInXML() {
        return this.inXML;
    }

    public int getLastAttributeDataOffSet() {
        return this.lastAttributeDataOffSet;
    }

    public int getLastSentAttributeIndex() {
        return this.lastSentAttributeIndex;
    }

    public short getOpcode() {
        return this.opcode;
    }

    public ArrayList getParams() {
        return this.params;
    }

    public int getResponseWaitingTimeout() {
        return this.responseWaitingTimeout;
    }

    public boolean isWaitForResponse() {
        return this.waitForResponse;
    }

    public boolean isbDeleteDat() {
        return this.bDeleteDat;
    }

    public void setFirmwarePath(String firmwarePath) {
        this.firmwarePath = firmwarePath;
    }

    public void setInXML(String inXML) {
        this.inXML = inXML;
    }

    public void setLastAttributeDataOffSet(int lastAttributeDataOffSet) {
        this.lastAttributeDataOffSet = lastAttributeDataOffSet;
    }

    public void setLastSentAttributeIndex(int lastSentAttributeIndex) {
        this.lastSentAttributeIndex = lastSentAttributeIndex;
    }

    public void setOpcode(short opcode) {
        this.opcode = opcode;
    }

    public void setParams(ArrayList params) {
        this.params = params;
    }

    /**
     * Stored for callers only; this class does not act on the timeout, waitForResponse or
     * bDeleteDat.
     */
    public void setResponseWaitingTimeout(int responseWaitingTimeout) {
        this.responseWaitingTimeout = responseWaitingTimeout;
    }

    public void setWaitForResponse(boolean waitForResponse) {
        this.waitForResponse = waitForResponse;
    }

    public void setbDeleteDat(boolean bDeleteDat) {
        this.bDeleteDat = bDeleteDat;
    }
}
