/*
 * Reads one name/value pair from a comma-separated WPA status line, with METADATA_WPASTATUS
 * holding the token positions of Name and Value. A position of -1, or one past the end, leaves
 * that string null.
 */
package com.zebra.ASCII_SDK;

public class Response_WPAStatus extends ResponseMsg {
    public String Name;
    public String Value;

    public RESPONSE_TYPE getResponseType() {
        return RESPONSE_TYPE.WPACONFIG_STATUS;
    }

    public static Response_WPAStatus FromString(String resString, MetaData metaData) {
        METADATA_WPASTATUS status = (METADATA_WPASTATUS) metaData;
        Response_WPAStatus pResponse = new Response_WPAStatus();
        // Limit -1 keeps an empty value after a trailing comma, so with positions 0 and 1 the line
        // "ssid," gives Name "ssid" and Value "".
        String[] tokens = resString.split(",", -1);
        String token = "";
        int index=0;
        if (-1 != status.Name && status.Name < tokens.length) {
            index = status.Name;
            token = tokens[index];
            if (null != token) {
                pResponse.Name = token;
            }
        }
        if (-1 != status.Value && status.Value < tokens.length) {
            index = status.Value;
            token = tokens[index];
            if (null != token) {
                pResponse.Value = token;
            }
        }
        return pResponse;
    }
}
