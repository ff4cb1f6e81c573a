package com.zebra.rfid.api3;

/**
 * Wi-Fi sub-command of the reader's wpaconfig command. The reader's option strings ("set",
 * "status", "list", ...) are held by ASCII_SDK.Command_Wpaconfig, which keys them by these constants.
 */
public enum ENUM_WIFI_COMMAND_TYPE
{
WIFI_SETCONFIG,
WIFI_GETSTATUS,
WIFI_ENABLE,
WIFI_DISABLE,
WIFI_ADDBSS,
WIFI_DELETEBSS,
WIFI_lISTBSS,
WIFI_SAVEBSS,
WIFI_SCAN,
WIFI_CONNECT,
WIFI_DISCONNECT,
WIFI_GET_CERTIFICATES
}
