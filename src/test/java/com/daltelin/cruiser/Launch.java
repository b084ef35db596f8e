/*
 * A manual launcher that starts MainActivity under Robolectric with options taken from system
 * properties. It sends the battery broadcast, stores the map library, builds and sets up the
 * activity, and optionally opens one menu. It then prints the activity's view tree, the latest
 * showing dialog and the latest toast to stdout. It asserts nothing.
 */
package com.daltelin.cruiser;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: MainActivity through onCreate/onResume under Robolectric, and prints what it
 * shows. Not part of the normal test run; start it with
 * <pre>mvn -q -o test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.uri=geo:52.52,13.40] [-Dlaunch.maplib=Mapsforge|VTM] [-Dlaunch.menu=main|map|routing|favorites]</pre>
 * launch.uri is sent as a VIEW intent (a geo: URI, or a file:/content: route file); launch.maplib
 * stores the app's own map-library preference before the start.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // A device always holds the sticky battery broadcast the HUD reads; Robolectric has none.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 50).putExtra("scale", 100).putExtra("status", 3).putExtra("plugged", 0));
        // Written before the activity is built, because the stored library is read when the
        // activity is created.
        String lib = System.getProperty("launch.maplib");
        if (lib != null) {
            AppPrefs.getPrefsEditor(RuntimeEnvironment.getApplication())
                    .putString(RuntimeEnvironment.getApplication().getString(R.string.pref_map_lib_key), lib).commit();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String uri = System.getProperty("launch.uri");
        // Without the property the intent stays explicit and carries no action or data.
        if (uri != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        // setup() runs create, start, postCreate, resume and visible in one go.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        String menu = System.getProperty("launch.menu");
        // Any other value of launch.menu, or none, opens no menu.
        if ("main".equals(menu)) {
            activity.dialogMenu();
        } else if ("map".equals(menu)) {
            activity.dialogMenuMap();
        } else if ("routing".equals(menu)) {
            activity.dialogMenuRouting();
        } else if ("favorites".equals(menu)) {
            activity.dialogMenuFavorites();
        }
        // Runs the posted work that shows the dialog before anything is printed.
        ShadowLooper.idleMainLooper();
        System.out.println("MainActivity with " + activity.baseManager.getClass().getSimpleName()
                + " (map " + activity.baseManager.mapController.getClass().getName() + ")");
        print(activity.getWindow().getDecorView(), "");
        // The latest dialog may already be dismissed; only a showing one is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        // Returning here skips the whole subtree, so children of an invisible or gone view are
        // never printed, even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws for an id that has no resource entry; the id is then
                // left out of the line.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignore) {
                // generated id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level of depth adds two spaces of indent.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
