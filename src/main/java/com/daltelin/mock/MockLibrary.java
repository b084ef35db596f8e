/*
 * Moves a simulated GPS position from key presses, on top of a MockManager that holds the mock
 * Location, step distance, accuracy and either a fused client or a LocationManager. onResume
 * registers the mock (fused mock mode or a GPS test provider) and onPause removes it again.
 * onKeyDown turns or steps the position along its bearing, and onKeyUp tunes step distance and
 * accuracy, shows a status toast or resets. Each key that changes the location writes it into
 * mockManager.mockLocation and pushes it to whichever sink is active. Step distance and accuracy
 * are saved to the default shared preferences under "move" and "accuracy".
 */
package com.daltelin.mock;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.provider.ProviderProperties;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.daltelin.core.BaseCoreConstants;
import com.daltelin.core.BaseCoreUtils;
import com.daltelin.core.CoordinateUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.core.Features;
import com.daltelin.core.PermissionUtils;
import com.daltelin.map.api.IMapController;

import java.util.logging.Level;

import unnamed.CompatUtils;
import unnamed.MockManager;

public final class MockLibrary {

    /**
     * All mutable mock state lives here; this class reads and updates its fields.
     */
    private final MockManager mockManager;

    /**
     * @param activity      Parent activity
     * @param mapController Map controller
     */
    public MockLibrary(Activity activity, IMapController mapController) {
        mockManager = new MockManager(activity, mapController);
    }

    /**
     * The flag is a static field of MockManager, so it is shared across all instances.
     */
    public static boolean isFeatureFusedLocation() {
        return MockManager.featureFusedLocation;
    }

    public static void setFeatureFusedLocation(boolean state) {
        MockManager.featureFusedLocation = state;
    }

