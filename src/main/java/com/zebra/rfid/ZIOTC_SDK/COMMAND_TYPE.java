/*
 * Kinds of REST command a Command reports through getCommandType.
 */
package com.zebra.rfid.ZIOTC_SDK;

public enum COMMAND_TYPE {
    COMMAND_SETGPOSTATE,
    COMMAND_SETREGION
}
