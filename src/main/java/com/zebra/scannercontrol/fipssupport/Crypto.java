package com.zebra.scannercontrol.fipssupport;

/**
 * Holds the session key material a scanner hands over: the wrapped AES key (the key plus the
 * 8-byte key-wrap block) and the 16-byte initialization vector.
 */
public class Crypto {
    private static final int KEY_WRAP_OVERHEAD = 8;
    private static final int IV_SIZE = 16;
    private final int keySize;
    private byte[] wrappedKey;
    private byte[] initializationVector;

    public Crypto(int keyBits) {
        keySize = keyBits / 8;
    }

    /**
     * Keeps the key material when it fits this key size; returns whether it was taken.
     */
    public boolean setKeyInfo(byte[] wrappedKey, byte[] initializationVector) {
        if (wrappedKey.length != keySize + KEY_WRAP_OVERHEAD || initializationVector.length != IV_SIZE) {
            return false;
        }
        this.wrappedKey = wrappedKey.clone();
        this.initializationVector = initializationVector.clone();
        return true;
    }
}
