/*
 * Holds numValues and an int list of receive sensitivity values.
 */
package com.zebra.rfid.api3;

class RECEIVE_SENSITIVITY_TABLE
{
    public short numValues;
    public int[] receiveSensitivityValueList;
}
