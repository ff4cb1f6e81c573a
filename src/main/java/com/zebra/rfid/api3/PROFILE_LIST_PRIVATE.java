/*
 * Plain record holding a profile count, active index and names.
 */
package com.zebra.rfid.api3;

class PROFILE_LIST_PRIVATE 
{
    public short numProfiles;
    public short activeProfileIndex;
    public String ProfileNamesList;
    public int[] reserved;
    
}
