/*
 * Thin static wrappers that create a Notification.ProgressStyle, add a point or a segment to one,
 * and read the error code from an AconfigStorageReadException. Each method makes a single platform
 * call without adding logic.
 */
package unnamed;

import android.app.Notification;
import android.os.flagging.AconfigStorageReadException;

public abstract class ProgressStyleHelper {
    public static Notification.ProgressStyle createProgressStyle() {
        return new Notification.ProgressStyle();
    }

    public static void addProgressPoint(Notification.ProgressStyle progressStyle, Notification.ProgressStyle.Point point) {
        progressStyle.addProgressPoint(point);
    }

    public static void addProgressSegment(Notification.ProgressStyle progressStyle, Notification.ProgressStyle.Segment segment) {
        progressStyle.addProgressSegment(segment);
    }

    public static int errorCodeOf(AconfigStorageReadException aconfigStorageReadException) {
        return aconfigStorageReadException.getErrorCode();
    }
}
