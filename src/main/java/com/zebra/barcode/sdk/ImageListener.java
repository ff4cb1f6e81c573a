/*
 * Receives image events registered through a scanner's addImageListener method.
 */
package com.zebra.barcode.sdk;

public interface ImageListener {
    void onImageEventReceived(ImageEventArgs eventArgs);
}
