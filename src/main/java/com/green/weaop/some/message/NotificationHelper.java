/*
 * Keeps one shared instance that stores an on/off flag in default shared preferences and posts or
 * cancels an ongoing notification that opens the splash screen. Posting and cancelling use the
 * same notification id, 3000, so cancel removes exactly the notification that showNotification
 * posted. refreshNotification applies the stored flag again.
 */
package com.green.weaop.some.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    private static final NotificationHelper instance = new NotificationHelper();

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        return instance;
    }

    public boolean isNotificationEnabled(Context context) {
        // Defaults to true, so the notification counts as enabled until the flag is first written.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("key_notification_state", true);
    }

    public void setNotificationEnabled(Context context, boolean isEnabled) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("key_notification_state", isEnabled)
                .apply();
    }

    public void showNotification(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setOngoing(true);
        builder.setWhen(0L);
        builder.setContentTitle(String.format("Start the %s", context.getResources().getString(R.string.app_name)));
        builder.setContentText(context.getString(R.string.notification_text));
        // Request code 1003 identifies this pending intent, and FLAG_ONE_SHOT lets it be sent only
        // once.
        builder.setContentIntent(PendingIntent.getActivity(
                context, 1003, new Intent(context, GrmSplashActivity.class),
                PendingIntent.FLAG_ONE_SHOT));
        // The cast requires the launcher icon to load as a BitmapDrawable.
        builder.setLargeIcon(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap());
        builder.setSmallIcon(R.mipmap.ic_launcher);
        Notification notification=builder.build();
        // Assigning, rather than adding, replaces every flag the builder set and leaves
        // ongoing-event as the only one.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(3000, notification);
    }

    public void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(3000);
    }

    public void refreshNotification(Context context) {
        // When enabled, the notification is removed and posted afresh under the same id; when
        // disabled, it is only removed.
        if(isNotificationEnabled(context)) {
            cancelNotification(context);
            showNotification(context);
        }
        else {
            cancelNotification(context);
        }
    }
}
