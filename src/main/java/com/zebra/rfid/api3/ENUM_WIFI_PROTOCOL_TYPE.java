package com.zebra.rfid.api3;

/**
 * Security protocol of a Wi-Fi network. The reader names a protocol by the constant's name (scan
 * results), except WPAPSK and IEEE8021X, whose strings ASCII_SDK.Command_Wpaconfig holds.
 */
public enum ENUM_WIFI_PROTOCOL_TYPE
{
WPAPSK,
IEEE8021X,
No_Encryption,
WPA_Personal_TKIP,
WPA2_Personal_CCMP,
WPA3_Personal_SAE,
WPA2_Enterprise_CCMP,
WPA3_Enterprise_CCMP,
WPA3_Enterprise_CCMP_256,
WPA3_Enterprise_GCMP_128,
WPA3_Enterprise_GCMP_256_SHA256,
WPA3_Enterprise_GCMP_256_SUITEB_192,
UNSUPPORTED
}
