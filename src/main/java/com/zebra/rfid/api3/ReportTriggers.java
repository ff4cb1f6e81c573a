package com.zebra.rfid.api3;

/**
 * When the reader reports tags during an operation.
 */
public class ReportTriggers {
}
