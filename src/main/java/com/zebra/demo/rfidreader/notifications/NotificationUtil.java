/*
 * Builds an auto-cancelling notification and posts it through the system NotificationManager,
 * using the identifier as the tag with a fixed id of 0.
 */
package com.zebra.demo.rfidreader.notifications;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.zebra.demo.R;

/**
 * Posts the app's reader notifications; one notification per identifier, a newer one replacing the older.
 */
public class NotificationUtil {

    public static void displayNotificationforSettingsDeialActivity(Context context, String identifier, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // When the service is unavailable, nothing is posted.
        if (manager != null) {
            manager.notify(identifier, 0, new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.ic_app_white).setContentTitle("RFID Reader")
                    .setContentText(message).setAutoCancel(true).build());
        }
    }
}
