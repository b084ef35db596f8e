/*
 * Supplies LocationUpdatesService with the notification for its location channel, built from
 * MainActivity on the first request and then reused.
 */
package com.daltelin.cruiser;

import android.app.Notification;

import com.daltelin.core.NotificationUtils;
import com.daltelin.location.service.LocationUpdatesService;

/**
 * Builds the location service notification
 */
public final class MainNotificationBuilder implements LocationUpdatesService.NotificationBuilder {

    public final MainActivity activity;
    public Notification notification;

    public MainNotificationBuilder(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Notification buildNotification() {
        // Built only on the first call; later calls return the same object, so the title is fixed
        // at the app name read that first time.
        if (notification == null) {
            notification = NotificationUtils.buildNotification(activity, LocationUpdatesService.CHANNEL_LOCATION,
                    R.drawable.ic_navigation, MainActivity.class, null, null, null, activity.getString(R.string.app_name), null, true);
        }
        return notification;
    }
}
