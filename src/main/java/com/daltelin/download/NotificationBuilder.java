/*
 * A single-method hook for an implementer to supply an Android Notification.
 */
package com.daltelin.download;

import android.app.Notification;

public interface NotificationBuilder {

    Notification buildNotification();

}
