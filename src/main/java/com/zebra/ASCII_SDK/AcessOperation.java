package com.zebra.ASCII_SDK;

/**
 * The outcome of one access operation reported in a tag data line.
 */
public class AcessOperation {
    public String opration;
    public String memoryBank;
    public String operationStatus;
    public String memoryBankData;
    public short wordsOperationSucceeded;
    public String BlockPermaLocakResult;
}
