package com.zebra.rfid.api3;

/**
 * The FTPSERVER_INFO structure contains properties for setting up and managing an FTP server.
 */
class FTPSERVER_INFO {
/**
 *  Host name 
 */
String hostName;
/**
 *  User name 
 */
String userName;
/**
 *  Password 
 */
String password;
/**
 * This class never initializes the array, so it stays null until package code assigns it.
 */
int[] reserved;
}
