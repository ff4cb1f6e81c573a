/*
 * Holds one reader exception event: its type, its text and the raw type code.
 */
package com.zebra.rfid.api3;

class READER_EXCEPTION_EVENT_DATA {
    public READER_EXCEPTION_EVENT_TYPE exceptionType;
    public String exceptionInfo;
    public int[] reserved;
    short enumExceptionType;
}
