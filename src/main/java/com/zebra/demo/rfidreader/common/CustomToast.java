package com.zebra.demo.rfidreader.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zebra.demo.R;

/**
 * A toast drawn from the given layout, its message in the layout's toast_text.
 */
public class CustomToast extends Toast {

    public CustomToast(Context context, int layout, String message) {
        super(context);
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.toast_text)).setText(message);
        setView(view);
        setDuration(Toast.LENGTH_SHORT);
    }
}
