/*
 * Three alarm level constants, LOW, HIGH and CRITICAL, carry codes 0, 1 and 2 and are indexed by
 * code in a TreeMap filled at class load. The lookup, equals(int), getValue and toString work the
 * same way as in the other constant classes here.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

public class ALARM_LEVEL {

    public static final ALARM_LEVEL LOW = new ALARM_LEVEL("LOW", 0 );
    public static final ALARM_LEVEL HIGH = new ALARM_LEVEL("HIGH", 1);
    public static final ALARM_LEVEL CRITICAL = new ALARM_LEVEL("CRITICAL", 2 );

    public final int ordinal;
    private static TreeMap alarmLevelTypeMap = new TreeMap();
    private final String name;

    static {
        alarmLevelTypeMap.put(new Integer(LOW.ordinal), LOW);
        alarmLevelTypeMap.put(new Integer(HIGH.ordinal), HIGH);
        alarmLevelTypeMap.put(new Integer(CRITICAL.ordinal), CRITICAL);
    }

    private ALARM_LEVEL(final String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Returns the level for codes 0 to 2 and null for any other value.
     */
    public static ALARM_LEVEL GetAlarmLevelTypeValue(int ordinal) {
        return(ALARM_LEVEL) alarmLevelTypeMap.get(new Integer(ordinal));
    }

    public boolean equals(int val) {
        return val == this.ordinal;
    }

    public int getValue() {
        return this.ordinal;
    }

    public String toString() {
        return this.name;
    }

}
