/*
 * Handles events from the navigation library for an AppController host. Toggled options, namely
 * auto zoom, chart, follow type, rerouting and voice guidance, are written back to the app
 * preferences. navigationChanged reconfigures the location provider and filtering, location
 * marker, map orientation, dark mode, track recording, notification and the host's navigation
 * flag. Every handler that needs a Context reads it from host.activityRef, so that reference must
 * still hold the activity.
 */
package com.daltelin.cruiser;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.NotificationUtils;
import com.daltelin.core.RequestCode;
import com.daltelin.location.LocationProvider;
import com.daltelin.map.api.LocationType;
import com.daltelin.map.api.MapOrientation;
import com.daltelin.map.api.IMapController;
import com.daltelin.navigation.NavigationAdapter;
import com.daltelin.navigation.NavigationStatus;
import com.daltelin.navigation.model.NavigationType;

import java.lang.ref.Reference;

import unnamed.CruiserTask;

public final class MainNavigationAdapter extends NavigationAdapter {

    /**
     * The containing {@link AppController}
     */
    public final AppController host;

    public MainNavigationAdapter(final AppController host) {
        this.host = host;
    }

    @Override
    public final void autoZoomEnabled() {
        // The map gets the navigation library's auto-zoom state first, then the same value is
        // stored, so the map and the saved preference agree.
        host.mapController.setAutoZoomEnabled(host.navigationLibrary.isAutoZoomEnabled());
        Context context = (Context) host.activityRef.get();
        final boolean prefValue = host.navigationLibrary.isAutoZoomEnabled();
        final SharedPreferences.Editor prefsEditor = AppPrefs.getPrefsEditor(context);
        final String key = context.getString(R.string.pref_navigation_auto_zoom_key);
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        prefsEditor.putBoolean(key, prefValue).apply();
    }

    @Override
    public final void canceled(boolean back) {
        if (true || back) {
            // Runs whatever back is. When no route exists, the map is re-centred on its own
            // current center.
            if (!host.routingLibrary.routeExists()) {
                final double[] mapCenter = host.mapController.getMapCenter();
                host.mapController.setMapCenter(mapCenter[0], mapCenter[1], true);
            }
        }
    }

    @Override
    public final void chartEnabled() {
        Context context = (Context) host.activityRef.get();
        final boolean prefValue = host.navigationLibrary.isDisplayChartEnabled();
        final SharedPreferences.Editor prefsEditor = AppPrefs.getPrefsEditor(context);
        final String key = context.getString(R.string.pref_navigation_display_chart_key);
        prefsEditor.putBoolean(key, prefValue).apply();
    }

    @Override
    public final void favoriteAdded() {
        // Runs CruiserTask with code 0 on a new thread instead of the caller's thread.
        new Thread(new CruiserTask(host, 0)).start();
    }

    @Override
    public final void followTypeChanged() {
        {
            Context context = (Context) host.activityRef.get();
            // The enum's name is stored so it can be read back with valueOf.
            final String prefValue = host.navigationLibrary.getFollowType().name();
            final SharedPreferences.Editor prefsEditor = AppPrefs.getPrefsEditor(context);
            final String key = context.getString(R.string.pref_navigation_follow_type_key);
            prefsEditor.putString(key, prefValue).apply();
        }
    }

    @Override
    public final void handleNotification(final Bitmap bitmap, final String title, final String theme) {
        NotificationUtils.showNotification((Context) host.activityRef.get(), "gr.cydetro.cruiser.navigation",
                R.drawable.ic_directions, MainActivity.class, null, title, bitmap, title, theme, true, 3);
    }

