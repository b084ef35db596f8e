/*
 * Checks and requests runtime permissions. The request methods return true only when nothing needs
 * asking. Otherwise they open the system dialog with REQUEST_LOCATION or REQUEST_NOTIFICATIONS as
 * request code and return false. The caller must then wait for onRequestPermissionsResult with
 * that code before using the feature. A null context or activity counts as not granted.
 */
package com.daltelin.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions for location and notifications; the answer comes back to the activity's
 * onRequestPermissionsResult.
 */
public final class PermissionUtils {

    /**
     * Request codes telling the two answers apart in onRequestPermissionsResult; other requests of
     * the same activity need different codes.
     */
    public static final int REQUEST_LOCATION = 0;
    public static final int REQUEST_NOTIFICATIONS = 1;

    private PermissionUtils() {
    }

    public static boolean permissionGrantedLocation(Context context) {
        // Either grant suffices, so a coarse-only grant returns true and positions may be
        // approximate.
        return context != null
                && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks for the location permission unless granted.
     *
     * @return true when it is granted already
     */
    public static boolean requestPermissionLocation(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (permissionGrantedLocation(activity)) {
            return true;
        }
        // Both are asked together; a user granting coarse only still passes
        // permissionGrantedLocation.
        activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        return false;
    }

    /**
     * Asks for the notification permission (Android 13 and later) unless granted.
     *
     * @return true when it is granted already or not needed
     */
    public static boolean requestPermissionNotifications(Activity activity) {
        // Below API 33 there is no runtime notification permission, so this returns true even for
        // a null activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (activity == null) {
            return false;
        }
        if (activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATIONS);
        return false;
    }
}
