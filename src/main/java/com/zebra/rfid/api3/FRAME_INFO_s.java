package com.zebra.rfid.api3;

/**
 * The FRAME_INFO_s structure contains information about an audit of a tag population for an inventory operation. This structure is nested inside  TAG_ROUND_END_SUMMARY_INFO_s.
 */
public class FRAME_INFO_s {

/**
 *  Maximum number of slots, log2. 
 */
short frameMaxSlot;
	
/**
 *  Total number of slots. 
 */
short frameTotalSlots;
/**
 * Number of slots with single tag responses. 
 */
short  frameSingles;
/**
 *  Number of slots with multiple tag responses.
 */
short frameCollisions;
/**
 *  Number of slots with no tag responses.
 */
short frameEmpties;
/**
 *  Integer part of QueryFracParam value, in log2(n) where n is slot count
 */
short frameQfpInt;
/**
 *  Fractional part of QueryFracParam value,in log2(n) where n is slot count 
 */
short frameQfpFrac;


}
