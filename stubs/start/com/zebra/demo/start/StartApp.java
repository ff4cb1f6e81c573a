/*
 * The start: plays the host's part (Android, here Robolectric) for the app. It installs the RFID manager service with a
 * simulated reader behind it, pairs a simulated reader and the simulated scanner over Bluetooth, launches the launcher activity, prints the texts on its screen and writes a PNG of the
 * window to target/start.png.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.zebra.demo.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zebra.demo.ActiveDeviceActivity;
import com.zebra.rfid.sim.SimulatedReader;
import com.zebra.scannercontrol.SimulatedScannerPairing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SimulatedReader reader = new SimulatedReader("RFD4031-G10B1-US", "211234567");
        // Tags in the reader's field, for the RFID tab's inventory.
        reader.addTag("E20011223344556677889900");
        reader.addTag("300833B2DDD9014000000000");
        Host.installRfidManager(RuntimeEnvironment.getApplication(), "RFD40+_211234567", reader);
        SimulatedScannerPairing.pair(RuntimeEnvironment.getApplication());
        Host.pairBluetoothReader(RuntimeEnvironment.getApplication(), "RFD4031_BT",
                new SimulatedReader("RFD4031-G10B1-US", "211234999"));
        Activity activity = Robolectric.setupActivity(ActiveDeviceActivity.class);
        // Readers are found off the UI thread: give the Readers tab's list up to ten seconds to fill.
        for (int i = 0; i < 500 && firstList(activity.getWindow().getDecorView()).getCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/start.png");
    }

    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            System.out.println(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
