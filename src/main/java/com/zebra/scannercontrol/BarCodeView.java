/*
 * Works out one module as the view width divided by the symbol's total module count, which is the
 * sum of every bar and space width plus both quiet zones. On each draw it paints the widths at
 * even indexes as black bars on the white background, so the symbol always fills the width the
 * view has at that moment.
 */
package com.zebra.scannercontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a Code 128 symbol across the view's width, with a ten-module quiet zone on each side.
 */
public class BarCodeView extends View {
    private static final int QUIET_ZONE = 10;
    private final String widths;
    private final int modules;
    private final Paint paint = new Paint();

    public BarCodeView(Context context, GenerateBarcode128B barcode) {
        super(context);
        widths = barcode.getWidths();
        // Each width is one digit character, so subtracting '0' gives its module count; the two
        // quiet zones are counted once, before the loop.
        int sum = 2 * QUIET_ZONE;
        for (char width : widths.toCharArray()) {
            sum += width - '0';
        }
        modules = sum;
        paint.setColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 440 pixel view whose symbol totals 220 modules gets 2 pixels per module,
        // so the first bar starts 20 pixels in; widths are floats, so bars need not land on whole
        // pixels.
        float module = (float) getWidth() / modules;
        float x = QUIET_ZONE * module;
        for (int i = 0; i < widths.length(); i++) {
            float width = (widths.charAt(i) - '0') * module;
            // Even indexes are bars and odd ones are spaces, so spaces only advance x.
            if (i % 2 == 0) {
                canvas.drawRect(x, 0, x + width, getHeight(), paint);
            }
            x += width;
        }
    }
}
