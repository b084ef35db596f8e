package gr.cydetro.vector;

import android.app.Activity;
import android.content.Intent;

import gr.cydetro.map.MapLibrary;

/**
 * Vector map operations. {@link VectorLibrary#onActivityResult(int, int, Intent)}
 * should be called by activity, on {@link Activity#onActivityResult(int, int, Intent)} override
 */
public final class VectorLibrary {
    private final VectorManager vectorManager;

    /**
     * Every dialog and picker below forwards to the manager built from these arguments.
     */
    public VectorLibrary(Activity activity, MapLibrary mapLibrary) {
        vectorManager = new VectorManager(activity, mapLibrary);
    }

    /**
     * Show language selection dialog
     */
    public void dialogMapLanguage() {
        vectorManager.dialogMapLanguage();
    }

    /**
     * Show online map selection dialog
     */
    public void dialogOnlineMap() {
        vectorManager.dialogOnlineMap();
    }

    /**
     * Show style selection dialog
     */
    public void dialogStyle() {
        vectorManager.dialogStyle();
    }

    /**
     * Show theme selection dialog
     */
    public void dialogTheme() {
        vectorManager.dialogTheme();
    }

    /**
     * The host activity should call this from {@link Activity#onActivityResult(int, int, Intent)}
     */
    public void onActivityResult(int requestCode, int resultCode, Intent uriData) {
        // Without this forwarding, results from the map and theme file pickers never reach the
        // manager.
        vectorManager.onActivityResult(requestCode, resultCode, uriData);
    }

    /**
     * Start file picker for a vector map
     *
     * @see #onActivityResult(int, int, Intent)
     */
    public void startFilePickerMap() {
        // The result arrives through the activity's onActivityResult, so the host must forward it.
        vectorManager.startFilePickerMap();
    }

    /**
     * Start file picker for a theme
     *
     * @see #onActivityResult(int, int, Intent)
     */
    public void startFilePickerTheme() {
        vectorManager.startFilePickerTheme();
    }
}
