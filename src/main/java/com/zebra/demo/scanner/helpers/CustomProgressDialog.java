package com.zebra.demo.scanner.helpers;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    private static final String MESSAGE = "Saving Settings....";


    /**
     * Constructor
     *
     * @param context context
     * @param message message to show, or null for the default one
     */
    public CustomProgressDialog ( Context context , String message ){
        // Theme 0 uses the context's default dialog theme.
        super ( context , 0 );

        setTitle ( null );
        if(message!=null) {
            setMessage ( message );
        }else{
            setMessage ( MESSAGE );
        }

        // The user cannot dismiss it, so the caller must.
        setCancelable(false);
    }

}
