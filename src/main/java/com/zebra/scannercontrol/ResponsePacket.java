package com.zebra.scannercontrol;

import java.io.ByteArrayOutputStream;

/**
 * The reply a transport collected for one command: the RSM bytes and the opcode it answers.
 */
class ResponsePacket {
    private final ByteArrayOutputStream response = new ByteArrayOutputStream();
    private short opcode;

    void addResponse(byte[] data) {
        response.writeBytes(data);
    }

    byte[] getResponseBuffer() {
        return response.toByteArray();
    }

    void setOpcode(short opcode) {
        this.opcode = opcode;
    }

    short getOpcode() {
        return opcode;
    }
}
