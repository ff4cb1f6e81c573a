/*
 * Receives binary data events once registered through a scanner's addBinaryDataListener.
 */
package com.zebra.barcode.sdk;

public interface BinaryDataListener {
    void onBinaryDataReceived(BinaryDataEventArgs eventArgs);
}
