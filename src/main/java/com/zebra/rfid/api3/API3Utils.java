/*
 * Static platform checks: isDeviceRFID reports whether an RFID system service can be reached, and
 * readSystemProperty reads a system property by running getprop. On API 28 and below, m_scontext
 * must be set before isDeviceRFID is called.
 */
package com.zebra.rfid.api3;

import android.content.Context;
import android.os.Build;

import com.zebra.rfid.RfidServiceMgr;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;

class API3Utils {
	protected static Context m_scontext;
	public static final IRFIDLogger LOGGER = IRFIDLogger.getLogger("API3");

	/**
	 *
	 * @return true if device is rfid capable, false otherwise
	 * @throws InvalidUsageException
	 */
	public static Boolean isDeviceRFID() 
			throws InvalidUsageException
	{
		Boolean  m_bRfidCapable = false;
		Object mRfidMgr = null;
		// Above API 28 the RfidServiceMgr singleton is used, and an IllegalStateException counts
		// as no service. Older versions look up the "rfid" system service by name.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
			try
			{
				mRfidMgr = RfidServiceMgr.getInstance();
			} catch (IllegalStateException e) {
				LOGGER.log(Level.WARNING, "API3Utils: rfid service null", e);
				return m_bRfidCapable ;
			}
		} else
		{
			mRfidMgr = m_scontext.getSystemService("rfid");
		}
		if(mRfidMgr == null) 
		{
			return m_bRfidCapable;
		}
		else
			m_bRfidCapable = true;

		return m_bRfidCapable;
	}
	
	
	
	private static String readSystemProperty(String key) {
		String str = null;

		java.lang.Process process = null;
		InputStreamReader reader = null;
		BufferedReader bufReader = null;

		try {
			// Only the first line of output is read; on an IOException the result stays null.
			process = Runtime.getRuntime().exec(new String[] { "/system/bin/getprop", key });

			reader = new InputStreamReader(process.getInputStream());
			bufReader = new BufferedReader(reader);
			str = bufReader.readLine();

		} catch (IOException e) {
		} finally {
			// closeQuietly ignores null and swallows IOException, so both wrappers can be closed
			// without checks.
			closeQuietly(reader);
			closeQuietly(bufReader);
		}

		return str;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignore) {
			}
		}
	}
}
