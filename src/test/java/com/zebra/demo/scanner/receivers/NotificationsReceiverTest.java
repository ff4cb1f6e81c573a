/*
 * Calls NotificationsReceiver.onReceive directly with the notification text, type and ID extras,
 * then inspects what it posted through Robolectric's NotificationManager shadow. One case checks
 * the Intent behind the notification's tap for type 30. The other checks which ID is used when the
 * ID extra is missing.
 */
package com.zebra.demo.scanner.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.zebra.demo.application.Application;
import com.zebra.demo.scanner.activities.ActiveScannerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class NotificationsReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void typeThirtyOpensTheActiveScannerWithTheBarcodeView() {
        // The receiver copies this static scanner name and ID into the Intent it builds, so they
        // are set before onReceive runs.
        Application.currentScannerName = "RS5100";
        Application.currentScannerId = 7;
        new NotificationsReceiver().onReceive(context, new Intent()
                .putExtra("notifications_text", "Barcode received").putExtra("notifications_type", 30)
                .putExtra("notifications_id", 5));
        Notification notification = shadowOf(manager).getNotification(5);
        // The tap target is the last of the Intents saved in the PendingIntent.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent target = intents[intents.length - 1];
        assertEquals(ActiveScannerActivity.class.getName(), target.getComponent().getClassName());
        assertTrue(target.getBooleanExtra("barcode_view", false));
        assertEquals("RS5100", target.getStringExtra("avail_scanner_name"));
        assertEquals(7, target.getIntExtra("active_scanner_id", -1));
    }

    @Test
    public void withoutAnIdTheNotificationTakesTheDefaultId() {
        new NotificationsReceiver().onReceive(context, new Intent().putExtra("notifications_text", "Scanner lost"));
        // Nothing was posted under 5 in this test, so a missing ID must not fall back to 5.
        assertNull(shadowOf(manager).getNotification(5));
        assertEquals("Scanner lost", shadowOf(manager).getNotification(NotificationsReceiver.DEFAULT_NOTIFICATION_ID)
                .extras.getString(Notification.EXTRA_TEXT));
    }
}
