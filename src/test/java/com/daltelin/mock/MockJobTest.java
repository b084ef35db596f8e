/*
 * Checks that the mock-location keys do nothing in a build where Features.MOCK_LOCATION is off.
 * The main activity is started on Mapsforge, and each key is sent down and up. The test then
 * confirms that no location reached the map controller or the GPS provider, that no step or
 * accuracy setting was stored, and that no toast appeared.
 */
package com.daltelin.mock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.daltelin.core.Features;
import com.daltelin.cruiser.JobUi;
import com.daltelin.cruiser.MainActivity;
import com.daltelin.cruiser.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 18: mock location is a debug-build tool (Features.MOCK_LOCATION follows the debug switch).
 * In this build its keys reach MainActivity and pass through: no mock fix is made or pushed to
 * the GPS test provider, the step and accuracy settings stay, and the status key shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MockJobTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Starts from fresh preferences, so the "move" and "accuracy" keys checked below cannot
        // come from another test.
        JobUi.freshPreferences();
    }

    @Test
    public void mockKeysPassThroughInAReleaseBuild() {
        // The rest of the test only means something when the feature flag is off in this build.
        assertFalse(Features.MOCK_LOCATION);
        MainActivity activity = MainActivityTest.start("Mapsforge");
        // Movement, step, accuracy and status keys, all of which a mock build would act on.
        int[] keys = {KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_D,
                KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_X};
        for (int key : keys) {
            // False means the activity did not consume the key, so it passed through to the
            // default handling.
            assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
            assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
        }
        assertNull(activity.baseManager.mapController.getLocation());
        assertNull(activity.getSystemService(LocationManager.class).getLastKnownLocation(LocationManager.GPS_PROVIDER));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("move"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("accuracy"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
