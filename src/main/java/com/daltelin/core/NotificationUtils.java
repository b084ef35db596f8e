package com.daltelin.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

/**
 * Utility class to build and show notifications.
 */
public final class NotificationUtils {

    /**
     * Notification ID for location.
     */
    public static final int LOCATION_ID = 1;
    /**
     * Notification ID for downloads.
     */
    public static final int DOWNLOAD_ID = 2;
    /**
     * Notification ID for navigation.
     */
    public static final int NAVIGATION_ID = 3;
    /**
     * Notification ID for touch.
     */
    public static final int TOUCH_ID = 4;

    /**
     * Static helpers only; this class is not instantiable.
     */
    private NotificationUtils() {
    }

    /**
     * Build notification.
     *
     * @param context Context.
     * @param channel Channel ID to relate the notification to.
     * @param icon    Icon.
     * @param clazz   Activity to open on notification touch, <code>null</code> to ignore intent.
     * @param action  Broadcast action of the notification button, <code>null</code> or empty for no button.
     * @param text0   Notification button title.
     * @param bitmap  Large icon as bitmap.
     * @param title   Notification title.
     * @param text1   Notification text.
     * @param silent  Silent notification.
     */
    public static Notification buildNotification(Context context, String channel, @DrawableRes int icon, Class<?> clazz, String action,
                                                 String text0, Bitmap bitmap, String title, String text1, boolean silent) {
        // Build the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setContentTitle(title)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .setOngoing(silent)
                .setOnlyAlertOnce(silent)
                .setPriority(silent ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_DEFAULT)
                .setShowWhen(false)
                .setSilent(silent)
                .setSmallIcon(icon);
        // Open activity on notification touch
        if (clazz != null) {
            Intent notificationIntent = new Intent(context, clazz);
            // Request code 0 with no extras means every notification opening the same activity
            // shares one PendingIntent. Recent Android versions reject PendingIntents that have no
            // mutability flag.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
        }
        // Trigger actions
        if (!StringUtils.isEmpty(action)) {
            // The button sends a broadcast carrying only the action string and reuses the small
            // icon. A later call with the same action reuses the same PendingIntent.
            PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
            builder.addAction(icon, text0, intent);
        }
        // Large icon
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // Notification style
        if (!StringUtils.isEmpty(text1)) {
            // The text is set only when it is non-empty. BigTextStyle lets long text expand beyond
            // a single line.
            builder.setContentText(text1)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(text1));
        }
        // A silent notification is also ongoing, so it cannot be swiped away, alerts only once and
        // uses low priority. Otherwise it is dismissible at default priority.
        return builder.build();
    }

    /**
     * Build and show notification.
     *
     * @param context        Context.
     * @param channel        Channel ID to relate the notification to.
     * @param icon           Icon.
     * @param clazz          Activity to open on notification touch, <code>null</code> to ignore intent.
     * @param action         Broadcast action of the notification button, <code>null</code> or empty for no button.
     * @param text0          Notification button title.
     * @param bitmap         Large icon as bitmap.
     * @param title          Notification title.
     * @param text1          Notification text.
     * @param silent         Silent notification.
     * @param notificationId Notification ID.
     */
    public static void showNotification(Context context, String channel, @DrawableRes int icon, Class<?> clazz, String action,
                                        String text0, Bitmap bitmap, String title, String text1, boolean silent, int notificationId) {
        // Posting again with the same notificationId replaces the notification already shown under
        // that ID. This is why each kind has its own ID constant.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = buildNotification(context, channel, icon, clazz, action, text0, bitmap, title, text1, silent);
        notificationManager.notify(notificationId, notification);
    }
}
