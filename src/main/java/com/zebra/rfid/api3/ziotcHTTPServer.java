/*
 * Serves files from the device's shared external storage over HTTP through NanoHTTPD, treating
 * each request URI as an absolute file path. A lazily created shared instance listens on port
 * 1080. onStart and onStop start and stop that shared instance.
 */
package com.zebra.rfid.api3;

import android.os.Environment;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ziotcHTTPServer extends NanoHTTPD {

    private static final String TAG = "ziotcHTTPServer";
    private static ziotcHTTPServer mziotcHTTPServer;

    public ziotcHTTPServer(int port) {
        super(port);
    }

    public ziotcHTTPServer(String hostname, int port) {
        super(hostname, port);
    }

    public static ziotcHTTPServer getInstance() {
        if (mziotcHTTPServer == null) {
            mziotcHTTPServer = new ziotcHTTPServer(1080);
        }
        return mziotcHTTPServer;
    }
    /**
     * Acts on the static instance rather than on the receiver, so getInstance must have run first;
     * a start failure is only logged.
     */
    public void onStart() {
        try {
            mziotcHTTPServer.start();
        } catch (IOException ioe) {
            Log.e(TAG, "failed to start HTTP server", ioe);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        Method method = session.getMethod();

        String uri = session.getUri();
        Log.i(TAG, "" + method + " '" + uri + "' ");
        // The request URI is a file's path on the device; only files in shared storage are served
        FileInputStream fis = null;
        File file = new File(uri);
        try {
            // Canonical paths resolve ".." and links, so a path like "/storage/../etc" cannot
            // pass. The appended separator also rejects the storage root itself and sibling
            // directories whose names merely share its prefix.
            if (!file.getCanonicalPath().startsWith(Environment.getExternalStorageDirectory().getCanonicalPath() + File.separator))
                throw new FileNotFoundException(uri);
            fis = new FileInputStream(file.getAbsolutePath());
            Log.i(TAG, "file found " + file.getName());
        } catch (IOException e) {
            Log.i(TAG, "file not found " + e.getMessage());
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        String mime = getMimeTypeForFile(file.getName());
        return newFixedLengthResponse(Response.Status.OK, mime, fis, file.length());

    }

    public void onStop() {
        mziotcHTTPServer.stop();
    }

}
