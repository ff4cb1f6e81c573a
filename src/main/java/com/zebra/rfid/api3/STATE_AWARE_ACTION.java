/*
 * Eighteen action constants with codes 0 to 7. Each code is shared by two names, and code 3 by
 * four: one kind of name is written in inventory A/B terms and the other in SL-flag terms. Each
 * name is a separate object, so constants with the same code are distinct by identity; only
 * equals(int) and getValue treat them as the same. There is no reverse map, so a code cannot be
 * turned back into one particular constant.
 */
package com.zebra.rfid.api3;

public class STATE_AWARE_ACTION {
    /**
     * Code 0 is shared with STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL, so a raw value of 0 matches
     * both through equals(0).
     */
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_A_NOT_INV_B = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_A_NOT_INV_B", 0);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_ASRT_SL_NOT_DSRT_SL", 0);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_A", 1);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_ASRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_ASRT_SL", 1);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_INV_B = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_INV_B", 2);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_DSRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_DSRT_SL", 2);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_A2BB2A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_A2BB2A", 3);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_A2BB2A_NOT_INV_A", 3);
    /**
     * NEG_SL and NEG_SL_NOT_ASRT_SL also take code 3, making four constants with that code.
     */
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NEG_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NEG_SL", 3);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NEG_SL_NOT_ASRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NEG_SL_NOT_ASRT_SL", 3);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_B_NOT_INV_A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_B_NOT_INV_A", 4);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_DSRT_SL_NOT_ASRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_DSRT_SL_NOT_ASRT_SL", 4);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_INV_B = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_INV_B", 5);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_DSRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_DSRT_SL", 5);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_INV_A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_INV_A", 6);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_ASRT_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_ASRT_SL", 6);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_INV_A2BB2A = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_INV_A2BB2A", 7);
    public static final STATE_AWARE_ACTION STATE_AWARE_ACTION_NOT_NEG_SL = new STATE_AWARE_ACTION("STATE_AWARE_ACTION_NOT_NEG_SL", 7);
    private final String name;
    public final int ordinal;

    private STATE_AWARE_ACTION(String name, int ord) {
        this.name = name;
        this.ordinal = ord;
    }

    /**
     * Compares only the code, so STATE_AWARE_ACTION_INV_B.equals(5) and
     * STATE_AWARE_ACTION_DSRT_SL.equals(5) are both true.
     */
    public boolean equals(int i) {
        return i == ordinal;
    }

    public int getValue() {
        return ordinal;
    }

    /**
     * Apart from object identity, the name is the only thing that tells constants with equal codes
     * apart.
     */
    public String toString() {
        return name;
    }
}
