/*
 * Carries two public fields: a change-config word result and QT data.
 */
package com.zebra.rfid.api3;

@SuppressWarnings("unused")
class ACCESS_OPERATION_RESULT_VALUE {

    public NXP_CHANGE_CONFIG_WORD_RESULT nxpChangeConfigWordResult;
    public IMPINJ_QT_DATA qtData;

}
