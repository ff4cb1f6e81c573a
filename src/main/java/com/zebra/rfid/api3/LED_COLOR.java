package com.zebra.rfid.api3;

/**
 * LED_COLOR enum
 * representing various LED colors
 *
 */
public class LED_COLOR {

	private final String name;

    public final int ordinal;

    /**
     * The private constructor makes the four constants below the only instances, so they can be
     * compared by reference.
     */
    private LED_COLOR(String s, int n) {
        name = s;
        ordinal = n;
    }

    /**
     * Overloads rather than overrides equals(Object). It compares against an ordinal such as 2 for
     * LED_GREEN, not against another LED_COLOR.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    /**
     * Gets integer equivalent of enum object
     * @return int
     */
    public int getValue() {
        return ordinal;
    }

    /**
     * Returns string representation of the enum object
     * @return String
     */
    public String toString() {
        return name;
    }

    public static final LED_COLOR LED_OFF = new LED_COLOR("LED_OFF", 0);
    public static final LED_COLOR LED_RED = new LED_COLOR("LED_RED", 1);
    public static final LED_COLOR LED_GREEN = new LED_COLOR("LED_GREEN", 2);
    public static final LED_COLOR LED_YELLOW = new LED_COLOR("LED_YELLOW", 3);

}
