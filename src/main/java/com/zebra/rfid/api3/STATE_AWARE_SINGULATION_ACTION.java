package com.zebra.rfid.api3;

class STATE_AWARE_SINGULATION_ACTION
{
    /**
     * The raw codes sit next to the typed fields; nothing keeps each pair in step.
     */
    public /*unsigned byte*/short enumSLFlag;                      // SL Flag
    public SL_FLAG slFlag;
    public /*unsigned byte*/short enumInventoryState;              // Session Inventory state
    public INVENTORY_STATE inventoryState;
    public boolean perform;                    //Perform state aware action.
}
