package com.zebra.rfid.api3;

/**
 * Contains end operation status.
 * 
 */
public class OPERATION_END_SUMMARY {

    private int totalRounds;
    private int totalTags;
    /**
     * Held in a long, unlike the two int counts.
     */
    private long totalTimeuS;
    
    /**
     * All three totals are zero until the setters run.
     */
    public OPERATION_END_SUMMARY() {
    	
	}
    /**
     * Gets total number of cycles completed.
     *            
     */
    public int getTotalRounds() {
        return totalRounds;
    }
    /**
     * Gets total number of tags read.
     *            
     */
    public int getTotalTags() {
        return totalTags;
    }
    /**
     * Get the total time taken for operation
     *            
     */
    public long getTotalTimeuS() {
        return totalTimeuS;
    }
    /**
     * Sets the total number of cycles executed.
     *            
     */
    public void setTotalRounds(int totalRounds) {
        this.totalRounds = totalRounds;
    }
    /**
     * Sets the total number of tags read
     *            
     */
    public void setTotalTags(int totalTags) {
        this.totalTags = totalTags;
    }
    /**
     * Sets the total time taken to complete a cycle.
     *            
     */
    public void setTotalTimeuS(long totalTimeuS) {
        // Stores the value as passed; nothing here checks it against the round count.
        this.totalTimeuS = totalTimeuS;
    }

}
