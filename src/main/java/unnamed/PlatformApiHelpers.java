/*
 * Static wrappers over Android framework calls for alarms, location, notifications, bitmaps,
 * clipboard content, jobs, picture-in-picture, display cutouts and activities. Most forward their
 * arguments to one framework method or builder. partitionContentInfo splits a ContentInfo by a
 * predicate, and toLocationRequest copies a LocationRequestCompat field by field into a framework
 * LocationRequest.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PictureInPictureParams;
import android.app.job.JobParameters;
import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.location.GnssMeasurementsEvent;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationRequest;
import android.util.Pair;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.DisplayCutout;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationRequestCompat;
import androidx.core.util.Consumer;
import androidx.core.view.ContentInfoCompat;
import androidx.work.impl.background.systemjob.SystemJobService;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Predicate;

public abstract class PlatformApiHelpers {
    public static boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        return alarmManager.canScheduleExactAlarms();
    }

    /**
     * Reports any clip item that carries HTML text, an intent or text links through the consumer,
     * without throwing. The message includes the item's position so the caller can tell which
     * entry it was. Items with none of these are passed over without a report.
     */
    public static void reportUnsupportedClipItem(int position, ClipData.Item item, Consumer<String> consumer) {
        if (item.getHtmlText() != null || item.getIntent() != null || item.getTextLinks() != null) {
            consumer.accept("ClipData item at position " + position + " contains htmlText, textLinks or intent: " + item);
        }
    }

    /**
     * All five settings come straight from the arguments. rect becomes the source rect hint, and
     * the two flags turn auto-enter and seamless resizing on or off.
     */
    public static final PictureInPictureParams buildPictureInPictureParams(Rational rational, List actions, Rect rect, boolean isAutoEnterEnabled, boolean seamlessResizeEnabled) {
        PictureInPictureParams build = new PictureInPictureParams.Builder().setAspectRatio(rational).setActions(actions).setSourceRectHint(rect).setAutoEnterEnabled(isAutoEnterEnabled).setSeamlessResizeEnabled(seamlessResizeEnabled).build();
        return build;
    }

    public static Path getCutoutPath(DisplayCutout displayCutout) {
        return displayCutout.getCutoutPath();
    }

    /**
     * Reads the format of the bitmap's hardware buffer, so it expects a bitmap that has one.
     * Format 22 maps to RGBA_F16 and every other format maps to ARGB_8888.
     */
    public static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        HardwareBuffer hardwareBuffer = bitmap.getHardwareBuffer();
        if (hardwareBuffer.getFormat() == 22) {
            return Bitmap.Config.RGBA_F16;
        }
        return Bitmap.Config.ARGB_8888;
    }

    public static int getJobStopReason(JobParameters jobParameters) {
        // The platform stop reason is translated through SystemJobService.stopReason rather than
        // returned as is.
        return SystemJobService.stopReason(jobParameters.getStopReason());
    }

    public static boolean hasLocationProvider(LocationManager locationManager, String provider) {
        return locationManager.hasProvider(provider);
    }

    public static boolean isLaunchedFromBubble(Activity activity) {
        return activity.isLaunchedFromBubble();
    }

    public static boolean isMockLocation(Location location) {
        return location.isMock();
    }

    /**
     * Returns a pair of (matching, remaining). With a single item, the predicate is tested
     * directly and the whole ContentInfo goes to one side. With several items,
     * ContentInfoCompat.partition splits the clip. A null half sends the original ContentInfo
     * whole to the other side; otherwise each half gets a copy carrying only its clip. So 3 items
     * of which 1 matches give two new ContentInfos, holding 1 item and 2 items.
     */
    public static Pair<ContentInfo, ContentInfo> partitionContentInfo(ContentInfo contentInfo, Predicate<ClipData.Item> predicate) {
        Pair<ContentInfo, ContentInfo> contentInfo2;
        ClipData clip = contentInfo.getClip();
        if (clip.getItemCount() == 1) {
            ClipData.Item itemAt = clip.getItemAt(0);
            boolean test = predicate.test(itemAt);
            contentInfo2 = new Pair<>(test ? contentInfo : null, test ? null : contentInfo);
        } else {
            Pair<ClipData, ClipData> partition = ContentInfoCompat.partition(clip, new ForwardingPredicate(0, predicate));
            ClipData first = partition.first;
            if (first == null) {
                return new Pair<>(null, contentInfo);
            }
            ClipData second = partition.second;
            if (second == null) {
                return new Pair<>(contentInfo, null);
            }
            return new Pair<>(new ContentInfo.Builder(contentInfo).setClip(first).build(), new ContentInfo.Builder(contentInfo).setClip(second).build());
        }
        return contentInfo2;
    }

    public static boolean registerGnssMeasurementsCallback(LocationManager locationManager, Executor executor, GnssMeasurementsEvent.Callback callback) {
        return locationManager.registerGnssMeasurementsCallback(executor, callback);
    }

    public static void requestLocationUpdates(LocationManager locationManager, String provider, LocationRequest request, Executor executor, LocationListenerCompat listener) {
        locationManager.requestLocationUpdates(provider, request, executor, listener);
    }

    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }

    public static void setForegroundServiceBehavior(Notification.Builder builder, int behavior) {
        builder.setForegroundServiceBehavior(behavior);
    }

    /**
     * The interval goes to the builder's constructor and every other field is copied one-to-one
     * through a setter. Any field not set here keeps the builder's default.
     */
    public static LocationRequest toLocationRequest(LocationRequestCompat locationRequestCompat) {
        LocationRequest build = new LocationRequest.Builder(locationRequestCompat.getIntervalMillis()).setQuality(locationRequestCompat.getQuality()).setMinUpdateIntervalMillis(locationRequestCompat.getMinUpdateIntervalMillis()).setDurationMillis(locationRequestCompat.getDurationMillis()).setMaxUpdates(locationRequestCompat.getMaxUpdates()).setMinUpdateDistanceMeters(locationRequestCompat.getMinUpdateDistanceMeters()).setMaxUpdateDelayMillis(locationRequestCompat.getMaxUpdateDelayMillis()).build();
        return build;
    }
}
