package com.zebra.rfid.api3;

/**
 * One parameter set per trigger kind; members not matching the type stay null.
 */
class START_TRIGGER_VALUE {
    GPI_TRIGGER gpi;                      /* GPI start trigger parameters when type == START_TRIGGER_TYPE_GPI*/

    public PERIODIC_TRIGGER periodic;                /* periodic start trigger parameters    when type == START_TRIGGER_TYPE_PERIODIC*/

    public HANDHELD_TRIGGER handheld;
}