    /**
     * Stores an int in the shared preferences, creating the preferences and editor on first use.
     */
    private static void putInt(Context context, String key, int value) {
        // Preferences and editor are cached in static CompatUtils fields, so the context passed on
        // the first call decides which preferences later calls write to.
        if (CompatUtils.editor == null) {
            if (CompatUtils.preferences == null) {
                CompatUtils.preferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            CompatUtils.editor = CompatUtils.preferences.edit();
        }
        // apply() commits in the background, so the value may not be on disk yet when this
        // returns.
        CompatUtils.editor.putInt(key, value).apply();
    }

    /**
     * Left/A and right/D turn the bearing by 10 degrees in place; up/W and down/S step forward or
     * back by moveDistance metres. Returns true only when a movement key was applied and pushed;
     * back, other keys, a disabled feature, missing location permission or any exception give
     * false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never consumed here, so the caller keeps its normal back handling.
        if (!Features.MOCK_LOCATION || keyCode == KeyEvent.KEYCODE_BACK || !PermissionUtils.requestPermissionLocation(mockManager.activityRef.get())) {
            return false;
        }
        // Notification permission is requested on each key press that passes the guard, but its
        // outcome does not block the move.
        PermissionUtils.requestPermissionNotifications(mockManager.activityRef.get());
        try {
            // The mock location is created lazily on the first key press so the setters below
            // always have a target.
            if (mockManager.mockLocation == null) {
                mockManager.resetMockLocation();
            }
            // The map's current location, when known, is the starting point; otherwise the
            // previous mock value is used.
            final Location location = mockManager.mapController.getLocation() != null ? mockManager.mapController.getLocation() : mockManager.mockLocation;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_A:
                    mockManager.mockLocation.setLatitude(location.getLatitude());
                    mockManager.mockLocation.setLongitude(location.getLongitude());
                    // No wrapping is done here: a bearing of 5 gives -5 before it reaches
                    // setBearing.
                    mockManager.mockLocation.setBearing(location.getBearing() - 10);
                    // Wall-clock and elapsed-realtime timestamps are both refreshed because
                    // LocationManager rejects a test location that lacks them.
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_D:
                    mockManager.mockLocation.setLatitude(location.getLatitude());
                    mockManager.mockLocation.setLongitude(location.getLongitude());
                    mockManager.mockLocation.setBearing(location.getBearing() + 10);
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_S:
                    // Stepping back moves along bearing + 180 but keeps the old bearing, so the
                    // position moves backwards while still facing forward. The result holds
                    // latitude at index 0 and longitude at index 1.
                    double[] dest = CoordinateUtils.destinationPoint(location.getLatitude(), location.getLongitude(), mockManager.moveDistance, location.getBearing() + 180);
                    mockManager.mockLocation.setLatitude(dest[0]);
                    mockManager.mockLocation.setLongitude(dest[1]);
                    mockManager.mockLocation.setBearing(location.getBearing());
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    // The new point goes to statistics first, so getCurrentSpeed already includes
                    // this step when the speed is written back.
                    mockManager.statistics.processLocation(mockManager.mockLocation);
                    float speed = mockManager.statistics.getCurrentSpeed();
                    mockManager.mockLocation.setSpeed(speed);
                    double altitude = MockManager.altitude();
                    mockManager.mockLocation.setAltitude(altitude);
                    // setMslAltitudeMeters exists only from API 34 (UPSIDE_DOWN_CAKE), hence the
                    // version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        mockManager.mockLocation.setMslAltitudeMeters(altitude);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_W:
                    // Forward step: same as the backward step, but along the current bearing.
                    dest = CoordinateUtils.destinationPoint(location.getLatitude(), location.getLongitude(), mockManager.moveDistance, location.getBearing());
                    mockManager.mockLocation.setLatitude(dest[0]);
                    mockManager.mockLocation.setLongitude(dest[1]);
                    mockManager.mockLocation.setBearing(location.getBearing());
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    mockManager.statistics.processLocation(mockManager.mockLocation);
                    speed = mockManager.statistics.getCurrentSpeed();
                    mockManager.mockLocation.setSpeed(speed);
                    altitude = MockManager.altitude();
                    mockManager.mockLocation.setAltitude(altitude);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        mockManager.mockLocation.setMslAltitudeMeters(altitude);
                    }
                    break;
                default:
                    return false;
            }
            final Location mockLocation = mockManager.mockLocation;
            // A fused client, when present, receives the mock; otherwise it goes to the GPS test
            // provider that onResume registers.
            if (mockManager.fusedClient != null) {
                mockManager.fusedClient.setMockLocation(mockLocation);
            } else {
                mockManager.locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, mockLocation);
            }
            return true;
        } catch (Exception e) {
            // Any exception from the setters or sinks is logged and the key is reported as
            // unhandled.
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!Features.MOCK_LOCATION || keyCode == KeyEvent.KEYCODE_BACK || !PermissionUtils.requestPermissionLocation(mockManager.activityRef.get())) {
            return false;
        }
        PermissionUtils.requestPermissionNotifications(mockManager.activityRef.get());
        try {
            if (mockManager.mockLocation == null) {
                mockManager.resetMockLocation();
            }
            final Location location = mockManager.mapController.getLocation() != null ? mockManager.mapController.getLocation() : mockManager.mockLocation;
            switch (keyCode) {
                case KeyEvent.KEYCODE_K:
                    // Decrement, then clamp: 5 becomes 4, while 1 drops to 0 and is clamped back
                    // to 1, so a step is never shorter than 1 m.
                    mockManager.moveDistance = Math.max(1, --mockManager.moveDistance);
                    putInt(mockManager.activityRef.get(), "move", mockManager.moveDistance);
                    BaseCoreConstants.LOGGER.fine("Move: " + mockManager.moveDistance + " m");
                    return true;
                case KeyEvent.KEYCODE_I:
                    // There is no upper bound on the step distance.
                    ++mockManager.moveDistance;
                    putInt(mockManager.activityRef.get(), "move", mockManager.moveDistance);
                    BaseCoreConstants.LOGGER.fine("Move: " + mockManager.moveDistance + " m");
                    return true;
                case KeyEvent.KEYCODE_L:
                    mockManager.mockLocation.setLatitude(location.getLatitude());
                    mockManager.mockLocation.setLongitude(location.getLongitude());
                    // Accuracy is derived from the source location, not from the stored value, and
                    // truncated to int: 7.6 gives (int) 8.6 = 8.
                    mockManager.accuracy = (int) (location.getAccuracy() + 1);
                    mockManager.mockLocation.setAccuracy(mockManager.accuracy);
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    break;
                case KeyEvent.KEYCODE_J:
                    mockManager.mockLocation.setLatitude(location.getLatitude());
                    mockManager.mockLocation.setLongitude(location.getLongitude());
                    // Clamped at 0 before truncation: 0.4 gives max(0, -0.6) = 0, and 3.5 gives
                    // (int) 2.5 = 2.
                    mockManager.accuracy = (int) Math.max(0, location.getAccuracy() - 1);
                    mockManager.mockLocation.setAccuracy(mockManager.accuracy);
                    mockManager.mockLocation.setTime(System.currentTimeMillis());
                    mockManager.mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    break;
                case KeyEvent.KEYCODE_T:
                    // The toast shows the stored step, accuracy and current mock speed, and
                    // returns before the push below.
                    CoreUtils.showToast(mockManager.activityRef.get(), "Move: " + mockManager.moveDistance + " m\n"
                            + "Accuracy: " + mockManager.accuracy + " m\n"
                            + "Speed: " + MockManager.speedFormat.format(mockManager.mockLocation.getSpeed()) + " m/s");
                    return true;
                case KeyEvent.KEYCODE_X:
                    // Reset returns at once, so the new mock location reaches the sink only with
                    // the next movement key.
                    mockManager.resetMockLocation();
                    return true;
                default:
                    return false;
            }
            final Location mockLocation = mockManager.mockLocation;
            if (mockManager.fusedClient != null) {
                mockManager.fusedClient.setMockLocation(mockLocation);
            } else {
                mockManager.locationManager.setTestProviderLocation(LocationManager.GPS_PROVIDER, mockLocation);
            }
            // Accuracy is saved only on this path, that is after L or J.
            putInt(mockManager.activityRef.get(), "accuracy", mockManager.accuracy);
            BaseCoreConstants.LOGGER.fine("Accuracy: " + mockManager.accuracy + " m");
            return true;
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
            return false;
        }
    }

    /**
     * Call it inside {@link Activity#onPause} method.
     */
    public void onPause() {
        // Errors are logged rather than thrown, so pausing the activity does not fail because of
        // the mock.
        if (!Features.MOCK_LOCATION) {
            return;
        }
        try {
            // The fused client only leaves mock mode; without it, the GPS test provider is
            // disabled and then removed.
            if (mockManager.fusedClient != null) {
                mockManager.fusedClient.setMockMode(false);
            } else {
                mockManager.locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, false);
                mockManager.locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }

    /**
     * Call it inside {@link Activity#onResume} method.
     */
    public void onResume() {
        if (!Features.MOCK_LOCATION) {
            return;
        }
        try {
            if (mockManager.fusedClient != null) {
                mockManager.fusedClient.setMockMode(true);
            } else {
                // A leftover GPS test provider is removed first, and the error when none exists is
                // ignored, so the add below starts fresh.
                try {
                    mockManager.locationManager.removeTestProvider(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {
                }
                // From API 31 (S) the power and accuracy constants come from ProviderProperties;
                // older releases use the Criteria constants.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The flags declare no network, satellite, cell or cost requirement, and
                    // support for altitude, speed and bearing.
                    mockManager.locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, true, true, ProviderProperties.POWER_USAGE_LOW, ProviderProperties.ACCURACY_FINE);
                } else {
                    mockManager.locationManager.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false, true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
                }
                // Enabling the provider lets the locations pushed by the key handlers reach
                // listeners of the GPS provider.
                mockManager.locationManager.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
            }
        } catch (Exception e) {
            BaseCoreConstants.LOGGER.log(Level.SEVERE, BaseCoreUtils.getMessage(e), e);
        }
    }
}
