package com.zebra.rfid.api3;

/**
 * Results of access operations.
 */
public class AccessOperationResult {
    /**
     *  Results of {@link NXPChangeConfigOp}. See {@link NXPChangeConfigResult} for details.
     */
    public NXPChangeConfigResult NXPChangeConfigResult;
    /**
     * Results for Impinj-specific operations. See {@link ImpinjQTData} for details
     */
    public ImpinjQTData ImpinjQTData;

    /**
	 * Constructor
	 */
    AccessOperationResult()
	{
		// Both results start null, so callers must check each one before reading it.
		this.ImpinjQTData = null;
		this.NXPChangeConfigResult = null;
	}

}
