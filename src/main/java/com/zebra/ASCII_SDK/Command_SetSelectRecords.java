package com.zebra.ASCII_SDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class specifies the type of tags to be inventoried in an inventory
 * selection round. This is analogous to Save Selection criteria
 * in an LLRP enabled reader.
 */
public class Command_SetSelectRecords extends Command {
    public static final String commandName = "SetSelectRecords";
    private Map<String, Boolean> _paramPresentDict = new HashMap<>();
    public Param_SelectRecord[] SelectRecord;

    /**
     * Override of inherited abstract method that returns the command type.
     *          */
    @Override
    public COMMAND_TYPE getCommandType() {
        return COMMAND_TYPE.COMMAND_SETSELECTRECORDS;
    }

    /**
     * Override of inherited abstract method that returns the ASCII command as a String.
     *          */
    @Override
    public String ToString() {
        StringBuilder builder = new StringBuilder();
        builder.append(commandName.toLowerCase(Locale.ENGLISH));

        // Starting with the first element. The rest of the elements we can skip if they are not present.
        for (int i = 0; i < SelectRecord.length; i++) {
            // SelectRecord itself must be assigned, since its length is read. Null entries are
            // skipped, so the array may be sparse, and each record present is prefixed with " .".
            if ( SelectRecord[i] != null ) {
                builder.append(" ." + SelectRecord[i].ToString());
            }
        }

        return builder.toString();
    }

    /**
     * Override of inherited abstract method that returns an initialized struct from an ASCII command.
     * @param stringValue Contains the ASCII command to parse and store.
     *          */
    @Override
    public void FromString(String stringValue){

        String[] arr = stringValue.split(",")[0].split("\\.");
        String[] nodes = ASCIIUtil.GetNodes(stringValue, "\\.SelectRecord");

        // With fewer than two nodes, SelectRecord is left as it was, possibly null.
        if (nodes != null && nodes.length > 1 ) {
            // Element 0 is skipped and each remaining node becomes one record, so 3 nodes give 2
            // records.
            SelectRecord = new Param_SelectRecord[nodes.length - 1];

            for ( int i = 1; i < nodes.length; i++ ) {
                SelectRecord[i - 1] = new Param_SelectRecord();
                SelectRecord[i - 1].FromString(nodes[i]);
            }

        }
    }
}
