/*
 * Receives video events registered through a scanner's addVideoListener method.
 */
package com.zebra.barcode.sdk;

public interface VideoListener {
    void onVideoEventReceived(VideoEventArgs eventArgs);
}
