/*
 * Defines a fixed set of access operation codes as constant objects, each carrying a display name
 * and an integer code. A static TreeMap is filled once when the class loads and maps each integer
 * code to its constant. The int lookup reads that map directly. The text lookup turns a short word
 * such as "write" into a code and then reads the same map. Both lookups return either one of the
 * constants created here or null, so callers can compare results by identity or with equals(int)
 * against a raw code.
 */
package com.zebra.rfid.api3;

import java.util.TreeMap;

@SuppressWarnings("unused")
public class ACCESS_OPERATION_CODE {

    /**
     * The integer codes are not contiguous: 0 to 10, then 22, 21 and 20 in reverse order of
     * declaration, then 255. No constant carries 11 through 19 or any value above 22 except 255,
     * so the int lookup returns null for those.
     */
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_READ", 0);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_WRITE", 1);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_LOCK = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_LOCK", 2);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_KILL = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_KILL", 3);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_WRITE", 4);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_ERASE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_ERASE", 5);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_RECOMMISSION = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_RECOMMISSION", 6);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_BLOCK_PERMALOCK = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_BLOCK_PERMALOCK", 7);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_SET_EAS = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_SET_EAS", 8);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_READ_PROTECT", 9);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_RESET_READ_PROTECT = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_RESET_READ_PROTECT", 10);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NXP_CHANGE_CONFIG = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NXP_CHANGE_CONFIG", 22);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_READ = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_READ", 21);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_IMPINJ_QT_WRITE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_IMPINJ_QT_WRITE", 20);
    public static final ACCESS_OPERATION_CODE ACCESS_OPERATION_NONE = new ACCESS_OPERATION_CODE("ACCESS_OPERATION_NONE", 255);
    /**
     * Integer code of the operation: it is the map key, the value equals(int) tests and the value
     * getValue returns.
     */
    public final int ordinal;
    /**
     * Raw-typed map from boxed code to constant, so each read needs a cast. It is written only in
     * the static block below and read by both lookups.
     */
    private static TreeMap accessOperationCodeMap = new TreeMap();
    private final String name;

    static {
        // Static initializers run in textual order, so this block runs after the constants and the
        // map field have been initialized. If the block were placed above the map's declaration,
        // that initializer would run later and replace the filled map with an empty one.
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_READ);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_WRITE);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_LOCK);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_KILL);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_WRITE);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_ERASE);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_RECOMMISSION);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_BLOCK_PERMALOCK);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_SET_EAS);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_READ_PROTECT);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_RESET_READ_PROTECT);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_NXP_CHANGE_CONFIG);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_READ);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_IMPINJ_QT_WRITE);
        ACCESS_OPERATION_CODE.accessOperationCodeMap.put(new Integer(ACCESS_OPERATION_CODE.ACCESS_OPERATION_NONE.ordinal), ACCESS_OPERATION_CODE.ACCESS_OPERATION_NONE);
    }

    /**
     * Private, so the fifteen constants above are the only instances; this is what makes identity
     * comparison of lookup results meaningful.
     */
    private ACCESS_OPERATION_CODE(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
    }

    /**
     * Boxes the code and looks it up in the map. For example, 22 returns
     * ACCESS_OPERATION_NXP_CHANGE_CONFIG and 11 returns null. The cast cannot fail because only
     * these constants are stored.
     */
    public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(int ordinal) {
        return (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(ordinal));
    }

    /**
     * Matches the lowercased word exactly against six labels, then fetches the constant through
     * the map by its code. For example, "BlockErase" becomes "blockerase", selects code 5 and
     * returns ACCESS_OPERATION_BLOCK_ERASE. Words with spaces or underscores, such as
     * "block_erase", do not match.
     */
    public static ACCESS_OPERATION_CODE GetAccessOperationCodeValue(final String typeStr) {
        ACCESS_OPERATION_CODE response = null;
        // A null typeStr throws NullPointerException here, before the switch. Lowercasing is what
        // makes the match case-insensitive.
        String s = typeStr.toLowerCase();
        switch(s) {
            case "read": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(0));
                break;
            }
            case "write": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(1));
                break;
            }
            case "lock": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(2));
                break;
            }
            case "kill": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(3));
                break;
            }
            case "blockerase": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(5));
                break;
            }
            case "blockpermalock": {
                response = (ACCESS_OPERATION_CODE) ACCESS_OPERATION_CODE.accessOperationCodeMap.get(new Integer(7));
                break;
            }
            // Any other word leaves response at null, so callers have to check the result for
            // null.
            default: {
                break;
            }
        }
        return response;
    }

    /**
     * Overloads rather than overrides Object.equals, so equals(Object) still means identity; this
     * form checks the constant against a raw integer code.
     */
    public boolean equals(int val) {
        return val == this.ordinal;
    }

    public int getValue() {
        return this.ordinal;
    }

    /**
     * Returns the name given to the constructor, such as "ACCESS_OPERATION_KILL", not the integer
     * code.
     */
    public String toString() {
        return this.name;
    }
}
