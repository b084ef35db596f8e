/*
 * Wraps a privately held delegate built from the activity and map controller, passing key, pause
 * and resume calls to it.
 */
package gr.cydetro.mock;

import android.app.Activity;
import android.view.KeyEvent;

import gr.cydetro.map.api.IMapController;

public final class MockLibrary {
    private final a_2 mockManager;

    public MockLibrary(final Activity activity, final IMapController mapController) {
        mockManager = new a_2(activity, mapController);
    }

    /**
     * The fused-location flag is read and set through static delegate methods, so it needs no
     * MockLibrary instance.
     */
    public static boolean isFeatureFusedLocation() {
        return a_2.a();
    }

    public static void setFeatureFusedLocation(final boolean enabled) {
        a_2.e(enabled);
    }

    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        return mockManager.b(keyCode, event);
    }

    public void onPause() {
        mockManager.c();
    }

    public void onResume() {
        mockManager.d();
    }
}
