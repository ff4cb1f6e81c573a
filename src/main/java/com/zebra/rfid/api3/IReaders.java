package com.zebra.rfid.api3;

import android.content.Context;

/**
 * This class representing events for reader appearance and disappearance
 */
public class IReaders
{
	/**
	 * One shared instance. Both getInstance overloads return it.
	 */
	private static IReaders mIreader;

	/**
	 * Static, so the last getInstance(Context) call wins. The value stays null if only
	 * getInstance() has been used.
	 */
	private static Context mContext;
	/**
	 * Every notification method forwards to this delegate, so setreaderinterface must run before
	 * any of them is called.
	 */
	private IReaders mReader;

	static  IReaders getInstance(Context context)
	{
		// The context is replaced even when the instance already exists.
		mContext = context;
		if(mIreader == null)
		{
			mIreader = new IReaders();
		}

		return mIreader;
	}

	static  IReaders getInstance()
	{
		if(mIreader == null)
		{
			mIreader = new IReaders();
		}

		return mIreader;
	}

	/**
	 * Participating devices of the library individually invokes this API when new RFID reader definitions
	 * becomes available for external devices such as Ethernet and Bluetooth.
	 * @param readerName	contains reader name
	 */
    public void readerAvailable(String readerName) {

		mReader.readerAvailable(readerName);
    }

    /**
     * Participating devices of the library individually invokes this API when existing RFID reader definitions
     * becomes unavailable for external devices such as Ethernet and Bluetooth.
     * @param readerName	contains reader name
     */
    public void readerDisappeared(String readerName){

		mReader.readerDisappeared(readerName);
	}

    /**
     * Participating devices invokes this API when new RFID reader definitions
     * becomes available as device connected as USB
     * @param readerName	contains reader name
     */
	public void USBDeviceAttached(String readerName) {
		mReader.USBDeviceAttached(readerName);
	}

    /**
     * Participating devices invokes this API when existing RFID reader definitions
     * becomes unavailable as device disconnected as USB
     * @param readerName	contains reader name
     */
	public void USBDeviceDeAttached(String readerName) {

		mReader.USBDeviceDeAttached(readerName);
	}

    /**
     * Participating devices invokes this API when new RFID reader definitions
     * becomes available as device connected as NGE
     * @param readerName	contains reader name
     */
	public void NGEDeviceAttached(String readerName) {

		mReader.NGEDeviceAttached(readerName);
	}

    /**
     * Participating devices invokes this API when existing RFID reader definitions
     * becomes unavailable as device disconnected as NGE
     * @param readerName	contains reader name
     */
	public void NGEDeviceDeAttached(String readerName) {

		mReader.NGEDeviceDeAttached(readerName);
	}

    /**
     * Gets application context
     * @return Context Object
     */
    static Context getContext() {

		// Returns whatever context getInstance(Context) stored last, or null.
		return mContext;
	}

    public void setreaderinterface(IReaders iReader){

		mReader = iReader;
	}
    
}
