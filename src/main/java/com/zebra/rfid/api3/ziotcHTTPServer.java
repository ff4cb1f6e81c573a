package com.zebra.rfid.api3;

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
        // The request URI is used directly as a file system path
        FileInputStream fis = null;
        File file = new File(uri);
        try {
            fis = new FileInputStream(file.getAbsolutePath());
            Log.i(TAG, "file found " + file.getName());
        } catch (FileNotFoundException e) {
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
