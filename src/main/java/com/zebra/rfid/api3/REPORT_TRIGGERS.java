/*
 * Holds the periodic report duration setting plus a reserved int array.
 */
package com.zebra.rfid.api3;

class REPORT_TRIGGERS
{
    public int periodicReportDuration;
    public int[] reserved;
}
