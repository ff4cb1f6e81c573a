package com.zebra.scannercontrol;

/**
 * Reads an RSM packet: a big-endian length that counts itself, the opcode, the status, then the
 * body.
 */
class RSMResponse {
    static final int HEADER_SIZE = 4;

    static int getOpcode(byte[] rsm) {
        return rsm.length > 2 ? rsm[2] & 0xFF : -1;
    }
}
