/*
 * Holds the token positions of the fields of a tag data line, each -1 until set. It also keeps two
 * parallel arrays, naming each access operation and where its result sits; both start empty, so no
 * operation is listed until they are filled.
 */
package com.zebra.ASCII_SDK;

public class METADATA_TagData extends MetaData {
    public int EPCId_index = -1;
    public int Firstseentime_index = -1;
    public int Lastseentime_index = -1;
    public int PC_index = -1;
    public int RSSI_index = -1;
    public int Phase_index = -1;
    public int ChannelIndex_index = -1;
    public int TagSeenCount_index = -1;
    public int response_index = -1;
    public int result_index = -1;
    public int BrandIdStatus_index = -1;
    public String g2v2Accessoperation;
    /**
     * Positions of the access operation results, parallel to accessOperation ("op" or "op:bank").
     */
    public int[] accessIndex = new int[0];
    public String[] accessOperation = new String[0];
}
