package com.zebra.rfid.api3;

/**
 * How the reader reports tag events (new, invisible, back to visibility).
 */
public class TagEventReportInfo {
}
