package com.daltelin.cruiser;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.daltelin.navigation.NavigationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    public static MainActivity start(String mapLib) {
        return launch(mapLib).get();
    }

    /** start, keeping the controller that follows the screen when it restarts itself (recreate). */
    public static ActivityController<MainActivity> launch(String mapLib) {
        return start(created(mapLib));
    }

    /** The rest of the start of a created MainActivity. */
    public static ActivityController<MainActivity> start(ActivityController<MainActivity> created) {
        return created.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /** MainActivity created, its libraries set going, not yet started. */
    public static ActivityController<MainActivity> created(String mapLib) {
        // A device always holds the sticky battery broadcast the HUD reads; Robolectric has none.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 50).putExtra("scale", 100).putExtra("status", 3).putExtra("plugged", 0));
        AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication())
                .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_map_lib_key), mapLib).commit();
        return Robolectric.buildActivity(MainActivity.class).create();
    }

    private static boolean contains(View root, View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    /**
     * The map and the HUD stand in the navigation layout, and each of the four menus opens.
     */
    private static void assertStarted(MainActivity activity) {
        ViewGroup navigation = activity.findViewById(R.id.navigation);
        assertTrue(navigation instanceof NavigationLayout);
        assertTrue(contains(navigation, activity.baseManager.mapController.getMapLayout()));
        assertTrue(navigation.getChildCount() > 1);
        activity.dialogMenu();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuMap();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuRouting();
        assertTrue(activity.dialog.isShowing());
        activity.dialogMenuFavorites();
        assertTrue(activity.dialog.isShowing());
    }

    @Test
    public void startsOnMapsforge() {
        MainActivity activity = start("Mapsforge");
        assertTrue(activity.baseManager instanceof PreferenceApplier);
        assertStarted(activity);
    }

    @Test
    public void startsOnVtm() {
        MainActivity activity = start("VTM");
        assertTrue(activity.baseManager instanceof PreferenceApplier2);
        assertStarted(activity);
    }
}
