package com.zebra.rfid.api3;

import java.util.ArrayList;

/**
 * Frequency Hop Tables
 */
public class FREQUENCY_HOP_TABLE 
{

/**
 * Hop table ID
 */
public short hopTableID;
/**
 *  Number of frequencies 
 */
public short numFreq;
/**
 * Frequency hop table 
 */
public ArrayList<Integer> freqList;
}
