package com.zebra.ASCII_SDK;

/**
 * A command line sent to the reader: ToString writes it, FromString reads one back into the object.
 */
public abstract class Command {
    public abstract COMMAND_TYPE getCommandType();

    public abstract String ToString();

    public abstract void FromString(String cmdString);
}
