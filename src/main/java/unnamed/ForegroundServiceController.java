/*
 * Abstracts posting, cancelling and foreground-promoting notifications by id, and stopping by
 * start id.
 */
package unnamed;

import android.app.Notification;

public interface ForegroundServiceController {
    void cancelNotification(int id);

    void notify(int id, Notification notification);

    void startForeground(int id, int type, Notification notif);

    void stop(int startId);
}