    @Override
    public final void navigationChanged(final boolean followFinished) {
        final Reference activityRef = host.activityRef;
        final IMapController mapLibrary = host.mapController;

        // Background location is re-evaluated on every navigation change.
        host.locationService.setBackgroundEnabled(host.isBackgroundActive());

        // Set standard/filtered location
        host.locationService.setKalmanLocationEnabled(host.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                && host.navigationLibrary.getNavigationType() == NavigationType.RealTime || mapLibrary.isLocationFollowEnabled());
        // && binds tighter than ||, so GPS and Kalman filtering are used when navigation is On in
        // RealTime mode, or whenever the map follows location, whatever the navigation state.
        // Every other case uses all providers.
        host.locationService.setLocationProvider(host.navigationLibrary.getNavigationStatus() == NavigationStatus.On
                && host.navigationLibrary.getNavigationType() == NavigationType.RealTime || mapLibrary.isLocationFollowEnabled() ? LocationProvider.GPS : LocationProvider.All);

        // Set proper location indication
        mapLibrary.setLocationType(host.navigationLibrary.getNavigationStatus() != NavigationStatus.On && !mapLibrary.isLocationFollowEnabled() ? LocationType.Marker
                : LocationType.Arrow);

        // Set map orientation for non-navigation
        if (host.navigationLibrary.getNavigationStatus() != NavigationStatus.On) {
            MapOrientation orientation;
            Context context = (Context) activityRef.get();
            try {
                String orientationKey = context.getString(R.string.pref_map_orientation_key);
                String orientationDefaultDefault=context.getString(R.string.pref_map_orientation_default);
                String orientationString = AppPrefs.getStringPref(context, orientationKey, orientationDefaultDefault);
                // Applied only outside navigation. A missing or unknown stored name makes valueOf
                // throw, and the catch falls back to GPS.
                orientation = MapOrientation.valueOf(orientationString);
            } catch (Exception e) {
                orientation = MapOrientation.GPS;
            }
            mapLibrary.setMapOrientation(orientation);
        }

        // Renders after the location type and orientation have been set, so the frame shows both.
        mapLibrary.render();

        // Sync dark color mode with navigation
        if (host.navigationLibrary.getNavigationStatus() == NavigationStatus.On && mapLibrary.isColorDarkEnabled() != host.navigationLibrary.isColorDarkEnabled() || host.navigationLibrary.getNavigationStatus() != NavigationStatus.On
                && mapLibrary.isColorDarkEnabled()) {
            // Dark mode is changed only when the map differs from its target. While navigating,
            // the target is the navigation library's setting; otherwise it is off. For example,
            // navigation Off with a dark map sets it false and starts CruiserTask 1, while
            // navigation On with both already dark changes nothing.
            mapLibrary.setColorDarkEnabled(host.navigationLibrary.getNavigationStatus() == NavigationStatus.On && host.navigationLibrary.isColorDarkEnabled());
            new Thread(new CruiserTask(host, 1)).start();
        }
        // Recording follows navigation only in RealTime mode with track recording switched on: it
        // starts when navigation is On. When navigation is not On, recording stops unless the
        // follow finished and post-follow is enabled, in which case it keeps running. Any other
        // navigation type always stops recording.
        if (host.navigationLibrary.getNavigationType() == NavigationType.RealTime) {
            if (AppPrefs.isTrackRecord((Context) activityRef.get())) {
                if (host.navigationLibrary.getNavigationStatus() == NavigationStatus.On) {
                    host.trackLibrary.start();
                } else if (!followFinished || !host.navigationLibrary.isPostFollowEnabled()) {
                    host.trackLibrary.stop();
                }
            }
        } else {
            host.trackLibrary.stop();
        }

        // Cancel notification
        if (host.navigationLibrary.getNavigationStatus() != NavigationStatus.On) {
            // The notification with id 3 is cancelled whenever navigation is not On.
            NotificationManager m = (NotificationManager) ((Activity) activityRef.get()).getSystemService(Context.NOTIFICATION_SERVICE);
            m.cancel(3);
        }

        // Any status other than Off counts as enabled here, whereas the checks above test for On.
        host.setNavigationEnabled(host.navigationLibrary.getNavigationStatus() != NavigationStatus.Off);
    }

    @Override
    public final void poiEnabled() {
        final Reference activityRef = host.activityRef;
        // Opens the preference screen directly at the nearby-POI category, which is named by the
        // PreferenceScreen extra.
        final Intent intent = new Intent((Context) activityRef.get(), PreferenceActivityImpl.class);
        intent.putExtra(RequestCode.PreferenceScreen.name(), ((Activity) activityRef.get()).getString(R.string.pref_navigation_cat_nearby_poi_key));
        ContextUtils.startActivity((Context) activityRef.get(), intent);
    }

    @Override
    public final void recordEnabled() {
        // Starting or stopping a recording can change whether the host needs background location,
        // so that setting is recomputed.
        host.locationService.setBackgroundEnabled(host.isBackgroundActive());
    }

    @Override
    public final void reroutingEnabled() {
        Context context = (Context) host.activityRef.get();
        final boolean prefValue = host.navigationLibrary.isReroutingEnabled();
        final SharedPreferences.Editor prefsEditor = AppPrefs.getPrefsEditor(context);
        final String key = context.getString(R.string.pref_navigation_rerouting_key);
        prefsEditor.putBoolean(key, prefValue).apply();
    }

    @Override
    public final void screenLocked() {
        host.setScreenLocked(true);
    }

    @Override
    public final void voiceGuidanceEnabled() {
        Context context = (Context) host.activityRef.get();
        final boolean prefValue = host.navigationLibrary.isVoiceGuidanceEnabled();
        final SharedPreferences.Editor prefsEditor = AppPrefs.getPrefsEditor(context);
        final String key = context.getString(R.string.pref_voice_guidance_key);
        prefsEditor.putBoolean(key, prefValue).apply();
    }

    @Override
    public final void voiceGuidanceTested() {
        host.navigationLibrary.testVoicePrompts();
    }
}
