package com.zebra.rfid.api3;

/**
 * Object for firmware-related event data sent asynchronously, used for tracking
 * the progress of a firmware download to an RFID reader.
 * getImageDownloadProgress() returns the percentage of the image download completed,
 * and getOverallUpdateProgress() the percentage of the overall update completed.
 */
public class FIRMWARE_UPDATE_EVENT_DATA
{

/**
 * This field has no accessor, so only code in this package can read it.
 */
short enumEventInfo;
private int imageDownloadProgress;
int overallUpdateProgress;
private String status;

/**
 * Gets the percentage of the download of the firmware image for the current device that has been completed.
 */
public int getImageDownloadProgress()
{
 return this.imageDownloadProgress;
}

/**
 * Gets the percentage of an overall download (one that enables all devices in a configuration) that has been completed. 
 */
public int getOverallUpdateProgress()
{
 return this.overallUpdateProgress;
}

/**
 * Gets a message indicating what function the firmware update software is
 * executing, waiting for, or the message from a vendor support library.
 */
public String getStatus()
{
 return this.status;
}

/**
 * No range check is made, so values outside 0 to 100 are stored exactly as given.
 */
public void setImageDownloadProgress(int imageDownloadProgress) {
  this.imageDownloadProgress = imageDownloadProgress;
}

public void setOverallUpdateProgress(int overallUpdateProgress) {
  this.overallUpdateProgress = overallUpdateProgress;
}

/**
 * Unlike the public progress setters, this is package-private. Callers outside the package can
 * change progress but not status.
 */
void setStatus(String status) {
  this.status = status;
}
}
