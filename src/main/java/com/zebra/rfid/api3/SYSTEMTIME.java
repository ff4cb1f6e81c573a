package com.zebra.rfid.api3;

/**
 * Date and time as the reader reports it, field by field.
 */
public class SYSTEMTIME {
    public short Year;
    public short Month;
    public short DayOfWeek;
    public short Day;
    public short Hour;
    public short Minute;
    public short Second;
    public short Milliseconds;

    /**
     * Formats as "yyyy-MM-dd HH:mm:ss.SSS".
     */
    public String ConvertTimetoString() {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d.%03d", Year, Month, Day, Hour, Minute, Second, Milliseconds);
    }
}
