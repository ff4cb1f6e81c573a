/*
 * Three package-private flags for saving tag data, tag events and configuration.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class PERSISTENCE_CONFIG {
	boolean saveTagData;
    boolean SaveTagEventData;
    boolean saveConfiguration;
}
