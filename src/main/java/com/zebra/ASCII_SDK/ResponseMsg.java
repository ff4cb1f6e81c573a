package com.zebra.ASCII_SDK;

/**
 * A line read from the reader. Each subclass parses its own line with a static FromString.
 */
public abstract class ResponseMsg {
    public abstract RESPONSE_TYPE getResponseType();
}
