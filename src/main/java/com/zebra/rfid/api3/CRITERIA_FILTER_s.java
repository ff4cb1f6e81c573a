/*
 * Bare package-visible holder for three short values: membank, wordPointer and wordCount.
 */
package com.zebra.rfid.api3;

public class CRITERIA_FILTER_s {

	short membank;
	short wordPointer;
	short wordCount;
}
