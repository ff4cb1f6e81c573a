/*
 * Public-field record of bit masks, indexes, antenna, power, stop-condition and enable values,
 * with no behaviour.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
public class OLIO_s {
	public int selectOpsBitMask;
	public short LPIdx;
	public int invParamIdx;
	public long accessOpsBitMask;
	public short virtTxAnt;
	public short virtRxAnt;
	public short txPwr;
	public int stopCondType;
	public short stopCondValue;
	public int enabled;
}
