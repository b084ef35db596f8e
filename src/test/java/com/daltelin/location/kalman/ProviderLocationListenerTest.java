/*
 * Checks the smoothing inside KalmanLocationThread by calling its location listener directly with
 * built fixes and reading the per-axis filters afterwards. setUp starts the thread in GPS-only
 * mode and waits until its looper exists. tearDown quits the thread so no looper thread outlives a
 * test. The expected positions are recomputed in the tests from the same variance formulas, using
 * the accuracy of 10 given to each fix.
 */
package com.daltelin.location.kalman;

import static org.junit.Assert.assertEquals;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderLocationListenerTest {

    private KalmanLocationManager manager;
    private KalmanLocationThread thread;

    @Before
    public void setUp() throws InterruptedException {
        manager = new KalmanLocationManager(RuntimeEnvironment.getApplication(), false);
        // A no-op output listener: the results are read from the thread's filters instead.
        LocationListener listener = location -> {
        };
        manager.setUseProvider(KalmanLocationManager.UseProvider.GPS);
        thread = new KalmanLocationThread(manager, RuntimeEnvironment.getApplication(), KalmanLocationManager.UseProvider.GPS, 60000, 1000, 1000, 0, listener, false);
        // The looper is created on the new thread, so the test polls every 5 ms until it is
        // non-null before sending any fix.
        while (thread.looper == null) {
            Thread.sleep(5);
        }
    }

    @After
    public void tearDown() {
        thread.quit();
    }

    private static Location fix(String provider, double latitude, double longitude, float accuracy) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        return location;
    }

    /**
     * Each fix is blended in after a predict step: the gain is the predicted variance over
     * predicted plus measurement variance, with the accuracy turned into degrees.
     */
    @Test
    public void secondFixIsBlendedByKalmanGain() {
        thread.listener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 48.0, 11.0, 10));
        thread.listener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 48.001, 11.0, 10));

        // The expectation traces the variance: p starts at r+q, is updated once as p·r/(p+r), then
        // gains q again, and the gain p/(p+r) scales the 0.001 degree step of the second fix.
        // Worked out, this gain is about 0.50.
        double q = 3.596313778377164e-05;
        // r is the fix accuracy of 10 multiplied by the per-unit factor used for latitude.
        double r = 10 * 8.99078444594291e-06;
        double p = r + q;
        p = p * r / (p + r) + q;
        double gain = p / (p + r);
        assertEquals(48.0 + gain * 0.001, thread.latitudeFilter.getPosition(), 1e-12);
        // Both fixes share longitude 11.0, so the longitude filter must not move.
        assertEquals(11.0, thread.longitudeFilter.getPosition(), 1e-12);
    }

    @Test
    public void gpsOnlyIgnoresNetworkFixes() {
        thread.listener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 48.0, 11.0, 10));
        thread.listener.onLocationChanged(fix(LocationManager.NETWORK_PROVIDER, 49.0, 12.0, 10));

        // The network fix at 49.0 is dropped in GPS mode, so latitude stays at the first GPS fix.
        assertEquals(48.0, thread.latitudeFilter.getPosition(), 1e-12);
    }

    /** A degree of longitude is shorter away from the equator, so the same accuracy spans more of them. */
    @Test
    public void longitudeNoiseGrowsWithLatitude() {
        thread.listener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 60.0, 11.0, 10));
        thread.listener.onLocationChanged(fix(LocationManager.GPS_PROVIDER, 60.0, 11.001, 10));

        double q = 3.596313778377164e-05;
        // cos(60°) is 0.5, so r doubles. Traced through the same steps, the gain falls to about
        // 0.43, against about 0.50 for latitude in the first test.
        double r = 10 * 8.99078444594291e-06 / Math.cos(Math.toRadians(60.0));
        double p = r + q;
        p = p * r / (p + r) + q;
        assertEquals(11.0 + p / (p + r) * 0.001, thread.longitudeFilter.getPosition(), 1e-12);
    }
}
