package com.zebra.rfid.api3;

import java.util.HashMap;

/**
 * Message texts for InvalidUsageException, looked up by id.
 */
class StringTable {

    private static final HashMap<String, String> strings = new HashMap<>();

    static {
        strings.put("ERROR_PARAMETER_NULL", "Parameter is null");
        strings.put("ERROR_PARAMETER_EMPTY", "Parameter is empty");
        strings.put("ERROR_PARAMETER_INVALID", "Parameter is invalid");
        strings.put("ERROR_PARAMETER_LENGTH_INVALID", "Parameter length is invalid");
        strings.put("ERROR_PARAM_LENGTH_ZERO", "Parameter length is zero");
        strings.put("ERROR_PARAM_ZERO_LENGTH", "Parameter has zero length");
        strings.put("ERROR_PARAMS_OUT_OF_RANGE", "Parameter is out of range");
        strings.put("ERROR_INDEXOUTOFRANGE", "Index is out of range");
        strings.put("ERROR_DISPOSEDOBJECTACCESS", "Object is disposed");
        strings.put("ERROR_READERMGMT_NOTLOGGEDIN", "Not logged in to reader management");
        strings.put("ERROR_PACKAGE_NOT_FOUND", "Package not found");
    }

    /**
     * An id with no entry is returned as it is, so free text passed as the id stays readable.
     */
    static String GetString(String id) {
        String text = strings.get(id);
        return text == null ? id : text;
    }
}
