/*
 * Logging helper: logAsMessage always writes at Android info level whatever type it is given, and
 * both hex helpers return a fixed message instead of the buffer contents.
 */
package com.zebra.scannercontrol;

import android.util.Log;

class DebugConfig
{
	public enum DEBUG_TYPE {
		TYPE_DEBUG,
		TYPE_ERROR
	}
	
	public static boolean DEBUG    = true;
	
    public static void logAsMessage(DEBUG_TYPE type, String tag, String msg){
        Log.i(tag, msg);
    }  
  
    public static String GetLogHexString(byte[] bBuffer){
    	return "** Use Debug Build ***";
    }  
	public static String GetLogHexString(byte[] bBuffer, int offset){
		return "** Use Debug Build ***";
	}
}
