/*
 * Turns accelerometer and magnetometer readings into a smoothed compass bearing and pushes it to
 * one of two map hosts, chosen by mode: 0 for a MapScreen, 1 for a MapController2. Each sensor
 * event stores the latest vector, derives the azimuth, averages it on the circle over up to 50
 * samples, and hands it to updateBearing. updateBearing adds magnetic declination from the last
 * location and limits reports by elapsed time and size of change. When a report is due and
 * bearingTarget holds a controller, the map rotation, compass view and MapListeners are updated.
 * Location fixes only refresh the declination source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.daltelin.core.ContextUtils;
import com.daltelin.core.CoreUtils;
import com.daltelin.map.api.LocationOrientation;
import com.daltelin.map.api.MapListener;

import java.util.concurrent.CopyOnWriteArrayList;

import org.oscim.core.MapPosition;

public final class CompassListener implements LocationListener, SensorEventListener {

    /**
     * Either a MapScreen or a MapController2; mode tells which, and each method casts it to match.
     */
    public final Object host;
    /**
     * 0 from the MapScreen constructor, 1 from the MapController2 constructor; no switch here has
     * a branch for any other value.
     */
    public final int mode;
    public final SensorManager sensorManager;
    public final Sensor accelerometer, magnetometer;
    /**
     * Latest raw sensor vectors plus output buffers for the rotation, inclination and orientation
     * results, allocated once so sensor events create no arrays.
     */
    public final float[] accelValues, magnetValues, rotationMatrix, inclinationMatrix, orientationAngles;
    /**
     * Report thresholds: minimumChange in degrees of bearing, minimumInterval in milliseconds
     * compared against System.currentTimeMillis differences.
     */
    public final double minimumChange, minimumInterval;
    /**
     * A SampleBuffer holding a ring of azimuth samples in radians for circular averaging.
     */
    public final Object smoother;
    /**
     * Set once a magnetometer accuracy has gone to listeners, after which onSensorChanged stops
     * forwarding event accuracy.
     */
    public boolean accuracyReported;
    /**
     * bearing is the smoothed magnetic azimuth in degrees, targetBearing adds declination, and
     * lastReportedBearing is the last value that passed the thresholds; NaN means none yet.
     */
    public double bearing, targetBearing, lastReportedBearing;
    public long lastUpdateTime;
    public Location lastLocation;
    /**
     * Set outside this class; while false, location fixes are ignored.
     */
    public boolean listening;
    /**
     * A CompassController in mode 0 or a CompassController2 in mode 1; when null, sensor events
     * still compute the bearing but move nothing.
     */
    public Object bearingTarget;

    public CompassListener(MapScreen host) {
        mode = 0;
        // NaN marks no reading yet, so updateBearing returns false until the first azimuth
        // arrives, and the first report skips the change test.
        bearing = targetBearing = lastReportedBearing = Double.NaN;
        // With -1 the elapsed time in updateBearing is huge, so the interval test passes for the
        // first report.
        lastUpdateTime = -1;
        this.host = host;
        // The host's activity reference must still hold an activity here; getDefaultSensor gives
        // null on a device without that sensor.
        Activity activity = (Activity) host.activityRef.get();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelValues = new float[3];
        magnetValues = new float[3];
        rotationMatrix = new float[9];
        inclinationMatrix = new float[9];
        orientationAngles = new float[3];
        minimumChange = 1;
        minimumInterval = 200;
        smoother = new SampleBuffer(0);
    }

    /**
     * Same setup as the MapScreen constructor, for mode 1.
     */
    public CompassListener(MapController2 host) {
        mode = 1;
        bearing = targetBearing = lastReportedBearing = Double.NaN;
        lastUpdateTime = -1;
        this.host = host;
        Activity activity = (Activity) host.activityRef.get();
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        accelValues = new float[3];
        magnetValues = new float[3];
        rotationMatrix = new float[9];
        inclinationMatrix = new float[9];
        orientationAngles = new float[3];
        minimumChange = 1;
        minimumInterval = 200;
        smoother = new SampleBuffer(1);
    }

    @SuppressWarnings("DuplicateBranchesInSwitch")
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (mode) {
            case 0:
                // Only magnetometer accuracy is passed on; accelerometer accuracy changes are
                // ignored.
                if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    accuracyReported = true;
                    final MapScreen context = (MapScreen) host;
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) context.mapListeners)
                        listener.compassAccuracyChanged(accuracy);
                }
                break;
            case 1:
                if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    accuracyReported = true;
                    final MapController2 context = (MapController2) host;
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) context.mapListeners)
                        listener.compassAccuracyChanged(accuracy);
                }
                break;
        }
    }

    @SuppressWarnings("DuplicateBranchesInSwitch")
    @Override
    public void onLocationChanged(Location location) {
        switch (mode) {
            case 0:
                // Stores the fix for declination and recomputes targetBearing. The result of
                // updateBearing is dropped here, so listeners are not told now, yet passing the
                // thresholds still advances lastReportedBearing and lastUpdateTime.
                if (listening) {
                    lastLocation = location;
                    updateBearing();
                }
                break;
            case 1:
                if (listening) {
                    lastLocation = location;
                    updateBearing();
                }
                break;
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onProviderDisabled(String provider) {
        switch (mode) {
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onProviderEnabled(String provider) {
        switch (mode) {
        }
    }

    @SuppressWarnings("DuplicateBranchesInSwitch")
    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (mode) {
            case 0: {
                final SampleBuffer buf = (SampleBuffer) smoother;
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        // Only the vector of the sensor that fired is replaced; the other keeps
                        // its previous reading, so each rotation uses the newest pair.
                        System.arraycopy(event.values, 0, accelValues, 0, 3);
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        System.arraycopy(event.values, 0, magnetValues, 0, 3);
                        break;
                }
                // getRotationMatrix returns false when the pair cannot give a rotation, for
                // example when gravity is too weak; bearing then keeps its old value, but
                // updateBearing still runs below.
                boolean haveOrientation = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magnetValues);
                if (haveOrientation) {
                    // orientationAngles[0] is the azimuth in radians, between -π and π.
                    SensorManager.getOrientation(rotationMatrix, orientationAngles);
                    int num;
                    buf.samples[buf.count] = orientationAngles[0];
                    // The write index wraps from 49 to 0, and dirty records that all 50 slots hold
                    // samples, after which the mean covers the latest 50.
                    if (buf.count == 49) {
                        buf.count = 0;
                        buf.dirty = true;
                    } else {
                        buf.count++;
                    }
                    if (buf.dirty)
                        num = 50;
                    else
                        num = buf.count + 1;
                    if (num == 1) {
                        buf.lastValue = buf.samples[0];
                    } else {
                        // Circular mean: summing sines and cosines avoids the jump at ±π. Example:
                        // 3.1 and -3.1 rad give a sine sum of 0 and a cosine sum near -2, so atan2
                        // yields π (180°), where a plain mean would give 0.
                        double sumSin = 0, sumCos = 0;
                        for (int i = 0; i < num; i++) {
                            sumSin += Math.sin(buf.samples[i]);
                            sumCos += Math.cos(buf.samples[i]);
                        }
                        buf.lastValue = Math.atan2(sumSin, sumCos);
                    }
                    /* Convert radians to degrees */
                    bearing = Math.toDegrees(buf.lastValue);
                }
                // Runs even when no new azimuth was computed, so elapsed time or a newer location
                // can still produce a report.
                boolean update = updateBearing();
                final CompassController controller = (CompassController) bearingTarget;
                if (controller != null && update) {
                    controller.bearing = (float) targetBearing;
                    final MapScreen context = controller.mapScreen;
                    // The map is rotated only when no follow delay is active, location following
                    // is on and the map orientation mode is compass.
                    if (!context.isFollowDelayActive() && context.locationTracker.following && context.mapOrientation.isCompass()) {
                        MapPosition pos = context.mapController.getMapPosition2();
                        // The map bearing is the negated sum of compass bearing and display
                        // rotation, so the map turns opposite to the device heading.
                        pos.setBearing(-(controller.bearing + ContextUtils.displayOrientation((Activity) context.activityRef.get())));
                        // A centered location without debug info gets a 200 ms animation;
                        // otherwise the position is set at once.
                        if (context.isLocationCentered() && !context.showDebugInfo)
                            context.mapController.animateToPosition(200, pos, !context.isFollowDelayActive());
                        else
                            context.mapController.setMapPosition2(pos, !context.isFollowDelayActive());
                        context.updateMap2();
                    }
                    CoreUtils.invalidate(controller.compassView);
                    // When location orientation follows the compass, the map is re-rendered even
                    // if it was not rotated above.
                    if (context.locationOrientation == LocationOrientation.Compass)
                        context.mapController.mapView.map().render();
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) context.mapListeners)
                        listener.compassBearingChanged(targetBearing);
                }
                // Until an accuracy has been reported, a magnetometer event forwards its own
                // accuracy; onAccuracyChanged then sets accuracyReported, so this happens once.
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && !accuracyReported)
                    onAccuracyChanged(event.sensor, event.accuracy);
                break;
            }
            // Same pipeline as mode 0, aimed at a MapController2 through a CompassController2.
            case 1: {
                final SampleBuffer buf = (SampleBuffer) smoother;
                switch (event.sensor.getType()) {
                    case Sensor.TYPE_ACCELEROMETER:
                        System.arraycopy(event.values, 0, accelValues, 0, 3);
                        break;
                    case Sensor.TYPE_MAGNETIC_FIELD:
                        System.arraycopy(event.values, 0, magnetValues, 0, 3);
                        break;
                }
                boolean haveOrientation = SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelValues, magnetValues);
                if (haveOrientation) {
                    SensorManager.getOrientation(rotationMatrix, orientationAngles);
                    int num;
                    buf.samples[buf.count] = orientationAngles[0];
                    if (buf.count == 49) {
                        buf.count = 0;
                        buf.dirty = true;
                    } else {
                        buf.count++;
                    }
                    if (buf.dirty)
                        num = 50;
                    else
                        num = buf.count + 1;
                    if (num == 1) {
                        buf.lastValue = buf.samples[0];
                    } else {
                        double sumSin = 0, sumCos = 0;
                        for (int i = 0; i < num; i++) {
                            sumSin += Math.sin(buf.samples[i]);
                            sumCos += Math.cos(buf.samples[i]);
                        }
                        buf.lastValue = Math.atan2(sumSin, sumCos);
                    }
                    /* Convert radians to degrees */
                    bearing = Math.toDegrees(buf.lastValue);
                }
                boolean update = updateBearing();
                final CompassController2 controller = (CompassController2) bearingTarget;
                if (controller != null && update) {
                    controller.lastBearing = (float) targetBearing;
                    final MapController2 context = controller.mapContext;
                    // Rotation applies only when no timed pause is running, the location handler
                    // is enabled and the orientation mode is compass.
                    if (!context.isTimedPaused() && context.locationHandler.enabled && context.mapOrientationMode.isCompass()) {
                        float bearing = -(controller.lastBearing + ContextUtils.displayOrientation((Activity) context.activityRef.get()));
                        org.mapsforge.core.model.MapPosition pos = context.mapHolder.getMapPosition();
                        // The position is rebuilt with the same latLong and zoom and only the
                        // rotation replaced.
                        context.mapHolder.setMapPosition(new org.mapsforge.core.model.MapPosition(pos.latLong, pos.zoom, context.createRotation(bearing)), !context.isTimedPaused());
                        context.redrawLayers2();
                    }
                    CoreUtils.invalidate(controller.compassView);
                    if (context.locationOrientationMode == LocationOrientation.Compass)
                        context.redrawLayers2();
                    for (MapListener listener : (CopyOnWriteArrayList<MapListener>) context.mapListeners)
                        listener.compassBearingChanged(targetBearing);
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD && !accuracyReported)
                    onAccuracyChanged(event.sensor, event.accuracy);
                break;
            }
        }
    }

    @SuppressWarnings("EmptyMethod")
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (mode) {
        }
    }

    /**
     * Returns true only when a bearing exists, more than minimumInterval ms have passed since the
     * last report, and the bearing moved at least minimumChange degrees or nothing was reported
     * before. targetBearing is refreshed on every call that has a bearing, reported or not.
     */
    public boolean updateBearing() {
        switch (mode) {
            case 0:
                if (!Double.isNaN(bearing)) {

                    Location location = lastLocation;
                    double newBearing;

                    // Without a fix the magnetic bearing is used as is; with one, the declination
                    // in degrees for that place, altitude and time is added to turn magnetic north
                    // into true north.
                    if (location == null)
                        newBearing = bearing;
                    else
                        newBearing = bearing + new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) CoreUtils.getAltitude(location), location.getTime()).getDeclination();

                    targetBearing = newBearing;

                    // Example: last report 10.0° at time t. A new 10.6° at t+500 ms fails the 1°
                    // change test; 11.2° at t+500 ms passes and becomes the new reference; 12° at
                    // t+150 ms fails the 200 ms test.
                    if (((System.currentTimeMillis() - lastUpdateTime) > minimumInterval) && (Double.isNaN(lastReportedBearing) || (Math.abs(lastReportedBearing - newBearing) >= minimumChange))) {
                        lastReportedBearing = newBearing;
                        lastUpdateTime = System.currentTimeMillis();
                        return true;
                    }
                }
                break;
            case 1:
                if (!Double.isNaN(bearing)) {

                    Location location = lastLocation;
                    double newBearing;

                    if (location == null)
                        newBearing = bearing;
                    else
                        newBearing = bearing + new GeomagneticField((float) location.getLatitude(), (float) location.getLongitude(), (float) CoreUtils.getAltitude(location), location.getTime()).getDeclination();

                    targetBearing = newBearing;

                    if (((System.currentTimeMillis() - lastUpdateTime) > minimumInterval) && (Double.isNaN(lastReportedBearing) || (Math.abs(lastReportedBearing - newBearing) >= minimumChange))) {
                        lastReportedBearing = newBearing;
                        lastUpdateTime = System.currentTimeMillis();
                        return true;
                    }
                }
                break;
        }
        // Also reached when bearing is still NaN.
        return false;
    }

    private void discardLabel(String label) {
        switch (mode) {
        }
    }

    private void discardName(String name) {
        switch (mode) {
        }
    }

    private void discardStatusUpdate(String text, int code, Bundle extras) {
        switch (mode) {
        }
    }

    private void discardBundleEvent(String text, int code, Bundle extras) {
        switch (mode) {
        }
    }

    private void discardTag(String tag) {
        switch (mode) {
        }
    }

    private void discardText(String text) {
        switch (mode) {
        }
    }
}
