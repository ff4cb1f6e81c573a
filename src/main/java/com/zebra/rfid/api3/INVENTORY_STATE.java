package com.zebra.rfid.api3;

/**
 * Inventoried state a state-aware singulation acts on. The code here names no value, and no transport in this build reports one.
 */
public enum INVENTORY_STATE {
}
